/*
 * Shows a yes/no prompt over the menu background, and what a confirm does depends on action. Keys
 * 16 or 17 release the race images and then either end the MIDlet (action 3) or enter state 3 with
 * the crash and life-lost flags cleared (action 9). Key 18 cancels and returns to state 9 or 3,
 * matching action.
 */
import javax.microedition.lcdui.Graphics;

final class ConfirmExitScreen implements Screen
{
	private GameCanvas	game;
	/**
	 * Set by the caller before this screen is entered, as MainMenuScreen does with 3. Any value
	 * other than 3 or 9 makes both keys only clear themselves.
	 */
	byte		action;

	ConfirmExitScreen(GameCanvas canvas)
	{
		game = canvas;
	}

	public final void paint(Graphics g)
	{
		g.drawImage(game.backgroundImage, 0, 0, 20);
		game.pending = 0;
		game.drawText("ARE YOU SURE?", game.halfWidth, game.halfHeight, 17, g);
		g.setColor(255, 255, 255);
		game.pending = 0;
		game.drawText("OK", 1, game.height - 15, 20, g);
		game.drawText("Bring on", game.width - 60, game.height - 15, 20, g);
	}

	public final void update()
	{
		if (game.isKeyDown((byte) 16) || game.isKeyDown((byte) 17)) {
			try {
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
			catch (Exception e) {
			}
			// The images are released before the branch, so they are dropped even when action
			// matches neither case.
			switch (action) {
			case 3:
				game.midlet.destroyApp(false);
				game.midlet.notifyDestroyed();
				break;

			case 9:
				game.leaving = false;
				game.state = 3;
				game.gameState.lifeLost = false;
				RaceGame.showCrash = false;
				game.gameState.frameCount = 0;
				break;

			default:
				break;
			}
			// Clearing the key flags stops one press from acting again on the next update.
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}
		if (game.isKeyDown((byte) 18)) {
			switch (action) {
			case 9:
				game.state = 9;
				break;

			case 3:
				game.state = 3;
				break;

			default:
				break;
			}
			game.keyStates[18] = false;
		}
	}
}
