import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest extends RaceHarness
{
	/**
	 * Job 10: right soft, the host's pauseApp and hideNotify each open the pause menu; Resume goes
	 * on without counting the pause, Sound toggles, Quit Race asks first.
	 */
	@Test
	public void job10_pauseMenu() throws Exception
	{
		RaceGame race = startRace(0);
		press(-7);
		waitForState(9);
		Thread.sleep(2500); // the player stays in the pause menu for 2.5 s
		choose(0);
		waitForState(6);
		assertFalse(game.leaving);
		// 2000 and not 2500, to leave room for timing.
		assertTrue(race.pausedMs >= 2000);
		// The clock left out the 2.5 s pause and shows 0 or 1 s.
		waitFor(() -> race.elapsedSecs == 0 || race.elapsedSecs == 1);

		midlet.pauseApp();
		assertEquals(9, game.state);
		long pausedAt = race.startTime;
		Thread.sleep(20);
		// A second pauseApp while paused keeps the first pause time.
		midlet.pauseApp();
		assertEquals(pausedAt, race.startTime);
		choose(0);
		waitForState(6);

		game.hideNotify();
		assertEquals(9, game.state);
		boolean sound = game.soundEnabled;
		choose(2);
		waitFor(() -> game.soundEnabled != sound);

		choose(1); // the selection stayed on Sound: one down is Quit Race
		waitForState(10);
		press(-7);
		waitForState(9);
		press(-1);
		press(-5);
		waitForState(10);
		press(-6);
		waitForState(3);
		assertFalse(game.leaving);
	}

	/** Restart from the pause menu gives back every life and starts the race from the beginning. */
	@Test
	public void restartRacesAgainFromTheStart() throws Exception
	{
		RaceGame race = startRace(0);
		RaceGame.lives = 1;
		race.progress = 5000;
		press(-7);
		waitForState(9);
		choose(1);
		waitForState(6);
		assertEquals(3, RaceGame.lives);
		// Restart begins a new countdown, so ready is set again.
		assertTrue((Boolean) field(race, "ready"));
		assertEquals(0, race.progress);
		waitFor(() -> !(Boolean) field(race, "ready"));
	}
}
