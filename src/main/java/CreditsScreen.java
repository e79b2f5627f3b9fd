/*
 * Shows four pages of credits over the menu background. paint loads the two arrow images when they
 * are missing and, through a 9x9 clip, draws only the arrows that lead to another page. update
 * moves between pages with keys 13 and 12, held to the range 0 to 3. Keys 16 or 17 enter state 3,
 * set page back to 0 and release the arrows, so the next visit loads them again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CreditsScreen implements Screen
{
	private GameCanvas	game;
	/**
	 * Page index. Values outside 0 to 3 draw only the title and the OK label.
	 */
	private byte	page;

	CreditsScreen(GameCanvas canvas)
	{
		game = canvas;
	}

	public final void paint(Graphics g)
	{
		try {
			if (game.gameState.arrow1Image == null)
				game.gameState.arrow1Image = Image.createImage("/arrow1.png");

			if (game.gameState.arrow2Image == null)
				game.gameState.arrow2Image = Image.createImage("/arrow2.png");
		}
		catch (Exception exception) {
		}

		// Anchor 20 is TOP|LEFT and anchor 17 is TOP|HCENTER, so every credit line is centred on
		// halfWidth, 10 pixels below the line before it.
		g.drawImage(game.backgroundImage, 0, 0, 20);
		game.pending = 0;
		game.drawText("CREDITS", game.halfWidth, 2, 17, g);
		if (page == 0) {
			game.drawText("CEO", game.halfWidth, 17, 17, g);
			game.drawText("Alex Morgan", game.halfWidth, 27, 17, g);
			game.drawText(" ", game.halfWidth, 37, 17, g);
			game.drawText("COO", game.halfWidth, 47, 17, g);
			game.drawText("Jordan Lee", game.halfWidth, 57, 17, g);
			game.drawText(" ", game.halfWidth, 67, 17, g);
			game.drawText("STUDIO HEAD", game.halfWidth, 77, 17, g);
			game.drawText("Casey Brooks", game.halfWidth, 87, 17, g);
			game.drawText(" ", game.halfWidth, 97, 17, g);
			// The first page has nothing before it, so only arrow2Image is shown. The last page
			// shows only arrow1Image, and the middle pages show both, side by side at x 59 and 69.
			g.setClip(64, 115, 9, 9);
			g.drawImage(game.gameState.arrow2Image, 64, 115, 20);
		}
		else if (page == 1) {
			game.drawText("GAME DESIGN", game.halfWidth, 17, 17, g);
			game.drawText("Robin Hayes", game.halfWidth, 27, 17, g);
			game.drawText(" ", game.halfWidth, 37, 17, g);
			game.drawText("TEAM LEAD", game.halfWidth, 47, 17, g);
			game.drawText("Taylor Quinn", game.halfWidth, 57, 17, g);
			game.drawText(" ", game.halfWidth, 67, 17, g);
			game.drawText("PROGRAMMERS", game.halfWidth, 77, 17, g);
			game.drawText("Morgan Ellis", game.halfWidth, 87, 17, g);
			game.drawText("Jamie Carter", game.halfWidth, 97, 17, g);
			g.setClip(59, 115, 9, 9);
			g.drawImage(game.gameState.arrow2Image, 59, 115, 20);
			g.setClip(69, 115, 9, 9);
			g.drawImage(game.gameState.arrow1Image, 69, 119, 20);
		}
		else if (page == 2) {
			game.drawText("Riley.P", game.halfWidth, 17, 17, g);
			game.drawText("Avery Stone", game.halfWidth, 27, 17, g);
			game.drawText(" ", game.halfWidth, 37, 17, g);
			game.drawText("SNR. ART LEAD", game.halfWidth, 47, 17, g);
			game.drawText("Parker Reed", game.halfWidth, 57, 17, g);
			game.drawText(" ", game.halfWidth, 67, 17, g);
			game.drawText("ART LEAD", game.halfWidth, 77, 17, g);
			game.drawText("Sam Fuller", game.halfWidth, 87, 17, g);
			game.drawText(" ", game.halfWidth, 97, 17, g);
			g.setClip(59, 115, 9, 9);
			g.drawImage(game.gameState.arrow2Image, 59, 115, 20);
			g.setClip(69, 115, 9, 9);
			g.drawImage(game.gameState.arrow1Image, 69, 119, 20);
		}
		else if (page == 3) {
			game.drawText("GRAPHICS DESIGNER", game.halfWidth, 17, 17, g);
			game.drawText("Blake Turner", game.halfWidth, 27, 17, g);
			game.drawText("Quinn Walsh", game.halfWidth, 37, 17, g);
			game.drawText("Reese Dalton", game.halfWidth, 47, 17, g);
			game.drawText(" ", game.halfWidth, 57, 17, g);
			game.drawText("QA ", game.halfWidth, 67, 17, g);
			game.drawText("Cameron Price", game.halfWidth, 77, 17, g);
			game.drawText(" ", game.halfWidth, 87, 17, g);
			game.drawText("SOUND", game.halfWidth, 97, 17, g);
			game.drawText("Robin Hayes", game.halfWidth, 107, 17, g);
			g.setClip(64, 115, 9, 9);
			g.drawImage(game.gameState.arrow1Image, 64, 119, 20);
		}
		game.pending = 0;
		game.drawText("OK", 2, game.height - 15, 20, g);
	}

	public final void update()
	{
		if (game.isKeyDown((byte) 16) || game.isKeyDown((byte) 17)) {
			game.state = 3;
			page = 0;
			game.gameState.arrow1Image = null;
			game.gameState.arrow2Image = null;
			game.keyStates[16] = false;
			game.keyStates[17] = false;
		}
		if (game.isKeyDown((byte) 13)) {
			// Paging stops at the ends and does not wrap. On page 3, key 13 is consumed but page
			// stays 3.
			if (page < 3) 
				page++;
			

			game.keyStates[13] = false;
		}
		else if (game.isKeyDown((byte) 12)) {
			if (page > 0)
				page--;

			game.keyStates[12] = false;
		}
	}
}
