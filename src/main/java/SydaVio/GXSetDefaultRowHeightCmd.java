/*
 * On execute, passes the stored height, a fixed 0 and the command ID to the core's
 * setDefaultRowHeight.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetDefaultRowHeightCmd extends GXCmd implements Serializable
{
	public int height;

	public GXSetDefaultRowHeightCmd(int h)
	{
		height=h;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.setDefaultRowHeight(height,0,commandID);
	}
}
