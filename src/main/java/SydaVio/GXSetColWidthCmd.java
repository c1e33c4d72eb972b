/*
 * Keeps one width per column from start to end and, on execute, hands them to the core's
 * setColWidth.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetColWidthCmd extends GXCmd implements Serializable
{
	public int startCol;
	public int endCol;
	public int widths[];
	
	public GXSetColWidthCmd(int start,int end,int s[])
	{
		startCol=start;
		endCol=end;
		// The widths are copied element by element, so later changes to s do not reach the
		// command; for columns 2 to 4, s[0..2] are copied.
		widths=new int[end-start+1];
		for(int i=0;i<end-start+1;i++)
			widths[i]=s[i];
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		return aGXCore.setColWidth(startCol,endCol,0,widths,0,commandID);
	}
}
