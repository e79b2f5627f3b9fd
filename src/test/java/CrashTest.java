import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrashTest extends RaceHarness
{
	/** Puts slot i's sprite on the road at the car's row, dx pixels to the side of it. */
	private static Sprite place(RaceGame race, int i, int dx) throws Exception
	{
		// Slots 0 and 2 are traffic, 3 and 4 potholes, 5 the clock, 6 the black SUV.
		Sprite s = ((Sprite[]) field(race, "sprites"))[i];
		s.setX(race.carX + dx);
		s.setOffset((Integer) field(race, "carY"));
		s.setActive(true);
		return s;
	}

	/**
	 * Starts a race and parks the game loop, so that the test runs the race's frames itself;
	 * progress is put where the spawn pattern is empty, and the car stands still.
	 */
	private static RaceGame parkedRace() throws Exception
	{
		RaceGame race = startRace(0);
		park();
		race.progress = 400;
		return race;
	}

	private static void clearRoad(RaceGame race) throws Exception
	{
		Sprite[] sprites = (Sprite[]) field(race, "sprites");
		for (int i = 0; i < 7; i++)
			sprites[i].setActive(false);
		// These are static, so a crash in one test would carry into the next without this.
		RaceGame.crashing = false;
		RaceGame.hitObstacle = false;
		race.crashFrames = 0;
	}

	/**
	 * Job 8: crash frames add up to a lost life; the crash picture shows in the pause state and the
	 * race goes on. Two earlier crashes are not replayed: frameCount starts where they leave it.
	 */
	@Test
	public void job08_crashesTakeALifeAndTheRaceResumes() throws Exception
	{
		RaceGame race = startRace(0);
		race.frameCount = 10;
		place(race, 0, 0);
		waitForState(9);
		// One crash takes a life: 3 becomes 2.
		assertEquals(2, RaceGame.lives);
		assertTrue(race.lifeLost);
		assertFalse(race.gameOver);
		waitForState(6);
		assertFalse(race.lifeLost);
		assertEquals(2, RaceGame.lives);
	}

	/** With no lives left the crash ends in the game-over screen and then the menu, with the lives given back. */
	@Test
	public void lastLifeEndsInGameOver() throws Exception
	{
		RaceGame race = startRace(0);
		// One life left, so this crash brings lives to 0 and sets gameOver.
		RaceGame.lives = 1;
		race.frameCount = 10;
		place(race, 0, 0);
		waitForState(9);
		assertTrue(race.gameOver);
		waitForState(16);
		assertFalse(race.gameOver);
		waitForState(3);
		assertEquals(3, RaceGame.lives);
	}

	/** Traffic starts a crash thrown away from it, a pothole slows the car without one, the clock gives 9 s back. */
	@Test
	public void collisionOutcomes() throws Exception
	{
		RaceGame race = parkedRace();
		Sprite player = (Sprite) field(race, "playerSprite");

		clearRoad(race);
		place(race, 0, 5);
		race.update();
		assertTrue(RaceGame.crashing);
		// A car on the right and one on the left give different crashSide values, -3 and -4.
		assertEquals(-3, race.crashSide);
		clearRoad(race);
		place(race, 2, -5);
		race.update();
		assertTrue(RaceGame.crashing);
		assertEquals(-4, race.crashSide);

		clearRoad(race);
		player.setVelocity(17);
		place(race, 3, 0);
		race.update();
		assertFalse(RaceGame.crashing);
		assertTrue(RaceGame.hitObstacle);
		// A pothole drops top speed 17 to 10.
		assertEquals(10, player.getVelocity());

		clearRoad(race);
		long now = System.currentTimeMillis();
		// Both timers are set 30 s back: the clock takes 9 s off, 30 - 9 = 21.
		setField(race, "timerStart", now - 30000);
		setField(race, "timerBase", now - 30000);
		Sprite clock = place(race, 5, 0);
		race.update();
		assertFalse(RaceGame.crashing);
		assertFalse(clock.isActive());
		// A second frame is needed for elapsedSecs to be recomputed after the pickup.
		race.update();
		assertEquals(21, race.elapsedSecs);
	}

	/** The second pothole pushes the black SUV back with the traffic, though the first pothole is idle. */
	@Test
	public void secondPotholePushesBackTheSuv() throws Exception
	{
		RaceGame race = parkedRace();
		clearRoad(race);
		Sprite suv = place(race, 6, 0);
		// The SUV is put at row 0 and driven forward, so a negative speed shows it was pushed
		// back.
		suv.setOffset(0);
		suv.setVelocity(3);
		place(race, 4, 0);
		race.update();
		assertTrue(RaceGame.hitObstacle);
		assertTrue(suv.getVelocity() < 0);
	}

	/** Speeds are clamped (top 0..17, bottom at -4); a rising sprite slows toward its bottom, a falling one speeds up to its top. */
	@Test
	public void spriteSpeedClampsAndRiseFall() throws Exception
	{
		Sprite s = new Sprite(game.gameState, (byte) 4);
		s.setMaxVelocity(20);
		assertEquals(17, s.getMaxVelocity());
		s.setMaxVelocity(-3);
		assertEquals(0, s.getMaxVelocity());
		// -10 is asked for; the bottom clamp keeps it at -4, as the last assert shows.
		s.setMinVelocity(-10);

		s.setMaxVelocity(8);
		s.setRising(false);
		s.startAccel(5);
		s.update();
		assertEquals("an idle sprite does not move", 0, s.getVelocity());
		s.setActive(true);
		for (int i = 0; i < 20; i++)
			s.update();
		// Twenty frames are enough to reach the top of 8 and hold there.
		assertEquals(8, s.getVelocity());

		s.setRising(true);
		s.setDecelStep(2);
		for (int i = 0; i < 5; i++)
			s.update();
		assertEquals(6, s.getVelocity());
		for (int i = 0; i < 40; i++)
			s.update();
		assertEquals(-4, s.getVelocity());
	}
}
