import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JOptionPane;
import javax.swing.JWindow;

public class ConnectFour extends JWindow implements MouseListener, MouseMotionListener {
	/**
	 * Indexed [row][column]. Row 0 is the top and row 5 is the bottom, where pieces land first.
	 */
	int[][] m_GameGrid = new int[6][7];
	/**
	 * Holds TITLE, BLACKWINS or REDWINS.
	 */
	public static int m_iTopDisplay = 0; // title or a winner message
	/**
	 * Pixel size of one cell. The click bands and the window size are written out for 75, so they
	 * do not follow a change here.
	 */
	protected static int m_XSize = 75, m_YSize = 75;
	public static int m_iPlayer = 0; // 0 is for black, 1 is for red
	/**
	 * 0 while play goes on, 1 once a line is found or the board is full. While it is 1, only New
	 * and Exit respond.
	 */
	public static int m_iEnder = 0;
	protected int m_XDown, m_YDown;

	// cell displays
	public static final int EMPTY = 0; // no piece in the position

	public static final int BLACK = 1; // black cell
	public static final int RED = 2; // red cell
	public static final int WBH = 3; // black win horizontal cell -
	public static final int WBV = 4; // black win vertical cell |
	public static final int WBD1 = 5; // black win diagonal / cell
	public static final int WBD2 = 6; // black win diagonal \ cell
	public static final int WRH = 7; // red win horizontal cell -
	public static final int WRV = 8; // red win vertical cell |
	public static final int WRD1 = 9; // red win diagnoal / cell
	public static final int WRD2 = 10; // red win diagnoal \ cell

	// top displays
	public static final int TITLE = 0; // title
	public static final int BLACKWINS = 1; // black player is the winner
	public static final int REDWINS = 2; // red player is the winner

	protected static Image m_CellEmpty;
	protected static Image m_CellBlack;
	protected static Image m_CellRed;
	protected static Image m_WinRedH;
	protected static Image m_WinRedV;
	protected static Image m_WinRedD1;
	protected static Image m_WinRedD2;
	protected static Image m_WinBlackH;
	protected static Image m_WinBlackV;
	protected static Image m_WinBlackD1;
	protected static Image m_WinBlackD2;
	protected static Image m_SideBar;
	protected static Image m_BottomBar;
	protected static Image m_TopEmpty;
	protected static Image m_TopNew;
	protected static Image m_TopExit;
	protected static Image m_TopTitle;
	protected static Image m_TopBlackWins;
	protected static Image m_TopRedWins;

	/**
	 * Layout width is 10 + 7*75 + 10 = 545 and height is 30 + 6*75 + 10 = 490, matching setSize.
	 * The top strip is 30 + 140 + 205 + 140 + 30 = 545. Cell (i, j) is drawn at x = 10 + 75j, y =
	 * 30 + 75i, so the bottom-right cell (5, 6) sits at (460, 405). Passing this as the
	 * ImageObserver makes the window repaint as image data arrive.
	 */
	public void paint(Graphics dc) { // callback function called by repaint
		// paint sidebar and bottom bar
		dc.drawImage(m_SideBar, 0, 30, 10, 450, this);
		dc.drawImage(m_SideBar, 535, 30, 10, 450, this);
		dc.drawImage(m_BottomBar, 0, 480, 545, 10, this);

		// paint top
		dc.drawImage(m_TopEmpty, 0, 0, 30, 30, this);
		dc.drawImage(m_TopNew, 30, 0, 140, 30, this);
		// Any value other than the three top displays leaves the middle strip undrawn.
		switch (m_iTopDisplay) {
			case TITLE:
				dc.drawImage(m_TopTitle, 170, 0, 205, 30, this);
				break;
			case BLACKWINS:
				dc.drawImage(m_TopBlackWins, 170, 0, 205, 30, this);
				break;
			case REDWINS:
				dc.drawImage(m_TopRedWins, 170, 0, 205, 30, this);
				break;
		}
		dc.drawImage(m_TopExit, 375, 0, 140, 30, this);
		dc.drawImage(m_TopEmpty, 515, 0, 30, 30, this);

		// paint the game grid from the grid array
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				switch (m_GameGrid[i][j]) {
					case EMPTY:
						dc.drawImage(m_CellEmpty, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case BLACK:
						dc.drawImage(m_CellBlack, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case RED:
						dc.drawImage(m_CellRed, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					// Any value outside EMPTY..WRD2 draws nothing.
					case WBH:
						dc.drawImage(m_WinBlackH, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WBV:
						dc.drawImage(m_WinBlackV, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WBD1:
						dc.drawImage(m_WinBlackD1, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WBD2:
						dc.drawImage(m_WinBlackD2, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WRH:
						dc.drawImage(m_WinRedH, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WRV:
						dc.drawImage(m_WinRedV, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WRD1:
						dc.drawImage(m_WinRedD1, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
					case WRD2:
						dc.drawImage(m_WinRedD2, 10 + j * m_XSize, 30 + i * m_YSize, m_XSize, m_YSize, this);
						break;
				}
			}
		}
	}

	protected void loadImages() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		MediaTracker mt = new MediaTracker(this);
		m_CellEmpty = tk.getImage(getClass().getResource("empty.jpg"));
		m_CellBlack = tk.getImage(getClass().getResource("black.jpg"));
		m_CellRed = tk.getImage(getClass().getResource("red.jpg"));
		m_WinBlackH = tk.getImage(getClass().getResource("blackH.jpg"));
		m_WinBlackV = tk.getImage(getClass().getResource("blackV.jpg"));
		m_WinBlackD1 = tk.getImage(getClass().getResource("blackD1.jpg"));
		m_WinBlackD2 = tk.getImage(getClass().getResource("blackD2.jpg"));
		m_WinRedH = tk.getImage(getClass().getResource("redH.jpg"));
		m_WinRedV = tk.getImage(getClass().getResource("redV.jpg"));
		m_WinRedD1 = tk.getImage(getClass().getResource("redD1.jpg"));
		m_WinRedD2 = tk.getImage(getClass().getResource("redD2.jpg"));
		m_SideBar = tk.getImage(getClass().getResource("sidebar.jpg"));
		m_BottomBar = tk.getImage(getClass().getResource("bottombar.jpg"));
		m_TopEmpty = tk.getImage(getClass().getResource("topempty.jpg"));
		m_TopNew = tk.getImage(getClass().getResource("topnew.jpg"));
		m_TopExit = tk.getImage(getClass().getResource("topexit.jpg"));
		m_TopTitle = tk.getImage(getClass().getResource("toptitle.jpg"));
		m_TopBlackWins = tk.getImage(getClass().getResource("topblackwins.jpg"));
		m_TopRedWins = tk.getImage(getClass().getResource("topredwins.jpg"));
		// register every image, so that waitForAll below waits until they are all loaded
		Image[] images = { m_CellEmpty, m_CellBlack, m_CellRed, m_WinBlackH, m_WinBlackV, m_WinBlackD1, m_WinBlackD2,
				m_WinRedH, m_WinRedV, m_WinRedD1, m_WinRedD2, m_SideBar, m_BottomBar, m_TopEmpty, m_TopNew, m_TopExit,
				m_TopTitle, m_TopBlackWins, m_TopRedWins };
		for (int i = 0; i < images.length; i++) {
			mt.addImage(images[i], 0);
		}

		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			// stop waiting and go on
		}
	}

	protected void initCompenents() {
		loadImages();

		setSize(545, 490);
		setLocation(200, 150);
		addMouseListener(this);
		setVisible(true);
	}

	protected void initArrayAndState() {
		for (int i = 0; i < 6; i++) { // six rows
			for (int j = 0; j < 7; j++) {// seven columns
				m_GameGrid[i][j] = EMPTY;
			}
		}
	}

	public ConnectFour() {
		// The grid is cleared before setVisible, so the first paint shows an empty board.
		initArrayAndState();
		initCompenents();
	}

	public static void main(String[] args) {
		new ConnectFour();
	}

	/**
	 * Scans every piece and looks three cells on in each direction that fits the board. Upward
	 * needs row 3..5 so that i-3 stays >= 0, and rightward needs column 0..3 so that j+3 stays <=
	 * 6. A found line is rewritten to its win code (3..10), so those cells no longer equal 1 or 2
	 * and are not matched again. Break leaves only the column loop, and the remaining rows are
	 * still scanned.
	 */
	public void checkWinner() {
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				if (m_GameGrid[i][j] == 2) { // start winner checking from a piece that might have a red winner
					if ((i == 5 || i == 4 || i == 3) && m_GameGrid[i - 1][j] == 2 && m_GameGrid[i - 2][j] == 2
							&& m_GameGrid[i - 3][j] == 2) {
						System.out.println("red wins!");
						m_GameGrid[i][j] = 8;
						m_GameGrid[i - 1][j] = 8;
						m_GameGrid[i - 2][j] = 8;
						m_GameGrid[i - 3][j] = 8;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((j == 0 || j == 1 || j == 2 || j == 3) && m_GameGrid[i][j + 1] == 2
							&& m_GameGrid[i][j + 2] == 2 && m_GameGrid[i][j + 3] == 2) {
						System.out.println("red wins!");
						m_GameGrid[i][j] = 7;
						m_GameGrid[i][j + 1] = 7;
						m_GameGrid[i][j + 2] = 7;
						m_GameGrid[i][j + 3] = 7;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 5 || i == 4 || i == 3) && (j == 0 || j == 1 || j == 2 || j == 3)
							&& m_GameGrid[i - 1][j + 1] == 2 && m_GameGrid[i - 2][j + 2] == 2
							&& m_GameGrid[i - 3][j + 3] == 2) {
						// Up-right from a lower piece and down-left from a higher piece both lie
						// on a '/' line, so both mark WRD1 (9). The '\' checks mark WRD2 (10), and
						// the black branches do the same with 5 and 6.
						System.out.println("red wins!");
						m_GameGrid[i][j] = 9;
						m_GameGrid[i - 1][j + 1] = 9;
						m_GameGrid[i - 2][j + 2] = 9;
						m_GameGrid[i - 3][j + 3] = 9;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 2 || i == 1 || i == 0) && (j == 0 || j == 1 || j == 2 || j == 3)
							&& m_GameGrid[i + 1][j + 1] == 2 && m_GameGrid[i + 2][j + 2] == 2
							&& m_GameGrid[i + 3][j + 3] == 2) {
						System.out.println("red wins!");
						m_GameGrid[i][j] = 10;
						m_GameGrid[i + 1][j + 1] = 10;
						m_GameGrid[i + 2][j + 2] = 10;
						m_GameGrid[i + 3][j + 3] = 10;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 2 || i == 1 || i == 0) && (j == 3 || j == 4 || j == 5 || j == 6)
							&& m_GameGrid[i + 1][j - 1] == 2 && m_GameGrid[i + 2][j - 2] == 2
							&& m_GameGrid[i + 3][j - 3] == 2) {
						System.out.println("red wins!");
						m_GameGrid[i][j] = 9;
						m_GameGrid[i + 1][j - 1] = 9;
						m_GameGrid[i + 2][j - 2] = 9;
						m_GameGrid[i + 3][j - 3] = 9;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 5 || i == 4 || i == 3) && (j == 3 || j == 4 || j == 5 || j == 6)
							&& m_GameGrid[i - 1][j - 1] == 2 && m_GameGrid[i - 2][j - 2] == 2
							&& m_GameGrid[i - 3][j - 3] == 2) {
						System.out.println("red wins!");
						m_GameGrid[i][j] = 10;
						m_GameGrid[i - 1][j - 1] = 10;
						m_GameGrid[i - 2][j - 2] = 10;
						m_GameGrid[i - 3][j - 3] = 10;
						m_iTopDisplay = 2;
						repaint();
						m_iEnder = 1;
						break;
					}
				}

				else if (m_GameGrid[i][j] == 1) {
					if ((i == 5 || i == 4 || i == 3) && m_GameGrid[i - 1][j] == 1 && m_GameGrid[i - 2][j] == 1
							&& m_GameGrid[i - 3][j] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 4;
						m_GameGrid[i - 1][j] = 4;
						m_GameGrid[i - 2][j] = 4;
						m_GameGrid[i - 3][j] = 4;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((j == 0 || j == 1 || j == 2 || j == 3) && m_GameGrid[i][j + 1] == 1
							&& m_GameGrid[i][j + 2] == 1 && m_GameGrid[i][j + 3] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 3;
						m_GameGrid[i][j + 1] = 3;
						m_GameGrid[i][j + 2] = 3;
						m_GameGrid[i][j + 3] = 3;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 5 || i == 4 || i == 3) && (j == 0 || j == 1 || j == 2 || j == 3)
							&& m_GameGrid[i - 1][j + 1] == 1 && m_GameGrid[i - 2][j + 2] == 1
							&& m_GameGrid[i - 3][j + 3] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 5;
						m_GameGrid[i - 1][j + 1] = 5;
						m_GameGrid[i - 2][j + 2] = 5;
						m_GameGrid[i - 3][j + 3] = 5;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 2 || i == 1 || i == 0) && (j == 0 || j == 1 || j == 2 || j == 3)
							&& m_GameGrid[i + 1][j + 1] == 1 && m_GameGrid[i + 2][j + 2] == 1
							&& m_GameGrid[i + 3][j + 3] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 6;
						m_GameGrid[i + 1][j + 1] = 6;
						m_GameGrid[i + 2][j + 2] = 6;
						m_GameGrid[i + 3][j + 3] = 6;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 2 || i == 1 || i == 0) && (j == 3 || j == 4 || j == 5 || j == 6)
							&& m_GameGrid[i + 1][j - 1] == 1 && m_GameGrid[i + 2][j - 2] == 1
							&& m_GameGrid[i + 3][j - 3] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 5;
						m_GameGrid[i + 1][j - 1] = 5;
						m_GameGrid[i + 2][j - 2] = 5;
						m_GameGrid[i + 3][j - 3] = 5;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					} else if ((i == 5 || i == 4 || i == 3) && (j == 3 || j == 4 || j == 5 || j == 6)
							&& m_GameGrid[i - 1][j - 1] == 1 && m_GameGrid[i - 2][j - 2] == 1
							&& m_GameGrid[i - 3][j - 3] == 1) {
						System.out.println("black wins!");
						m_GameGrid[i][j] = 6;
						m_GameGrid[i - 1][j - 1] = 6;
						m_GameGrid[i - 2][j - 2] = 6;
						m_GameGrid[i - 3][j - 3] = 6;
						m_iTopDisplay = 1;
						repaint();
						m_iEnder = 1;
						break;
					}
				}
			}
		}
	}

	public void checkFull() {
		int guage = 0;
		for (int i = 0; i < 7; i++) {
			// A column fills from the bottom up, so it is full when its top row, row 0, holds a
			// piece. All seven full means no move is left. Only BLACK and RED are counted, not the win
			// codes.
			if (m_GameGrid[0][i] == BLACK || m_GameGrid[0][i] == RED) {
				guage++;
			}
		}
		// A draw only stops input. The top display stays on the title.
		if (guage == 7) {
			System.out.println("the game is over, no winner");
			m_iEnder = 1;
		}
	}

	public void mouseClicked(MouseEvent e) {
		// Each column is a 75-pixel band starting at x = 10. For example, array column 2 takes x
		// 161..235. y > 30 keeps clicks on the top bar out of the board.
		boolean bPlaced = false; // only a click that places a piece passes the turn
		if (m_iEnder == 0) {
			// untill the game is over, a player can still click cells to change the grid
			if (e.getX() > 10 && e.getX() < 86 && e.getY() > 30) {
				// col1 --> array col 0
				for (int i = 5; i > -1; i--) {
					// Scanning from the bottom row 5 upward and stopping at the first empty cell
					// makes pieces stack. A full column places nothing.
					if (m_GameGrid[i][0] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][0] = RED;
							break;
						} else {
							m_GameGrid[i][0] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 85 && e.getX() < 161 && e.getY() > 30) {
				// col2 --> array col 1
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][1] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][1] = RED;
							break;
						} else {
							m_GameGrid[i][1] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 160 && e.getX() < 236 && e.getY() > 30) {
				// col3 array[.][2]
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][2] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][2] = RED;
							break;
						} else {
							m_GameGrid[i][2] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 235 && e.getX() < 311 && e.getY() > 30) {
				// col4 array[.][3]
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][3] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][3] = RED;
							break;
						} else {
							m_GameGrid[i][3] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 310 && e.getX() < 386 && e.getY() > 30) {
				// col5 array[.][4]
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][4] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][4] = RED;
							break;
						} else {
							m_GameGrid[i][4] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 385 && e.getX() < 461 && e.getY() > 30) {
				// col6 array[.][5]
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][5] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][5] = RED;
							break;
						} else {
							m_GameGrid[i][5] = BLACK;
							break;
						}
					}
				}
			} else if (e.getX() > 460 && e.getX() < 536 && e.getY() > 30) {
				// col7 array[.][6]
				for (int i = 5; i > -1; i--) {
					if (m_GameGrid[i][6] == EMPTY) {
						bPlaced = true;
						if (m_iPlayer == 1) {
							// if it's a red player's turn
							m_GameGrid[i][6] = RED;
							break;
						} else {
							m_GameGrid[i][6] = BLACK;
							break;
						}
					}
				}
			} else if (!(e.getX() >= 10 && e.getX() <= 535 && e.getY() <= 480)
					|| e.getX() > 0 && e.getX() < 30 && e.getY() < 30
					|| e.getX() > 170 && e.getX() < 375 && e.getY() < 30
					|| e.getX() > 515 && e.getX() < 545 && e.getY() < 30) {
				// a click outside the board or on a blank top area places nothing, so the turn stays
			} else if (e.getX() > 30 && e.getX() < 170 && e.getY() < 30) {
				// new
				m_iTopDisplay = TITLE;
				initArrayAndState();
				m_iEnder = 0;
			} else if (e.getX() > 375 && e.getX() < 515 && e.getY() < 30) {
				// exit
				int nResult = JOptionPane.showConfirmDialog(null, "Are you sure?");
				// Only Yes quits. Any other answer, or closing the dialog, keeps the game open.
				if (nResult == JOptionPane.YES_OPTION) {
					System.exit(0);
				}
			}
		} else { // once the game is over, the player can either click new/exit or nothing
			// new
			if (e.getX() > 30 && e.getX() < 170 && e.getY() < 30) {
				// After a game ends, New resets the board, the title and m_iEnder. Exit here quits
				// without asking.
				m_iTopDisplay = TITLE;
				initArrayAndState();
				m_iEnder = 0;
			} else if (e.getX() > 375 && e.getX() < 515 && e.getY() < 30) {
				// exit
				System.exit(0);
			}
		}
		repaint();
		// Only a placed piece flips the turn. A full column, New, Exit answered No and any other
		// click keep it.
		if (bPlaced) {
			if (m_iPlayer == 0) {
				m_iPlayer = 1;
			} else {
				m_iPlayer = 0;
			}
		}
		// The turn has already flipped here after a placed piece, so the winner is read from the
		// cell values, not from m_iPlayer. checkWinner calls repaint itself when it marks a line.
		checkWinner();
		checkFull();
	}

	public void mousePressed(MouseEvent mouseEvent) {
	}

	public void mouseReleased(MouseEvent mouseEvent) {
	}

	public void mouseEntered(MouseEvent mouseEvent) {
	}

	public void mouseExited(MouseEvent mouseEvent) {
	}

	public void mouseMoved(MouseEvent mouseEvent) {
	}

	public void mouseDragged(MouseEvent mouseEvent) {
	}

}
