/*
 * Runs a full-screen game loop on its own thread and hands each frame's logic and drawing to
 * whichever screen object `state` indexes in `screens`. The constructor builds an off-screen
 * buffer and font, fills screens 0 and 1 with state set to 1, then starts the thread. Each pass of
 * `run` refreshes `elapsed`, calls `update` and then repaints synchronously. Key callbacks keep
 * per-key flags that screens poll through `isKeyDown` and `isKeyHeld`. `drawText` renders text
 * from a cached bitmap font sheet.
 */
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
	/**
	 * Must index a filled slot of `screens`; otherwise `update` and `paint` throw a
	 * NullPointerException.
	 */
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
	 * Nineteen flags: indexes 0-9 are the digit keys, 10 is star, 11 is pound, and 12-18 are key
	 * codes -1 through -7; `clearKeys` relies on this length.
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
		// Any setup failure is swallowed, and the loop thread still starts afterwards.
		try {
			state = 1;
			screens = new Screen[19];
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

	public final void run() {
		while (true) {
			try {
				elapsed = System.currentTimeMillis() - startTime;
				update(); 
				repaint();
				serviceRepaints(); 
				// Each frame takes 40 ms plus the time spent in update and paint.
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

	public final void keyPressed(int keyCode) { 
		// Every press, mapped or not, clears `RaceGame.atEdge` and stamps `lastKeyTime` with the
		// loop's last `elapsed` value.
		RaceGame.atEdge = false;
		keyHeld = true;
		lastKeyTime = elapsed;

		switch (keyCode) {
		case -1:
			keyStates[12] = true;
			return;

		case -2:
			keyStates[13] = true;
			return;

		case -3:
			keyStates[14] = true;
			return;

		case -4:
			keyStates[15] = true;
			return;

		case -5:
			keyStates[16] = true;
			return;

		case -6:
			keyStates[17] = true;
			return;

		case -7:
			keyStates[18] = true;
			return;

		case KEY_POUND:
			keyStates[11] = true;
			return;

		case KEY_STAR:
			keyStates[10] = true;
			return;

		case KEY_NUM0:
			keyStates[0] = true;
			return;

		case KEY_NUM1:
			keyStates[1] = true;
			return;

		case KEY_NUM2:
			keyStates[2] = true;
			return;

		case KEY_NUM3:
			keyStates[3] = true;
			return;

		case KEY_NUM4:
			keyStates[4] = true;
			return;

		case KEY_NUM5:
			keyStates[5] = true;
			return;

		case KEY_NUM6:
			keyStates[6] = true;
			return;

		case KEY_NUM7:
			keyStates[7] = true;
			return;

		case KEY_NUM8:
			keyStates[8] = true;
			return;

		case KEY_NUM9:
			keyStates[9] = true;
			return;
		}
	}

	/**
	 * Leaves `keyHeld` alone; `update` clears it once presses stop.
	 */
	public final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -1:
			keyStates[12] = false;
			return;

		case -2:
			keyStates[13] = false;
			return;

		case -3:
			keyStates[14] = false;
			return;

		case -4:
			keyStates[15] = false;
			return;

		case -5:
			keyStates[16] = false;
			return;

		case -6:
			keyStates[17] = false;
			return;

		case -7:
			keyStates[18] = false;
			return;

		case KEY_POUND:
			keyStates[11] = false;
			return;

		case KEY_STAR:
			keyStates[10] = false;
			return;

		case KEY_NUM0:
			keyStates[0] = false;
			return;

		case KEY_NUM1:
			keyStates[1] = false;
			return;

		case KEY_NUM2:
			keyStates[2] = false;
			return;

		case KEY_NUM3:
			keyStates[3] = false;
			return;

		case KEY_NUM4:
			keyStates[4] = false;
			return;

		case KEY_NUM5:
			keyStates[5] = false;
			return;

		case KEY_NUM6:
			keyStates[6] = false;
			return;

		case KEY_NUM7:
			keyStates[7] = false;
			return;

		case KEY_NUM8:
			keyStates[8] = false;
			return;

		case KEY_NUM9:
			keyStates[9] = false;
			return;
		}
	}

	/**
	 * `b` must be 0-18, or the array access throws.
	 */
	public final boolean isKeyDown(byte b) {
		return keyStates[b];
	}

	public final boolean isKeyHeld() {
		return keyHeld;
	}

	public final void update() {
		screens[state].update();

		// For example, a press at elapsed 1000 still counts as held at 1040 (40 ms gap). It is
		// cleared at 1080 (80 ms gap).
		if (elapsed - lastKeyTime > 50L)
			keyHeld = false;
	}

	public final void paint(Graphics g) {
		System.gc();
		// Resets the painting Graphics to a small system font before the screen draws; the
		// buffer's own font is set separately.
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		screens[state].paint(g);
	}

	/**
	 * anchor 17 centres the string horizontally, ignoring x; for example a width of 176 and 10
	 * characters at 7 px gives (176 - 70) / 2 = 53.
	 */
	final void drawText(String text, int x, int y, int anchor, Graphics g) { 
		int penX = 0;
		int glyph = 0;
		int screenWidth = getWidth();
		int screenHeight = getHeight();
		// The sheet is cached in a static field, so all instances share it. If loading fails, the
		// field stays null and loading is retried on each call.
		if (fontImages[0] == null)
			try {
				fontImages[0] = Image.createImage("/f" + 0 + ".png");
			} catch (Exception ex) {
			}
		if (anchor == 17)
			x = screenWidth - text.length() * fullWidths[0] >> 1;

		int length = text.length();

		for (int index = 0; index < length; index++) {
			// Printable codes 33-122 map to cells of a 16-column sheet. For example, 'A' (65)
			// becomes 33, which is column 1 and row 2. The sheet is shifted left by 7 and up by 16
			// so that cell lands at x+penX, clipped to 7x8.
			if ((glyph = text.charAt(index)) >= 33 && glyph <= 122) {
				glyph -= 32;

				// Rows more than 10 px off-screen are not drawn, but the pen still advances.
				if (y > -10 && y < screenHeight + 10) {
					g.setClip(x + penX, y, frameWidths[0], frameHeights[0]);
					g.drawImage(fontImages[0], (x + penX)
							- glyph % 16
							* frameWidths[0], y - glyph / 16
									* frameHeights[0], 20);
					g.setClip(0, 0, screenWidth, screenHeight);
				}
			}
			// 'i' and 'l' advance 3 px less than the full glyph width.
			if (glyph + 32 == 105 || glyph + 32 == 108) // i, l
			{
				penX += fullWidths[0];
				penX -= 3;
			} else if ((glyph + 32 < 65 || glyph + 32 > 90) && glyph + 32 == 32)
				penX += xWidths[0];
			else
				penX += fullWidths[0];
		}

	}

	/**
	 * Only calls `RaceGame.collectGarbage` once `gameState` has been set.
	 */
	public final void resetGame() {
		if (gameState != null)
			RaceGame.collectGarbage();
	}

	public final void showNotify() {
		
	}

	public final void hideNotify() {
		// Losing focus in state 6 does the following: stops music channel 0, switches to screen 9,
		// restarts `gameState`'s clock and resets the pause menu selection. `gameState` and
		// `pauseMenu` must be non-null here.
		if (state == 6) {
			MusicPlayer.stop(0);

			state = 9;
			gameState.startTime = System.currentTimeMillis();
			leaving = true;
			pauseMenu.resetSelection();
		}
	}

}
