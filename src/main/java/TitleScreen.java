/*
 * Shows the splash picture with a blinking PRESS ANY KEY line until a key is held. It then builds
 * the rest of the game: every other screen, the RecordStorage and the RaceGame, in screens slots
 * that state numbers select. The high-score records are loaded last, and if none exist all score
 * and name entries are filled with -1. Key state is cleared and garbage collection is requested
 * before the menu takes over.
 */
import javax.microedition.lcdui.Graphics;

final class TitleScreen implements Screen {
	private GameCanvas game;
	private byte anim;
	private boolean isBlink;

	TitleScreen(final GameCanvas game) {
		this.game = game;
		this.anim = 0;
		this.isBlink = true;
	}

	public final void paint(final Graphics graphics) {
		// The full canvas is filled with a solid colour first, so any area the splash picture does
		// not cover is not left blank.
		graphics.setColor(53, 0, 112);
		graphics.fillRect(0, 0, this.game.width, this.game.height);
		// splashImage must be loaded before this screen paints; it is released when the splash
		// ends.
		graphics.drawImage(this.game.splashImage, 0, 0, 20);
		if (this.isBlink) {
			this.game.pending = 0;
			this.game.drawText("PRESS ANY KEY", this.game.halfWidth, this.game.halfHeight + 20, 17, graphics);
		}
	}

	public final void update() {
		++this.anim;
		// isBlink flips on every fifth update, so the prompt shows for 5 updates and hides for 5.
		if (this.anim % 5 == 0) {
			this.isBlink = !this.isBlink;
		}
		if (this.game.isKeyHeld()) {
			
			MusicPlayer.stop(0);
			
			this.game.sound=null;
			// State 4 is set and one update and repaint run at once, before the screens below are
			// built.
			this.game.state = 4;
			this.game.update();
			this.game.repaint();

			// Slot 2 and the splash image are released; this screen keeps no picture of its own.
			this.game.screens[2] = null;

			if (this.game.splashImage != null) {
				this.game.splashImage = null;
			}
			// create the remaining screens once the splash is left
			this.game.screens[3] = new MainMenuScreen(this.game);
			this.game.screens[7] = new WinScreen(this.game);
			this.game.screens[8] = new TimeoutScreen(this.game);
			// The pause menu, exit confirmation and ranking screens are also kept in their own
			// fields, so other code can reach them directly as well as through screens.
			this.game.pauseMenu = new PauseMenu(this.game);
			this.game.screens[9] = this.game.pauseMenu;
			this.game.confirmExit = new ConfirmExitScreen(this.game);
			this.game.screens[10] = this.game.confirmExit;
			this.game.screens[18] = new SoundOptionsScreen(this.game);
			this.game.screens[11] = new CreditsScreen(this.game);
			this.game.screens[12] = new AboutScreen(this.game);
			this.game.screens[13] = new InstructionsScreen(this.game);
			this.game.ranking = new HighScoreScreen(this.game);
			this.game.screens[14] = this.game.ranking;
			
			
			this.game.screens[15] = new DifficultyScreen(this.game);
			this.game.screens[16] = new GameOverScreen(this.game);
			this.game.screens[17] = new StoryScreen(this.game);
			
			// storage must exist before loadRecords runs below.
			this.game.storage = new RecordStorage("RR");
			this.game.gameState = new RaceGame(this.game);
			this.game.screens[6] = this.game.gameState;
			
			
			// Records are loaded only after storage and gameState exist.
			this.game.ranking.loadRecords();
			

			// no saved records yet: mark every slot empty
			if (this.game.ranking.recordCount == 0) {
				// recordCount 0 means nothing was loaded: three score entries and fifteen name
				// entries are set to -1.
				this.game.ranking.recordScores[0] = -1;
				this.game.ranking.recordScores[1] = -1;
				this.game.ranking.recordScores[2] = -1;
				this.game.ranking.recordNames[0] = -1;
				this.game.ranking.recordNames[1] = -1;
				this.game.ranking.recordNames[2] = -1;
				this.game.ranking.recordNames[3] = -1;
				this.game.ranking.recordNames[4] = -1;
				this.game.ranking.recordNames[5] = -1;
				this.game.ranking.recordNames[6] = -1;
				this.game.ranking.recordNames[7] = -1;
				this.game.ranking.recordNames[8] = -1;
				this.game.ranking.recordNames[9] = -1;
			    this.game.ranking.recordNames[10] = -1;
				this.game.ranking.recordNames[11] = -1;
				this.game.ranking.recordNames[12] = -1;
				this.game.ranking.recordNames[13] = -1;
			    this.game.ranking.recordNames[14] = -1;
			}
			// Clearing the held flag and all keys stops the press that left the title from acting
			// on the next screen too.
			this.game.keyHeld=false;
			this.game.clearKeys();
			
			// Both calls ask the VM to collect the objects just released, such as the splash image
			// and the old slot 2 screen.
			Runtime.getRuntime().gc();
			System.gc();

		}
	}
}
