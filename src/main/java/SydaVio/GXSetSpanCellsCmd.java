/*
 * Sets float or merge spans on the core and then repaints it, returning true. Any type value other
 * than FloatCell takes the merge path.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetSpanCellsCmd extends GXCmd implements Serializable
{
	public boolean clear;
	public GXRange range;
	public GXRange otherRange;
	public int type;
	static public int FloatCell=1;
	static public int MergeCell=2;
	
	public GXSetSpanCellsCmd(GXRange r,GXRange other,boolean c,int t)
	{
		clear=c;
		range=r;
		otherRange=other;
		type=t;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		// The order is fixed: range goes with flag false only when clear is false, then
		// otherRange, if not null, goes with flag true.
		if (!clear)
		{
			if (type==FloatCell)
				aGXCore.setFloatCellRowCol(range,false,commandID);
			else
				aGXCore.setMergeCellRowCol(range,false,commandID);
		}
		if (otherRange!=null)
		{
			if (type==FloatCell)
				aGXCore.setFloatCellRowCol(otherRange,true,commandID);
			else
				aGXCore.setMergeCellRowCol(otherRange,true,commandID);
		}
		aGXCore.repaint();
		return true;
	}
}
