/*
 * MIDlet entry point. It builds the game canvas once and shows it on start. A pause in state 6
 * records the time, resets the pause menu's selection and moves to state 9, and destroy resets the
 * game.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RRMIDlet extends MIDlet
{
	private GameCanvas game;
	private Display display;

	public RRMIDlet()
	{
		game = new GameCanvas(this);
		game.leaving = false;
	}

	public void startApp()
	{
		display = Display.getDisplay(this);
		display.setCurrent(game);
	}

	public void pauseApp()
	{
		// The leaving flag stops a repeated pause from restarting the timer a second time.
		if (game.leaving == false && game.state == 6) {
			game.leaving = true;
			game.gameState.startTime = System.currentTimeMillis();
			game.pauseMenu.resetSelection();
			game.state = 9;
		}
	}

	public void destroyApp(boolean unconditional)
	{
		game.resetGame();
		display.setCurrent(null);
	}
}
