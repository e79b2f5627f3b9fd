/*
 * Shows the win picture over the background with OK and RESTART labels. On key 16 or 17 it
 * restores three lives and frameCount, then goes to the menu if rank is 0 or to name editing in
 * the ranking screen. On key 18 it resets the race and its clock and returns to state 6. Each
 * handled key is cleared so one press acts once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class WinScreen implements Screen {
	private GameCanvas game;
	private byte anim;
	private boolean isBlink;

	WinScreen(final GameCanvas game) {
		this.game = game;
		this.anim = 0;
		this.isBlink = true;
	}

	public final void paint(final Graphics graphics) {
		graphics.drawImage(this.game.backgroundImage, 0, 0, 20);
		try {
			// The picture is loaded on first paint; a failed load is ignored and the picture is
			// left out.
			if (this.game.winImage == null) {
				this.game.winImage = Image.createImage("/win.png");
			}
			if (this.game.winImage != null) {
				graphics.drawImage(this.game.winImage, 10, 40, 20);
			}
		}
		catch (Exception ex) {}
		this.game.pending = 0;
		this.game.drawText("OK", 1, this.game.height - 15, 20, graphics);
		this.game.drawText("RESTART", this.game.width - 55, this.game.height - 15, 20, graphics);
	}

	public final void update() {
		this.anim++;
		if (this.anim % 5 == 0) {
			this.isBlink = !this.isBlink;
		}
		if (this.game.isKeyDown((byte)16) || this.game.isKeyDown((byte)17)) {
			
			RaceGame.showCrash=false;
			RaceGame.lives=3;
			
			this.game.gameState.frameCount=0;
			
		   // Rank 0 goes to the menu; any other value starts name editing in state 14.
		   if (this.game.gameState.rank==0) {
				this.game.state = 3;
			}
			else {
				// editing is set before state 14, the ranking screen's slot, so that screen opens
				// ready to take a name.
				this.game.ranking.editing = true;
				this.game.state = 14;
			}
			this.game.keyStates[16] = false;
			this.game.keyStates[17] = false;
		}
		if (this.game.isKeyDown((byte)18)) {
			// Restart clears the crash state, lives, frameCount and race clock, so the new race
			// starts like a fresh one.
			this.game.gameState.reset();
			RaceGame.showCrash=false;
			RaceGame.lives=3;
			this.game.gameState.lifeLost=false;
			this.game.gameState.frameCount=0;
			this.game.leaving=false;
			this.game.state=6;
			this.game.gameState.elapsedSecs = 0;
		    this.game.gameState.timing = false;
			this.game.keyStates[18] = false;
		}
	}
}
