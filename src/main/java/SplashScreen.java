/*
 * Start-up screen in three phases: a logo while showLogo is set, a progress bar that fills over
 * about 72 updates, and a prompt asking whether to enable sound. update counts the frames and ends
 * each phase. Answering the prompt sets soundEnabled, starts the title music for yes, builds the
 * title and loading screens, releases screens[1] and enters state 2.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen implements Screen
{
	private GameCanvas	game;
	private boolean loaded;
	private Image logo;
	private int	progress;
	/**
	 * The loading phase draws within these fixed 128x128 sizes rather than the canvas size.
	 */
	private int	screenWidth = 128;
	private int screenHeight = 128;

	SplashScreen(GameCanvas canvas)
	{
		game = canvas;
		loaded = false;
		try {
		if(logo == null)
		logo = Image.createImage("/iglogo.png");
		
		}catch(Exception e){}
		progress = 0;
	}

	public final void paint(Graphics g)
	{
		g.setColor(96, 8, 156);
		g.fillRect(0, 0, game.width, game.height);
		
		// While showLogo is set the logo is drawn on black and its image is dropped after each
		// paint, so it reloads every frame.
		if (game.showLogo ) {
			g.setColor(0);
			g.fillRect(0, 0, game.width, game.height);
			try
			{
			if(game.logoImage==null)
			    game.logoImage = Image.createImage("/dlogo.png");
			}catch(Exception e){}			
			g.drawImage(game.logoImage, 19, 32, 20);
			game.logoImage = null;
		}
		else {
			if (!loaded) {
				g.setColor(0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(logo, screenWidth/2, (screenHeight/2 - logo.getWidth()/2),17 );
				g.setColor(255, 255, 255);
				g.fillRect(10, 100, 110, 10);
				g.setColor(255, 0, 0);
				// The bar's width is 2*progress - 31. For example, progress 40 gives 49 pixels
				// inside the 110-pixel box.
				g.fillRect(10, 100, 2 * progress - 31, 10);
				g.setColor(252, 255, 0);
				g.drawRect(10, 100, 110, 10);
			} else {
				game.pending = 0;
				// Only on the first prompt frame: the splash logo is released and the menu
				// background is loaded.
				if (game.backgroundImage == null) 
					try {
						logo = null;
						game.backgroundImage = Image.createImage("/menu_bg.png");
					}
					catch (Exception ex) {
					}
		
				g.drawImage(game.backgroundImage, 0, 0, 20);
				game.drawText("ENABLE SOUND?", game.halfWidth, game.halfHeight, 17, g);
				game.pending = 0;
				game.drawText("YES", 1, game.height - 15, 20, g);
				game.drawText("NO", game.width - 15, game.height - 15, 20, g);
			}
		}
	}

	public final void update()
	{
		try {
		if (game.showLogo) {
			game.logoFrames++;
			// The logo phase lasts 30 updates of logoFrames.
			if (game.logoFrames == 30)
			{
				game.showLogo = false;
			}
		}
		else {
			if (!loaded) {
				progress++;
				// loaded becomes true on the update that takes progress to 72, and the next paint
				// shows the prompt.
				if (progress > 71) 
					loaded = true;
			}
			if (loaded ) 
			{
				// Keys 16 or 17 turn sound on and start the title music; key 18 leaves sound off.
				// Both move to state 2 and replace this screen with the title and loading
				// screens.
				if (game.isKeyDown((byte) 16) || game.isKeyDown((byte) 17)) 
				{
					game.keyStates[16] = false;
					game.keyStates[17] = false;
					game.soundEnabled = true;
					try {				
						MusicPlayer.players[0].start();
						
					} catch (Exception ex) {}
					game.state = 2;
					
					game.screens[1] = null;
					game.screens[2] = new TitleScreen(game);
					// A failure here jumps to the outer catch, which skips the LoadingScreen, the
					// resets after it and the gc calls.
					if (game.splashImage == null)
						game.splashImage = Image.createImage("/splash.png");
					game.screens[4] = new LoadingScreen(game);
					game.logoImage = null;
					
					game.logoFrames = 0;
				} else if (game.isKeyDown((byte) 18)) {
				
					game.keyStates[18] = false;
					game.soundEnabled = false;				  	
					game.state = 2;
					game.screens[1] = null;
					game.screens[2] = new TitleScreen(game);
					if (game.splashImage == null)
						game.splashImage = Image.createImage("/splash.png");
					game.screens[4] = new LoadingScreen(game);
					game.logoImage = null;
					
					game.logoFrames = 0;
				}
			}
		}
		// A garbage collection is requested on every update, so the images dropped here and in
		// paint are reclaimed.
		game.keyHeld = false;
		Runtime.getRuntime().gc();
		System.gc();
		} catch(Exception ex) {}
	}
}
