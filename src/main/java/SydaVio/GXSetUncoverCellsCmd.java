package SydaVio;

import java.io.Serializable;

public class GXSetUncoverCellsCmd extends GXCmd implements Serializable
{
	public int row;
	public int col;
	
	public GXSetUncoverCellsCmd(int r,int c)
	{
		col=c;
		row=r;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		// Returns the core's result for the stored row and column unchanged.
		return aGXCore.setUncoverCellsRowCol(row,col,0,commandID);
	}
}
