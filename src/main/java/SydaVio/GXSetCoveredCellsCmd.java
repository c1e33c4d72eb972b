package SydaVio;

import java.io.Serializable;

public class GXSetCoveredCellsCmd extends GXCmd implements Serializable
{
	public int top;
	public int left;
	public int bottom;
	public int right;
	
	public GXSetCoveredCellsCmd(int t,int l,int b,int r)
	{
		top=t;
		left=l;
		bottom=b;
		right=r;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		// Covers the range again, anchored at its top-left cell.
		return aGXCore.setCoverCellsRowCol(top,left,bottom,right,0,commandID);
	}
}
