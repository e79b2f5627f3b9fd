import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real RRMIDlet in MicroEmulator's headless host, in this test JVM (each test class
 * gets a JVM of its own), and drives it as the host does: key codes into GameCanvas, states read
 * back from the game. The game loop runs on its own thread, so every wait is a bounded poll.
 */
abstract class GameHarness
{
	static RRMIDlet midlet;
	static GameCanvas game;

	static void boot(String rms) throws Exception
	{
		Object before = MIDletBridge.getCurrentMIDlet();
		// The first argument is "memory" or "file"; the device is 128 by 128 pixels.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--resizableDevice", "128", "128", "RRMIDlet" });
		// The old MIDlet is excluded, so a second boot waits for the new one.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof RRMIDlet && MIDletBridge.getCurrentMIDlet() != before
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
		midlet = (RRMIDlet) MIDletBridge.getCurrentMIDlet();
		game = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	/** Boots, answers the sound question with NO and leaves the title for the main menu. */
	static void bootToMenu(String rms) throws Exception
	{
		boot(rms);
		// Keys pressed before the loading screen reports loaded would be missed.
		waitFor(() -> !game.showLogo && (Boolean) field(game.screens[1], "loaded"));
		press(-7);
		waitForState(2);
		press(-5);
		waitForState(3);
	}

	/** Parks the game loop on the idle screen 0, so that a test can run a screen's frames itself. */
	static void park() throws Exception
	{
		// Two passes, since the first one waited on may have begun before the state changed.
		game.state = 0;
		nextFrames(2);
	}

	/** Waits until the game loop has begun n more passes. */
	static void nextFrames(int n) throws Exception
	{
		for (int i = 0; i < n; i++) {
			// elapsed changes on every pass of the game loop; a change means a new pass has begun.
			long now = (Long) field(game, "elapsed");
			waitFor(() -> (Long) field(game, "elapsed") != now);
		}
	}

	/** From the main menu: New Race, the difficulty that is downs presses down, the story's OK, the countdown. */
	static RaceGame startRace(int downs) throws Exception
	{
		choose(0);
		waitForState(15);
		choose(downs);
		waitForState(17);
		press(-6);
		waitForState(6);
		waitFor(() -> !(Boolean) field(game.gameState, "ready"));
		return game.gameState;
	}

	/** Puts the race at the end of the road, as if driven there in a minute, and waits for the win screen. */
	static void finishRace() throws Exception
	{
		setField(game.gameState, "timerStart", System.currentTimeMillis() - 60000);
		waitFor(() -> {
			if (game.state == 6)
				game.gameState.progress = 14400; // again, should the loop's own sum have written over it
			return game.state == 7;
		});
	}

	/** Moves down a menu downs times and selects. */
	static void choose(int downs) throws InterruptedException
	{
		for (int i = 0; i < downs; i++)
			press(-2);
		press(-5);
	}

	static void press(int code) throws InterruptedException
	{
		game.keyPressed(code);
		// The key stays down for 150 ms, long enough for the game loop to see it held.
		Thread.sleep(150);
		game.keyReleased(code);
	}

	/** Waits for the state and for the pass that set it to end: its update may go on after the state is set. */
	static void waitForState(int state) throws Exception
	{
		waitFor(() -> game.state == state);
		nextFrames(1);
	}

	interface Condition
	{
		boolean holds() throws Exception;
	}

	static void waitFor(Condition c) throws Exception
	{
		// Every wait gives up after 15 s and reports the state it stopped in.
		long end = System.currentTimeMillis() + 15000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; game state is " + (game == null ? "none" : "" + game.state));
			Thread.sleep(10);
		}
	}

	static Object field(Object o, String name) throws Exception
	{
		// Finds only fields declared on the object's own class, not on its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void setField(Object o, String name, Object value) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** A best-times record as the game stores it: three slots of a five-letter name and a time; "" is an empty slot. */
	static byte[] table(String n1, int t1, String n2, int t2, String n3, int t3) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		String[] names = { n1, n2, n3 };
		int[] times = { t1, t2, t3 };
		for (int i = 0; i < 3; i++) {
			for (int c = 0; c < 5; c++)
				out.writeByte(names[i].isEmpty() ? -1 : names[i].charAt(c));
			// An empty slot stores -1 whatever its time, so that time is ignored; the record is 3
			// × (5 + 4) = 27 bytes.
			out.writeInt(names[i].isEmpty() ? -1 : times[i]);
		}
		return bytes.toByteArray();
	}
}
