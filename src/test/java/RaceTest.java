import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The names sort the tests into job order; each one starts at the menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceTest extends RaceHarness
{
	/** Job 5: EASY, MEDIUM and HARD set the mode and the road theme and load the road; BACK returns. */
	@Test
	public void job05_difficultySetsModeAndTheme() throws Exception
	{
		press(-5);
		waitForState(15);
		// The first pass only shows that BACK returns to the menu.
		press(-7);
		waitForState(3);
		boolean[][] expected = { // easyMode, hardMode, themeA, themeB, themeC
			{ false, false, true, false, false }, { true, false, false, true, false }, { false, true, false, false, true } };
		for (int d = 0; d < 3; d++) {
			press(-5);
			waitForState(15);
			for (int i = 0; i < d; i++)
				press(-2);
			press(-5);
			waitForState(17);
			RaceGame race = game.gameState;
			boolean[] got = { race.easyMode, race.hardMode, race.themeA, race.themeB, race.themeC };
			assertArrayEquals("difficulty " + d, expected[d], got);
			assertNotNull(race.roadTile);
			assertNotNull(race.playerCar);
			assertNotNull(race.leftShoulderF);
			game.state = 3; // the story only leads on into the race
		}
	}

	/** Job 6: the story's four pages turn with up and down, and OK starts the race with its countdown. */
	@Test
	public void job06_storyPagesThenCountdown() throws Exception
	{
		press(-5);
		waitForState(15);
		press(-5);
		waitForState(17);
		Object story = game.screens[17];
		for (int p = 0; p < 4; p++)
			press(-2);
		waitFor(() -> ((Byte) field(story, "page")) == 3);
		press(-1);
		waitFor(() -> ((Byte) field(story, "page")) == 2);
		press(-6);
		waitForState(6);
		RaceGame race = game.gameState;
		waitFor(() -> ((Byte) field(race, "stage")) == 1); // ready
		waitFor(() -> ((Byte) field(race, "stage")) == 2); // go
		waitFor(() -> !(Boolean) field(race, "ready"));
		assertTrue(race.timing);
		assertEquals(0, ((Byte) field(story, "page")).intValue());
	}

	/** Job 7: steer within the road, accelerate, meet traffic from the spawn pattern, brake, and win at the end. */
	@Test
	public void job07_driveAndReachTheEnd() throws Exception
	{
		RaceGame race = startRace(0);
		Sprite player = (Sprite) field(race, "playerSprite");
		Sprite[] sprites = (Sprite[]) field(race, "sprites");
		int half = race.playerCar.getWidth() / 2;
		game.keyPressed(-4);
		// The road runs from x 11 to 117; the car is brought within 3 px of the edge, then held
		// 300 ms to show it stops there.
		waitFor(() -> race.carX + half > 117 - 3);
		Thread.sleep(300);
		assertTrue(race.carX + half <= 117);
		game.keyReleased(-4);
		game.keyPressed(-3);
		waitFor(() -> race.carX - half < 11 + 3);
		Thread.sleep(300);
		assertTrue(race.carX - half >= 11);
		game.keyReleased(-3);

		game.keyPressed(-1);
		// 17 is the top speed.
		waitFor(() -> player.getVelocity() == 17);
		game.keyReleased(-1);
		// Slots 0, 2, 3 and 4 hold traffic and potholes.
		waitFor(() -> sprites[0].isActive() || sprites[2].isActive() || sprites[3].isActive() || sprites[4].isActive());
		assertTrue(race.progress > 0);
		waitFor(() -> race.elapsedSecs >= 1);

		game.keyPressed(-2);
		waitFor(() -> player.getVelocity() < 17);
		game.keyReleased(-2);

		finishRace();
		assertEquals(1, race.rank);
	}

	/** Job 9: when the 180-second race clock runs out, the time-out screen leads to game over and the menu. */
	@Test
	public void job09_timeOutEndsInGameOver() throws Exception
	{
		RaceGame race = startRace(1);
		// three minutes of driving are not waited for: the clock is started 180 s ago
		setField(race, "timerStart", System.currentTimeMillis() - 180300);
		waitForState(8);
		waitForState(16);
		waitForState(3);
		assertEquals(3, RaceGame.lives);
	}

	/** Job 11: RESTART races again; OK goes to name entry when the time makes the table, else to the menu. */
	@Test
	public void job11_winScreenRestartOrOk() throws Exception
	{
		// Two downs pick HARD.
		RaceGame race = startRace(2);
		finishRace();
		press(-7);
		waitForState(6);
		assertEquals(0, race.progress);
		waitFor(() -> !(Boolean) field(race, "ready"));
		finishRace();
		// The memory store is empty, so the first time ever takes first place.
		assertEquals(1, race.rank);
		press(-6);
		waitForState(14);
		assertTrue(game.ranking.editing);
		press(-6);
		waitFor(() -> !game.ranking.editing);
		press(-6);
		waitForState(3);

		// The race is won in 60 s, slower than all three stored times, so rank is 0.
		new RecordStorage("RR").writeRecord(table("AAAAA", 10, "BBBBB", 20, "CCCCC", 30));
		startRace(0);
		finishRace();
		// startRace reuses the same RaceGame, so race still refers to it.
		assertEquals(0, race.rank);
		press(-6);
		waitForState(3);
	}
}
