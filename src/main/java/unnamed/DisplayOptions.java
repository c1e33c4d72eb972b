/*
 * Serializable holder for display settings, defaulting to a plain 12-point Dialog font, priority
 * -1 and no flags.
 */
package unnamed;

import java.awt.Font;
import java.io.Serializable;

public final class DisplayOptions implements Serializable
{
	public String label;
	public int type;
	public Font font;
	public int priority;
	public int flags;

	public DisplayOptions()
	{
		label = "";
		font = new Font("Dialog", Font.PLAIN, 12);
		priority = -1;
		flags = 0;
	}
}
