/*
 * A command that records a row insertion and replays it by calling core.insertRows with the start
 * row, the count and a copy of the row data.
 */
package SydaVio;

import java.io.Serializable;

public class GXInsertRowsCmd extends GXCmd implements Serializable
{
	public GXInsertRowsCmd(int r, int num, int[] rows0)
	{
		startRow = r;
		rowCount = num;
		
		// copy row info
		rows = new int[num + 1];
		// The array has num+1 slots; only the first num are copied, and the last stays 0. rows0
		// must have at least num entries.
		for (int i = 0; i < num; i++)
			rows[i] = rows0[i];
	}

	public boolean execute(GXCore1 core, int commandID)
	{
		return core.insertRows(startRow, rowCount, rows, 0, commandID);
	}

	public int startRow, rowCount;
	public int[] rows;
}
