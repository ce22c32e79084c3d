import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real window through its own mouse listener at the pixel bands the game uses. Needs a
 * display (run under Xvfb).
 */
public class ConnectFourTest {
	ConnectFour m_Game;
	ByteArrayOutputStream m_Out = new ByteArrayOutputStream();
	PrintStream m_StdOut = System.out;

	@Before
	public void setUp() {
		// the turn, the end flag and the top display are static, so each test starts them afresh
		ConnectFour.m_iPlayer = 0;
		ConnectFour.m_iEnder = 0;
		ConnectFour.m_iTopDisplay = ConnectFour.TITLE;
		System.setOut(new PrintStream(m_Out, true));
		m_Game = open();
	}

	static ConnectFour open() {
		// MouseEvent is loaded before a window opens: loading it here while the toolkit thread meets
		// the window's first pointer crossing leaves both threads waiting on each other for good
		MouseEvent.getMouseModifiersText(0);
		return new ConnectFour();
	}

	@After
	public void tearDown() {
		System.setOut(m_StdOut);
		m_Game.dispose();
	}

	static void click(ConnectFour game, int x, int y) {
		game.dispatchEvent(new MouseEvent(game, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	// one click in the middle of each array column named, in turn
	static void drop(ConnectFour game, String columns) {
		for (char c : columns.toCharArray()) {
			click(game, 48 + 75 * (c - '0'), 300);
		}
	}

	@Test
	public void startOpensAnEmptyBoardWithTheTitle() {
		assertEquals(new Rectangle(200, 150, 545, 490), m_Game.getBounds());
		assertTrue(m_Game.isShowing());
		// every image is loaded before the window opens, the winner strips too
		assertTrue((m_Game.checkImage(ConnectFour.m_TopRedWins, null) & ImageObserver.ALLBITS) != 0);
		assertArrayEquals(new int[6][7], m_Game.m_GameGrid);
		assertEquals(ConnectFour.TITLE, ConnectFour.m_iTopDisplay);
	}

	@Test
	public void piecesStackFromTheBottomAndTurnsAlternateBlackFirst() {
		drop(m_Game, "333");
		assertEquals(ConnectFour.BLACK, m_Game.m_GameGrid[5][3]);
		assertEquals(ConnectFour.RED, m_Game.m_GameGrid[4][3]);
		assertEquals(ConnectFour.BLACK, m_Game.m_GameGrid[3][3]);
		assertEquals(ConnectFour.EMPTY, m_Game.m_GameGrid[2][3]);
		assertEquals(1, ConnectFour.m_iPlayer);
	}

	@Test
	public void fourAcrossWinsMarksTheLineAndStopsPlay() {
		drop(m_Game, "0011223");
		for (int j = 0; j < 4; j++) {
			assertEquals(ConnectFour.WBH, m_Game.m_GameGrid[5][j]);
		}
		assertEquals(ConnectFour.BLACKWINS, ConnectFour.m_iTopDisplay);
		assertEquals(1, ConnectFour.m_iEnder);
		assertTrue(m_Out.toString().contains("black wins!"));
		String before = Arrays.deepToString(m_Game.m_GameGrid);
		drop(m_Game, "4");
		assertEquals(before, Arrays.deepToString(m_Game.m_GameGrid));
	}

	@Test
	public void fullBoardWithNoLineIsADraw() {
		drop(m_Game, "545062455041104565311226266362030334314210");
		assertEquals(1, ConnectFour.m_iEnder);
		assertEquals(ConnectFour.TITLE, ConnectFour.m_iTopDisplay);
		assertEquals("the game is over, no winner", m_Out.toString().trim());
	}

	@Test
	public void newClearsTheBoardDuringAndAfterAGame() {
		drop(m_Game, "01");
		click(m_Game, 100, 15);
		assertArrayEquals(new int[6][7], m_Game.m_GameGrid);
		assertEquals(0, ConnectFour.m_iPlayer); // New places nothing, so black still has the move
		drop(m_Game, "0011223"); // a fresh game, played to a win
		click(m_Game, 100, 15);
		assertArrayEquals(new int[6][7], m_Game.m_GameGrid);
		assertEquals(ConnectFour.TITLE, ConnectFour.m_iTopDisplay);
		assertEquals(0, ConnectFour.m_iEnder);
		drop(m_Game, "6");
		assertTrue(m_Game.m_GameGrid[5][6] != ConnectFour.EMPTY);
	}

	@Test
	public void clicksOnTheFramesAndTheBlankTopKeepTheTurn() {
		for (int[] p : new int[][] { { 5, 300 }, { 540, 300 }, { 270, 15 } }) { // left frame, right frame, title
			click(m_Game, p[0], p[1]);
			assertEquals(0, ConnectFour.m_iPlayer);
		}
		assertArrayEquals(new int[6][7], m_Game.m_GameGrid);
	}

	@Test
	public void aFullColumnTakesNoPiece() {
		drop(m_Game, "000000");
		String before = Arrays.deepToString(m_Game.m_GameGrid);
		drop(m_Game, "0");
		assertEquals(before, Arrays.deepToString(m_Game.m_GameGrid));
		assertEquals(0, ConnectFour.m_iPlayer); // and black keeps the move
	}

	@Test
	public void eachLineIsFoundAndMarkedWithItsOwnCodeForBothColours() {
		// { row, column, row step, column step } of a line's first cell, and its code for black then red
		int[][] lines = { { 2, 1, 0, 1, ConnectFour.WBH, ConnectFour.WRH }, { 5, 6, -1, 0, ConnectFour.WBV, ConnectFour.WRV },
				{ 5, 0, -1, 1, ConnectFour.WBD1, ConnectFour.WRD1 }, { 0, 3, 1, 1, ConnectFour.WBD2, ConnectFour.WRD2 } };
		for (int[] line : lines) {
			for (int colour = ConnectFour.BLACK; colour <= ConnectFour.RED; colour++) {
				m_Game.initArrayAndState();
				ConnectFour.m_iEnder = 0;
				m_Out.reset();
				for (int k = 0; k < 4; k++) {
					m_Game.m_GameGrid[line[0] + k * line[2]][line[1] + k * line[3]] = colour;
				}
				m_Game.checkWinner();
				for (int k = 0; k < 4; k++) {
					assertEquals(line[3 + colour], m_Game.m_GameGrid[line[0] + k * line[2]][line[1] + k * line[3]]);
				}
				assertEquals(1, ConnectFour.m_iEnder);
				assertEquals(colour == ConnectFour.BLACK ? ConnectFour.BLACKWINS : ConnectFour.REDWINS,
						ConnectFour.m_iTopDisplay);
				assertEquals(colour == ConnectFour.BLACK ? "black wins!" : "red wins!", m_Out.toString().trim());
			}
		}
	}

	@Test
	public void threeInARowIsNoWin() {
		drop(m_Game, "00112");
		assertEquals(0, ConnectFour.m_iEnder);
		assertEquals("", m_Out.toString());
	}

	@Test
	public void exitAsksDuringPlayAndQuitsOnYesOnly() throws Exception {
		Process yes = startExitProbe("Yes");
		assertEquals(0, yes.exitValue());
		assertTrue(new String(yes.getInputStream().readAllBytes()).contains("asked: Are you sure?"));
		Process no = startExitProbe("No");
		assertEquals(3, no.exitValue());
		assertTrue(new String(no.getInputStream().readAllBytes()).contains("turn 0")); // No keeps black's move
	}

	@Test
	public void exitQuitsAtOnceAfterAGameEnds() throws Exception {
		Process over = startExitProbe("over");
		assertEquals(0, over.exitValue());
		assertEquals("black wins!", new String(over.getInputStream().readAllBytes()).trim());
	}

	Process startExitProbe(String answer) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-Duser.language=en", "-cp", System.getProperty("java.class.path"),
				ExitProbe.class.getName(), answer).redirectErrorStream(true).start();
		if (!p.waitFor(30, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("the probe hung");
		}
		return p;
	}

	/**
	 * Runs in a child JVM, since Exit quits it: clicks Exit as a player would, after a won game when
	 * told "over", else during play, answering the dialog with the button named. Prints the turn and
	 * exits with 3 if the game did not quit.
	 */
	public static class ExitProbe {
		public static void main(String[] args) throws Exception {
			ConnectFour game = open();
			if (args[0].equals("over")) {
				drop(game, "0011223");
			}
			SwingUtilities.invokeLater(() -> click(game, 440, 15));
			if (!args[0].equals("over")) {
				JDialog dialog = null;
				while (dialog == null) {
					Thread.sleep(100);
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							dialog = (JDialog) w;
						}
					}
				}
				JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
				System.out.println("asked: " + pane.getMessage());
				press(pane, args[0]);
			}
			Thread.sleep(2000);
			System.out.println("turn " + ConnectFour.m_iPlayer);
			System.exit(3);
		}

		static void press(Container c, String text) throws Exception {
			for (Component k : c.getComponents()) {
				if (k instanceof JButton && ((JButton) k).getText().equals(text)) {
					SwingUtilities.invokeAndWait(((JButton) k)::doClick);
				} else if (k instanceof Container) {
					press((Container) k, text);
				}
			}
		}
	}
}
