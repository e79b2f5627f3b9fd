/*
 * Difficulty menu with three buttons. paint reveals them one after another as tick advances and
 * draws the highlight once tick reaches 13. update moves the selection with wrap-around. On
 * confirm, update loads each road, car, shadow and finish-flag image that is still missing, resets
 * the game state, sets the mode and theme flags for the choice and enters state 17. Key 18 returns
 * to state 3.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class DifficultyScreen implements Screen
{
	private GameCanvas	game;
	private int	lineHeight;
	/**
	 * Static, so every instance shares one selection. The constructor sets it back to 0.
	 */
	private static byte	selected;
	/**
	 * Static frame counter for the staggered reveal. Nothing here resets it, so after reaching 13
	 * it stays there.
	 */
	private static int	tick	= 0;

	DifficultyScreen(GameCanvas canvas)
	{
		game = canvas;
		lineHeight = 7;
		lineHeight = game.font.getHeight() + lineHeight;
		selected = 0;
	}

	public final void paint(Graphics g)
	{
		g.setColor(96, 8, 156);
		g.fillRect(0, 0, game.width, game.height);
		g.drawImage(game.backgroundImage, 0, 0, 20);
		// Buttons appear after ticks 1, 3 and 5 and labels after 7, 9 and 11, in rows 19 pixels
		// apart starting at y 43.
		if (tick > 0)
			g.drawImage(game.buttonImage, 8, 43, 20);

		if (tick > 2)
			g.drawImage(game.buttonImage, 8, 62, 20);

		if (tick > 4)
			g.drawImage(game.buttonImage, 8, 81, 20);

		// The highlight sits at 43 + i*19. For example, selected 2 puts it at y 81, over the third
		// button.
		if (tick >= 13) {
			for (int i = 0; i < 3; i++)
				if (selected == i) 
					g.drawImage(game.highlightImage, 8, 43 + i * 19, 20);

		}
		if (tick > 6)
			game.drawText("EASY", game.getWidth() / 2 - 15, 45, 20, g);

		if (tick > 8)
			game.drawText("MEDIUM", game.getWidth() / 2 - 20, 64, 20, g);

		if (tick > 10) 
			game.drawText("HARD", game.getWidth() / 2 - 15, 83, 20, g);

		// tick stops at 13, which keeps the highlight test above true on every later frame.
		if (tick > 12)
			tick = 13;
		else
			tick++;
		game.pending = 0;
		game.drawText("SELECT", 1, game.height - 15, 20, g);
		game.drawText("BACK", game.width - 30, game.height - 15, 20, g);
	}

	public final void update()
	{
		if (game.isKeyDown((byte) 12) || game.isKeyDown((byte) 2)) {
			// Pre-decrement wraps the selection: from 0 it reaches -1, which becomes 2.
			if (--selected < 0)
				selected = 2;
			game.keyStates[12] = false;
			game.keyStates[2] = false;
		}
		if (game.isKeyDown((byte) 13) || game.isKeyDown((byte) 8)) {
			if (++selected > 2)
				selected = 0;
			game.keyStates[13] = false;
			game.keyStates[8] = false;
		}
		// Confirm accepts key 5 as well as 16 and 17. Each null check skips an image that is
		// already loaded, so a second race reuses the images of the first.
		if (game.isKeyDown((byte) 16) || game.isKeyDown((byte) 17) || game.isKeyDown((byte) 5)) {
			try {
				if (game.gameState.roadTile == null)
					game.gameState.roadTile = Image.createImage("/road_strip1.png");
				if (game.gameState.leftShoulderA == null)
					game.gameState.leftShoulderA = Image.createImage("/road_left1_level1.png");
				if (game.gameState.rightShoulderA == null)
					game.gameState.rightShoulderA = Image.createImage("/road_right1_level1.png");
				if (game.gameState.leftShoulderB == null)
					game.gameState.leftShoulderB = Image.createImage("/road_left2_level1.png");
				if (game.gameState.rightShoulderB == null)
					game.gameState.rightShoulderB = Image.createImage("/road_right2_level1.png");
				if (game.gameState.leftShoulderC == null)
					game.gameState.leftShoulderC = Image.createImage("/road_left1_level2.png");
				if (game.gameState.rightShoulderC == null)
					game.gameState.rightShoulderC = Image.createImage("/road_right1_level2.png");
				if (game.gameState.leftShoulderD == null)
					game.gameState.leftShoulderD = Image.createImage("/road_left2_level2.png");
				if (game.gameState.rightShoulderD == null)
					game.gameState.rightShoulderD = Image.createImage("/road_right2_level2.png");
				if (game.gameState.leftShoulderE == null)
					game.gameState.leftShoulderE = Image.createImage("/road_left1_level3.png");
				if (game.gameState.rightShoulderE == null)
					game.gameState.rightShoulderE = Image.createImage("/road_right1_level3.png");
				if (game.gameState.leftShoulderF == null)
					game.gameState.leftShoulderF = Image.createImage("/road_left2_level3.png");
				if (game.gameState.rightShoulderF == null)
					game.gameState.rightShoulderF = Image.createImage("/road_right2_level3.png");
				if (game.gameState.playerCar == null)
					game.gameState.playerCar = Image.createImage("/taxi.png");
				if (game.gameState.playerCarLeft == null)
					game.gameState.playerCarLeft = Image.createImage("/taxi_left.png");
				if (game.gameState.playerCarRight == null)
					game.gameState.playerCarRight = Image.createImage("/taxi_right.png");
				if (game.gameState.leftCarShadow == null)
					game.gameState.leftCarShadow = Image.createImage("/l1.png");
				if (game.gameState.centerCarShadow == null)
					game.gameState.centerCarShadow = Image.createImage("/l2.png");
				if (game.gameState.rightCarShadow == null)
					game.gameState.rightCarShadow = Image.createImage("/l3.png");
				if (game.gameState.finishFlag == null)
					game.gameState.finishFlag = Image.createImage("/finishline.png");
			}
			catch (Exception e) {
				// An exception leaves the try at once, so every image after the failing one stays
				// null. The game state is still reset and the state still changes below.
				System.out.println("Exception in creating road and auto" + e);
			}
			// Every choice resets the game state, clears the timer and enters state 17; they
			// differ in hardMode, easyMode and which theme flag is set.
			switch (selected) {
			case 0:
				game.gameState.reset();
				selected = 0;
				game.gameState.hardMode = false;
				game.state = 17;
				game.gameState.elapsedSecs = 0;
				game.gameState.timing = false;
				game.gameState.easyMode = false;
				game.gameState.themeA = true;
				break;
			case 1:
				game.gameState.reset();
				selected = 0;
				game.gameState.hardMode = false;
				game.state = 17;
				game.gameState.elapsedSecs = 0;
				game.gameState.timing = false;
				game.gameState.easyMode = true;
				game.gameState.themeB = true;
				break;
			case 2:
				game.gameState.reset();
				selected = 0;
				game.gameState.elapsedSecs = 0;
				game.gameState.timing = false;
				game.gameState.hardMode = true;
				game.gameState.easyMode = false;
				game.state = 17;
				game.gameState.themeC = true;
				break;
			}
			// All three confirm keys are cleared, whichever one was pressed.
			game.keyStates[16] = false;
			game.keyStates[17] = false;
			game.keyStates[5] = false;
		}
		if (game.isKeyDown((byte) 18)) {
			game.state = 3;
			game.keyStates[18] = false;
		}
	}
}
