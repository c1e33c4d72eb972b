/*
 * Implements a scrolling AWT grid on top of ScrollListBase, with all grid state kept in one
 * SydaVioParam: the styles map, the cell data, the display properties, row heights, column widths,
 * and the header and frozen counts. Cell values and choices are stored as styles through a
 * read-modify-write on that data. composeStyleRowCol stacks cell, row, column, table, header and
 * standard styles into one buffer. reshape or setBounds sizes the grid area, and updateScrollbar
 * then clamps topRowIndex and leftColIndex. scroll shifts those indices and repaints. draw walks
 * the visible rows and drawRow walks their cells, borrowing style objects from a small pool that
 * getStyleObject and recycleStyleObject share.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.util.Vector;

import unnamed.ScrollListBase;

/**
 * Several hooks do nothing or return fixed values in this class: covers, span cells, selection,
 * focus rectangle, header painting, freezing and deactiveCurrentCell. The walks in draw, drawRow
 * and calcRectFromRowCol call them as they go, so overriding a hook changes what those walks skip
 * or paint.
 */
public class GXCore extends ScrollListBase {
	/**
	 * Holds every persisted setting and all cell data. setParam swaps the whole object, and every
	 * accessor here reads through it.
	 */
	public SydaVioParam m_gxParam;				 		// Grid parameters
	/**
	 * Set only by reshape and setBounds as the component size minus scrollbar space and insets. It
	 * is zero until the component is laid out, and drawing, clipping and the scroll limits all
	 * measure against it.
	 */
	public int m_nGridWidth;					 		// Grid width
	public int m_nGridHeight;					 		// Grid height
	/**
	 * Index of the first scrollable row drawn below the frozen rows. Rows from getFrozenRows() up
	 * to topRowIndex - 1 count as hidden in isRowHidden. scroll sets it, and updateScrollbar
	 * clamps it.
	 */
	public int topRowIndex;						  		// Current top visible row
	/**
	 * Column counterpart of topRowIndex. Columns from getFrozenCols() up to leftColIndex - 1 count
	 * as hidden.
	 */
	public int leftColIndex;					    		// Current left visible column
	public int m_nYLastRow;					 	
	public int m_nXLastCol;						 
	/**
	 * When true, getInsets reports 2 pixels on every side and draw paints a frame in that margin.
	 */
	public boolean border = false;

	// Controls index
	public static final int LABEL = 1;
	public static final int IMAGE = 2;

	/**
	 * Operation codes passed as the command argument to updateCovers and shiftSelectionRange.
	 */
	public static final int MOVE = 0;
	public static final int DELETE = 1;
	public static final int INSERT = 2;

	/**
	 * drawRow appends the span range of each cell that getSpanCellsRowCol reports, and draws
	 * nothing for that cell.
	 */
	public GXPtrArray m_rgList;									// used for span region
	/**
	 * Declared transient, so it is null after deserialization. recycleStyleObject recreates it,
	 * and getStyleObject treats null as an empty pool.
	 */
	public transient Vector styleCache;									// cache of reusable style objects

	/**
	 * Builds a grid with 2 rows and 2 columns.
	 */
	public GXCore() {
		this(2, 2);
	}

	/**
	 * The styles map, data and properties must be in place before registerControls runs, because
	 * registerControl reaches the param through getParam(). Row and column counts are stored
	 * directly, and the scrollbars are synchronised later in addNotify.
	 */
	public GXCore(int nRows, int nCols) {
		m_gxParam = new SydaVioParam();
		GXStylesMap mapObj = new GXStylesMap();
		mapObj.setDefaultStyles();
		m_gxParam.setStylesMap(mapObj).setData(new GXData()).setProperties(new GXProperties());
		registerControls();

		m_gxParam.getData().storeRowCount(nRows);
		m_gxParam.getData().storeColCount(nCols);

		m_rgList = new GXPtrArray();

		styleCache = new Vector();
	}

	public SydaVioParam getParam() {
		return m_gxParam;
	}
	public void setParam(SydaVioParam param) {
		m_gxParam = param;
	}
	/**
	 * Registers a GXLabel under the LABEL id. A subclass can override this to register further
	 * controls under other ids.
	 */
	public void registerControls() {
		// default
		registerControl(new GXLabel(this), LABEL);
	}
	/**
	 * Runs once the component gets its native peer. It installs the table style first and then
	 * syncs the scrollbars, which may call update if the component is already showing.
	 */
	public void addNotify() {
		super.addNotify();
		gridInitialUpdate();
		updateScrollbar();
	}
	/**
	 * The table style is a copy of the standard style with the font set to Dialog, plain, 12
	 * point. It is stored at (0, 0) with nControl -3. composeStyleRowCol applies it only to cells
	 * outside the header rows and columns.
	 */
	public void gridInitialUpdate() {
		GXStyle tableStyle = new GXStyle();
		tableStyle.changeStyle(standardStyle(), GXStyle.coMtCopy);
		tableStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
		setTableStyle(tableStyle);
	}

	public void registerControl(GXControl pControl, int nControl) {
		getParam().registerControl(pControl, nControl);
	}
	public boolean unregisterControl(int nControl) {
		return getParam().unregisterControl(nControl);
	}
	/**
	 * Pops the most recently recycled style, so the pool is used last in, first out. When the pool
	 * is empty or null it returns a fresh GXStyle. An object comes back in whatever state it was
	 * recycled in; drawRow clears its includes before returning its object.
	 */
	public synchronized GXStyle getStyleObject() {		// return style object already exist or new
		int lastIndex;
		if (styleCache == null || styleCache.size() < 1) {
		return new GXStyle(); 
		}

		// For example, with 3 cached styles this takes and removes element 2, leaving 2 in the
		// pool.
		lastIndex = styleCache.size() - 1;
		GXStyle temp = (GXStyle) styleCache.elementAt(lastIndex);
		styleCache.removeElementAt(lastIndex);
		return temp;
	}
	/**
	 * Null is ignored. Once 50 objects are held, further recycled styles are not kept and are left
	 * to the garbage collector.
	 */
	public void recycleStyleObject(GXStyle recycled) {
		if (styleCache == null) {
			styleCache = new Vector();
		}
		if (recycled != null && styleCache.size() < 50) {  // cache up to 50 style objects
			styleCache.addElement(recycled);
		}
	}
	public boolean isTransparentBackground() {
		return getParam().isTransparentBackground();
	}
	public void setTransparentBackground(boolean bTransparent) {
		getParam().setTransparentBackground(bTransparent);
	}
	public void setMarkCurRow(boolean bMark) {
		m_gxParam.getProperties().setMarkCurRow(bMark);
	}
	public boolean getMarkCurRow() {
		return m_gxParam.getProperties().getMarkCurRow();
	}
	public void setMarkCurCol(boolean bMark) {
		m_gxParam.getProperties().setMarkCurCol(bMark);
	}
	public boolean getMarkCurCol() {
		return m_gxParam.getProperties().getMarkCurCol();
	}
	/**
	 * While the lock is set, draw returns at once without painting anything.
	 */
	public boolean isLockUpdate() {
		return m_gxParam.lockUpdate;
	}
	/**
	 * Returns the previous lock state, so a caller can pass it back later to restore the earlier
	 * setting.
	 */
	public boolean setLockUpdate(boolean bLock) {
		boolean bWasLocked = m_gxParam.lockUpdate;
		m_gxParam.lockUpdate = bLock;
		return bWasLocked;
	}
	/**
	 * Repaints only when the flag actually changes. The insets change with it, but m_nGridWidth
	 * and m_nGridHeight are recomputed only on the next reshape or setBounds.
	 */
	public synchronized void setBorder(boolean bBorder) {
		if (border != bBorder) {
			border = bBorder;
			repaint();
		}
	}
	public boolean isBorder() {
		return border;
	}
	/**
	 * The color3DButton slot is also copied into both header styles. Writing that slot any other
	 * way leaves the headers unchanged.
	 */
	public void set3DButtonColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.color3DButton, color);
		colHeaderStyle().setBackground(color);
		rowHeaderStyle().setBackground(color);
	}
	public Color get3DButtonColor() {
		return m_gxParam.getProperties().getColor(GXProperties.color3DButton);
	}
	/**
	 * Like set3DButtonColor, this copies the color into the foreground of both header styles as
	 * well as storing the property.
	 */
	public void set3DButtonTextColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.color3DButtonText, color);
		colHeaderStyle().setForeground(color);
		rowHeaderStyle().setForeground(color);
	}
	public Color get3DButtonTextColor() {
		return m_gxParam.getProperties().getColor(GXProperties.color3DButtonText);
	}
	/**
	 * Only stores the property. drawGridLines reads it again for every cell, so it takes effect at
	 * the next paint.
	 */
	public void setGridLineColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorGridLine, color);
	}
	public Color getGridLineColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorGridLine);
	}
	public void setSizeLineColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorSizeLine, color);
	}
	public Color getSizeLineColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorSizeLine);
	}
	public void setSelectionRectColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorSelectionRect, color);
	}
	public Color getSelectionRectColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorSelectionRect);
	}
	/**
	 * drawBorder reads the control color and the dark-shadow color each time it paints the frame.
	 */
	public void setControlColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl, color);
	}
	public Color getControlColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl);
	}
	public void setControlTextColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl_Text, color);
	}
	public Color getControlTextColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl_Text);
	}
	public void setControlHighlightColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl_Highlight, color);
	}
	public Color getControlHighlightColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl_Highlight);
	}
	public void setControlLtHighlightColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl_LT_Highlight, color);
	}
	public Color getControlLtHighlightColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl_LT_Highlight);
	}
	public void setControlShadowColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl_Shadow, color);
	}
	public Color getControlShadowColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl_Shadow);
	}
	public void setControlDKShadowColor(Color color) {
		m_gxParam.getProperties().setColor(GXProperties.colorControl_DK_Shadow, color);
	}
	public Color getControlDKShadowColor() {
		return m_gxParam.getProperties().getColor(GXProperties.colorControl_DK_Shadow);
	}
	/**
	 * drawGridLines checks this flag for every cell. When it is false, no top edge is drawn for
	 * any cell.
	 */
	public void setDrawHLine(boolean bDraw) {
		m_gxParam.getProperties().setDisplayHorzLines(bDraw);
	}
	public boolean getDrawHLine() {
		return m_gxParam.getProperties().getDisplayHorzLines();
	}
	public void setDrawVLine(boolean bDraw) {
		m_gxParam.getProperties().setDisplayVertLines(bDraw);
	}
	public boolean getDrawVLine() {
		return m_gxParam.getProperties().getDisplayVertLines();
	}
	public boolean get3DButtons() {
		return m_gxParam.getProperties().getDraw3DHead();
	}
	/**
	 * Keeps the header styles in step with the property: a raised 3D frame on both headers when
	 * true, and no frame when false.
	 */
	public void set3DButtons(boolean bThreeD) {
		m_gxParam.getProperties().setDraw3DHead(bThreeD);
		if (bThreeD) {
			colHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameRaised);
			rowHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameRaised);
		}
		else {
			colHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameNone);
			rowHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameNone);
		}
	}
	public boolean isThickFrame() {
		return m_gxParam.getProperties().isThickFrame();
	}
	/**
	 * The condition returns early exactly when the old and new values are equal. For example, old
	 * true and new true makes both negated terms true, so nothing is stored. A real change is
	 * stored and repainted only if the component is showing.
	 */
	public void setThickFrame(boolean bThickFrame) {
		boolean bWasThickFrame = isThickFrame();
		if (!(bWasThickFrame && !bThickFrame) && !(!bWasThickFrame && bThickFrame)) {  // don't reset if same
			return;
		}
		m_gxParam.getProperties().setThickFrame(bThickFrame);
		if (isShowing()) {
			update();
		}
	}
	/**
	 * Passing true turns off the base class double buffering, and passing false turns it on.
	 */
	public void setDrawingTechnique(boolean bBlit) {
		m_bDoubleBuffering = !bBlit;
	}
	/**
	 * composeStyleRowCol treats rows up to and including this count as headers (nRow <= count).
	 * The three-argument getStyleRowCol uses nRow < count. With 1 header row, row 1 is a header
	 * for composition but not for drawing.
	 */
	public int getHeaderRows() {
		return m_gxParam.getHeaderRows();
	}
	public void setHeaderRows(int rows) {
		m_gxParam.setHeaderRows(rows);
	}
	public int getHeaderCols() {
		return m_gxParam.getHeaderCols();
	}
	public void setHeaderCols(int cols) {
		m_gxParam.setHeaderCols(cols);
	}
	public boolean isBaseStyleUsed() {
		return getParam().isBaseStyleUsed();
	}
	public void setBaseStyleUsed(boolean bUse) {
		getParam().setBaseStyleUsed(bUse);
	}
	/**
	 * Bounds are inclusive. The result is always true.
	 */
	public boolean setValueRange(GXRange range, String value) {
		// Each cell goes through setCellValue, so every cell in the range gets its own read and
		// write of the stored style.
		for (int row=range.top; row<=range.bottom; row++) {
			for (int col=range.left; col<=range.right; col++) {
				setCellValue(new GXCell(row, col), value);
			}
		}
		return true;
	}

	//////////////////////////////////////////////////
	// Value Common								//
	//////////////////////////////////////////////////
	
	public void setCellValue(int nRow, int nCol, String value) {
		// Read-modify-write: the stored cell style is loaded with coMtCopy, the value is changed,
		// and the style is written back with the same nWhat, so the cell keeps its other
		// attributes.
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		storeStyle = getStyleObject();
		storeStyle.setValue(value);
		storeStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
	}
	/**
	 * Same read-modify-write as the int form, taking the row and column from the GXCell.
	 */
	public void setCellValue(GXCell cell, String value) {
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(cell.row, cell.col, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		storeStyle = getStyleObject();
		storeStyle.setValue(value);
		storeStyleRowCol(cell.row, cell.col, storeStyle, GXStyle.coMtCopy);
	}
	/**
	 * Reads only the level stored with nControl 0, which is the level setCellValue writes. A value
	 * that would come from a row, column or table style through composeStyleRowCol is not seen
	 * here.
	 */
	public String getCellValue(int nRow, int nCol) {
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		return null;

		return storeStyle.getValue();
	}
	/**
	 * Same read-modify-write pattern as setCellValue, but it changes the choice and leaves the
	 * value and other attributes as stored.
	 */
	public void setCellChoice(int nRow, int nCol, String newChoice) {
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		storeStyle = getStyleObject();
		storeStyle.setChoice(newChoice);
		storeStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
	}
	public void setCellChoice(GXCell cell, String newChoice) {
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(cell.row, cell.col, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		storeStyle = getStyleObject();
		storeStyle.setChoice(newChoice);
		storeStyleRowCol(cell.row, cell.col, storeStyle, GXStyle.coMtCopy);
	}
	public String getCellChoice(int nRow, int nCol) {
		GXStyle storeStyle = getStyleObject();
		getStyleRowCol(nRow, nCol, storeStyle, GXStyle.coMtCopy);
		if (storeStyle == null) 
		return null;

		return storeStyle.getChoice();
	}
	/**
	 * Bounds are inclusive. With makeEmpty true, each cell keeps its stored style but loses its
	 * value and choice. With makeEmpty false, the whole cell-level style is removed.
	 */
	public void clearCells(GXRange range, boolean makeEmpty) {
		if (makeEmpty) {
		for (int row=range.top; row<=range.bottom; row++) 
			for (int col=range.left; col<=range.right; col++) {
		GXStyle ts = getStyleObject();
		getStyleRowCol(row, col, ts, GXStyle.coMtCopy);
		// The value and choice are marked as not included, so the coMtCopy store writes the style
		// back without them.
		ts.setIncludeValue(false);
		ts.setIncludeChoice(false);
		storeStyleRowCol(row, col, ts, GXStyle.coMtCopy, 0);
			}
		return;
		}
		// Storing null with coMtRemove is the same form setRowStyle and setColStyle use when given
		// null.
		for (int row=range.top; row<=range.bottom; row++) 
			for (int col=range.left; col<=range.right; col++) {
		storeStyleRowCol(row, col, null, GXStyle.coMtRemove, 0);
			}
	}

	//////////////////////////////////////////////////
	// Styles												//
	//////////////////////////////////////////////////

	public GXStyle standardStyle() {
		return m_gxParam.getStylesMap().getStandardStyle();
	}
	public GXStyle rowHeaderStyle() {
		return m_gxParam.getStylesMap().getRowHeaderStyle();
	}
	public GXStyle colHeaderStyle() {
		return m_gxParam.getStylesMap().getColHeaderStyle();
	}
	/**
	 * Row, column and table styles share the data store and differ by nControl: -2 at (row, 0) for
	 * a row, -1 at (0, col) for a column, and -3 at (0, 0) for the table.
	 */
	public boolean setTableStyle(GXStyle newStyle) {
		return m_gxParam.getData().storeStyleRowCol(0, 0, newStyle, GXStyle.coMtCopy, -3);
	}
	public boolean getTableStyle(GXStyle buffer) {
		return getStyleRowCol(0, 0, buffer, GXStyle.coMtCopy, -3);
	}
	/**
	 * A null style removes the stored row style instead of writing an empty one.
	 */
	public boolean setRowStyle(int nRow, GXStyle newStyle) {
		if (newStyle == null) {
		return m_gxParam.getData().storeStyleRowCol(nRow, 0, null, GXStyle.coMtRemove, -2); 
		}
		return m_gxParam.getData().storeStyleRowCol(nRow, 0, newStyle, GXStyle.coMtCopy, -2);
	}
	public boolean getRowStyle(int nRow, GXStyle buffer) {
		return getStyleRowCol(nRow, 0, buffer, GXStyle.coMtCopy, -2);
	}
	/**
	 * A null style removes the stored column style, the same way setRowStyle handles null.
	 */
	public boolean setColStyle(int nCol, GXStyle newStyle) {
		if (newStyle == null)
		return m_gxParam.getData().storeStyleRowCol(0, nCol, null, GXStyle.coMtRemove, -1); 
		return m_gxParam.getData().storeStyleRowCol(0, nCol, newStyle, GXStyle.coMtCopy, -1);
	}
	public boolean getColStyle(int nCol, GXStyle buffer) {
		return getStyleRowCol(0, nCol, buffer, GXStyle.coMtCopy, -1);
	}
	/**
	 * The three-argument form merges with coMtApplyNew, while the four-argument form lets the
	 * caller choose. Both write the cell level, nControl 0.
	 */
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle newStyle) {
		return m_gxParam.getData().storeStyleRowCol(nRow, nCol, newStyle, GXStyle.coMtApplyNew, 0);
	}
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle newStyle, int nWhat) {
		return m_gxParam.getData().storeStyleRowCol(nRow, nCol, newStyle, nWhat, 0);
	}
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle newStyle, int nWhat, int nControl) {
		return m_gxParam.getData().storeStyleRowCol(nRow, nCol, newStyle, nWhat, nControl);
	}
	/**
	 * Starts from a copy of the cell style and returns false if that read fails. It then merges,
	 * in order: the row style when nCol > headerCols, the column style when nRow > headerRows, the
	 * table style only when both hold, the base style if enabled, the column header style when
	 * nRow <= headerRows, the row header style when nCol <= headerCols, and finally the standard
	 * style. Example with 1 header row and 1 header column: cell (2, 3) gets row, column and table
	 * styles; cell (1, 1) gets both header styles instead.
	 */
	public boolean composeStyleRowCol(int nRow, int nCol, GXStyle buffer) {
		int headerCols = getHeaderCols();
		int headerRows = getHeaderRows();
		if (!getStyleRowCol(nRow, nCol, buffer, GXStyle.coMtCopy, 0)) {
		return false;
		}

		if (nCol > headerCols) {
		getStyleRowCol(nRow, 0, buffer, GXStyle.coMtApplyNew, -2);
		}
		if (nRow > headerRows) {
		getStyleRowCol(0, nCol, buffer, GXStyle.coMtApplyNew, -1);
		}
		if (nRow > headerRows && nCol > headerCols) {
		getStyleRowCol(0, 0, buffer, GXStyle.coMtApplyNew, -3);
		}
		if (isBaseStyleUsed()) {
			buffer.loadBaseStyle();
		}
		if (nRow <= headerRows) {
			buffer.changeStyle(colHeaderStyle(), GXStyle.coMtApplyNew);
		}
		if (nCol <= headerCols) {
			buffer.changeStyle(rowHeaderStyle(), GXStyle.coMtApplyNew);
		}
		buffer.changeStyle(standardStyle(), GXStyle.coMtApplyNew);
		return true;
	}
	/**
	 * Header cells get the row header style when the column is a header column, otherwise the
	 * column header style. Each call creates a new label control. A stored cell style is then
	 * overlaid with coMtOverride, and the result is true even when nothing is stored.
	 */
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle buffer) {
		if (nRow < getHeaderRows() || nCol < getHeaderCols()) {
		if (nCol < getHeaderCols()) {
		    buffer.changeStyle(rowHeaderStyle(), GXStyle.coMtApplyNew);
			buffer.setControl(new GXLabel(this));
		}
		else if (nRow < getHeaderRows()) {
			buffer.changeStyle(colHeaderStyle(), GXStyle.coMtApplyNew);
			buffer.setControl(new GXLabel(this));
		}
		GXStyle temp = getStyleObject();
		if (getStyleRowCol(nRow, nCol, temp, GXStyle.coMtCopy, 0)) {
			buffer.changeStyle(temp, GXStyle.coMtOverride);
		}
		return true;
		}
		// For cells outside the headers, only the stored cell-level style is merged into the
		// buffer with coMtApplyNew. No row, column or table layer is added here.
		return getStyleRowCol(nRow, nCol, buffer, GXStyle.coMtApplyNew, 0);
	}
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle buffer, int nWhat) {
		return getStyleRowCol(nRow, nCol, buffer, nWhat, 0);
	}
	/**
	 * Negative coordinates are rejected here before reaching the data store. Otherwise the result
	 * is the data store's own answer.
	 */
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle buffer, int nWhat, int nControl) {
		if (nRow < 0 || nCol < 0) {
		return false;
		}
		if (!m_gxParam.getData().getStyleRowCol(nRow, nCol, buffer, nWhat, nControl)) {
		return false;
		}
		return true;
	}

	//////////////////////////////////////////////////
	// Row / Columns extensions						//
	//////////////////////////////////////////////////

	public int getRowCount() {
		return m_gxParam.getData().getRowCount();
	}
	public int getColCount() {
		return m_gxParam.getData().getColCount();
	}
	/**
	 * The store forms only change the data. The set forms also call updateScrollbar, which
	 * repaints if the component is showing.
	 */
	public boolean storeRowCount(int rowCount) {
		return m_gxParam.getData().storeRowCount(rowCount);
	}
	public void setRowCount(int rowCount) {
		m_gxParam.getData().storeRowCount(rowCount);
		updateScrollbar();
	}
	public boolean storeColCount(int colCount) {
		return m_gxParam.getData().storeColCount(colCount);
	}
	public void setColCount(int colCount) {
		m_gxParam.getData().storeColCount(colCount);
		updateScrollbar();
	}
	/**
	 * Inserts rows into the data with default arguments: no explicit heights, nWhat 0 and nControl
	 * -1.
	 */
	public boolean storeInsertRows(int nAfterRow, int insertCount) {
		return storeInsertRows(nAfterRow, insertCount, null, 0, -1, true);
	}
	/**
	 * The new rows take indices nAfterRow through nAfterRow + insertCount - 1. Heights from
	 * nAfterRow onward shift down, and the new rows get the default height. For example, with
	 * nAfterRow 2, insertCount 2 and 6 rows counted, the heights of rows 2 to 5 are saved, rows 2
	 * and 3 get the default, and the saved heights go to rows 4 to 7.
	 */
	public boolean storeInsertRows(int nAfterRow, int insertCount, int[] rowHeights, int nWhat, int nControl, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		if (bData) {
		bOK = m_gxParam.getData().storeInsertRows(nAfterRow, insertCount);
		}
		if (bOK) {
		int rowCount = getRowCount();
		// nAfterRow must not exceed getRowCount(), or the array size is negative.
		int[] backup = new int[rowCount - nAfterRow];
		for (int x=nAfterRow; x<rowCount; x++) {
			backup[x-nAfterRow] = getRowHeight(x);
		}
		for (int x=nAfterRow; x<nAfterRow+insertCount; x++) {
			storeRowHeight(x, getDefaultRowHeight());
		}
		for (int x=nAfterRow; x<rowCount; x++) {
			storeRowHeight(x+insertCount, backup[x-nAfterRow]);
		}

		// Covers are adjusted with the INSERT code for rows before the scrollbar range is
		// recomputed.
		updateCovers(nAfterRow, insertCount, 0, INSERT, true);
		updateScrollbar();
		return bOK;
		}
		return bOK;
	}
	public boolean storeInsertCols(int nAfterCol, int insertCount) {
		return storeInsertCols(nAfterCol, insertCount, null, 0, -1, true);
	}
	/**
	 * Widths are shifted only when nAfterCol < colCount - insertCount. For example, with 5 columns
	 * counted and 2 inserted, this holds for nAfterCol 0 to 2. Outside that case, covers are not
	 * adjusted either. The scrollbar is refreshed whenever bOK is true.
	 */
	public boolean storeInsertCols(int nAfterCol, int insertCount, int[] colWidths, int nWhat, int nControl, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		if (bData) {
		bOK = m_gxParam.getData().storeInsertCols(nAfterCol, insertCount);
		}
		int colCount = getColCount();
		if (bOK && nAfterCol < colCount - insertCount) {
		int[] backup = new int[colCount - nAfterCol];
		for (int x=nAfterCol; x<colCount; x++) {
			backup[x-nAfterCol] = getColWidth(x);
		}
		for (int x=nAfterCol; x<nAfterCol+insertCount; x++) {
			storeColWidth(x, getDefaultColWidth());
		}
		for (int x=nAfterCol; x<colCount; x++) {
			storeColWidth(x+insertCount, backup[x-nAfterCol]);
		}

		updateCovers(nAfterCol, insertCount, 0, INSERT, false);
		}
		if (bOK) {
		updateScrollbar();
		}
		return bOK;
	}
	public boolean storeRemoveRows(int nRow, int nToRow) {
		return storeRemoveRows(nRow, nToRow, true);
	}
	/**
	 * Removes rows nRow through nToRow inclusive. rowCount is read before the data delete, so the
	 * loops cover the old extent. For example, removing rows 2 to 3 of 8 moves the heights of rows
	 * 4 to 7 into rows 2 to 5, then resets rows 6 and 7.
	 */
	public boolean storeRemoveRows(int nRow, int nToRow, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		int rowCount = getRowCount();
		if (bData) {
		bOK = m_gxParam.getData().deleteRows(nRow, nToRow);
		}
		if (bOK) {
		for (int x=nToRow+1; x<rowCount; x++) {
			storeRowHeight(x+nRow-nToRow-1, getRowHeight(x));
		}
		// With data removal, -1 drops the entry so the row falls back to the default height.
		// Without it, a height of 0 is stored.
		for (int x=rowCount-nToRow+nRow-1; x<rowCount; x++) {
			if (bData) {
		storeRowHeight(x, -1);
		}
			else {
		storeRowHeight(x, 0);
		}
		}
		// The selection and covers are shifted with the DELETE code before the scrollbar is
		// resized to the smaller grid.
		shiftSelectionRange(nRow, nToRow, 0, DELETE, true);
		updateCovers(nRow, nToRow, 0, DELETE, true);
		updateScrollbar();
		}
		return bOK;
	}
	public boolean storeRemoveCols(int nCol, int nToCol) {
		return storeRemoveCols(nCol, nToCol, true);
	} 
	/**
	 * Same sequence as storeRemoveRows, applied to column widths. colCount is read before
	 * deleteCols.
	 */
	public boolean storeRemoveCols(int nCol, int nToCol, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		int colCount = getColCount();
		if (bData) {
		bOK = m_gxParam.getData().deleteCols(nCol, nToCol);
		}
		if (bOK) {
		for (int x=nToCol+1; x<colCount; x++) {
			storeColWidth(x+nCol-nToCol-1, getColWidth(x));
		}
		for (int x=colCount-nToCol+nCol-1; x<colCount; x++) {
			if (bData) {
		storeColWidth(x, -1);
		}
			else {
		storeColWidth(x, 0);
		}
		}
		shiftSelectionRange(nCol, nToCol, 0, DELETE, false);
		updateCovers(nCol, nToCol, 0, DELETE, false);
		updateScrollbar();
		}
		return bOK;
	}
	public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol) {
		return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, true);
	}
	public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, boolean bData) {
		return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, bData);
	}
	/**
	 * After the data move, a move onto the same index returns false and leaves the widths alone.
	 * Forward example (from 1, to 2, dest 4): widths w1 to w4 become w3, w4, w1, w2, so the block
	 * ends at column 4. Backward example (from 3, to 4, dest 1): they become w1, w3, w4, w2, so
	 * the block starts after column 1.
	 */
	public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, int nWhat, int nControl, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		if (bData) {
		bOK = m_gxParam.getData().moveCols(nFromCol, nToCol, nDestCol);
		}
		if (bOK) {
		if (nFromCol == nDestCol) {
		return false;
		}

		// backup col width
		int min = Math.min(nFromCol, nDestCol);
		int max = Math.max(nToCol, nDestCol);
		// When moving backward, min is nDestCol and index is the block start. When moving forward,
		// index is the block end. The copy offsets below depend on that choice.
		int index = (min == nDestCol ? nFromCol : nToCol);
		int[] arr = new int[Math.abs(max-min+1)];
		for (int x=min; x<=max; x++) {
			arr[x-min] = getColWidth(x);
		}

		if (nFromCol < nDestCol) {  // reorder backup
		for (int x=min; x<min+max-index; x++) {
			storeColWidth(x, arr[x+index-2*min+1]);
		}
		for (int x=min+max-index; x<=max; x++) {
			storeColWidth(x, arr[x-min-max+index]);
		}
		}  
		else {
		for (int x=min+1; x<=min+max-index+1; x++) {
			storeColWidth(x, arr[x+index-2*min-1]);
		}
		for (int x=min+max-index+2; x<=max; x++) {
			storeColWidth(x, arr[x-min-max+index-1]);
		}
		}
		shiftSelectionRange(nFromCol, nToCol, nDestCol, MOVE, false);
		updateCovers(nFromCol, nToCol, nDestCol, MOVE, false);
		return bOK;
		}
		return bOK;
	}
	public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow) {
		return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, true);
	}
	public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, boolean bData) {
		return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, bData);
	}
	/**
	 * Uses the same width arithmetic as storeMoveCols, applied to row heights, and then shifts the
	 * selection and covers as a row operation.
	 */
	public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, int nWhat, int nControl, boolean bData) {
		deactiveCurrentCell();
		
		boolean bOK = true;
		if (bData) {
		bOK = m_gxParam.getData().moveRows(nFromRow, nToRow, nDestRow);
		}
		if (bOK) {
		if (nFromRow == nDestRow) {
		return false;
		}

		// backup row height
		int min = Math.min(nFromRow, nDestRow);
		int max = Math.max(nToRow, nDestRow);
		int index = (min == nDestRow ? nFromRow : nToRow);
		int[] arr = new int[Math.abs(max-min+1)];
		for (int x=min; x<=max; x++) {
			arr[x-min] = getRowHeight(x);
		}

		if (nFromRow < nDestRow) {  // reorder backup
		for (int x=min; x<min+max-index; x++) {
			storeRowHeight(x, arr[x+index-2*min+1]);
		}
		for (int x=min+max-index; x<=max; x++) {
			storeRowHeight(x, arr[x-min-max+index]);
		}
		}  
		else {
		for (int x=min+1; x<=min+max-index+1; x++) {
			storeRowHeight(x, arr[x+index-2*min-1]);
		}
		for (int x=min+max-index+2; x<=max; x++) {
			storeRowHeight(x, arr[x-min-max+index-1]);
		}
		}
		shiftSelectionRange(nFromRow, nToRow, nDestRow, MOVE, true);
		updateCovers(nFromRow, nToRow, nDestRow, MOVE, true);
		return bOK;
		}
		return bOK;
	}
	/**
	 * Called first by every insert, remove and move. Here it only returns true.
	 */
	public synchronized boolean deactiveCurrentCell() {
	return true;
	}

	//////////////////////////////////////////////////
	// Position and size							//
	//////////////////////////////////////////////////

	public int height_DPtoLP(int nHeight) {
		return nHeight;
	}
	public int width_DPtoLP(int nWidth) {
		return nWidth;
	}
	public int height_LPtoDP(int nHeight) {
		return nHeight;
	}
	public int width_LPtoDP(int nWidth) {
		return nWidth;
	}
	public boolean storeDefaultRowHeight(int nHeight) {
	m_gxParam.defaultRowHeight = height_DPtoLP(nHeight);
		return true;
	}
	public boolean storeDefaultColWidth(int nWidth) {
	m_gxParam.defaultColWidth = width_DPtoLP(nWidth);
		return true;
	}
	public int getDefaultRowHeight() {
		return height_LPtoDP(m_gxParam.defaultRowHeight);
	}
	/**
	 * Only the global default changes. beginRow and endRow do not affect the result, and rows with
	 * a stored height keep it.
	 */
	public boolean setDefaultRowHeight(int nDefaultHeight, int beginRow, int endRow) {
	m_gxParam.defaultRowHeight = height_DPtoLP(nDefaultHeight);
		return true;
	}
	public int getDefaultColWidth() {
		return width_LPtoDP(m_gxParam.defaultColWidth);
	}
	public boolean setDefaultColWidth(int nDefaultWidth, int beginCol, int endCol) {
	m_gxParam.defaultColWidth = width_DPtoLP(nDefaultWidth);
		return true;
	}
	/**
	 * Row heights are kept in m_gxParam.rowHeights and column widths in m_gxParam.colWidths, both
	 * keyed by Integer index. The unit conversions here return their input unchanged.
	 */
	public int getRowHeight(int nRow) {
    	Integer v = (Integer) m_gxParam.rowHeights.get(new Integer(nRow));
		// A row with no stored entry reports the current default, so changing the default also
		// moves every such row.
		if (v != null) {
	return height_LPtoDP(v.intValue());
	}
		return getDefaultRowHeight();
	}
	public int getColWidth(int nCol) {
    	Integer v = (Integer) m_gxParam.colWidths.get(new Integer(nCol));
		if (v != null) {
	return width_LPtoDP(v.intValue());
	}
		return getDefaultColWidth();
	}
	public boolean storeRowHeight(int nRow) {
		return storeRowHeight(nRow, 0);
	}
	/**
	 * Zero or more is stored, including 0, which gives a zero-height row. A negative value deletes
	 * the entry so the row returns to the default. The one-argument form stores 0, not the
	 * default.
	 */
	public boolean storeRowHeight(int nRow, int nHeight) {
		if (nHeight >= 0) {
          m_gxParam.rowHeights.put(new Integer(nRow), new Integer(height_DPtoLP(nHeight)));
	}
		else {
          m_gxParam.rowHeights.remove(new Integer(nRow));
	}
		return true;
	}
	/**
	 * endRow 0 means the single row beginRow; for example, (3, 0) sets only row 3. A non-null
	 * rowHeights array is read from index 0 and needs endRow - beginRow + 1 entries. nHeight is
	 * used only when the array is null.
	 */
	public boolean setRowHeight(int beginRow, int endRow, int nHeight, int[] rowHeights, int nWhat, int nControl) {
		if (endRow == 0) endRow = beginRow;
		if (endRow < beginRow) return false;
		for (int x=beginRow; x<=endRow; x++) {
	if (rowHeights != null) {
		storeRowHeight(x, rowHeights[x-beginRow]);
	} else {
		storeRowHeight(x, nHeight);
	}
	}
	repaint();
		return true;
	}
	public boolean storeColWidth(int nCol) {
		return storeColWidth(nCol, 0);
	}
	public boolean storeColWidth(int nCol, int nWidth) {
		if (nWidth >= 0) {
          m_gxParam.colWidths.put(new Integer(nCol), new Integer(width_DPtoLP(nWidth)));
	}
		else {
          m_gxParam.colWidths.remove(new Integer(nCol));
	}
		return true;
	}
	/**
	 * Same rules as setRowHeight, but it does not repaint.
	 */
	public boolean setColWidth(int beginCol, int endCol, int nWidth, int[] colWidths, int nWhat, int nControl) {
		if (endCol == 0) endCol = beginCol;
		if (endCol < beginCol) return false;
		for (int x=beginCol; x<=endCol; x++) {
	if (colWidths != null) {
		storeColWidth(x, colWidths[x-beginCol]);
	} else {
		storeColWidth(x, nWidth);
	}
	}
		return true;
	}
	/**
	 * A row is hidden when it has scrolled out between the frozen rows and the top row. With 1
	 * frozen row and topRowIndex 4, rows 1, 2 and 3 are hidden.
	 */
	public boolean isRowHidden(int nRow) {
	int frozenRows = getFrozenRows();
	int displayRow = getTopRow();
	if (frozenRows <= nRow && nRow < displayRow)
           	return true;

	return false;
	}
	public boolean isColHidden(int nCol) {
	int frozenCols = getFrozenCols();
	int displayCol = getLeftCol();
	if (frozenCols <= nCol && nCol < displayCol)
           	return true;

	return false;
	}
	public int getTopRow() {
		return topRowIndex;
	}
	public int getLeftCol() {
		return leftColIndex;
	}
	/**
	 * Walks leftward from the last column, adding widths until the scrollable width (grid width
	 * minus the frozen columns) is filled, and returns 0 if everything fits. updateScrollbar uses
	 * the result as the scrollbar maximum.
	 */
	public int getMaxLeftCol() {
		int x = getColCount() - 1;
		int i = getInsets().left;
		int fixedCols = getFrozenCols();
		int cx = 0;
		for (int p=0; p<fixedCols; p++) {
		cx += getColWidth(p);
		}
	while (i < m_nGridWidth - cx && x > 0) {
			i += getColWidth(x--);
		}
		// Example: 10 columns of 50 pixels, grid width 200, 1 frozen column, no insets. The walk
		// stops at x 6 with i 150, so the result is 6 - 1 + 3 = 8.
		return (i < m_nGridWidth - cx ? 0 : x - fixedCols + 3);
	}
	/**
	 * Same walk as getMaxLeftCol, over row heights against the grid height.
	 */
	public int getMaxTopRow() {
		int y = getRowCount()-1;
		int i = getInsets().top;
		int fixedRows = getFrozenRows();
		int cy = 0;
		for (int p=0; p<fixedRows; p++) {
		cy += getRowHeight(p);
		}
	while (i < m_nGridHeight - cy && y > 0) {
			i += getRowHeight(y--);
		}
		return (i < m_nGridHeight - cy ? 0 : y - fixedRows + 3);
	}
	/**
	 * Walks down from row 0. At the first hidden row it jumps to topRowIndex (x set to topRowIndex
	 * - 1, then incremented). It returns the last row whose top lies within the grid, or the row
	 * count when every row fits. Example: rows of 20 in a 100-pixel grid give 5; 3 rows of 20 give
	 * 3.
	 */
	public int getLastVisibleRow() {
		int x = 0;
		int rows = getRowCount();
		int i=getInsets().top;
	while (x < rows && i <= m_nGridHeight) {
	if (isRowHidden(x)) {
			x = topRowIndex - 1;
	} 
		else {
	        		i += getRowHeight(x);
	} 
	x++;
		}
		if (i > m_nGridHeight) {
	return x-1;
	}
	return x;
	}
	/**
	 * Column counterpart of getLastVisibleRow. The result can equal the column count, and
	 * calcRectFromRowCol clamps it.
	 */
	public int getLastVisibleCol() {
		int x = 0;
		int cols = getColCount();
		int i=getInsets().left;
	while (x < cols && i <= m_nGridWidth) {
	if (isColHidden(x)) {
			x = leftColIndex - 1;
	} 
		else {
	        		i += getColWidth(x);
	} 
	x++;
		}
		if (i > m_nGridWidth) {
	return x-1;
	}
	return x;
	}
	/**
	 * Returns one less than the x coordinate where the last column walked ends, using the same
	 * hidden-column jump. It can pass the grid width. draw places the right border line here and
	 * clears the area beyond it.
	 */
	public int getHLineExtend() {
	int x = 0;
	int cols = getColCount();
	int i=getInsets().left;
	while (x < cols && i <= m_nGridWidth) {
	if (isColHidden(x)) {
			x = leftColIndex - 1;
	} else {
		i += getColWidth(x);
	} 
	x++;
	}
	return i-1;
	}
	/**
	 * Row counterpart of getHLineExtend, giving the y coordinate of the bottom border line.
	 */
	public int getVLineExtend() {
	int y = 0;
	int rows = getRowCount();
	int i=getInsets().top;
	while (y < rows && i <= m_nGridHeight) {
	if (isRowHidden(y)) {
			y = topRowIndex - 1;
	} 
			else {
	i += getRowHeight(y);
	}
	y++;
	}
	return i-1;
	}
	/**
	 * With these defaults no cell is covered, every cell is visible and no covers exist, so
	 * drawRow draws each cell and spans and covers add nothing.
	 */
	public GXCell isCellBeCovered(int nRow, int nCol) {
		return null;
	}
	public boolean isVisibleCell(GXCell pCell) {
		return true;
	}
	public void updateCovers(int nTop, int nDrop, int nSrc, int nParam, boolean bRows) {
	}
	public void paintCovers(Graphics g) {
	}
	public boolean setUncoverCellsRowCol(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol) {
		return false;
	}
	public boolean setCoverCellsRowCol(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol, int nKind, int nControl) {
		return false;
	}
	public int getCoverCount() {
		return 0;
	}
	public GXCover getCoverAt(int nIndex) {
		return null;
	}
	public void shiftSelectionRange(int nFirst, int nLast, int nDest, int nCmd, boolean isRowOperation) {
	}
	public int getFrozenRows() {
		return m_gxParam.getFrozenRows();
	}
	public void setFrozenRows(int rows) {
		m_gxParam.setFrozenRows(rows);
	}
	public int getFrozenCols() {
		return m_gxParam.getFrozenCols();
	}
	public void setFrozenCols(int cols) {
		m_gxParam.setFrozenCols(cols);
	}
	public void frozenCols() {
	}
	public void frozenRows() {
	}
	public void unfrozenCols() {
	}
	public void unfrozenRows() {
	}
	public Rectangle calcRectFromRowCol(int nRow, int nCol) {
	    	return calcRectFromRowCol(nRow, nCol, nRow, nCol);
	}
	/**
	 * Null or invalid ranges give null. Whole rows span from column 0 to the last visible column,
	 * whole columns span from row 0 to the last visible row, and the table spans both.
	 */
	public Rectangle calcRectFromRange(GXRange range) {
		if (range == null || !range.isValid()) return null;
		if (range.isCells()) {
		return calcRectFromRowCol(range.top, range.left, range.bottom, range.right);
		}
		else if (range.isRows()) {
			return calcRectFromRowCol(range.top, 0, range.bottom, getLastVisibleCol());
		}
		else if (range.isCols()) {
		return calcRectFromRowCol(0, range.left, getLastVisibleRow(), range.right);
		}
		else if (range.isTable()) {
		return calcRectFromRowCol(0, 0, getLastVisibleRow(), getLastVisibleCol());
		}
		// Reached only when a valid range is none of cells, rows, columns or table.
		GXDebug.assertNonZero(0L);
		return null;
	}
	/**
	 * Sums visible widths and heights before and inside the range, skipping hidden indices with
	 * the topRowIndex and leftColIndex jump. It then subtracts 1 for grid lines and clips to the
	 * grid area. Example: 50-pixel columns with none hidden and columns 2 to 3 give x 100 and
	 * width 99. A fully hidden range gives width -1, so the intersection is empty.
	 */
	public Rectangle calcRectFromRowCol(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol) {
		Insets insets;
	int x=(insets=getInsets()).left;
	int y=insets.top;
	int w=0;
	int h=0;
		// Bottom and right are clamped to the last index, so values such as a last-visible result
		// equal to the count are safe here.
		if(nBottomRow > (getRowCount()-1)) nBottomRow=getRowCount()-1;
		if(nRightCol > (getColCount()-1)) nRightCol=getColCount()-1;
	for(int i=0;i<nLeftCol;i++) {
			if(!isColHidden(i))
				x+=getColWidth(i);
			else
				i = leftColIndex - 1;
	}
	for(int j=0;j<nTopRow;j++) {
	if(!isRowHidden(j))	      
				y+=getRowHeight(j);
			else
				j = topRowIndex - 1;
	}
	for(int k=nLeftCol;k<=nRightCol;k++)
	if(!isColHidden(k))
				w+=getColWidth(k);
		for(int l=nTopRow;l<=nBottomRow;l++)
	if(!isRowHidden(l))
				h+=getRowHeight(l);
	// The result is clipped to the grid area inside the insets.
	Rectangle tmp = new Rectangle(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
	return tmp.intersection(new Rectangle(x, y, w-1, h-1));
	}
	/**
	 * nIncrement is a scrollbar value, and the new top row or left column is the frozen count plus
	 * it. The "java.version" property is compared as a string, so for example "1.8.0" is at least
	 * "1.1.2" because '8' follows '1'. copyArea is used only when that comparison holds.
	 */
	public synchronized void scroll(int nType, int nIncrement) {
		boolean hasCopyArea = false;
		String javaVersion = System.getProperty("java.version");
		if (javaVersion.lastIndexOf('.') > 0) {
	hasCopyArea = javaVersion.compareTo("1.1.2") >= 0;
		}

		if (nType == Scrollbar.VERTICAL) {
		int nNewTopRow = getFrozenRows() + nIncrement;
		// A subclass can veto the scroll here, and the indices then stay unchanged.
		if (!onTopRowChange(nNewTopRow)) {
			    return;
		}

		int nOldTopRow = topRowIndex;
		Rectangle rectOldFocusCell = null;
		if (nNewTopRow > topRowIndex) {
		int nBottomRow = getLastVisibleRow() - 1;
		if (nBottomRow > nNewTopRow) {
			// Computed before topRowIndex changes, so it gives where the rows that stay on screen
			// sit now. When nBottomRow does not exceed the new top row it stays null and a full
			// repaint follows.
			rectOldFocusCell = calcRectFromRowCol(nNewTopRow, 0, nBottomRow, 0); 
		}
		}
		else {
			// When scrolling up, the index is set first so the old top row's rectangle is measured
			// at its position after the scroll.
			topRowIndex = nNewTopRow;
		rectOldFocusCell = calcRectFromRowCol(nOldTopRow, 0, nOldTopRow, 0);
		}
		
		topRowIndex = nNewTopRow;
		// The y coordinate of the first scrollable row, just below the frozen rows, which is where
		// copied pixels land.
		Rectangle rectFixedRow = calcRectFromRowCol(getFrozenRows(), 0);
		// A full repaint is used when copyArea is not used, when there is nothing to copy, or when
		// the background is transparent.
		if (!hasCopyArea || rectOldFocusCell == null || isTransparentBackground()) {
		repaint(getInsets().left, rectFixedRow.y, m_nGridWidth, getInsets().top+m_nGridHeight-rectFixedRow.y); 
		}
		else if (nNewTopRow > nOldTopRow) {
		Graphics g = getGraphics();
		// With no Graphics available the method returns here, after the index has already changed.
		if (g == null) return;
		// Scrolling down: the surviving rows are copied up to the frozen boundary, and only the
		// strip freed below them is redrawn.
		g.copyArea(getInsets().left, rectOldFocusCell.y, m_nGridWidth, rectOldFocusCell.height, 0, rectFixedRow.y-rectOldFocusCell.y);
		update(g, getInsets().left, rectFixedRow.y+rectOldFocusCell.height, m_nGridWidth, getInsets().top+m_nGridHeight-rectFixedRow.y-rectOldFocusCell.height);
		g.dispose();
		}
		else {
		Graphics g = getGraphics();
		if (g == null) return;
		// Scrolling up: content is copied down by the old top row's offset, and the newly exposed
		// strip above it is redrawn.
		g.copyArea(getInsets().left, rectFixedRow.y, m_nGridWidth, getInsets().top+m_nGridHeight-rectOldFocusCell.y, 0, rectOldFocusCell.y-rectFixedRow.y);
		update(g, getInsets().left, rectFixedRow.y, m_nGridWidth, rectOldFocusCell.y - rectFixedRow.y + 1);
		g.dispose();
		}
	}
	else if (nType == Scrollbar.HORIZONTAL) {
		// Mirror of the vertical branch, using column widths, leftColIndex and the frozen-column
		// boundary.
		int nNewLeftCol = getFrozenCols() + nIncrement;
		if(!onLeftColChange(nNewLeftCol))
			    return;

		int nOldLeftCol = leftColIndex;
		Rectangle rectOldFocusCell = null;
		if(nNewLeftCol > leftColIndex) {
		int nRightCol = getLastVisibleCol() - 1;
			if(nRightCol > nNewLeftCol) 
			rectOldFocusCell = calcRectFromRowCol(0, nNewLeftCol, 0, nRightCol);
		} else {
			leftColIndex = nNewLeftCol;
		rectOldFocusCell = calcRectFromRowCol(0, nOldLeftCol, 0, nOldLeftCol);
		}
		
		leftColIndex = nNewLeftCol;
		Rectangle rectFixedCol = calcRectFromRowCol(0, getFrozenCols());
		
		if(!hasCopyArea || rectOldFocusCell == null || isTransparentBackground()) {
		repaint(rectFixedCol.x, getInsets().top, getInsets().left+m_nGridWidth-rectFixedCol.x, m_nGridHeight);
		}
		else if(nNewLeftCol > nOldLeftCol) {        
		Graphics g = getGraphics();
		if (g == null) return;
		g.copyArea(rectOldFocusCell.x, getInsets().top, rectOldFocusCell.width, m_nGridHeight, rectFixedCol.x-rectOldFocusCell.x, 0);
		update(g, rectFixedCol.x+rectOldFocusCell.width, getInsets().top, getInsets().left+m_nGridWidth-rectFixedCol.x-rectOldFocusCell.width, m_nGridHeight);
		g.dispose();
		}
		else {
		Graphics g = getGraphics();
		if (g == null) return;
		g.copyArea(rectFixedCol.x, getInsets().top, getInsets().left+m_nGridWidth-rectOldFocusCell.x, m_nGridHeight, rectOldFocusCell.x-rectFixedCol.x, 0);
		update(g, rectFixedCol.x, getInsets().top, rectOldFocusCell.x - rectFixedCol.x + 1, m_nGridHeight);
		g.dispose();
		}
	}
	}
	/**
	 * Veto hook that scroll checks before moving. This default always allows the move.
	 */
	public boolean onLeftColChange(int nNewLeftCol) {
	return(true);
	}
	/**
	 * Receives the scrollbar value, scrolls, and then lets the current control follow.
	 */
	public void onLeftColChanged(int nNewLeftCol) {
	scroll(Scrollbar.HORIZONTAL, nNewLeftCol);
	onMoveCurControl();
	}
	public boolean onTopRowChange(int nNewTopRow) {
	return(true);
	}
	public void onTopRowChanged(int nNewTopRow) {
	scroll(Scrollbar.VERTICAL, nNewTopRow); 
	onMoveCurControl();
	}
	/**
	 * Paints the corner and border, clips to the grid, and draws only the rows that meet the clip.
	 * It then draws the right and bottom border lines, the overlays, and clears the space beyond
	 * the last row and column.
	 */
	public synchronized void draw(Graphics g) {
		if(isLockUpdate()) return;
		getSize();

	drawCorner(g);
	if (border) {
	drawBorder(g);
	}
	g.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);

	int nRows = m_gxParam.getData().getRowCount();
	int i=getInsets().top;
	int lastRowHeight = 0;
	Rectangle clipBox = g.getClipBounds();

	for(int x=0; x<nRows; x++) {
		if (isRowHidden(x)) {
			x = topRowIndex - 1;
	} 
		else {
			// i is the top of the current row. The previous row's height is added only for drawn
			// rows, so hidden rows take no space after the jump to topRowIndex.
			i += lastRowHeight;
			lastRowHeight = getRowHeight(x);
			if (i > clipBox.y + clipBox.height) {
	break;
	}
		// Rows ending above the clip are skipped, and the loop breaks at the first row starting
		// below it.
		if (i + lastRowHeight >= clipBox.y) {
			drawRow(g, x, i, lastRowHeight);
	}
	}
	}
	int top = getInsets().top;
	int left = getInsets().left;
	int right = getHLineExtend();
	int bottom = getVLineExtend();
	g.drawLine(right, top, right, bottom);
	g.drawLine(left, bottom, right, bottom);

	updateHeaders(g, true);

	paintCovers(g);
	paintSelectionRange(g);
	paintFocusRect(g);
	// Blanks the area to the right of the last column so stale pixels from a wider layout do not
	// remain.
	if (m_nGridWidth-right > 0) {
		g.clearRect(right+1, top, m_nGridWidth-right+left, m_nGridHeight);
	}
	if (m_nGridHeight-bottom > 0) {
		g.clearRect(left, bottom+1, m_nGridWidth, m_nGridHeight-bottom+top);
	}
	}
	/**
	 * One pooled style serves every cell in the row and is recycled at the end. Covered cells are
	 * skipped. Span cells are recorded in m_rgList and then skipped, so they get no grid lines
	 * here.
	 */
	public void drawRow(Graphics g, int nRow, int y, int cyDraw) {
		int nCols = getColCount();
	int i = getInsets().left;
	int lastColWidth = 0;
	Rectangle clipBox = g.getClipBounds();  
	GXStyle ts = getStyleObject();
	for(int x = 0; x < nCols; x++) {
	if(isColHidden(x)) {
		x = leftColIndex - 1;
	} 
		else {
	i += lastColWidth;
	lastColWidth = getColWidth(x);
			if (i > clipBox.x + clipBox.width) {
	break;
	}
				if (i + lastColWidth >= clipBox.x) {
		GXRange spanRange;
		if (isCellBeCovered(nRow, x) == null) {
		if ((spanRange = getSpanCellsRowCol(nRow, x)) != null) {
			    m_rgList.addRange(spanRange);
		continue;
		}
		// The three-argument form applies header styles and a label control to header cells before
		// the cell style.
		getStyleRowCol(nRow, x, ts);
		if (isBaseStyleUsed()) {
			ts.loadBaseStyle();
		}
		drawCell(g, nRow, x, i, y, lastColWidth, cyDraw, ts);
					drawGridLines(g, i, y, lastColWidth, cyDraw);
		// The same style object is reused for the next cell, so clearing its includes stops this
		// cell's attributes from carrying over.
		ts.clearAllIncludes();
		}
	}
	}
	}
	recycleStyleObject(ts);
	}
	public GXRange getSpanCellsRowCol(int nRow, int nCol) {
		return null;
	}
	/**
	 * Only cells whose style carries a control are painted. The rectangle is one pixel smaller,
	 * leaving the last row and column of pixels for the next cell's grid lines.
	 */
	public void drawCell(Graphics g, int nRow, int nCol, int X, int Y, int nWidth, int nHeight, GXStyle ts) { 
	if (ts.getControl() != null) {
	ts.doPaint(g, new Rectangle(X, Y, nWidth-1, nHeight-1), nRow, nCol);
	}
	}
	/**
	 * Draws only the top and left edges, one pixel above and left of the cell. draw adds the outer
	 * right and bottom lines.
	 */
	public void drawGridLines(Graphics g, int X, int Y, int nWidth, int nHeight) {
	g.setColor(getGridLineColor());
	if(getDrawHLine()) g.drawLine(X-1, Y-1, X+nWidth-1, Y-1);
		if(getDrawVLine()) g.drawLine(X-1, Y-1, X-1, Y+nHeight-1);
	}
	public void onMoveCurControl() {
	}
	/**
	 * Fills the area right of and below the grid, where the two scrollbars meet, with the system
	 * control color.
	 */
	public void drawCorner(Graphics g) {
		Dimension size = getSize();  
	g.setColor(SystemColor.control);
	g.fillRect(m_nGridWidth + getInsets().left, m_nGridHeight + getInsets().top, size.width - m_nGridWidth, size.height - m_nGridHeight);
	}
	 
	/**
	 * Paints a sunken 3D rectangle, an inner rectangle and dark top-left lines, filling the
	 * 2-pixel margin that getInsets reserves.
	 */
	public void drawBorder(Graphics g) {
		Dimension size = getSize();
	g.setColor(getControlColor());
	g.draw3DRect(0,0,size.width-1,size.height-1,false);
	g.drawRect(1, 1, size.width - 3, size.height - 3); 
	g.setColor(getControlDKShadowColor());
	g.drawLine(1,1,size.width-2,1);
	g.drawLine(1,1,1,size.height-3);
	}
	public void paintFocusRect(Graphics g) {
	}
	public void paintSelectionRange(Graphics g) {
	}
	public void updateHeaders(Graphics g, boolean fullUpdate) {
	}
	public void invalidateTable() {
	invalidate();
	repaint();
	}
	/**
	 * Argument order does not matter, and out-of-range rows are ignored. The rows' rectangle
	 * across the visible columns is updated at once through a fresh Graphics, which is then
	 * disposed.
	 */
	public void invalidateRows(int beginRow, int endRow) {
	int nBegRow = Math.min(beginRow, endRow);
		int nEndRow = Math.max(beginRow, endRow);
	if(nBegRow < 0 || nEndRow >= getRowCount()) return;

	GXRange range = new GXRange();
		range.setRows(nBegRow, nEndRow);
	Rectangle newRect = calcRectFromRange(range);
	Graphics g = getGraphics();
	if (g != null) {
			update(g, newRect.x, newRect.y, newRect.width, newRect.height);
		g.dispose();
	}
	}
	/**
	 * Column counterpart of invalidateRows.
	 */
	public void invalidateCols(int beginCol, int endCol) {
	int nBegCol = Math.min(beginCol, endCol);
	int nEndCol = Math.max(beginCol, endCol);
	if(nBegCol < 0 || nEndCol >= getColCount()) return;
       
	GXRange range = new GXRange();
		range.setCols(nBegCol, nEndCol);
	Rectangle newRect = calcRectFromRange(range);
	Graphics g = getGraphics();
	if (g != null) {
		update(g, newRect.x, newRect.y, newRect.width, newRect.height);
		g.dispose();
	}
	} 
	/**
	 * Before layout gives a positive size, the 100 by 50 minimum is reported instead.
	 */
	public synchronized Dimension getPreferredSize() {
		Dimension s = getSize();
		if(s.width <= 0 || s.height <= 0)
			return getMinimumSize();
		return s;
	}
	public synchronized Dimension getMinimumSize() {
		return new Dimension(100, 50);
	}	
	/**
	 * Unlike setBounds, only the left and top insets are subtracted here.
	 */
	public void reshape(int X, int Y, int nWidth, int nHeight) {
	super.reshape(X, Y, nWidth, nHeight);

	Component parent;
		Insets inset = getInsets();
		// Stops at the first SydaVioView ancestor, or at the ancestor whose parent is null.
		for (parent = getParent(); parent != null && parent.getParent() != null && !(parent instanceof SydaVioView); parent = parent.getParent()) {
		}
	boolean gridview = parent != null && (parent instanceof SydaVioView);
	
		// Walks up the parents until it finds a SydaVioView or reaches the top-level container.
		// Inside a SydaVioView, scrollbar space is always reserved, even when the hide flags are
		// set.
		int dxVScroll = m_bHideVScrollbar && !gridview ? 0 : getVScrollbar().bounds().width;
		int dyHScroll = m_bHideHScrollbar && !gridview ? 0 : getHScrollbar().bounds().height;

		m_nGridWidth = nWidth - dxVScroll - inset.left;
		m_nGridHeight = nHeight - dyHScroll - inset.top;

		// The scrollbar maxima depend on the new grid size, so they are recomputed before doLayout
		// places the scrollbars.
		updateScrollbar();
	doLayout();
	}
	/**
	 * Same sizing as reshape, but all four insets are subtracted from the grid area.
	 */
	public void setBounds(int X, int Y, int nWidth, int nHeight) {
		super.setBounds(X, Y, nWidth, nHeight);

		Component parent;
		Insets inset = getInsets();
		for (parent = getParent(); parent != null && parent.getParent() != null && !(parent instanceof SydaVioView); parent = parent.getParent()) {
		}
	boolean gridview = parent != null && (parent instanceof SydaVioView);
	
		int dxVScroll = m_bHideVScrollbar && !gridview ? 0 : getVScrollbar().getBounds().width;
		int dyHScroll = m_bHideHScrollbar && !gridview ? 0 : getHScrollbar().getBounds().height;

		m_nGridWidth = nWidth - dxVScroll - inset.left - inset.right;
		m_nGridHeight = nHeight - dyHScroll - inset.top - inset.bottom;

		updateScrollbar();
	doLayout();
	}
	/**
	 * Places the component's own scrollbars just right of and just below the grid area, unless
	 * they are hidden.
	 */
	public synchronized void doLayout() {
		if (!m_bHideVScrollbar) {
			getVScrollbar().setBounds(getInsets().left + m_nGridWidth, getInsets().top, m_nVScrollbarWidth, m_nGridHeight);
		}
		if (!m_bHideHScrollbar) {
		getHScrollbar().setBounds(getInsets().left, getInsets().top + m_nGridHeight, m_nGridWidth, m_nHScrollbarHeight);
		}
	}
	/**
	 * Builds a new Insets on each call, 2 pixels per side with a border and 0 without.
	 */
	public Insets getInsets() {
		if (border) {
			return new Insets(2, 2, 2, 2);
		}
		else {
			return new Insets(0, 0, 0, 0);
		}
	}
	/**
	 * Inside a SydaVioView the view's scrollbar is used, and otherwise the base class's own.
	 */
	public Scrollbar getHScrollbar() {
		Component parent;
		for (parent = getParent(); parent != null && parent.getParent() != null && !(parent instanceof SydaVioView); parent = parent.getParent()) {
		}
		if (parent != null && (parent instanceof SydaVioView))
			return ((SydaVioView) parent).getHScrollbar();
		return super.getHScrollbar();
	}
	public Scrollbar getVScrollbar() {
		Component parent;
		for (parent = getParent(); parent != null && parent.getParent() != null && !(parent instanceof SydaVioView); parent = parent.getParent()) {
		}
		if (parent != null && (parent instanceof SydaVioView))
			return ((SydaVioView) parent).getVScrollbar();
		return super.getVScrollbar();
	}
	/**
	 * Scrollbar values run from 0 to the maximum, and the visible index is the frozen count plus
	 * the value. A value at or past a reduced maximum is pulled back. For example, with 1 frozen
	 * row, maximum 8 and value 10, topRowIndex becomes 9 and the value 8.
	 */
	public synchronized void updateScrollbar() {
		int nFixedRows = getFrozenRows();
		int nFixedCols = getFrozenCols();
		Scrollbar horz = getHScrollbar();
		Scrollbar vert = getVScrollbar();
		int vs = vert.getValue();
		int hs = horz.getValue();
			if(vs >= getMaxTopRow()) {
			topRowIndex = getMaxTopRow() + nFixedRows;
			vs = getMaxTopRow();
			}
			if(hs >= getMaxLeftCol()) {
			leftColIndex = getMaxLeftCol() + nFixedCols;
			hs = getMaxLeftCol();
			}
		vert.setValues(vs, 1, 0, getMaxTopRow());
		horz.setValues(hs, 1, 0, getMaxLeftCol());
		if (isShowing())
		update();
	} 

}
