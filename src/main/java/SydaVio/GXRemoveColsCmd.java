/*
 * Holds a start and end column; execute passes them, a fixed 0 and the command ID to the core's
 * removeCols and returns its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXRemoveColsCmd extends GXCmd implements Serializable
{
	public int startCol;
	public int endCol;
	
	public GXRemoveColsCmd(int start,int end)
	{
		startCol=start;
		endCol=end;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.removeCols(startCol,endCol,0, commandID);
	}
}
