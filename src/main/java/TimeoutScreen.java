/*
 * Shows a time-out picture for 100 updates, then moves to state 16, the slot TitleScreen gives to
 * GameOverScreen. Before that it stops music channel 0, restores three lives, clears the crash
 * flag and frameCount, and drops the picture.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TimeoutScreen implements Screen {
	private GameCanvas game;
	private int timer;


	TimeoutScreen(final GameCanvas game) {
		this.timer=0;
		this.game = game;
		
	}

	public final void paint(final Graphics g) {
		try {
			if (this.game.gameState.timeoutImage == null) {
				this.game.gameState.timeoutImage = Image.createImage("/timeout.png");
			}
		}
		catch (Exception ex) {}
		// Drawn without a background, so only the picture is painted.
		g.drawImage(this.game.gameState.timeoutImage, 27, 50, 20);
	}

	public final void update() {
		 this.timer++;
		if(this.timer==100)
		{
			MusicPlayer.stop(0);
			
			this.game.state=16;
		
			this.timer=0;
			
			RaceGame.showCrash=false;
			
			RaceGame.lives=3;
						
			this.game.gameState.frameCount=0;
		
			this.game.gameState.timeoutImage=null;
		
		}
		
	}
}
