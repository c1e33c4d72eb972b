package SydaVio;

import java.io.Serializable;

public class GXSetUncoverCellsCmd extends GXCmd implements Serializable
{
	public int start;
	public int end;
	
	public GXSetUncoverCellsCmd(int s,int e)
	{
		end=e;
		start=s;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		// Returns the core's result for the stored start and end unchanged.
		return aGXCore.setUncoverCellsRowCol(start,end,0,commandID);
	}
}
