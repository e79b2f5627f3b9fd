/*
 * Tells the game's story over four pages, then starts the race. paint loads the arrow images into
 * gameState on first use, draws the text of the current page and shows an arrow for each direction
 * that has another page. update steps pages with keys 13 and 12. On key 16 or 17 it sets state 6,
 * the slot TitleScreen fills with the RaceGame, resets the page and releases the arrows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class StoryScreen implements Screen {
	private GameCanvas game;
	/**
	 * Current page, 0 to 3; update keeps it in range and sets it back to 0 when the race starts.
	 */
	private byte page;

	StoryScreen(GameCanvas game) {
		this.game = game;
	}

	public final void paint(Graphics g) {
		// A failed load is ignored; the reference stays null and paint tries again next time.
		try {
			if(this.game.gameState.arrow1Image==null)
			 this.game.gameState.arrow1Image=Image.createImage("/arrow1.png");
			
			if(this.game.gameState.arrow2Image==null)
			 this.game.gameState.arrow2Image=Image.createImage("/arrow2.png");
			
			
			} catch (Exception e) {
		}
		// Anchor 20 is TOP|LEFT and 17 is TOP|HCENTER, so the background starts at the origin and
		// each text line is centred on its x.
		g.drawImage(this.game.backgroundImage, 0, 0, 20);
		this.game.pending = 0;
		  this.game.drawText("STORY", this.game.halfWidth, 2, 17, g);
		  
		  if(this.page==0)
		  {
			  // Most lines sit 5 pixels right of centre, 10 pixels apart from y 13 down to 103,
			  // which fills the space above the arrows at y 115.
			  this.game.drawText("For years,stories",this.game.halfWidth + 5,13,17,g);
			  this.game.drawText("have circulated",this.game.halfWidth + 5,23,17,g);
			  this.game.drawText("about a secret",this.game.halfWidth + 5,33,17,g);
			  this.game.drawText("place in the",this.game.halfWidth + 5,43,17,g);
			  this.game.drawText("middle of the",this.game.halfWidth + 5,53,17,g);
			  this.game.drawText("Nevada desert,",this.game.halfWidth + 5,63,17,g);
			  this.game.drawText("known for",this.game.halfWidth + 5,73,17,g);
			  this.game.drawText("unexplained",this.game.halfWidth + 5,83,17,g);
			  this.game.drawText("phenomena and",this.game.halfWidth + 5,93,17,g);
			  this.game.drawText("strange sightings.",this.game.halfWidth + 5,103,17,g);
			  
			  // The clip keeps the arrow inside a 9x9 cell; drawText sets its own clip, so the OK
			  // label drawn later still shows.
			  g.setClip(64, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow2Image, 64, 115, 20);	
			
		  }
		  else 	  
		  if(this.page==1)
		  {
			  this.game.drawText("and when a Las",this.game.halfWidth + 5,13,17,g);
			  this.game.drawText("Vegas cab It",this.game.halfWidth + 5,23,17,g);
			  this.game.drawText("is called Witch",this.game.halfWidth + 5,33,17,g);
			  this.game.drawText("Mountain,driver",this.game.halfWidth + 5,43,17,g);
			  this.game.drawText("finds two teens",this.game.halfWidth + 5,53,17,g);
			  this.game.drawText("with supernatural",this.game.halfWidth + 5,63,17,g);
			  this.game.drawText("powers in his cab,",this.game.halfWidth + 21,73,17,g);
			  this.game.drawText("he suddenly finds",this.game.halfWidth + 5,83,17,g);
			  this.game.drawText("himself in the",this.game.halfWidth + 5,93,17,g);
			  this.game.drawText("middle of an",this.game.halfWidth + 5,103,17,g);
			  
			  // Middle pages show both arrows side by side in separate 9x9 clips, at x 59 and 69,
			  // because both a previous and a next page exist.
			  g.setClip(59, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow2Image, 59, 115, 20);	
			  
			  g.setClip(69, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow1Image, 69, 119, 20);	
			  
		  }
		  else 	  
		  if(this.page==2)
		  {
			  this.game.drawText("adventure he can't",this.game.halfWidth + 5,13,17,g);
			  this.game.drawText("explain.When they",this.game.halfWidth,23,17,g);
			  this.game.drawText("discover that the",this.game.halfWidth,33,17,g);
			  this.game.drawText("only chance to",this.game.halfWidth,43,17,g);
			  this.game.drawText("save the world",this.game.halfWidth,53,17,g);
			  this.game.drawText("lies in unraveling",this.game.halfWidth,63,17,g);
			  this.game.drawText("the secrets of",this.game.halfWidth,73,17,g);
			  this.game.drawText("Witch Mountain,",this.game.halfWidth,83,17,g);
			  this.game.drawText("the race begins,as",this.game.halfWidth,93,17,g);
			  this.game.drawText("the government",this.game.halfWidth,103,17,g);
			  

			  g.setClip(59, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow2Image, 59, 115, 20);	
			  
			  g.setClip(69, 115, 9, 9);
			  g.drawImage(this.game.gameState.arrow1Image, 69, 119, 20);	
			
		  }
		  else 	  
		  if(this.page==3)
		  {
			  this.game.drawText("mobsters and even",this.game.halfWidth,13,17,g);
			  this.game.drawText("extraterrestrials ",this.game.halfWidth,23,17,g);
			  this.game.drawText("try to stop them.",this.game.halfWidth,33,17,g);
			  
			  g.setClip(64, 115, 9, 9);
			  // The last page shows only arrow1, since no further page exists.
			  g.drawImage(this.game.gameState.arrow1Image, 64, 115, 20);	
			
	    }
		  
		this.game.pending = 0;
		// This OK label sits 3 pixels lower than on the other screens, at height - 12.
		this.game.drawText("OK",2, this.game.height-12, 20, g);
		 
	}
	
   

	public final void update() {
		// OK starts the race
		if (game.isKeyDown((byte)16) || game.isKeyDown((byte)17)) {
			// Leaving the story goes straight to the race rather than back to the menu.
			game.state = 6;
			this.page=0;
			
		    game.gameState.arrow1Image=null;
		    game.gameState.arrow2Image=null;
			
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}

		if(game.isKeyDown((byte)13))
		{
			// Page stops at 3; for example, key 13 on page 3 is only cleared and the page stays 3.
			if(this.page<3)
				this.page++;
			
			game.keyStates[13] = false;
			
		}
		else
			if(game.isKeyDown((byte)12))
			{
				// Page stops at 0, so key 12 on the first page is only cleared.
				if(this.page>0)
				this.page--;
				
				game.keyStates[12] = false;
			}
		
		
	}
}
