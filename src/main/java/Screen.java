/*
 * Contract for every screen: paint draws a frame, and update reacts to keys.
 */
import javax.microedition.lcdui.Graphics;

interface Screen
{
	void	paint(Graphics g);

	void	update();
}
