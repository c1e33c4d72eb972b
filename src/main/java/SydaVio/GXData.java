/*
 * Holds a grid's size and its layered styles: one style per row, per column and per cell, plus one
 * table style, along with a list of covers and two span-cell pools. Cell styles are kept as a
 * row-indexed array whose entries are column-indexed arrays or null. Insert, delete and move edits
 * apply to the row or column array and to every non-null inner cell array together, so indices
 * stay aligned. storeStyleRowCol writes a style by merging into an existing one with changeStyle
 * or by storing a clone. getStyleRowCol merges the cell, row, column and table levels into a style
 * the caller supplies.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Vector;

public class GXData implements Serializable
{
    public GXData()
    {
		rowCount   = 0;
		colCount   = 0;
		tableStyle =null;
		rowStyles = new GXPtrArray();
		colStyles = new GXPtrArray();
		cellStyles = new GXPtrArray();
		covers = new Vector();

		floatCellsPool = new GXSpanCellPool();
		mergeCellsPool = new GXSpanCellPool();
    }

    public int getRowCount()
    {
    	return rowCount;
    }

    public int getColCount()
    {
    	return colCount;
    }

	/**
	 * Shrinking deletes the trailing rows and growing appends null rows; an equal count changes
	 * nothing. For example, rowCount 5 and m 3 calls deleteRows(3, 4), while m 7 calls
	 * storeInsertRows(5, 2).
	 */
	public boolean storeRowCount(int m)
	{
		if (m < rowCount)
			deleteRows(m, rowCount-1);
		else
		if (m > rowCount)
			storeInsertRows(rowCount, m-rowCount);
			
		return true;
	}

    public boolean storeColCount(int n)
    {
		if (n < colCount)
			deleteCols(n, colCount-1);
		else
		if (n > colCount)
			storeInsertCols(colCount, n-colCount);
			
		return true;
    }

	/**
	 * Inserts num null entries at r in both rowStyles and cellStyles. The column array for a new
	 * row is created later, on the first storeStyleRowCol write to that row.
	 */
	public boolean storeInsertRows(int r,int num)
	{
		rowStyles.insertAt(r, null, num);
		cellStyles.insertAt(r, null, num);
		rowCount += num;

		return true;
	}

	public boolean storeInsertCols(int c, int num)
	{
		colStyles.insertAt(c, null, num);
		// Only non-null rows hold column entries, so null rows are skipped.
		for (int i = 0; i <= cellStyles.getUpperBound(); i++)
			if (cellStyles.getAt(i) != null)
				((GXPtrArray)cellStyles.getAt(i)).insertAt(c, null, num);
				
		colCount += num;
		return true;
	}

	public final boolean deleteRows(int r1,int r2)
	{
		rowStyles.deleteAt(r1, r2-r1 + 1);
		cellStyles.deleteAt(r1, r2-r1 + 1);
		// The range length is capped at rowCount so the count cannot go negative. For example,
		// rowCount 3 and deleting rows 1..5 gives min(5, 3) = 3, leaving rowCount 0.
		rowCount -= Math.min(r2-r1 + 1, rowCount);

		return true;
	}
	
	public final boolean deleteCols(int c1,int c2)
	{
		colStyles.deleteAt(c1, c2-c1 + 1);
		for (int i = 0; i <= cellStyles.getUpperBound(); i++)
			if (cellStyles.getAt(i) != null)
				((GXPtrArray)cellStyles.getAt(i)).deleteAt(c1, c2-c1 + 1);
				
		colCount -= Math.min(c2-c1 + 1, colCount);
		return true;
	}

	/**
	 * Moves the block r1..r2, which is r2-r1+1 rows long, to r in both arrays. rowCount stays the
	 * same.
	 */
	public final boolean moveRows(int r1, int r2, int r)
	{
		rowStyles.move(r1, r2-r1+1, r);
		cellStyles.move(r1, r2-r1+1, r);
		return true;
	}

	public final boolean moveCols(int c1, int c2, int c)
	{
		colStyles.move(c1, c2-c1+1, c);
		for (int i = 0; i <= cellStyles.getUpperBound(); i++)
			if (cellStyles.getAt(i) != null)
				((GXPtrArray)cellStyles.getAt(i)).move(c1, c2-c1+1, c);
				
		return true;
	}
    	
	public boolean storeStyleRowCol(int r, int c, GXStyle sp)
	{
		// The defaults are coMtApplyNew flags and target 0, which addresses the cell at (r, c).
		return storeStyleRowCol(r, c, sp, GXStyle.coMtApplyNew, 0);
	}
	
	public boolean storeStyleRowCol(int r,int c,GXStyle sp, int flags)
	{
		return storeStyleRowCol(r, c, sp, flags, 0);
	}

//  if target < 0, it is either "current row, col" or "current column" or
//  "table"
//     target = -1, current column
//     target = -2, current row
//     target = -3, current table.
	public boolean storeStyleRowCol(int r,int c,GXStyle sp, int flags, int target)
	{
		// Indices may equal rowCount or colCount. Larger indices throw SydaVioException through
		// GXDebug.
		GXDebug.assertTrue(r <= rowCount && c <= colCount);

		// A null style means remove and must come with flags coMtRemove. A non-null style must not
		// use coMtRemove.
		boolean bStyleNull = (sp == null);
		if (bStyleNull)
			GXDebug.assertTrue(flags == GXStyle.coMtRemove);
		else
			GXDebug.assertTrue(flags != GXStyle.coMtRemove);

		GXPtrArray pa;
		GXStyle spTmp = null;
		// Row, column and table targets need r or c to be zero.
		if (target < 0) {
			GXDebug.assertTrue(r == 0 ||(c == 0));
			if (target == -3) { 
				 // update table style
				 tableStyle = (sp != null ? (GXStyle)sp.clone() : null);
			} else if (target == -1) {
				 // update current column
				 if (c <= colStyles.getUpperBound())
					 spTmp =(GXStyle)colStyles.getAt(c);
				 // A null style clears an existing column style. Otherwise an existing style is
				 // merged with changeStyle, or a clone is stored with setAtGrow, which extends the
				 // array when c is past its end.
				 if (bStyleNull) {
					if (spTmp != null)
						colStyles.setAtGrow(c, null);
				 } else if (spTmp != null)
					spTmp.changeStyle(sp, flags);
				 else
					colStyles.setAtGrow(c, (GXStyle)sp.clone());
			} else if (target == -2) {
				 // update current row
				 if (r <= rowStyles.getUpperBound())
					 spTmp =(GXStyle)rowStyles.getAt(r);
				 if (bStyleNull) {
					if (spTmp != null)
						rowStyles.setAtGrow(r, null);
				 } else if (spTmp != null)
					spTmp.changeStyle(sp, flags);
				 else
					rowStyles.setAtGrow(r, (GXStyle)sp.clone());
			}
		} else {
			// Removal only clears an entry that already exists and never allocates a row array.
			if (bStyleNull) {
				// if null style provided, do our best to find a valid pointer
				// to an existing style to zap
				if (r <= cellStyles.getUpperBound() &&
						 ((pa =(GXPtrArray)cellStyles.getAt(r)) != null) && c <= pa.getUpperBound())
					pa.setAt(c, null);  // wipe out the style
			} else {
				pa = null;
				if (r <= cellStyles.getUpperBound())
					pa =(GXPtrArray)cellStyles.getAt(r);
				// The first write to any cell in a row allocates that row's column array.
				if (pa ==  null) {
					pa = new GXPtrArray();
					cellStyles.setAtGrow(r, pa);
				}
				if (pa != null && c <= pa.getUpperBound())
					spTmp =(GXStyle)pa.getAt(c);
				if (spTmp != null)
					spTmp.changeStyle(sp, flags);
				else
					pa.setAtGrow(c, (GXStyle)sp.clone());
			}
		}
		return true;
	}
	
	public boolean getStyleRowCol(int r,int c, GXStyle sp)
	{
		return getStyleRowCol(r, c, sp, GXStyle.coMtApplyNew, 0);
	}
	
	public boolean getStyleRowCol(int r,int c, GXStyle sp, int flags)
	{
		return getStyleRowCol(r, c, sp, flags, 0);
	}
//  target < 0 selects only the column (-1), row (-2) or table (-3) style;
//  in this case the normal rules of inheritance are not followed.
	public boolean getStyleRowCol(int r, int c, GXStyle sp, int flags,int target)
	{
		// For target 0, sp is merged from cell, then row, then column, then table. Row, column and
		// table contribute only when flags is coMtApplyNew. Returns true if any level contributed.
		GXDebug.assertTrue(r <= rowCount && c <= colCount);

		// With target 0 and flags other than coMtApplyNew, only the cell's own style is merged.
		GXStyle spTmp = null;
		GXPtrArray pa;
		boolean bFound = false;
		
		if (target == 0) {
			pa = null;
			if (r <= cellStyles.getUpperBound())
				pa =(GXPtrArray)cellStyles.getAt(r);
			if (pa != null && c <= pa.getUpperBound())
				spTmp =(GXStyle)pa.getAt(c);
			if (spTmp != null) {
				sp.changeStyle(spTmp, flags);   // merge the cell's own style
				bFound = true;
			}
		}

		if (target == 0 || target == -2) {
			if (r <= rowStyles.getUpperBound())
				spTmp =(GXStyle)rowStyles.getAt(r);
			// Target -2 merges only the row style, whatever the flags, and returns whether one was
			// stored.
			if (target == -2) {
				if (spTmp != null) {
					sp.changeStyle(spTmp, flags);
					return true;
				} else
					return false;
			}
			if (spTmp != null && flags == GXStyle.coMtApplyNew) {
				sp.changeStyle(spTmp, flags);
				bFound = true;
			}
		}
		
		if (target == 0 || target == -1) {
			if (c <= colStyles.getUpperBound())
				spTmp =(GXStyle)colStyles.getAt(c);
			if (target == -1) {
				if (spTmp != null) {
					sp.changeStyle(spTmp, flags);
					return true;
				} else
					return false;
			}
			if (spTmp != null && flags == GXStyle.coMtApplyNew) {
				sp.changeStyle(spTmp, flags);
				bFound = true;
			}
		}
		
		if (target == 0 || target == -3) {
			spTmp = tableStyle;
			if (target == -3) {
				if (spTmp != null) {
					sp.changeStyle(spTmp, flags);
					return true;
				} else
					return false;
			}
			if (spTmp != null && flags == GXStyle.coMtApplyNew) {
				sp.changeStyle(spTmp, flags);
				bFound = true;
			}
		}
		
		return bFound;
	}

	public GXCover getFirstCover()
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when there are no covers.
		return (GXCover)covers.elementAt(0) ;
	}

	public GXCover getCoverAt(int i)
	{
		return (GXCover)covers.elementAt(i) ;
	}

	public int getCoverCount()
	{
		return covers.size() ;
	}	

	public boolean removeCover(GXCell cell)
	{
		for(int i = 0 ; i < this.covers.size() ; i++ )
		{
			GXCover cov = (GXCover)this.covers.elementAt(i) ;

			// Only the first cover whose cell equals the given cell is removed; false means none
			// matched.
			if( cov.cell.equals(cell) )
			{	
				covers.removeElementAt(i) ;
				return true ;	// caution this is exit point			
			}
		}
		
		return false ;
	}
	
	public void addCover(GXCover cov)
	{
		covers.addElement(cov) ;
	}

	public void insertCoverAt(GXCover cov,int i)
	{
		// Vector.insertElementAt throws when i is greater than the number of covers.
		covers.insertElementAt(cov,i) ;
	}
	
	public GXSpanCellPool getFloatCellsPool()
	{
		return floatCellsPool ;
	}
	
	public GXSpanCellPool getMergeCellsPool()
	{
		return mergeCellsPool ;
	}
	
	
	public GXPtrArray rowStyles 	;
	public GXPtrArray colStyles  	;
	public GXStyle tableStyle; 	// style of table
	/**
	 * Each entry is a GXPtrArray of per-column GXStyle objects, or null for a row with no cell
	 * styles.
	 */
	public GXPtrArray cellStyles 	;
	public int rowCount  ;
	public int colCount  ;
	public Vector covers 	;

	public GXSpanCellPool floatCellsPool ;
	public GXSpanCellPool mergeCellsPool ;
}
