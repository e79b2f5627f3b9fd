import org.junit.After;
import org.junit.BeforeClass;

/** For the race tests: the game booted to the main menu, and each test ends back there with every life. */
abstract class RaceHarness extends GameHarness
{
	@BeforeClass
	public static void start() throws Exception
	{
		bootToMenu("memory");
	}

	/** A test that fails midway still leaves the next one at the menu. */
	@After
	public void backToMenu()
	{
		// lives is static, so a test that changes it would change the next one.
		RaceGame.lives = 3;
		game.leaving = false;
		game.state = 3;
	}
}
