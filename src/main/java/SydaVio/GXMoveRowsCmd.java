/*
 * Undo record for a row move: execute hands the stored rows and target row to moveRows, with 0 and
 * the given command id.
 */
package SydaVio;

import java.io.Serializable;

public class GXMoveRowsCmd extends GXCmd implements Serializable
{
	public int startRow;
	public int endRow;
	public int newStartRow;
	
	public GXMoveRowsCmd(int start,int end,int newStart)
	{
		startRow=start;
		endRow=end;
		newStartRow=newStart;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.moveRows(startRow,endRow,newStartRow,0,commandID);
	}
}
