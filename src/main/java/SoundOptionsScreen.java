import javax.microedition.lcdui.Graphics;

/**
 * Sound on/off screen; confirm toggles soundEnabled, key 18 returns to the menu.
 */
final class SoundOptionsScreen implements Screen {
	private GameCanvas game;
	private byte soundState;

	SoundOptionsScreen(GameCanvas game) {
		this.game = game;
		// The shown state is taken once, from soundEnabled at construction.
		if (this.game.soundEnabled) {
			this.soundState = 1;
			return;
		}
		this.soundState = 0;
	}

	public final void paint(Graphics g) {
		 g.drawImage( this.game.backgroundImage, 0, 0, 20);
		 g.setColor(255,255,255);
		
 
		if (this.soundState == 1) {
			this.game.drawText("SOUND ON", this.game.halfWidth, this.game.halfHeight, 17, g);
		}
		else {
			this.game.drawText("SOUND OFF", this.game.halfWidth, this.game.halfHeight, 17, g);
		}
		this.game.pending = 0;
		this.game.drawText("SELECT", 1, this.game.height - 15, 20, g);
		this.game.drawText("BACK", this.game.width - 30, this.game.height - 15, 20, g);
	}

	public final void update() {
		if (this.game.isKeyDown((byte)16) || this.game.isKeyDown((byte)17)) {
			// soundState flips between 0 and 1, and soundEnabled follows it.
			this.soundState = (byte)((this.soundState + 1) % 2);
			if (this.soundState == 1) {
				this.game.soundEnabled = true;
			}
			else {
				this.game.soundEnabled = false;
			}
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}
		if (this.game.isKeyDown((byte)18)) {
			this.game.state = 3;
			game.keyStates[18] = false;
		}
	}
}
