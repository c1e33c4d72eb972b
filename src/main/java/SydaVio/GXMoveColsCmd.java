/*
 * Undo record for a column move: execute hands the stored columns and target column to moveCols,
 * with 0 and the given command id.
 */
package SydaVio;

import java.io.Serializable;

public class GXMoveColsCmd extends GXCmd implements Serializable
{
	public int startCol;
	public int endCol;
	public int newStartCol;
	
	public GXMoveColsCmd(int start,int end,int newStart)
	{
		startCol=start;
		endCol=end;
		newStartCol=newStart;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.moveCols(startCol,endCol,newStartCol,0,commandID);
	}
}
