/*
 * A command that records a column insertion and replays it by calling core.insertCols with the
 * start column, the count and a copy of the column data.
 */
package SydaVio;

import java.io.Serializable;

public class GXInsertColsCmd extends GXCmd implements Serializable
{
	public GXInsertColsCmd(int c, int num, int[] cols0)
	{
		startCol = c;
		colCount = num;
		
		// copy column info
		cols = new int[num + 1];
		// The array has num+1 slots; only the first num are copied, and the last stays 0. cols0
		// must have at least num entries.
		for (int i = 0; i < num; i++)
			cols[i] = cols0[i];
	}

	public boolean execute(GXCore1 core, int commandID)
	{
		return core.insertCols(startCol, colCount, cols, 0, commandID);
	}

	public int startCol, colCount;
	public int[] cols;
}
