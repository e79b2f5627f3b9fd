import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * job15 ends the MIDlet, so it must run last; the names sort it there.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameHarness
{
	@BeforeClass
	public static void start() throws Exception
	{
		bootToMenu("memory");
	}

	/** Job 4: up and down wrap over the seven entries, and select opens each one's screen. */
	@Test
	public void job04_menuWrapsAndOpensEachEntry() throws Exception
	{
		Object menu = game.screens[3];
		// Up from the first entry wraps to the seventh, index 6.
		press(-1);
		waitFor(() -> ((Byte) field(menu, "selected")) == 6);
		press(-2);
		waitFor(() -> ((Byte) field(menu, "selected")) == 0);
		int[] opens = { 15, 14, 18, 13, 12, 11, 10 };
		// Each screen is left by its own key: right soft -7 or left soft -6.
		int[] back = { -7, -6, -7, -6, -6, -6, -7 };
		for (int entry = 0; entry < 7; entry++) {
			choose(entry);
			waitForState(opens[entry]);
			// Opening a screen resets the menu to its first entry, so choose counts down from the
			// top each time.
			assertEquals(0, ((Byte) field(menu, "selected")).intValue());
			press(back[entry]);
			waitForState(3);
		}
	}

	/** Job 13 (and job 2's NO): sound starts off; select toggles it on and off, right soft returns. */
	@Test
	public void job13_settingsToggleSound() throws Exception
	{
		// bootToMenu answered NO to the sound question.
		assertFalse(game.soundEnabled);
		choose(2);
		waitForState(18);
		press(-5);
		waitFor(() -> game.soundEnabled);
		assertEquals(1, ((Byte) field(game.screens[18], "soundState")).intValue());
		press(-6);
		waitFor(() -> !game.soundEnabled);
		press(-7);
		waitForState(3);
	}

	/** Job 14: Instructions, About and Credits turn their pages within bounds, and OK returns. */
	@Test
	public void job14_pagesTurnAndOkReturns() throws Exception
	{
		int[] entries = { 3, 4, 5 };
		int[] states = { 13, 12, 11 };
		// One press more than needed, to show that down stops at the last page.
		int[] pages = { 2, 2, 4 };
		for (int i = 0; i < 3; i++) {
			Object screen = game.screens[states[i]];
			choose(entries[i]);
			waitForState(states[i]);
			for (int p = 0; p < pages[i]; p++)
				press(-2);
			int last = pages[i] - 1;
			waitFor(() -> ((Byte) field(screen, "page")) == last);
			press(-1);
			waitFor(() -> ((Byte) field(screen, "page")) == last - 1);
			press(-6);
			waitForState(3);
			// Leaving a screen resets it to its first page.
			assertEquals(0, ((Byte) field(screen, "page")).intValue());
		}
	}

	/** Job 15: Exit asks ARE YOU SURE?; right soft goes back, OK ends the MIDlet. */
	@Test
	public void job15_exitAsksThenEndsTheMidlet() throws Exception
	{
		choose(6);
		waitForState(10);
		press(-7);
		waitForState(3);
		choose(6);
		waitForState(10);
		press(-6);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
