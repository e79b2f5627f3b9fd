/*
 * Draws "Error" over the menu background. update does nothing, so no key leaves this screen.
 */
import javax.microedition.lcdui.Graphics;

final class ErrorScreen implements Screen
{
	private GameCanvas	game;

	ErrorScreen(GameCanvas canvas)
	{
		game = canvas;
	}

	public final void paint(Graphics g)
	{
		g.drawImage(game.backgroundImage, 0, 0, 20);
		g.setColor(0, 255, 0);
		game.pending = 0;
		game.drawText("Error", 10, 10, 17, g);
	}

	public final void update()
	{
	}
}
