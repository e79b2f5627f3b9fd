/*
 * Holds one static MIDI player for the title music. The constructor creates and prefetches it, and
 * stop halts it and empties the slot. Any failure is swallowed, which leaves the slot null.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer
{
	public static Player players[];

	public MusicPlayer()
	{
		players = new Player[1];
		
		try
		{
			String fileName = "/title.mid";
			String contentType = "audio/midi";
			InputStream is = this.getClass().getResourceAsStream(fileName);
			players[0] = Manager.createPlayer(is, contentType);
			// A loop count of 1 plays the track once.
			players[0].setLoopCount(1);
			players[0].prefetch();			
			
		}
		catch (Exception ex)
		{
		}
	}

	public static void stop(int j)
	{
		try
		{
			players[0].stop();
			players[0]=null;
		}
		catch (Exception ex)
		{
		}
	}
}
