/*
 * Holds a start and end row; execute passes them, a fixed 0 and the command ID to the core's
 * removeRows and returns its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXRemoveRowsCmd extends GXCmd implements Serializable
{
	public int startRow;
	public int endRow;
	
	public GXRemoveRowsCmd(int start,int end)
	{
		startRow=start;
		endRow=end;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.removeRows(startRow,endRow,0,commandID);
	}
}
