/*
 * Keeps one height per row from start to end and, on execute, hands them to the core's
 * setRowHeight.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetRowHeightCmd extends GXCmd implements Serializable
{
	public int startRow;
	public int endRow;
	public int heights[];
	
	public GXSetRowHeightCmd(int start,int end,int s[])
	{
		startRow=start;
		endRow=end;
		// The heights are copied element by element, so later changes to s do not reach the
		// command; for rows 5 to 6, s[0..1] are copied.
		heights=new int[end-start+1];
		for(int i=0;i<end-start+1;i++)
			heights[i]=s[i];
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.setRowHeight(startRow,endRow,0,heights,0,commandID);
	}
}
