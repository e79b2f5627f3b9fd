/*
 * Shows a game-over picture for a fixed number of updates, then returns to the menu. paint loads
 * gameOverImage into gameState on first use and draws it over the background. update counts
 * frames; at 100 it sets state 3, restores three lives, clears the crash and life-lost flags and
 * frameCount, and drops the picture.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameOverScreen implements Screen {
	private GameCanvas game;
	private int timer;
	GameOverScreen(final GameCanvas game) {
		this.timer=0;
		this.game = game;
	}

	public final void paint(final Graphics graphics) {

		try {
			if (this.game.gameState.gameOverImage == null) {
				this.game.gameState.gameOverImage = Image.createImage("/gameover.png");
			}
		}
		catch (Exception ex) {}
		graphics.drawImage(this.game.backgroundImage, 0, 0, 20);
		// If the picture failed to load, gameOverImage is null and this draw fails.
		graphics.drawImage(this.game.gameState.gameOverImage, 30, 60, 20);
	}

	public final void update() {
	   this.timer++;//TIEMPO PARA GAME STATE
	   // The count runs in updates, not time: 100 calls to update, then timer restarts from 0.
	   if(this.timer==100)
	   {
		   this.game.state=3;
		   this.timer=0;
		   
		   RaceGame.showCrash=false;
		   RaceGame.lives=3;
		   
		   
		   
		   this.game.gameState.gameOverImage=null;
		   this.game.gameState.frameCount=0;
		   this.game.gameState.lifeLost=false;
			 this.game.leaving=false;
			 
		  
		   
	   }
	   
	   // The race's shoulder and road image references are cleared on every update while this
	   // screen runs, so those images can be garbage collected.
	   if(this.game.gameState.currentLeftShoulder!=null)
		   this.game.gameState.currentLeftShoulder=null;
	   
	   
	   if(this.game.gameState.currentRightShoulder!=null)
		   this.game.gameState.currentRightShoulder=null;
	   
	   if(this.game.gameState.roadTile!=null)
		   this.game.gameState.roadTile=null;
		    
		 
		
	}
}
