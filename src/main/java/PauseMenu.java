/*
 * Serves as the in-race pause screen and as the countdown after a lost life. While
 * gameState.lifeLost is set, paint draws only the crash picture and update ignores keys. After 100
 * updates it moves to state 16 if gameOver is also set, otherwise back to state 6 with the race
 * restarted from zero speed and progress. Otherwise paint builds four option bars step by step
 * using the static animStep, and update moves the selection and acts on it. It resumes, restarts,
 * toggles sound or asks ConfirmExitScreen to confirm quitting.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * In-race pause menu with four options; also shows the crash picture and counts down after a
 * lost life.
 */
final class PauseMenu implements Screen {
	private GameCanvas game;
	
	/**
	 * Static and changed only in paint, so it climbs once to 41 and stays there; later pauses show
	 * the full menu at once.
	 */
	private static int animStep = 0;
	/**
	 * Loaded on the first paint and kept for the life of this menu.
	 */
	private Image crashImage;
	private int lineHeight;
	/**
	 * Highlighted row, 0 to 3 from top to bottom; update wraps it at both ends.
	 */
	private byte selection;
	/**
	 * 1 shows Sound ON, 0 Sound OFF; case 2 of update flips it and sets the game's soundEnabled to
	 * match.
	 */
	private byte soundOn;
	

	PauseMenu(GameCanvas game) {//MENU DE PAUSE, OPCIONES EN EL JUEGO PRINCIPAL
		this.timer = 0;
		this.game = game;
		this.lineHeight = 7;
		lineHeight += game.font.getHeight();
		// The sound toggle starts from the game's current soundEnabled flag.
		if (game.soundEnabled) {
			this.soundOn = 1;
			return;
		}
		this.soundOn = 0;
	}

	
	/**
	 * Puts the highlight back on the first row, Resume Race.
	 */
	public final void resetSelection() {//SELECCION EN EL MENU DE PAUSA
		 selection = 0;
	}

	public final void paint(final Graphics graphics) {
		try {//RESOURCE DE LA IMAGEN A INCLUIR
			
			if (crashImage == null) {
				crashImage = Image.createImage("/crash.png");
			}

			if (this.game.splashImage != null) {
				this.game.splashImage = null;
			}
		 
			
			
		} catch (Exception ex) {
		}
		
		try {
			if (this.game.winImage == null) {
				this.game.winImage = Image.createImage("/win.png");
			}
			// The win image is loaded and dropped right away, so winImage is always null once
			// this block finishes.
			if (this.game.winImage != null) {
				this.game.winImage = null;
			}
		} catch (Exception ex2) {
		}

		//DESPLEGAR IMAGEN EN CASO DE CRASH
		if(this.game.gameState.lifeLost)
        {
			// No background is drawn before the crash picture, and the return skips the menu and
			// the SELECT label.
			graphics.drawImage(crashImage, 25, 60, 20);
		 
		  return;
        }
		
		
		graphics.drawImage(this.game.backgroundImage, 0, 0, 20);
		
		graphics.setColor(255, 255, 255);
		
		// the option bars appear one after another
		if (PauseMenu.animStep > 0) {
			// Bar i sits at y 15 + 19·i, so the four bars land at 15, 34, 53 and 72. They appear
			// once animStep passes 0, 5, 10 and 15.
			graphics.drawImage(this.game.buttonImage, 8, 15, 20);
		}
		if (PauseMenu.animStep > 5) {
			graphics.drawImage(this.game.buttonImage, 8, 34, 20);
		}
		if (PauseMenu.animStep > 10) {
			graphics.drawImage(this.game.buttonImage, 8, 53, 20);
		}
		if (PauseMenu.animStep > 15) {
			graphics.drawImage(this.game.buttonImage, 8, 72, 20);
		}
		
		// The highlight and the sound text wait until animStep reaches 30. Their y of 17 + 19·i
		// (17, 36, 55, 74) places text 2 pixels inside each bar.
		if (PauseMenu.animStep >= 30) {
			int i = 0;
			while (i < 4) {
				if (this.selection == i) {
					this.game.pending = 0;
					graphics.drawImage(this.game.highlightImage, 8, 15 + 19 * i, 20);
				}
					// Row 2 gets a blank fixed label below, so its visible text comes only from
					// soundOn.
					if(i==2)
					{
						if(this.soundOn==1)
							this.game.drawText("Sound ON",this.game.halfWidth,17 + 19 * i,17,graphics);
						else
							this.game.drawText("Sound OFF",this.game.halfWidth,17 + 19 * i,17,graphics);
				    }
				i++;
			}
		}

		if (PauseMenu.animStep > 20) {
			this.game.drawText("Resume Race", this.game.getWidth() / 2 -35 ,  17, 20, graphics);
		}
		if (PauseMenu.animStep > 25) {
			this.game.drawText("Restart Race", this.game.getWidth() / 2 -40, 36, 20, graphics);
		}
		if (PauseMenu.animStep > 30) {
			  this.game.drawText(" ",this.game.getWidth() / 2 -35, 55, 20, graphics);
		}
		if (PauseMenu.animStep > 35) {
			  this.game.drawText("Quit Race", this.game.getWidth()/2 -30,  74, 20, graphics);
		}
		
		// Once past 40 the counter is held at 41, so it cannot grow without limit.
		if (PauseMenu.animStep > 40) {
			  PauseMenu.animStep = 41;
		}
		else {
			  PauseMenu.animStep++;
		}
		 graphics.setColor(255, 255, 255);
		this.game.pending = 0;
		this.game.drawText("SELECT", 1, this.game.height - 15, 20, graphics);
		
	}
       /**
        * Counts updates for both countdown branches and goes back to 0 when either reaches 100.
        */
       private int timer=0;
       
	public final void update() {//UPDATE DEL MENU DE PAUSA
		
		// after a crash, wait 100 frames before leaving the race
		if(this.game.gameState.lifeLost && this.game.gameState.gameOver)
        {
			// With gameOver set too, the 100-update wait ends in state 16 and both flags are
			// cleared.
			this.timer++;
			if(this.timer==100)
			{
				
				this.game.state=16;
			
			   RaceGame.frameToTime=false;
			   this.game.gameState.speed = 0;
			   this.game.gameState.progress = 0;
			   this.game.gameState.frameCount = 0;
			   this.game.gameState.lifeLost=false;
			   this.game.gameState.gameOver=false;
			   this.game.leaving=false;
			   this.timer=0;
			   return;
				
			}
			
        }
		else if(this.game.gameState.lifeLost)
        {
			this.timer++;
			if(this.timer==100)
			{
				
				// A lost life that is not game over returns to state 6 after the wait. The car is
				// placed 3 pixels left of centre, and speed, progress and frameCount restart from
				// 0.
				this.game.state=6;
			
			   RaceGame.frameToTime=false;
			   this.game.gameState.speed = 0;
			   this.game.gameState.progress = 0;
			   this.game.gameState.frameCount = 0;
			   this.game.gameState.carX=this.game.halfWidth-3;
			   this.game.gameState.lifeLost=false;
			   // pausedMs grows by the time since startTime; if startTime was 3000 ms before now,
			   // pausedMs rises by 3000.
			   this.game.gameState.pausedMs+=System.currentTimeMillis()-this.game.gameState.startTime;
			   this.game.leaving=false;
			    RaceGame.showCrash=false;
			   
			   
			   this.timer=0;
			   return;
				
			}
			
        }
		else
		{
		// Keys 12 or 2 move up and 13 or 8 move down, wrapping. For example, from row 0 up gives
		// -1, which becomes 3, and from row 3 down gives 4, which becomes 0.
		if (this.game.isKeyDown((byte)12) || this.game.isKeyDown((byte)2)) {
			this.selection--;
			if (this.selection < 0) {
				this.selection = 3;
			}
			
			game.keyStates[12] = false;
			game.keyStates[2] = false;
			
		}
		if (this.game.isKeyDown((byte)13) || this.game.isKeyDown((byte)8)) {
			this.selection++;
			if (this.selection > 3) {
				this.selection = 0;
			}
			game.keyStates[8] = false;
			game.keyStates[13] = false;
			
		}
		// Keys 16, 17 or 5 confirm the highlighted row; all three are cleared afterwards so one
		// press acts once.
		if (this.game.isKeyDown((byte)16) || this.game.isKeyDown((byte)17) || this.game.isKeyDown((byte)5)) {
			switch (this.selection) {
			case 0: {
				this.game.state = 6;
				selection = 0;
				 // Resuming adds the time since startTime to pausedMs, the same adjustment as
				 // after a lost life.
				 this.game.gameState.pausedMs+=System.currentTimeMillis()-this.game.gameState.startTime;
				this.game.leaving=false;
				
				
				 try{
						if (this.game.winImage == null) {
							this.game.winImage = Image.createImage("/win.png");
						}
						if (this.game.winImage != null) {
							this.game.winImage = null;
						}
					}
					catch (Exception ex2) {
					}
				break;
			}

			case 1: {
				// Restart gives three lives, clears crash and life-lost state, calls reset and
				// zeroes the race clock before going to state 6.
				RaceGame.lives = 3;
			     RaceGame.showCrash=false;
				this.game.gameState.lifeLost=false;
				this.game.gameState.frameCount = 0;
				this.game.gameState.reset();
				this.game.leaving=false;
				this.game.state = 6;
				this.selection = 0;
				this.game.gameState.elapsedSecs = 0;
			    this.game.gameState.timing = false;
				break;
			}
			case 2: {
				// Sound state flips between 0 and 1 and the game's soundEnabled flag follows it.
				this.soundOn = (byte)((this.soundOn + 1) % 2);
				if (this.soundOn == 1) {
					this.game.soundEnabled = true;
					break;
				}
				this.game.soundEnabled = false;
				break;
			}
			case 3: {
				// action is set to 9, the number of the screens slot holding this menu, before
				// state moves to 10, the slot TitleScreen gives to ConfirmExitScreen.
				this.game.confirmExit.action = 9;
				this.game.state = 10;
				this.selection = 0;
				
				
				
				break;
			}
			}
			game.keyStates[16] = false;
			game.keyStates[17] = false;
			game.keyStates[5] = false;
		}
	}
	}
}
