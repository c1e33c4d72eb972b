/*
 * Pairs a cell with a range and keeps the cell inside the range. The setters silently ignore a
 * cell outside the current range, or a range that excludes the current cell. The no-argument
 * constructor starts with cell (-1,-1) and a default range.
 */
package SydaVio;

import java.io.Serializable;

public class GXCover implements Serializable 
{


    public GXCover()
    {
        this.cell = new GXCell();
        this.range = new GXRange();
    }
    
    public GXCover(GXCell cell, GXRange range)
    {
        this.cell = cell;
        this.range = range;
    } 
    
    public GXCell getCell()
    {
        return cell;
    }
    
    public void setCell(GXCell c)
    {
        if (!range.isCellInRange(c.row, c.col))
            return;
        cell = c;
    }
    
    public GXRange getRange()
    {
        return range;
    }
    
    public void setRange(GXRange c)
    {
        if (!c.isCellInRange(cell.row, cell.col))
            return;
        range = c;
    }
    
    public GXCell cell;
    
    public GXRange range;
}
