import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class GameCanvas extends
		FullCanvas implements Runnable {
	
	 RRMIDlet midlet;
	Graphics graphics;
	private Image buffer;
	 Font font;
	public byte state;
	public int width; // Display Width
	public int height; // Display Height
	public int halfWidth; // Display Width / 2
	public int halfHeight; // Display Height / 2
	private long startTime; 
	private long elapsed; 
	public boolean leaving; 
	public boolean soundEnabled;
	public boolean showLogo = true;
	public int logoFrames = 0;
	Image logoImage;
	public long frameDelay;
	Screen[] screens;
	RaceGame gameState;
	ConfirmExitScreen confirmExit;
	HighScoreScreen ranking;
	PauseMenu pauseMenu;
	RecordStorage storage;
	Image splashImage;
	Image highlightImage;
	Image buttonImage; 
	 Image backgroundImage;
	Image winImage;
	public boolean keyHeld = false;
	private long lastKeyTime = 0;
	/**
	 * Nineteen slots: indices 0 to 9 are the digit keys, 10 is '*', 11 is '#', and 12 to 18 are
	 * the negative key codes -1 to -7.
	 */
	public boolean keyStates [] =
	{ false, false, false, false, false, false, false, false, false, false,
	false, false, false, false, false, false, false, false, false };
	MusicPlayer sound;
	int pending = 0;
	private int[] frameWidths =
	{ 7, 7 };
	private int[] frameHeights =
	{ 8, 8 };
	private int[] xWidths =
	{ 7, 7 };
	private int[] fullWidths =
	{ 7, 7 };
	private static Image[] fontImages =
	{ null, null };
	public GameCanvas(RRMIDlet m) {
		 midlet = m;
		sound = new MusicPlayer();
		width = getWidth();
		height = getHeight();
		halfWidth = width / 2;
		halfHeight = height / 2;
		elapsed = 0;
		try {
			state = 1;
			// Room for nineteen screens, indexed by state; only 0 and 1 are filled here, so update
			// and paint need screens[state] set before state moves elsewhere.
			screens = new Screen[19];
			// Off-screen buffer sized to the display; graphics draws into it rather than onto the
			// screen.
			buffer = Image.createImage(width, height);
			graphics = buffer.getGraphics();
			font = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD, Font.SIZE_MEDIUM); 
			graphics.setFont(font);
		 
			screens[0] = new ErrorScreen(this);
			screens[1] = new SplashScreen(this);
			showLogo = true;
			logoFrames = 0;
			logoImage = null;
		} catch (Exception ex) { 
		}

		startTime = System.currentTimeMillis();
		frameDelay = 25l;
		Thread starter = new Thread(this);
		starter.start();
	}

	/**
	 * Each pass runs one update and a blocking repaint, then sleeps 40 ms; exceptions are printed
	 * and the loop keeps going.
	 */
	public final void run() {
		while (true) {
			try {
				elapsed = System.currentTimeMillis() - startTime;
				update(); 
				repaint();
				serviceRepaints(); 
				Thread.sleep(40);
			} catch (Exception ex) {
				System.out.println("Exception " + ex.toString());
				ex.printStackTrace();
			}
		}
	}

	public final void clearKeys() {
		for (int i = 0; i < 19; i++)
			keyStates[i] = false;
	}

	/**
	 * Every press clears RaceGame.atEdge and stamps lastKeyTime; key codes outside the mapped set
	 * only do that.
	 */
	public final void keyPressed(int i) { 
		RaceGame.atEdge = false;
		keyHeld = true;
		lastKeyTime = elapsed;

		switch (i) {
		case -1: // '\uFFFF'
			keyStates[12] = true;
			return;

		case -2: // '\uFFFE'
			keyStates[13] = true;
			return;

		case -3: // '\uFFFD'
			keyStates[14] = true;
			return;

		case -4: // '\uFFFC'
			keyStates[15] = true;
			return;

		case -5: // '\uFFFB'
			keyStates[16] = true;
			return;

		case -6: // '\uFFFA'
			keyStates[17] = true;
			return;

		case -7: // '\uFFF9'
			keyStates[18] = true;
			return;

		case 35: // '#'
			keyStates[11] = true;
			return;

		case 42: // '*'
			keyStates[10] = true;
			return;

		case 48: // '0'
			keyStates[0] = true;
			return;

		case 49: // '1'
			keyStates[1] = true;
			return;

		case 50: // '2'
			keyStates[2] = true;
			return;

		case 51: // '3'
			keyStates[3] = true;
			return;

		case 52: // '4'
			keyStates[4] = true;
			return;

		case 53: // '5'
			keyStates[5] = true;
			return;

		case 54: // '6'
			keyStates[6] = true;
			return;

		case 55: // '7'
			keyStates[7] = true;
			return;

		case 56: // '8'
			keyStates[8] = true;
			return;

		case 57: // '9'
			keyStates[9] = true;
			return;
		}
	}

	public final void keyReleased(int i) {
		switch (i) {
		case -1: // '\uFFFF'
			keyStates[12] = false;
			return;

		case -2: // '\uFFFE'
			keyStates[13] = false;
			return;

		case -3: // '\uFFFD'
			keyStates[14] = false;
			return;

		case -4: // '\uFFFC'
			keyStates[15] = false;
			return;

		case -5: // '\uFFFB'
			keyStates[16] = false;
			return;

		case -6: // '\uFFFA'
			keyStates[17] = false;
			return;

		case -7: // '\uFFF9'
			keyStates[18] = false;
			return;

		case 35: // '#'
			keyStates[11] = false;
			return;

		case 42: // '*'
			keyStates[10] = false;
			return;

		case 48: // '0'
			keyStates[0] = false;
			return;

		case 49: // '1'
			keyStates[1] = false;
			return;

		case 50: // '2'
			keyStates[2] = false;
			return;

		case 51: // '3'
			keyStates[3] = false;
			return;

		case 52: // '4'
			keyStates[4] = false;
			return;

		case 53: // '5'
			keyStates[5] = false;
			return;

		case 54: // '6'
			keyStates[6] = false;
			return;

		case 55: // '7'
			keyStates[7] = false;
			return;

		case 56: // '8'
			keyStates[8] = false;
			return;

		case 57: // '9'
			keyStates[9] = false;
			return;
		}
	}

	public final boolean isKeyDown(byte b) {
		if (keyStates[b])
			return true;
		else
			return false;
	}

	public final boolean isKeyHeld() {
		if (keyHeld)
			return true;
		else
			return false;
	}

	public final void update() {
		screens[state].update();

		// keyHeld stays true for up to 50 ms of elapsed time after the last press, then drops.
		if (elapsed - lastKeyTime > 50L)
			keyHeld = false;
	}

	public final void paint(Graphics g) {
		System.gc();
		g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
		screens[state].paint(g);
		return;

	}

	/**
	 * k == 17 centres the string horizontally, ignoring i; for example a width of 176 and 10
	 * characters at 7 px gives (176 - 70) / 2 = 53.
	 */
	final void drawText(String s, int i, int j, int k, Graphics g) { 
		int l = 0;
		int i1 = 0;
		int j1 = 0;
		int k1 = getWidth();
		int l1 = getHeight();
		if (fontImages[0] == null)
			try {
				fontImages[0] = Image.createImage("/f" + 0 + ".png");
			} catch (Exception ex) {
			}
		if (k == 17)
			i = k1 - s.length() * fullWidths[0] >> 1;

		int i2 = s.length();

		for (int j2 = 0; j2 < i2; j2++) {
			// Only characters 33..122 are drawn; each one shifts the sheet so that glyph (code -
			// 32) at column code % 16, row code / 16 lands in a 7x8 clip.
			if ((i1 = s.charAt(j2)) >= 33 && i1 <= 122) {
				i1 -= 32;

				// Rows more than 10 px outside the screen are skipped, but the pen still advances.
				if (j > -10 && j < l1 + 10) {
					g.setClip(i + l, j, frameWidths[0], frameHeights[0]);
					g.drawImage(fontImages[0], (i + l)
							- i1 % 16
							* frameWidths[0], j - i1 / 16
									* frameHeights[0], 20);
					g.setClip(0, 0, k1, l1);
				}
			}
			// 'i' and 'l' advance 3 px less than the full width; a space uses xWidths.
			if (i1 + 32 == 105 || i1 + 32 == 108) // i, l
			{
				l += fullWidths[0];
				l -= 3;
			} else if ((i1 + 32 < 65 || i1 + 32 > 90) && i1 + 32 == 32)
				l += xWidths[0];
			else
				l += fullWidths[0];
		}

	}

	public final void resetGame() {
		if (gameState != null)
			RaceGame.collectGarbage();
	}

	public final void showNotify() {
		
	}

	/**
	 * When hidden in state 6, sound stops, state changes to 9, and the game's start time is reset.
	 */
	public final void hideNotify() {
		if (state == 6) {
			MusicPlayer.stop(0);

			state = 9;
			gameState.startTime = System.currentTimeMillis();
			leaving = true;
			pauseMenu.resetSelection();
		}
	}

}
