/*
 * Paints the background, if it is loaded yet, and a centred "Loading.." line. update does nothing,
 * so the screen changes only when other code changes state.
 */
import javax.microedition.lcdui.Graphics;

final class LoadingScreen implements Screen {
	private GameCanvas game;

	LoadingScreen(final GameCanvas game) {
		this.game = game;
	}

	public final void paint(final Graphics graphics) {
		if (this.game.backgroundImage != null) {
			graphics.drawImage(this.game.backgroundImage, 0, 0, 20);    
		}
		graphics.setColor(255, 255, 255);
		this.game.pending = 0;
		this.game.drawText("Loading..", this.game.halfWidth, this.game.halfHeight, 17, graphics);
	}

	public final void update() {
	}
}
