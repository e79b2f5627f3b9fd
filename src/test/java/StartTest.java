import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * job03 needs the title screen that job01and02 leaves open; the names sort it second.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends GameHarness
{
	/** Jobs 1 and 2: the logo, the loading bar, the sound question; YES turns sound on and shows the title. */
	@Test
	public void job01and02_soundQuestionYesLeadsToTitle() throws Exception
	{
		boot("memory");
		assertEquals(1, game.state);
		waitFor(() -> !game.showLogo);
		assertFalse((Boolean) field(game.screens[1], "loaded"));
		waitFor(() -> (Boolean) field(game.screens[1], "loaded"));
		// The loading screen stops at 72.
		assertEquals(72, field(game.screens[1], "progress"));
		// Left soft -6 answers YES.
		press(-6);
		waitForState(2);
		assertTrue(game.soundEnabled);
		assertTrue(game.screens[2] instanceof TitleScreen);
	}

	/** Job 3: a key on the title builds every screen, opens record store "RR" and loads its best times. */
	@Test
	public void job03_titleKeyBuildsScreensAndLoadsBestTimes() throws Exception
	{
		// Written before the key that leaves the title, since the records are loaded on that key.
		new RecordStorage("RR").writeRecord(table("BOBBY", 77, "", 0, "", 0));
		press(-5);
		waitForState(3);
		int[] built = { 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
		for (int i = 0; i < built.length; i++)
			assertNotNull("screen " + built[i], game.screens[built[i]]);
		// The title's slot is cleared once it is left.
		assertNull(game.screens[2]);
		assertEquals(1, game.ranking.recordCount);
		assertEquals(77, game.ranking.recordScores[0]);
		assertEquals("BOBBY", new String(game.ranking.recordNames, 0, 5));
	}
}
