/*
 * Seven-item main menu. While splashImage is null, paint loads the menu images and drops the race
 * images. It then reveals the buttons and labels in stages as tick rises, and draws the highlight
 * once tick reaches 28. update wraps the selection over 0 to 6. On confirm it sets game.state for
 * the chosen item, first preparing a new race, loading records or setting the exit action where
 * needed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MainMenuScreen implements Screen
{
	private GameCanvas	game;
	private int	lineHeight;
	private byte	selected;
	/**
	 * Static frame counter shared by every instance. Nothing here resets it, so the staged reveal
	 * runs until it reaches 29 and then holds.
	 */
	private static int	tick	= 0;

	MainMenuScreen(GameCanvas canvas)
	{
				game = canvas;
				lineHeight = 7;

				lineHeight = game.font.getHeight() + lineHeight;
	}


	public final void paint(Graphics g)
	{
		// While splashImage is null, menu images load and race images are released to save memory.
		if (game.splashImage == null)
			try {
				if (game.backgroundImage == null)
					game.backgroundImage = Image.createImage("/menu_bg.png");
				if (game.highlightImage == null)
					game.highlightImage = Image.createImage("/button1.png");
				if (game.buttonImage == null)
					game.buttonImage = Image.createImage("/button2.png");
				if (game.gameState.currentLeftShoulder != null)
					game.gameState.currentLeftShoulder = null;
				if (game.gameState.currentRightShoulder != null)
					game.gameState.currentRightShoulder = null;
				if (game.gameState.roadTile != null)
					game.gameState.roadTile = null;
				if (game.gameState.arrow1Image != null)
					game.gameState.arrow1Image = null;
				if (game.gameState.arrow2Image != null)
					game.gameState.arrow2Image = null;
			}
		catch (Exception exception) {
		}
		if (game.backgroundImage != null) 
			g.drawImage(game.backgroundImage, 0, 0, 20);
		// Buttons appear after ticks 1 to 13 in steps of 2 and labels after ticks 15 to 27, in
		// rows 16 pixels apart.
		if (tick > 0)
			g.drawImage(game.buttonImage, 8, 1, 20);
		if (tick > 2)
			g.drawImage(game.buttonImage, 8, 17, 20);
		if (tick > 4)
			g.drawImage(game.buttonImage, 8, 33, 20);
		if (tick > 6)
			g.drawImage(game.buttonImage, 8, 49, 20);
		if (tick > 8)
			g.drawImage(game.buttonImage, 8, 65, 20);
		if (tick > 10)
			g.drawImage(game.buttonImage, 8, 81, 20);
		if (tick > 12)
			g.drawImage(game.buttonImage, 8, 97, 20);

		if (tick >= 28) {
			for (byte i = 0; i < 7; i++) {
				if (selected == i) {
					// i << 4 is i*16. For example, selected 3 gives y 49, the fourth button.
					g.drawImage(game.highlightImage, 8, 1 + (i << 4), 20);
					game.pending = 0;
				}
			}
		}
		g.setColor(255, 255, 255);
		if (tick > 14)
			game.drawText("New Race", game.getWidth() / 2 - 35, 3, 20, g);
		if (tick > 16)
			game.drawText("High Score", game.getWidth() / 2 - 40, 19, 20, g);
		if (tick > 18)
			game.drawText("Settings", game.getWidth() / 2 - 35, 35, 20, g);
		if (tick > 20)
			game.drawText("Instructions", game.getWidth() / 2 - 45, 51, 20, g);
		if (tick > 22)
			game.drawText("About", game.getWidth() / 2 - 25, 67, 20, g);
		if (tick > 24)
			game.drawText("Credits", game.getWidth() / 2 - 25, 83, 20, g);
		if (tick > 26)
			game.drawText("Exit", game.getWidth() / 2 - 20, 99, 20, g);
		// tick stops at 29, so every label and the highlight stay drawn on later frames.
		if (tick > 28)
			tick = 29;
		else
			tick++;
		g.setColor(255, 255, 255);
		game.pending = 0;
		game.drawText("SELECT", 1, game.height - 11, 20, g);
	}

	public final void update()
	{
		if (game.isKeyDown((byte) 12) || game.isKeyDown((byte) 2)) {
			// Decrementing from 0 gives -1, which wraps to the last item, 6.
			selected--;
			if (selected < 0)
				selected = 6;
			game.keyStates[12] = false;
			game.keyStates[2] = false;
		}
		if (game.isKeyDown((byte) 13) || game.isKeyDown((byte) 8)) {
			selected++;
			if (selected > 6)
				selected = 0;
			game.keyStates[13] = false;
			game.keyStates[8] = false;
		}
		if (game.isKeyDown((byte) 17) || game.isKeyDown((byte) 16) || game.isKeyDown((byte) 5)) {
			switch (selected) {
			case 0:
				// Starts a new race with 3 lives. The player car image is dropped, and
				// DifficultyScreen loads it again when it finds it null. All three theme flags are
				// cleared, and DifficultyScreen sets one of them.
				game.gameState.reset();
				game.state = 15;
				RaceGame.lives = 3;
				selected = 0;
				game.gameState.playerCar = null;
				game.gameState.themeA = false;
				game.gameState.themeB = false;
				game.gameState.themeC = false;
				break;

			case 1:
				// Records are loaded each time this item is chosen, before state 14 is entered.
				game.ranking.loadRecords();
				game.state = 14;
				selected = 0;
				break;

			case 2:
				game.state = 18;
				selected = 0;
				break;

			case 3:
				game.state = 13;
				selected = 0;
				break;

			case 4:
				game.state = 12;
				selected = 0;
				break;

			case 5:
				game.state = 11;
				selected = 0;
				break;

			case 6:
			{
				// the confirmation screen quits the MIDlet when action is 3
				game.confirmExit.action = 3;
				game.state = 10;
				selected = 0;
				break;

			}
			}
			// The confirm keys are cleared even when no case matched.
			game.keyStates[16] = false;
			game.keyStates[17] = false;
			game.keyStates[5] = false;
		}
	}
}
