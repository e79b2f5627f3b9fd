/*
 * Shows a two-page about screen over the shared background. paint loads the two arrow images into
 * gameState on first use, draws the page picked by page, and puts an OK label in the bottom-left
 * corner. update steps between pages with keys 13 and 12. On key 16 or 17 it sets state 3, resets
 * the page and drops the arrow images, so paint loads them again on the next visit.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AboutScreen implements Screen {
	private GameCanvas game;
	/**
	 * Current page, kept at 0 or 1 by update and reset to 0 when the screen is left.
	 */
	private byte page;
	
	AboutScreen(GameCanvas game) {
		this.game = game;
	}

	public final void paint(Graphics g) {
		
		 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// If a load fails, its reference stays null and the next paint tries again; the exception
		// itself is ignored.
		try {
			if(this.game.gameState.arrow1Image==null)
			 this.game.gameState.arrow1Image=Image.createImage("/arrow1.png");
			
			if(this.game.gameState.arrow2Image==null)
			 this.game.gameState.arrow2Image=Image.createImage("/arrow2.png");
			
			
			} catch (Exception e) {
		}
		
		 // Anchor 20 is Graphics TOP|LEFT, so the background's corner sits at the origin. The 17
		 // passed to drawText is TOP|HCENTER, which centres each line on its x.
		 g.drawImage( this.game.backgroundImage, 0, 0, 20);
		 g.setColor(255,255,255);
				
		  
		 this.game.pending = 0;
		 this.game.drawText("ABOUT", this.game.halfWidth, 2, 17, g);
		 
		 
		 if(this.page==0)
		  {
		  
            this.game.drawText("Race To Witch ", this.game.halfWidth ,  17, 17, g);
            this.game.drawText("Mountain", this.game.halfWidth ,  27, 17, g);
            this.game.drawText("V 1.0 (C)", this.game.halfWidth ,  37, 17, g);
            this.game.drawText("Copyright 2009,", this.game.halfWidth ,  47, 17, g);
            this.game.drawText("Copyright(C)", this.game.halfWidth ,  57, 17, g);
            this.game.drawText("2008 Sample",this.game.halfWidth ,  67, 17, g);
            this.game.drawText("Film Studio.", this.game.halfWidth ,  77, 17, g);
            this.game.drawText("All rights",this.game.halfWidth ,  87, 17, g);
            this.game.drawText("reserved.",this.game.halfWidth ,  97, 17, g);
			
          
            // The clip is left set, but drawText sets its own clip for each glyph, so the OK label
            // still shows.
            g.setClip(64, 115, 9, 9);
            // Page 0 shows only arrow2 and page 1 only arrow1, so arrow2 marks that a next page
            // exists and arrow1 that a previous one does.
            g.drawImage(this.game.gameState.arrow2Image, 64, 115, 20);	
			
		}		
		else
		  if(this.page==1)
		  {
          this.game.drawText("Developed by", this.game.halfWidth ,  17, 17, g);
		  this.game.drawText("Examplesoft Ltd.", this.game.halfWidth ,  27, 17, g);
		  this.game.drawText("March'09.", this.game.halfWidth ,  37, 17, g);
		  this.game.drawText("support@", this.game.halfWidth ,  47, 17, g);
		  this.game.drawText("examplesoft.example|", this.game.halfWidth ,  57, 17, g);
		  this.game.drawText("www.examplesoft", this.game.halfWidth ,  67, 17, g);
		  this.game.drawText(".example", this.game.halfWidth ,  77, 17, g);
		  
		  g.setClip(64, 115, 9, 9);
          g.drawImage(this.game.gameState.arrow1Image, 64, 115, 20);	
			 
		  }
		
        this.game.pending = 0;
		 this.game.drawText("OK",1, this.game.height - 15, 20, g);
		
	}

	public final void update() {
		// go back to the menu
		if (game.isKeyDown((byte)16) || game.isKeyDown((byte)17)) {
			game.state = 3;
			this.page=0;
		
			// Nulling the shared arrow references lets their images be reclaimed while other
			// screens run.
			game.gameState.arrow1Image=null;
			game.gameState.arrow2Image=null;
		
			// The keys are cleared here so one press is not seen again by the next update or by
			// the menu.
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}

		
		// The else-if lets one update take at most one page step. For example, on page 1 key 13 is
		// cleared without moving, because page is not below 1.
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
