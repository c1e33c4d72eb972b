/*
 * Gathers a grid's settings and shared objects: the data, styles map, properties, row-height and
 * column-width tables, the control registry, and the flags for moving, locking and undo. The
 * constructor sets the size defaults and one header and frozen row and column. The frozen counts
 * are never reported below the header counts. The setters for data, styles map and properties
 * return this, so calls can be chained.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Hashtable;

public class SydaVioParam implements Serializable
{

	public SydaVioParam()
	{
		data = null;
		stylesMap = null;
		properties = null;
		// The default size is 22 per row and 90 per column, with minimums of 18 and 30.
		defaultRowHeight = 22;
		defaultColWidth = 90;
		minRowHeight = 18;
		minColWidth = 30;
		rowHeights = new Hashtable(10);
		colWidths =new Hashtable(10);
		headerRows = 1 ;
		headerCols = 1 ;
		frozenRows = 1 ;
		frozenCols = 1 ;
		frozenRowIndex = 0 ;
		frozenColIndex = 0 ;
		enableUndo = false;
		moveRows = true;
		moveCols = true;
		moveCells = false;
		controlList = new GXControlList() ;
	}

	public int getHeaderRows()
	{
		return headerRows;
	}

	public void setHeaderRows(int n)
	{
		this.headerRows = n;
	}

	public int getHeaderCols()
	{
		return headerCols;
	}
	
	public void setHeaderCols(int n)
	{
		this.headerCols = n;
	}

	public boolean getMoveRows()
	{
		return moveRows;
	}

	public boolean getMoveCols()
	{
		return moveCols;
	}

	public void setMoveRows(boolean bEnable)
	{
		this.moveRows = bEnable;
	}

	public void setMoveCols(boolean bEnable)
	{
		this.moveCols = bEnable;
	}

	public boolean getMoveCells()
	{
		return moveCells;
	}

	public void setMoveCells(boolean bEnable)
	{
		this.moveCells = bEnable;
	}

	public int getFrozenRows()
	{
		// The getter clamps as well, because frozenRows is public and headerRows may be raised
		// later. For example, headerRows 2 and frozenRows 1 returns 2.
		if (frozenRows < headerRows)
			return headerRows;
		else
			return frozenRows;
	}
	
	public void setFrozenRows(int n)
	{
		// For example, with headerRows 1, setFrozenRows(0) stores 1.
		this.frozenRows = (n < headerRows ? headerRows : n);
	}
	
	public int getFrozenCols()
	{
		if (frozenCols < headerCols)
			return headerCols;
		else
			return frozenCols;
	}
	
	public void setFrozenCols(int n)
	{
		this.frozenCols = (n < headerCols ? headerCols : n);
	}
	
	public int getFrozenRowIndex()
	{
		return frozenRowIndex;
	}
	
	public void setFrozenRowIndex(int n)
	{
		this.frozenRowIndex = n;
	}
	
	public int getFrozenColIndex()
	{
		return frozenColIndex;
	}
	
	public void setFrozenColIndex(int n)
	{
		this.frozenColIndex = n;
	}

	public GXData getData()
	{
		return data;
	}
	
	public SydaVioParam setData(GXData data)
	{
		this.data = data;
		return this;
	}
	
	public GXStylesMap getStylesMap()
	{
		return stylesMap;
	}
	
	public SydaVioParam setStylesMap(GXStylesMap stylesMap)
	{
		this.stylesMap = stylesMap;
		return this;
	}
	
	public GXProperties getProperties()
	{
		return properties;
	}
	
	public SydaVioParam setProperties(GXProperties properties)
	{
		this.properties = properties;
		return this;
	}

	/*
		      * Get the transparent background flag. 
		      * @return transparent background flag
		      */
    public boolean isTransparentBackground()
	{
		return this.transparentBackground ;
	}

	/*
		      * Set the transparent background flag   
		      * @param bTransparent the flag to set
		      */
    public void setTransparentBackground(boolean bTransparent)
	{
		this.transparentBackground = bTransparent ;
	}

	/**
	 * Controls are looked up by this id. The cell controls expect id GXCore.LABEL to be a GXLabel.
	 */
	public void registerControl(GXControl ctrl, int id)
	{
		// The control is stored under id in controlList, and getGXControl(id) retrieves it.
		controlList.put(ctrl, id) ;
	}


	public boolean unregisterControl(int id)
	{
		return controlList.remove(id) ;
	}


	public GXControl getGXControl(int indexOfControl)
	{
		return controlList.getGXControl(indexOfControl) ;
	}

	public GXControlList getGXControlList()
	{
		return controlList ;
	}


	public boolean isLockReadOnly()
	{
	    return this.lockReadOnly ;
	}

	public void setLockReadOnly(boolean bLockReadOnly)
	{
		this.lockReadOnly = bLockReadOnly ;
	}


	public boolean isBaseStyleUsed()
	{
		return baseStyleUsed ;
	}

	public void setBaseStyleUsed(boolean bBaseStyleUsed)
	{
		baseStyleUsed = bBaseStyleUsed ;
	}

	/** enable undo operations */
	public void enableUndo(boolean bEnable)
	{
		enableUndo = bEnable ;
	}

	public boolean getEnableUndo()
	{
		return enableUndo ;
	}

	public int getMinColWidth()
	{
		return minColWidth;
	}

	public int getMinRowHeight()
	{
		return minRowHeight;
	}

	public void setMinColWidth(int width)
	{
		minColWidth = width;
	}

	public void setMinRowHeight(int height)
	{
		minRowHeight = height;
	}

	public GXStylesMap stylesMap;
	public GXData data;
	public GXProperties properties;
	/**
	 * Both tables start with room for 10 entries and are empty until sizes are stored.
	 */
	public Hashtable rowHeights;
	public Hashtable colWidths;
	public GXControlList controlList ;
	public boolean lockReadOnly = false ;
	public boolean lockUpdate = false;
	public boolean baseStyleUsed = true ;
	public boolean transparentBackground = false ;
	public boolean moveRows, moveCols, moveCells;
	public int headerRows, headerCols;
	public int frozenRows, frozenCols;
	public int frozenRowIndex, frozenColIndex;
	public int defaultRowHeight, defaultColWidth;
	public int minRowHeight, minColWidth;
	public boolean enableUndo ;
}
