import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs job12 first, while the new user.home still holds no "RR" store, so its time takes first
 * place alone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BestTimesTest extends GameHarness
{
	/** The host keeps its record stores in files under user.home, here a new folder. */
	@BeforeClass
	public static void start() throws Exception
	{
		// Set before the first boot, or the host would store records under the real home folder.
		System.setProperty("user.home", Files.createTempDirectory("rr-home").toString());
		bootToMenu("file");
	}

	@After
	public void backToMenu()
	{
		// A test that fails during name entry would otherwise leave entry mode on for the next
		// one.
		game.ranking.editing = false;
		game.state = 3;
	}

	private static void deleteTable()
	{
		try {
			// A store that is not there throws; that counts as already deleted.
			RecordStore.deleteRecordStore("RR");
		}
		catch (Exception missing) {
		}
	}

	/** Job 12: a winning time gets a name, is stored in "RR" at its place, listed, kept over a restart and RESET empties the table. */
	@Test
	public void job12_nameEntrySavesAndTableSurvivesRestart() throws Exception
	{
		RaceGame race = startRace(0);
		finishRace();
		press(-6);
		waitForState(14);
		// Up steps a letter forward and down wraps A to Z, so the name reads DZAAA.
		int[] keys = { -1, -1, -4, -2, -3, -1 }; // C, next letter, Z, back, D
		for (int i = 0; i < keys.length; i++)
			press(keys[i]);
		press(-6);
		byte[] saved = table("DZAAA", race.elapsedSecs, "", 0, "", 0);
		// The save happens on the game thread, so the store is polled until it holds the table.
		waitFor(() -> Arrays.equals(saved, new RecordStorage("RR").readRecord()));
		assertFalse(game.ranking.editing);
		press(-6);
		waitForState(3);

		press(-1); // Exit is the entry above the first
		press(-5);
		waitForState(10);
		press(-6);
		// Reboots on the same file store, so the table must come from disk and not from memory.
		bootToMenu("file");
		choose(1);
		waitForState(14);
		assertEquals(1, game.ranking.recordCount);
		assertEquals("DZAAA", new String(game.ranking.recordNames, 0, 5));

		press(-7);
		waitFor(() -> game.ranking.recordCount == 0);
		// RESET writes three empty slots, not the one-byte marker of a new store.
		assertArrayEquals(table("", 0, "", 0, "", 0), new RecordStorage("RR").readRecord());
		assertEquals(-1, game.ranking.recordScores[0]);
		press(-6);
		waitForState(3);
	}

	/**
	 * Ranks a time as a won race does and saves it with the name entry's SAVE, run here with the
	 * game loop parked; returns the place.
	 */
	private static int saveTime(int secs) throws Exception
	{
		// With the loop parked, only this thread runs ranking.update, so one frame sees SAVE
		// exactly once.
		park();
		game.gameState.elapsedSecs = secs;
		int place = game.ranking.computeRank();
		game.gameState.rank = place;
		game.ranking.editing = true;
		// The key is down during the update and released after it, as a real press would be.
		game.keyPressed(-6);
		game.ranking.update();
		game.keyReleased(-6);
		assertFalse(game.ranking.editing);
		game.state = 3;
		return place;
	}

	private static void store(byte[] data) throws Exception
	{
		new RecordStorage("RR").writeRecord(data);
		// The in-memory table is reloaded so that computeRank ranks against what was just written.
		game.ranking.loadRecords();
	}

	/** The first time on an empty store takes first place; each place shifts the slower times down and drops the last. */
	@Test
	public void timesTakeTheirPlace() throws Exception
	{
		deleteTable();
		// an empty table in memory, as the title screen leaves it when the store is missing
		Arrays.fill(game.ranking.recordNames, (byte) -1);
		Arrays.fill(game.ranking.recordScores, -1);
		// No letter keys are pressed, so the name stays AAAAA.
		assertEquals(1, saveTime(50));
		assertArrayEquals(table("AAAAA", 50, "", 0, "", 0), new RecordStorage("RR").readRecord());

		byte[] full = table("ABCDE", 10, "FGHIJ", 20, "KLMNO", 30);
		store(full);
		// Against 10, 20 and 30: 5 comes first, 15 second, 25 third, and 30 drops out each time.
		assertEquals(1, saveTime(5));
		assertArrayEquals(table("AAAAA", 5, "ABCDE", 10, "FGHIJ", 20), new RecordStorage("RR").readRecord());
		store(full);
		assertEquals(2, saveTime(15));
		assertArrayEquals(table("ABCDE", 10, "AAAAA", 15, "FGHIJ", 20), new RecordStorage("RR").readRecord());
		store(full);
		assertEquals(3, saveTime(25));
		assertArrayEquals(table("ABCDE", 10, "FGHIJ", 20, "AAAAA", 25), new RecordStorage("RR").readRecord());
	}

	/** A time slower than a full table makes no record; beside an empty slot it still places. */
	@Test
	public void slowTimeMakesNoRecordUnlessASlotIsFree() throws Exception
	{
		store(table("ABCDE", 10, "FGHIJ", 20, "KLMNO", 30));
		game.gameState.elapsedSecs = 35;
		// 35 is slower than all three times in a full table, so 0 means no place.
		assertEquals(0, game.ranking.computeRank());
		store(table("ABCDE", 10, "", 0, "", 0));
		// An empty slot takes any time, so 35 still places second.
		assertEquals(2, game.ranking.computeRank());
		store(table("ABCDE", 10, "FGHIJ", 20, "", 0));
		assertEquals(3, game.ranking.computeRank());
	}

	/** A missing store, the one-byte marker and three empty slots all load as no racers; stored times count. */
	@Test
	public void loadCountsOnlyStoredTimes() throws Exception
	{
		deleteTable();
		// Preset to 3 so the assert shows loadRecords recounts instead of keeping the old count.
		game.ranking.recordCount = 3;
		game.ranking.loadRecords();
		assertEquals(0, game.ranking.recordCount);
		store(table("ABCDE", 10, "FGHIJ", 20, "", 0));
		assertEquals(2, game.ranking.recordCount);
		// A store that is not there reads as this one-byte array.
		store(new byte[] { -1 });
		assertEquals(0, game.ranking.recordCount);
		store(table("ABCDE", 10, "", 0, "", 0));
		// Loaded right after a one-racer table, so a count of 0 shows it is recomputed on each
		// load.
		store(table("", 0, "", 0, "", 0));
		assertEquals(0, game.ranking.recordCount);
	}

	/** RecordStorage keeps one record, number 1: writing over an existing store replaces it. */
	@Test
	public void recordStorageWritesOverRecordOne() throws Exception
	{
		// A store of its own, so the "RR" table is not touched.
		RecordStorage storage = new RecordStorage("T");
		assertArrayEquals(new byte[] { -1 }, storage.readRecord());
		storage.writeRecord(new byte[] { 1, 2, 3 });
		storage.writeRecord(new byte[] { 4, 5 });
		assertArrayEquals(new byte[] { 4, 5 }, storage.readRecord());
		// false: open only; this throws if writeRecord did not create the store.
		RecordStore rs = RecordStore.openRecordStore("T", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
	}
}
