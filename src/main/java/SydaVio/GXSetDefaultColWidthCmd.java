/*
 * On execute, passes the stored width, a fixed 0 and the command ID to the core's
 * setDefaultColWidth.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetDefaultColWidthCmd extends GXCmd implements Serializable
{
	public int width;

	public GXSetDefaultColWidthCmd(int w)
	{
		width=w;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.setDefaultColWidth(width,0,commandID);
	}
}
