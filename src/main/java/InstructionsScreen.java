/*
 * Shows two pages of game instructions over the shared background, with an OK label in the
 * bottom-left corner. paint loads the arrow images into gameState on first use and marks which
 * page moves are possible. update steps pages with keys 13 and 12. On key 16 or 17 it sets state
 * 3, resets the page and releases the arrows for reloading next time.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class InstructionsScreen implements Screen {
	private GameCanvas game;
	
	/**
	 * Current page, 0 or 1; update clamps it and resets it to 0 on leaving.
	 */
	private byte page;

	InstructionsScreen(GameCanvas game) {
		this.game = game;
		
	}

	public final void paint(Graphics g) {
		// A failed load is ignored and leaves the reference null, so paint retries on its next
		// call.
		try {
			if(this.game.gameState.arrow1Image==null)
			 this.game.gameState.arrow1Image=Image.createImage("/arrow1.png");
			
			if(this.game.gameState.arrow2Image==null)
			 this.game.gameState.arrow2Image=Image.createImage("/arrow2.png");
			
			
			} catch (Exception e) {
		}
		 g.drawImage( this.game.backgroundImage, 0, 0, 20);

		  this.game.pending = 0;
		  this.game.drawText("INSTRUCTIONS", this.game.halfWidth, 2, 17, g);
		  
		  
		  
		  // With anchor 17 (TOP|HCENTER) each line is centred on its x. Lines are 10 pixels apart,
		  // apart from the last line of page 0, which sits 5 pixels below the blank line before
		  // it.
		  if(this.page==0)
		  {
			  this.game.drawText(" Avoid all obstacles", this.game.halfWidth + 20,  13, 17, g);
			  this.game.drawText("as you escape Las", this.game.halfWidth ,  23, 17, g);
			  this.game.drawText("Vegas and Race", this.game.halfWidth ,  33, 17, g);
			  this.game.drawText("To Witch Mountain!", this.game.halfWidth ,  43, 17, g);
			  this.game.drawText("Use 4/left-", this.game.halfWidth ,  53, 17, g);
			  this.game.drawText("Turn Left", this.game.halfWidth ,  63, 17, g);
			  this.game.drawText("Use 6/Right-", this.game.halfWidth ,  73, 17, g);
			  this.game.drawText("Turn Right", this.game.halfWidth,  83, 17, g);
			  this.game.drawText(" ",this.game.halfWidth ,  93, 17, g);
			  this.game.drawText("Time is constantly", this.game.halfWidth,  98, 17, g);
			  
			  // Arrow2 alone on page 0 and arrow1 alone on page 1 show which direction still has a
			  // page.
			  g.setClip(64, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow2Image, 64, 115, 20);			
			
		  }
		  else
			  if(this.page==1)
			  {
				  this.game.drawText("running out.Drive", this.game.halfWidth ,  13, 17, g);
				  this.game.drawText("over a bonus to",this.game.halfWidth , 23, 17, g);
				  this.game.drawText("give yourself more", this.game.halfWidth ,  33, 17, g);
				  this.game.drawText("time.Watch out for", this.game.halfWidth ,  43, 17, g);
				  this.game.drawText("black SUVs that", this.game.halfWidth,  53, 17, g);
				  this.game.drawText("are in your way.",this.game.halfWidth,  63, 17, g);
				  this.game.drawText("Avoid them at ",this.game.halfWidth,  73, 17, g);
				  this.game.drawText("all costs!",this.game.halfWidth,  83, 17, g);
				
				  g.setClip(64, 115, 9, 9);
				  g.drawImage(this.game.gameState.arrow1Image, 64, 115, 20);	
				
			  }
		
	    this.game.pending = 0;
		  this.game.drawText("OK",2, this.game.height-15, 20, g);
		
	    
	   }
	

	public final void update() {
		// go back to the menu
		if (game.isKeyDown((byte)16) || game.isKeyDown((byte)17)) {
			game.state = 3;
			this.page=0;

		    // The arrows are released here because paint loads them again whenever they are null.
		    game.gameState.arrow1Image=null;
		    game.gameState.arrow2Image=null;
			
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}

		// At most one page step is taken per update. For example, key 13 on page 0 moves to page
		// 1, and a second press there is only cleared, since page 1 is not below 1.
		if(game.isKeyDown((byte)13))
		{
			if(this.page<1)
				this.page++;
			
			game.keyStates[13] = false;
			
		}
		else
			if(game.isKeyDown((byte)12))
			{
				if(this.page>0)
				this.page--;
				
				game.keyStates[12] = false;
			}
		
	}
}
