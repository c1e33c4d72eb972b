/*
 * Extends the GXCore1 grid with undo/redo, covered, merged and floating cells, dragging of cells,
 * rows and columns, a grid-owned clipboard, find/replace, paged printing and header labels.
 * Editing overrides snapshot the old state, call the superclass or a store method, then pass an
 * inverse GXCmd to AddCommand, which files it on undoList or redoList by op code. undo and redo
 * pop a command and execute it with op code 2 or 3, with the read-only lock lifted for that call.
 * Covers live as GXCover objects in the parameter data, while merges and floats sit both in
 * span-cell pools and in the mergedRanges and floatedRanges lists, from which updateCovers
 * rebuilds the pools after row or column changes.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import unnamed.AlignedTextField;
import unnamed.CommandHistory;

/**
 * Implementing ClipboardOwner lets setClipboard pass the grid itself as owner when it puts cell
 * styles on its clipboard.
 */
public class SydaVioCore extends GXCore1
implements
	ClipboardOwner
{
	
/////////////////////////////////////////////////////////////////////////////
// SydaVio additional controls
	public static final int COMBOBOX		= 4;


	/**
	 * Each control id is paired with a control instance in registerControls; the ids carry on from
	 * COMBOBOX (4) upward.
	 */
	public static final int LISTBOX			= 5;

	public static final int BUTTON			= 6;

	public static final int SPINNER			= 7;

	public static final int MASKEDIT		= 8;

	public static final int LABEL			= 9;
	
	public static final int CHECKBOX		= 10;
	
	public static final int DATEFIELD		= 11;

	public static final int TIMEFIELD		= 12;

	public static final int CURRENCYFIELD	= 13;
	
	
/////////////////////////////////////////////////////////////////////////////
// Construction/Destruction

	public SydaVioCore() {
		// set number of possible Undo/Redo
		undoMax = 20;
		redoMax = 20;
		// create containers for undos and Redos
		undoList = new CommandHistory(undoMax);
		// Both histories take their capacity from undoMax and redoMax at creation; setUndoMax and
		// setRedoMax later change that capacity directly.
		redoList = new CommandHistory(redoMax);
		
		// floatedRanges is transient, so after deserialization it is null; updateCovers and
		// setFloatCellRowCol therefore recreate it when missing.
		floatedRanges  = new GXPtrArray();
	}

	/**
	 * Applies a fixed default setup: a 5x5 grid, lettered column headers, numbered row headers,
	 * one header and one frozen row and column, grid lines, 3D buttons, a border and 20 undo and
	 * redo steps. The counts must come first, because setColLabel and setRowLabel write a label
	 * into each header cell up to the current column and row counts.
	 */
	public void initVCafe() {
		setRowCount(5);
		setColCount(5);
		setColLabel(2);                // A, B, C......
		setRowLabel(1);                // 1, 2, 3......
		setDrawHLine(true);          // true : draw horizontal Lines
		setDrawVLine(true);          // true : draw vertical Lines
		setRedoMax(20);             // max number of Redo operations
		setUndoMax(20);             // max number of Undo operations
		setMarkCurRow(true);         // highlight current Row
		setMarkCurCol(true);         // highlight current Column
		setGridLineColor(Color.lightGray);          // color of GridLines
		setHeaderRows(1);
		setHeaderCols(1);
		setFrozenRows(1);
		setFrozenCols(1);
		set3DButtons(true);			// true = use 3D buttons
		set3DButtonTextColor(Color.black);			// set 3D button text color
		setBorder(true);			// true: draw border
	}

	/**
	 * Same undo/redo setup as the no-argument constructor; here floatedRanges comes only from its
	 * field initializer.
	 */
	public SydaVioCore(int nRow, int nCol) {
		super(nRow, nCol);

		// set number of possible Undo/Redo
		undoMax = 20;
		redoMax = 20;
		// create containers for undos and Redos
		undoList = new CommandHistory(undoMax);
		redoList = new CommandHistory(redoMax);
	}

	/**
	 * The superclass registrations run first, then the extra controls, each created with this grid
	 * and registered under its id constant.
	 */
	public void registerControls() {
		super.registerControls();
		
		registerControl(new GXComboBox(this),COMBOBOX);
		registerControl(new GXListBox(this),LISTBOX);
		registerControl(new GXButton(this),BUTTON);
		registerControl(new GXSpinner(this),SPINNER);
		registerControl(new GXMaskEdit(this),MASKEDIT);
		
		registerControl(new GXDateField(this),DATEFIELD);
		registerControl(new GXTimeField(this),TIMEFIELD);
		registerControl(new GXCurrencyField(this),CURRENCYFIELD);
		registerControl(new GXCheckBox(this),CHECKBOX);
	}
	
/////////////////////////////////////////////////////////////////////////////
// Debug Utilities

	public	void	setDebugEnabled(boolean bEnabled) {
	GXDebug.setDebugEnabled(bEnabled);
	 }
/////////////////////////////////////////////////////////////////////////////
// Undo/Redo

	
	
	public	boolean Undo() {
	// Capitalized alias of undo().
	return undo();
	}
	/**
	 * Pops the latest command from undoList and executes it with op code 2. A pending, modified
	 * edit in a visible cell control is cancelled first and the current cell's style reloaded from
	 * stored data, so the undone change is not overwritten by the editor's text. Returns false
	 * when the list is empty or the command fails; a failed command is pushed back so the history
	 * stays intact.
	 */
	public	boolean undo() {
	// if we are editing a cell, then we must first remove the edit, and
	// set m_gxCurrentCell to the correct Style
	GXCell cur = getCurrentCell();
	GXStyle gs = getCurrentCellStyle();
	if (cur != null && gs != null) {
		GXControl ctrl = gs.getControl();
		// Only a control that is a showing Component counts as an open editor here; redo checks
		// only that the control exists.
		if (ctrl != null && ctrl instanceof Component &&
		((Component)ctrl).isShowing()) {
	boolean bMod = ctrl.getModify();
	if (bMod == true) {
	ctrl.onCancelEdit();
	// A fresh style is read from storage so the cached current-cell style no longer reflects the
	// cancelled edit, and the control is reactivated for that cell.
	m_gxStCurrentCell = new GXStyle();
	getStyleRowCol(cur.row, cur.col, m_gxStCurrentCell);
	m_gxCurrentCell = new GXCell(cur.row, cur.col);
	scrollToView(cur.row, cur.col);
	activateCurrentCell(false);
	m_awtComponent = m_gxStCurrentCell.getControl();
	 }
	  }
	 }

	// An empty history yields null, and undo reports false without touching the grid.
	GXCmd cmd = undoList.pop();
	if (cmd == null) {
	return false;
	 }

	// The read-only lock is saved, cleared for the command and restored afterwards, so a command
	// can write back into locked cells.
	boolean bLockReadOnly = getParam().isLockReadOnly();
	getParam().setLockReadOnly(false);
	// Op code 2 is neither 0 nor 3, so if the command re-runs one of the overrides below with it
	// as commandID, AddCommand files the inverse on the redo list.
	boolean bExe = cmd.execute(this, 2);
	getParam().setLockReadOnly(bLockReadOnly);

	if (bExe) {
	return true;
	}
	else {
	// Putting the command back keeps undo and redo counts unchanged when execution fails.
	undoList.push(cmd);
	return false;
	 }
	}

	public	boolean Redo() {
	return redo();
	}
	/**
	 * Mirror of undo using redoList and op code 3. When a modified edit is open, redo cancels it
	 * and returns true at once without popping a command, so the first call only discards the
	 * edit; unlike undo, the control need not be showing.
	 */
	public	boolean redo() {
	// if we are editing a cell, then we must first remove the edit, then
	// set m_gxCurrentCell to the correct Style
	GXCell cur = getCurrentCell();
	GXStyle gs = getCurrentCellStyle();
	if (cur != null && gs != null) {
		GXControl ctrl = gs.getControl();
		if (ctrl != null) {
	boolean bMod = ctrl.getModify();
	if (bMod == true) {
	ctrl.onCancelEdit();
	m_gxStCurrentCell = new GXStyle();
	getStyleRowCol(cur.row, cur.col, m_gxStCurrentCell);
	m_gxCurrentCell = new GXCell(cur.row, cur.col);
	scrollToView(cur.row, cur.col);
	activateCurrentCell(false);
	m_awtComponent = m_gxStCurrentCell.getControl();
	return true;
	 }
	  }
	 }

	GXCmd cmd = redoList.pop();
	if (cmd == null) {
	return false;
	 }

	boolean bLockReadOnly = getParam().isLockReadOnly();
	getParam().setLockReadOnly(false);
	// Op code 3 routes a recorded inverse onto the undo list, and because only op 0 resets the
	// redo list, the remaining redo entries survive the call.
	boolean bExe = cmd.execute(this, 3);
	getParam().setLockReadOnly(bLockReadOnly);

	if (bExe) {
	return true;
	}
	else {
	redoList.push(cmd);
	return false;
	 }
	}

	public 	int getUndoCount() { return undoList.size(); } // size of Undo List
	public 	int getRedoCount() { return redoList.size(); } // size of Redo List
	public 	int getUndoMax() { return undoMax; }            // max size of Undo List
	public 	int getRedoMax() { return redoMax; }            // max size of Redo List
	public	void	setUndoMax(int nUndo) {
	// One chained assignment sets both the field and the live list's capacity.
	undoList.capacity = undoMax = nUndo;
	 }
	public	void	setRedoMax(int nRedo) {
	redoList.capacity = redoMax = nRedo;
	 }
	public	void	emptyUndoList() { undoList.reset(); }
	public	void	emptyRedoList() { redoList.reset(); }

	/**
	 * Fills pColsWidth[0..rightCol-leftCol] with the widths of leftCol..rightCol; the caller sizes
	 * the array. Example: leftCol 2, rightCol 4 fills three entries with the widths of columns 2,
	 * 3 and 4. A null array returns at once, and rightCol below leftCol fills nothing.
	 */
	public void getArrayWithColWidths(int leftCol, int rightCol, int[] pColsWidth) {
	int nColsCount = rightCol - leftCol + 1;
	if (pColsWidth == null) return;
	int i;
	for (i=0; i < nColsCount; i++) {
	pColsWidth[i] = getColWidth(leftCol+i);
	 }
	}

	/**
	 * Row counterpart of getArrayWithColWidths: entry i gets the height of row topRow+i.
	 */
	public void getArrayWithRowHeights(int topRow, int bottomRow, int[] pRowsHeight) {
	int nRowsCount = bottomRow - topRow + 1;
	if (pRowsHeight == null) return;
	int i;
	for (i=0; i < nRowsCount; i++) {
	pRowsHeight[i] = getRowHeight(topRow+i);
	 }
	}
/////////////////////////////////////////////////////////////////////////////
// overrides with undo support

	public boolean setStyleRange(
	GXRange gxRange,
	GXStyle gxStyle,
	int nStMask,
	int nType,
	GXStyle[] pAddStyle,
	int nAddFontSize,
	int commandID,
	boolean bRepaint)

	{
	// A null range stores nothing and records no undo.
	if (gxRange == null) return false;

	// The clone is widened for the snapshot below, so the caller's range, which still goes to the
	// superclass and the command, keeps its own bounds.
	GXRange range = (GXRange)gxRange.clone();

	// nType 0 on a whole-column, whole-row or whole-table range becomes -1, -2 or -3, which tells
	// saveOldStyles to snapshot column, row or table styles instead of cells.
	if (gxRange.isCols() == true && nType == 0) nType = -1;
	if (gxRange.isRows() == true && nType == 0) nType = -2;
	if (gxRange.isTable() == true && nType == 0) nType = -3;

	// A whole-row range is stretched to the last column and a whole-column range to the last row,
	// so width times height is large enough for the snapshot.
	if (gxRange.isRows()) {
	range.right = getColCount() - 1;
	}
	else if (gxRange.isCols()) {
	range.bottom = getRowCount() - 1;
	}

	// Sized for every cell; for nType -1, -2 and -3 only the leading entries are filled.
	GXStyle[] pOldStyle = new GXStyle[range.getWidth() * range.getHeight()];
	saveOldStyles(nType, range, pOldStyle);

	boolean bRet = super.setStyleRange(gxRange, gxStyle, nStMask, nType, pAddStyle, nAddFontSize, commandID, bRepaint);
	if (bRet == false) return false;

	// commandID 1 records nothing; any other value is passed to AddCommand as the op code, with
	// the caller's range, the resolved nType and the old styles.
	if (commandID != 1) {
	// add undo info
	if (nType == 0) {
	AddCommand(new GXSetStyleRangeCmd(gxRange, nType, null, pOldStyle), commandID);
	}
	else {
	AddCommand(new GXSetStyleRangeCmd(gxRange, nType, null, pOldStyle), commandID);
	 }
	}

	 return true;
	}

	// saveOldStyles. This function is used by setStyleRange
	public void saveOldStyles(int nType, GXRange range, GXStyle[] pOldStyles) {
	int i,j;
	if (nType == 0) {
	for (i=range.top; i<=range.bottom; i++) {
	for (j=range.left; j<=range.right; j++) {
	GXStyle gxStyle = new GXStyle();
	// Row-major index: with top 2, left 3 and width 4, cell (3,5) lands at 1*4 + 2 = 6.
	int index = (i-range.top) * range.getWidth() + (j-range.left);
	// Cells are read straight from the parameter data with coMtCopy, passing nType through.
	if (getParam().getData().getStyleRowCol(i, j, gxStyle, GXStyle.coMtCopy, nType) == true) {
	pOldStyles[index] = gxStyle;
	}
	else {
	pOldStyles[index] = null;
	 }
	}
	  }
	}
	else if (nType == -1) {
	for (j=range.left; j<=range.right; j++) {
	GXStyle gxStyle = new GXStyle();
	if (getColStyle(j, gxStyle) == true) {
	pOldStyles[j-range.left] = gxStyle;
	}
	else {
	pOldStyles[j-range.left] = null;
	 }
	}
	}
	else if (nType == -2) {
	for (i=range.top; i<=range.bottom; i++) {
	GXStyle gxStyle = new GXStyle();
	if (getRowStyle(i, gxStyle) == true) {
	pOldStyles[i-range.top] = gxStyle;
	}
	else {
	pOldStyles[i-range.top] = null;
	 }
	}
	  }
	else if (nType == -3) {
	GXStyle gxStyle = new GXStyle();
	if (getTableStyle(gxStyle) == true) {
	pOldStyles[0] = gxStyle;
	}
	else {
	pOldStyles[0] = null;
	 }
	 }
	}

	/**
	 * Snapshots the old heights, delegates to the superclass, then repaints, updates the scrollbar
	 * and records GXSetRowHeightCmd with the old heights unless commandID is 1. The result is true
	 * even when the superclass reports failure; only an inverted range returns false.
	 */
	public boolean setRowHeight(int topRow, int bottomRow, int nRedraw, int[] pRowHeights, int pPoint, int commandID) {
	// bottomRow 0 means topRow alone.
	if (bottomRow == 0) bottomRow = topRow;
	// Checked after the bottomRow 0 rule, so (5, 3) returns false but (5, 0) sizes row 5 alone.
	if (bottomRow < topRow) return false;

	int nRowCount = bottomRow-topRow+1;
	int[] pRowHeightsOld = new int[nRowCount];
	getArrayWithRowHeights(topRow, bottomRow, pRowHeightsOld);

	boolean bRet = super.setRowHeight(topRow, bottomRow, nRedraw, pRowHeights, pPoint, commandID);
	if (bRet) {
	repaint();
	updateScrollbar();

	if (commandID != 1) {
	// add undo/redo info
	AddCommand(new GXSetRowHeightCmd(topRow, bottomRow, pRowHeightsOld), commandID);
	}
	 }
	 return true;
	}

	/**
	 * Column counterpart of setRowHeight: rightCol 0 means leftCol alone, old widths go into
	 * GXSetColWidthCmd, and the result is true unless rightCol is below leftCol.
	 */
	public boolean setColWidth(int leftCol, int rightCol, int nRedraw, int[] pColWidths, int pPoint, int commandID) {
	if (rightCol == 0) rightCol = leftCol;
	if (rightCol < leftCol) return false;
	// store the old column widths
	int nColCount = rightCol-leftCol+1;
	int[] pColWidthsOld = new int[nColCount];
	getArrayWithColWidths(leftCol, rightCol, pColWidthsOld);

	boolean bRet = super.setColWidth(leftCol, rightCol, nRedraw, pColWidths, pPoint, commandID);
	if (bRet == true) {
	repaint();
	updateScrollbar();
	// if necessary add undo info
	if (commandID != 1) {
	AddCommand(new GXSetColWidthCmd(leftCol, rightCol, pColWidthsOld), commandID);
	}
	}
	return true;
	}

	/**
	 * Removes through storeRemoveCols; the widths are read first because the columns are gone
	 * afterwards and GXInsertColsCmd needs them to restore. Example: left 2, right 4 records
	 * GXInsertColsCmd(2, 3, widths). Unlike the insert overrides, this records for every
	 * commandID, including 1.
	 */
	public	boolean removeCols(int left, int right, int nRedraw, int commandID) {
	int nColsCount = right-left+1;
	int[] pColsWidth = new int[nColsCount];
	getArrayWithColWidths(left, right, pColsWidth);
	boolean bRet = storeRemoveCols(left, right);
	if (bRet) {
	repaint();
	updateScrollbar();
	AddCommand(new GXInsertColsCmd(left, nColsCount, pColsWidth), commandID);
	return true;
	}
	return false;
	}

	/**
	 * Defaults of no widths, nParam 0 and commandID 0 make a plain insert a new command, which
	 * clears the redo list.
	 */
	public boolean insertCols(int nCol,  int nColCount) {
	return insertCols(nCol, nColCount, null, 0, 0);
	}
	public	boolean		InsertCols(int nCol,  int nColCount) { return insertCols(nCol, nColCount); }
	/**
	 * The inverse removes exactly the inserted block: nCol 3 with nColCount 2 records
	 * GXRemoveColsCmd(3, 4). With commandID 1 this override neither repaints nor records.
	 */
	public boolean insertCols(int nCol,  int nColCount, int[] pColWidths,
	int nParam, int commandID) {

	boolean bRet = super.insertCols(nCol, nColCount, pColWidths, nParam, commandID);
	if (bRet) {
	if (commandID != 1) {
	repaint();
	updateScrollbar();
	AddCommand(new GXRemoveColsCmd(nCol, nCol+nColCount-1), commandID);
	 }
	return true;
	}
	return false;
	}


	/**
	 * Defaults of no heights, nParam 0 and commandID 0 record the insert as a new command.
	 */
	public boolean insertRows(int nRow,  int nRowCount) {
	return insertRows(nRow, nRowCount, null, 0, 0);
	}
	public	boolean		InsertRows(int nRow,  int nRowCount) { return insertRows(nRow, nRowCount); }
	/**
	 * Inverse block: nRow 5 with nRowCount 2 records GXRemoveRowsCmd(5, 6); commandID 1 skips
	 * repaint and undo.
	 */
	public boolean insertRows(int nRow,  int nRowCount, int[] pRowHeights, int nParam, int commandID) {
	boolean bRet = super.insertRows(nRow, nRowCount, pRowHeights, nParam, commandID);
	if (bRet) {
	if (commandID != 1) {
	repaint();
	updateScrollbar();
	AddCommand(new GXRemoveRowsCmd(nRow, nRow+nRowCount-1), commandID);
	 }
	return true;
	}
	return false;
	}

	/**
	 * Heights are read before storeRemoveRows deletes the rows so GXInsertRowsCmd can rebuild
	 * them; undo is recorded under any commandID.
	 */
	public	boolean		removeRows(int topRow,
	int bottomRow,
	int nRedraw,
	int commandID) {
	int nRowsCount = bottomRow-topRow+1;
	int[] pRowsHeight = new int[nRowsCount];
	getArrayWithRowHeights(topRow, bottomRow, pRowsHeight);

	boolean bRet = storeRemoveRows(topRow, bottomRow);
	if (bRet) {
	repaint();
	updateScrollbar();
	AddCommand(new GXInsertRowsCmd(topRow, nRowsCount, pRowsHeight), commandID);
	return true;
	}
	return false;
	}

	/**
	 * storeMoveCols places nStartCol..nEndCol right after column nNewStartCol as numbered before
	 * the move. The inverse moves the block back after nStartCol-1. Example: columns 2..3 with
	 * target 6 end at 5..6, and GXMoveColsCmd(5, 6, 1) returns them to 2..3. Moving left, columns
	 * 5..6 with target 1 land at 2..3, and GXMoveColsCmd(2, 3, 6) sends them back to 5..6.
	 */
	public boolean moveCols(int nStartCol, int nEndCol, int nNewStartCol, int nPoint, int commandID)
	{
	boolean bRet = storeMoveCols(nStartCol, nEndCol, nNewStartCol);
	if (bRet) {
	if (commandID != 1) {
	int nCols = nEndCol - nStartCol + 1;
	if (nNewStartCol > nEndCol) {
	AddCommand(new GXMoveColsCmd(nNewStartCol-nEndCol+nStartCol, nNewStartCol, nStartCol-1), commandID);
	}
	else {
	AddCommand(new GXMoveColsCmd(nNewStartCol+1, nNewStartCol+nCols, nEndCol), commandID);
	 }
	 }
	repaint();
	return true;
	 }
	return false;
	}

	/**
	 * Row counterpart of moveCols: the block lands after nNewStartRow and the recorded
	 * GXMoveRowsCmd moves it back after nStartRow-1, unless commandID is 1.
	 */
	public boolean moveRows(int nStartRow, int nEndRow, int nNewStartRow, int nPoint, int commandID)
	{
	boolean bRet = storeMoveRows(nStartRow, nEndRow, nNewStartRow);
	if (bRet) {
	if (commandID != 1) {
	int nRows = nEndRow - nStartRow + 1;
	if (nNewStartRow > nEndRow) {
	AddCommand(new GXMoveRowsCmd(nNewStartRow-nEndRow+nStartRow, nNewStartRow, nStartRow-1), commandID);
	}
	else {
	AddCommand(new GXMoveRowsCmd(nNewStartRow+1, nNewStartRow+nRows, nEndRow), commandID);
	 }
	 }
	repaint();
	return true;
	 }
	return false;
	}

	// frozen Rows and Cols
	public	boolean		isFrozenRows() { if (getFrozenRows() <= getHeaderRows()) return false; return true; }
	/**
	 * Header columns alone do not count as frozen; with 1 header column and 3 frozen columns this
	 * returns true.
	 */
	public	boolean		isFrozenCols() { if (getFrozenCols() <= getHeaderCols()) return false; return true; }
	/**
	 * Freezing is offered only while nothing beyond the headers is frozen, because frozenRows
	 * moves the block beside the headers and unfrozenRows moves only that one block back.
	 */
	public	boolean		canFreezeRows() {
	if (isFrozenRows() == true) return false;
	else return true;
	 }
	public	boolean		canFreezeCols() {
	if  (isFrozenCols() == true) return false;
	else return true;
	 }
	/**
	 * Freezes a whole-row selection by moving it under the header rows, then records
	 * GXSetUnfrozenRowsCmd as a new command, which clears the redo list. A missing selection or
	 * one that is not whole rows does nothing.
	 */
	public	void		frozenRows() {
	GXRange selRange = getSelectRange();
	if (selRange == null) {
	return;
	}
	if (selRange.isRows()) {
	frozenRows(selRange.top, selRange.bottom);
	AddCommand(new GXSetUnfrozenRowsCmd(), 0);
	}
	}
	/**
	 * rowIndex, the larger bound, is saved as the frozen row index so unfrozenRows knows where to
	 * put the block back. Example: 1 header row, rows 4..6 frozen gives index 6; the rows move
	 * after row 0 to 1..3, and the frozen count becomes 1 + 3 = 4. An index below the header rows
	 * or beyond the row count returns without change.
	 */
	public	void		frozenRows(int top, int bottom) {

	int rowIndex = (top > bottom) ? (top) : (bottom);
	if (rowIndex < getHeaderRows() || rowIndex > getRowCount()) return;

	m_gxParam.setFrozenRowIndex(rowIndex);
	storeMoveRows(top, bottom, getHeaderRows()-1);
	setFrozenRows(getHeaderRows() + (bottom - top + 1));
	update();
	 }
	/**
	 * Command-style setter: any freeze beyond the headers is undone first, and then only the
	 * frozen count is set, with no rows moved.
	 */
	public	boolean		setFrozenRows(int nIndex, int nParam1, int nParam2, int commandID) {
	if (isFrozenRows()) unfrozenRows();
	setFrozenRows(nIndex);
	return true;
	 }
	public	boolean		setFrozenCols(int nIndex, int nParam1, int nParam2, int commandID) {
	if (isFrozenCols()) unfrozenCols();
	setFrozenCols(nIndex);
	return true;
	 }
	/**
	 * Column counterpart of frozenRows(): only a whole-column selection is frozen, with
	 * GXSetUnfrozenColsCmd recorded as a new command.
	 */
	public	void		frozenCols() {
	GXRange selRange = getSelectRange();
	if (selRange == null) {
	return;
	}
	if (selRange.isCols()) {
	frozenCols(selRange.left, selRange.right);
	AddCommand(new GXSetUnfrozenColsCmd(), 0);
	}
	}
	/**
	 * Same scheme as frozenRows(top, bottom): the larger column bound becomes the frozen column
	 * index, and the block moves right after the header columns.
	 */
	public	void		frozenCols(int left, int right) {

	int colIndex = (left > right) ? (left) : (right);
	if (colIndex < getHeaderCols() || colIndex > getColCount()) return;

	m_gxParam.setFrozenColIndex(colIndex);
	storeMoveCols(left, right, getHeaderCols()-1);
	setFrozenCols(getHeaderCols() + (right - left + 1));
	update();
	 }

	/**
	 * Reverses frozenRows: the frozen count, frozen index and top scroll index go back to the
	 * header rows, then the frozen block returns. Continuing the example, index 6, 1 header row
	 * and old count 4 move rows 1..3 after row 6, back to 4..6. GXSetFrozenRowsCmd goes in with op
	 * code 1, which AddCommand files on the redo list.
	 */
	public	void		unfrozenRows() {
	int oldFrozenIndex = m_gxParam.getFrozenRowIndex();
	int nFrozenRows = getHeaderRows();
	int oldFrozenRows = getFrozenRows();

	m_gxParam.setFrozenRowIndex(nFrozenRows);
	setFrozenRows(nFrozenRows);
	topRowIndex = nFrozenRows;

	// An index not beyond the header rows means frozenRows never moved anything, so no move back
	// is needed.
	if (oldFrozenIndex > nFrozenRows) {
	storeMoveRows(nFrozenRows, oldFrozenRows-1, oldFrozenIndex);
	 }
	update();
	AddCommand(new GXSetFrozenRowsCmd(), 1);
	}
	/**
	 * Column counterpart of unfrozenRows, restoring the block to end at the saved frozen column
	 * index and resetting leftColIndex.
	 */
	public	void		unfrozenCols() {
	int oldFrozenIndex = m_gxParam.getFrozenColIndex();
	int nFrozenCols = getHeaderCols();
	int oldFrozenCols = getFrozenCols();

	m_gxParam.setFrozenColIndex(nFrozenCols);
	setFrozenCols(nFrozenCols);
	leftColIndex = nFrozenCols;

	if (oldFrozenIndex > nFrozenCols) {
	storeMoveCols(nFrozenCols, oldFrozenCols-1, oldFrozenIndex);
	 }
	update();
	AddCommand(new GXSetFrozenColsCmd(), 1);
	}
	/**
	 * Keeps the old default so GXSetDefaultRowHeightCmd can restore it; commandID 1 records
	 * nothing, and a failed store returns false.
	 */
	public boolean setDefaultRowHeight(int nHeight, int nParam, int commandID) {
	int nOldHeight = getDefaultRowHeight();
	boolean bRet = storeDefaultRowHeight(nHeight);
	if (bRet) {
	updateScrollbar();
	if (commandID != 1) {
	AddCommand(new GXSetDefaultRowHeightCmd(nOldHeight), commandID);
	}
	return true;
	}
	return false;
	}

	/**
	 * Same as setDefaultRowHeight for the default column width.
	 */
	public boolean setDefaultColWidth(int nWidth, int nParam, int commandID) {
	int nOldWidth = getDefaultColWidth();
	boolean bRet = storeDefaultColWidth(nWidth);
	if (bRet) {
	updateScrollbar();
	if (commandID != 1) {
	AddCommand(new GXSetDefaultColWidthCmd(nOldWidth), commandID);
	}
	return true;
	}
	return false;
	}


	// a new command (0) clears the redo list; new and redone commands (0, 3) go to the undo list,
	// all others to the redo list
	public void AddCommand(GXCmd command, int nOp) {
	if(nOp == 0){
	if (redoList != null) redoList.reset();
	}
	if((nOp == 0) || (nOp == 3)){
	// The histories are transient, so after deserialization they are null until recreated here
	// with the current maximum.
	if (undoList == null) undoList = new CommandHistory(undoMax);
	undoList.push(command);
	}
	else {
	if (redoList == null) redoList = new CommandHistory(redoMax);
	redoList.push(command);
	 }
	}

/////////////////////////////////////////////////////////////////////////////
// Covered cells implementation

	// accessor methods
	public	int 	getCoverCount() { return m_gxParam.getData().getCoverCount(); }
	/**
	 * Covers are kept by the parameter data, indexed from 0 to getCoverCount()-1.
	 */
	public	GXCover	getCoverAt(int index) { return m_gxParam.getData().getCoverAt(index); }

	// calculate bounding rect of a covered range
	public Rectangle calcCoverRect(GXRange gxRange) {
	// Starting from the insets, sums visible row heights above the range and column widths left of
	// it, plus the visible heights and widths inside it; 1 is taken off each size. Example: insets
	// 0, rows 0 and 1 of height 20, range rows 2..3 of 20 each give y 40 and height 39. A null
	// range returns null.
	if (gxRange == null) return null;
	int i;
	int x = getInsets().left;
	int y = getInsets().top;
	int width = 0;
	int height = 0;

	for (i=0; i<gxRange.top; i++) {
	// pass all hidden rows
	if (isRowHidden(i) == false) {
	y += getRowHeight(i);
	} else {
	// A hidden row sends the scan on to getTopRow(); rows skipped this way add no height. The
	// column scan below does the same with getLeftCol().
	i = getTopRow() - 1;
	}
	}
	for (i=gxRange.top; i<=gxRange.bottom; i++) {
	if (isRowHidden(i) == false) {
	height += getRowHeight(i);
	}
	}
	for (i=0; i<gxRange.left; i++) {
	// pass all hidden cols
	if (isColHidden(i) == false) {
	x += getColWidth(i);
	} else {
	i = getLeftCol() - 1;
	}
	}
	for (i=gxRange.left; i<=gxRange.right; i++) {
	if (isColHidden(i) == false) {
	width += getColWidth(i);
	}
	}
	return new Rectangle(x, y, width-1, height-1);
	}

	/**
	 * Like the single-argument form but writes into rect1, and also adds the full heights and
	 * widths of the range, hidden ones included, to size, minus 1 each. size is added to, not set,
	 * so callers pass a fresh Dimension; paintCovers compares size with rect1 to see how far a
	 * cover reaches outside the visible area.
	 */
	public void calcCoverRect(GXRange gxRange, Rectangle rect1, Dimension size) {
	// size is an in/out parameter that also counts hidden rows and columns
	if (gxRange == null) return;
	int i;
	int x = getInsets().left;
	int y = getInsets().top;
	int width = 0;
	int height = 0;

	{
	for (i=0; i<gxRange.top; i++) {
	// pass all hidden rows
	if (isRowHidden(i) == false) {
	y += getRowHeight(i);
	} else {
	i = getTopRow() - 1;
	}
	}
	for (i=gxRange.top; i<=gxRange.bottom; i++) {
	size.height += getRowHeight(i);
	if (isRowHidden(i) == false) {
	height += getRowHeight(i);
	}
	}
	for (i=0; i<gxRange.left; i++) {
	// pass all hidden cols
	if (isColHidden(i) == false) {
	x += getColWidth(i);
	} else {
	i = getLeftCol() - 1;
	}
	}
	for (i=gxRange.left; i<=gxRange.right; i++) {
	size.width += getColWidth(i);
	if (isColHidden(i) == false) {
	width += getColWidth(i);
	}
	}
	size.width -= 1;
	size.height -= 1;
	rect1.setBounds(x, y, width-1, height-1);
	Rectangle rect2 = new Rectangle(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
	rect2.intersection(rect1);
	}
	}

	/**
	 * Covers from the current cell to the selection's bottom-right corner with op code 0, then
	 * empties the selection. Example: current cell (2,3) with selection bottom 4 and right 5 gives
	 * cover (2,3)-(4,5) anchored at (2,3). No valid selection means nothing happens.
	 */
	public	void	setCover() {
	if ((m_gxSelectionRange == null) || (m_gxSelectionRange.isValid() == false)) return;

	GXCell gxCell = getCurrentCell();
	setCoverCellsRowCol(gxCell.row, gxCell.col, m_gxSelectionRange.bottom, m_gxSelectionRange.right, 0, 0);
	m_gxSelectionRange = new GXRange();
	repaint();
	}

	/**
	 * Stores the cover and, when stored, repaints and records GXSetUncoverCellsCmd for the anchor
	 * under op code nUndo; unlike setUncoverCellsRowCol, nUndo 1 still records. The result is
	 * always true.
	 */
	public	boolean	setCoverCellsRowCol(GXCell position, GXRange gxRange, int nParam, int nUndo) {
	boolean bRet = storeCoveredCellsRowCol(gxRange, position);

	if (bRet == true) {
	repaint();
	AddCommand(new GXSetUncoverCellsCmd(position.row, position.col), nUndo);
	}
	return true;
	}

	/**
	 * nRowNumber and nColNumber are bottom and right bounds, not counts: (2, 3, 4, 5) covers rows
	 * 2..4 and columns 3..5, anchored at (2,3).
	 */
	public	boolean	setCoverCellsRowCol(int nRow, int nCol, int nRowNumber, int nColNumber, int nParam, int nUndo) {
	boolean bRet = storeCoveredCellsRowCol(new GXRange(nRow,nCol,nRowNumber,nColNumber), new GXCell(nRow,nCol));

	if (bRet == true) {
	repaint();
	AddCommand(new GXSetUncoverCellsCmd(nRow, nCol), nUndo);
	}
	return true;
	}

	public void uncover() {
	GXCell currentCell = getCurrentCell();
	setUncoverCellsRowCol(currentCell.row, currentCell.col, 0, 0);
	}

	/**
	 * Removes whichever cover contains (nRow, nCol), not only one anchored there, and unless nUndo
	 * is 1 repaints and records GXSetCoveredCellsCmd with the removed range. A cell under no cover
	 * returns true with nothing done.
	 */
	public boolean setUncoverCellsRowCol(int nRow, int nCol, int nParam, int nUndo) {
	GXCover coverInfo = getCoveredCellRowCol(nRow, nCol);
	if (coverInfo == null) {
	return true;
	 }
	boolean bRet = m_gxParam.getData().removeCover(coverInfo.getCell());
	if (bRet == true) {
	if (nUndo != 1) {
	repaint();
	GXRange gxRange = coverInfo.getRange();
	AddCommand(new GXSetCoveredCellsCmd(gxRange.top,
			gxRange.left,
			gxRange.bottom,
			gxRange.right), nUndo);
	 }
	 }
	return true;
	}

	public GXCover getCoveredCellRowCol(int nRow, int nCol) {
	return getCoveredCellRowCol(nRow, nCol, false);
	}

	/**
	 * With bEqualCells true only a cover anchored at (nRow, nCol) matches, otherwise any cover
	 * whose range holds it; the first match in list order is returned, null if none.
	 */
	public GXCover getCoveredCellRowCol(int nRow, int nCol, boolean bEqualCells) {
	int nCount = getCoverCount();
	int index;
	for (index=0; index<nCount; ++index) {
	GXCover coverInfo = getCoverAt(index);
	if (bEqualCells == true) {
	GXCell cell =  coverInfo.getCell();
	if (cell.equals(new GXCell(nRow, nCol))) return coverInfo;
	 }
	else {
	if (coverInfo.getRange().isCellInRange(nRow, nCol) == true) return coverInfo;
	 }
	}
	return null;
	}


	/**
	 * Only plain cell ranges are accepted. Any cover already anchored at position is removed
	 * first, so one anchor never carries two covers.
	 */
	public	boolean	storeCoveredCellsRowCol(GXRange gxRange, GXCell position)
	{
	// NB: The validation of the range is not done here
	if (gxRange.isCells() == false) return false;

	GXCover coverInfo = getCoveredCellRowCol(position.row, position.col, true);
	if (coverInfo != null) {
	m_gxParam.getData().removeCover(coverInfo.getCell());
	 }
	coverInfo = new GXCover(position, gxRange);
	m_gxParam.getData().addCover(coverInfo);
	return true;
	}


	/**
	 * Shifts a cover's anchor and range by nOperand along rows or columns, changing the cover's
	 * objects in place.
	 */
	public void updateCover(GXCover coverInfo, int nOperand, boolean bRows) {
	if (bRows) {
	coverInfo.getCell().row += nOperand;
	coverInfo.getRange().top += nOperand;
	coverInfo.getRange().bottom += nOperand;
	 }
	else {
	coverInfo.getCell().col += nOperand;
	coverInfo.getRange().left += nOperand;
	coverInfo.getRange().right += nOperand;
	 }
	}

	// nParam: INSERT = rows/cols inserted, DELETE = removed, MOVE = moved
	public void updateCovers(int nTop, int nDrop, int nSrc, int nParam, boolean bRows) {
	// span cells need to be updated
	if (floatedRanges== null)
	{
	floatedRanges= new GXPtrArray();
	}

	// Span ranges in both lists shift first, then both pools are rebuilt from the lists, so
	// getMergedCellRowCol and getFloatedCellRowCol see the new positions.
	updateSpanCellsRange(nTop, nDrop, nSrc, nParam, bRows, floatedRanges);
	updateSpanCellsRange(nTop, nDrop, nSrc, nParam, bRows, mergedRanges);

	// span cells changed, so the pools need to be rebuilt
	getFloatCellsPool().initFromRangeList(floatedRanges);
	getMergeCellsPool().initFromRangeList(mergedRanges);

	// Covers anchored at or after nTop move by nDrop. Example: 2 rows inserted at 5 (nTop 5, nDrop
	// 2): an anchor at row 7 moves to 9 and one at 4 stays.
	if (nParam == INSERT) {
	// covered cells need to be updated
	int i;
	int nCount = getCoverCount();
	for (i=0; i<nCount; ++i) {
	GXCover coverInfo = getCoverAt(i);
	if ((nTop <= coverInfo.getCell().row && bRows == true) ||
	(nTop <= coverInfo.getCell().col && bRows == false)) {
	updateCover(coverInfo, nDrop, bRows);
	 }
	  }
	 }
	else if (nParam == DELETE) {
	int i;
	int nCount = getCoverCount();

	// covers anchored at a removed row or column are deleted
	GXPtrArray cellsToDelete = new GXPtrArray();

	for (i=0; i<nCount; ++i) {
	GXCover coverInfo = getCoverAt(i);
	if(nDrop < (coverInfo.getCell().row) && bRows ==true){
	updateCover(coverInfo, -((Math.min(nDrop, coverInfo.getCell().row)-nTop+1)), bRows);
	}
	else if(nDrop < (coverInfo.getCell().col) && bRows == false){
	updateCover(coverInfo, -((Math.min(nDrop, coverInfo.getCell().col)-nTop+1)), bRows);
	}
	else if((nTop <= (coverInfo.getCell().row)) && (coverInfo.getCell().row <= nDrop) && (bRows ==true)) {
	cellsToDelete.append(coverInfo);
	}
	else if((nTop <= (coverInfo.getCell().col)) && (coverInfo.getCell().col <= nDrop) && bRows ==false){
	cellsToDelete.append(coverInfo);
	}

	}

	// Deleting after the scan keeps removals from shifting later covers under the running index.
	// Each cover is removed as itself, since a moved cover may now sit at its anchor.
	for (i=0;i<cellsToDelete.size();i++){
	GXCover coverToDelete = (GXCover)cellsToDelete.getAt(i);
	m_gxParam.getData().covers.removeElement(coverToDelete);
	}
	}


	// The shifts match moving nTop..nDrop to sit after nSrc. Anchors inside the block move to the
	// new place, those between block and target move by the block size the other way. Example:
	// nTop 2, nDrop 3, nSrc 6: an anchor at 2 moves by 6-3 = 3 to 5, one at 6 moves by -(3-2+1) =
	// -2 to 4, and one at 7 stays.
	if (nParam == MOVE) {
	// covered cells need to be updated
	int i;
	int nCount = getCoverCount();
	for (i=0; i<nCount; ++i) {
	GXCover coverInfo = getCoverAt(i);

	if (bRows == true) {
	if ((nTop <= coverInfo.getCell().row) &&
		(coverInfo.getCell().row <= nDrop)) {
	int nOperand = (nSrc < nTop) ?
		(nSrc - nTop + 1) :
		(nSrc - nDrop);
	updateCover(coverInfo, nOperand, true);
	}
	else if ((nSrc < coverInfo.getCell().row) && // insert before cover
		(nDrop > coverInfo.getCell().row)) {
	updateCover(coverInfo, nDrop-Math.max(coverInfo.getCell().row, nTop)+1, true);
	}
	else if ((nSrc >= coverInfo.getCell().row) &&	// delete before cover
	(nTop < coverInfo.getCell().row)) {
	updateCover(coverInfo, -(Math.min(nDrop, coverInfo.getCell().row)-nTop+1), true);
	}
	 }
	else {
	if ((nTop <= coverInfo.getCell().col) &&
		(coverInfo.getCell().col <= nDrop)) {
	int nOperand = (nSrc < nTop) ?
		(nSrc - nTop + 1) :
		(nSrc - nDrop);
	updateCover(coverInfo, nOperand, false);
	}
	else if ((nSrc < coverInfo.getCell().col) &&	// insert before cover
		(nDrop > coverInfo.getCell().col)) {
	updateCover(coverInfo, nDrop-Math.max(coverInfo.getCell().col, nTop)+1, false);
	}
	else if ((nSrc >= coverInfo.getCell().col) &&	// delete before cover
	(nTop < coverInfo.getCell().col)) {
	updateCover(coverInfo, -(Math.min(nDrop, coverInfo.getCell().col)-nTop+1), false);
	 }
	 }
	  }
	 }
	}

	/**
	 * Returns the range of the first cover containing pos, or null when the cell is not covered.
	 */
	public GXRange getCoveredRange(GXCell pos)
	{
	int nCount = getCoverCount();
	for (int i=0; i<nCount; ++i) {
	GXCover coverInfo = getCoverAt(i);
	if (coverInfo.getRange().isCellInRange(pos.row, pos.col) == true) {
	return coverInfo.getRange();
	}
	}
	return null;
	}

	// rect of a cell, widened to its float or cover range when the cell starts one
	public Rectangle calcRectFromRowCol(int nTop, int nLeft) {
	GXRange floatRange;
	// Float is checked before cover; both lookups pass true, so only a float's first column or a
	// cover's anchor widens, and every other cell gets its own rect.
	if (((floatRange = getFloatedCellRowCol(nTop, nLeft, true)) != null) &&
	(floatRange.left != floatRange.right))
	{
	return calcCoverRect(floatRange);
	}

	GXCover cover;
	if ((cover = getCoveredCellRowCol(nTop, nLeft, true)) != null) {
	return calcCoverRect(cover.getRange());
	 }

	return calcRectFromRowCol(nTop, nLeft, nTop, nLeft);
	}

//	if the cell lies in a covered range - function returns the master cell
//				else - returns null
	public GXCell isCellBeCovered(int rowNumber, int colNumber) {
	int nCount = getCoverCount();
	for (int i=0; i<nCount; ++i) {
	GXCover coverInfo = getCoverAt(i);
	if (coverInfo.getRange().isCellInRange(rowNumber, colNumber) == true) return coverInfo.getCell();
	 }
	return null;
	}

	public	boolean	isCellBeCoveredBy(int nRow, int nCol, GXCell cellPosition) {

	// Compared with ==, so true only when cellPosition is the very anchor object stored in the
	// cover, not an equal but separate GXCell.
	if ((isCellBeCovered(nRow, nCol) == cellPosition) &&
	(cellPosition != null)) return true;

	return false;
	 }

	// paint covered cells and the queued span ranges
	public void paintCovers(Graphics dc)
	{
	// One style object serves every cover and span; clearAllIncludes after each paint keeps
	// attributes of one cell from carrying into the next.
	GXStyle gxStyle = new GXStyle();
	int m;

	Rectangle tempRect;

	// Three cases per cover: anchor inside the scrolled area, painted at calcCoverRect; anchor in
	// the scrollable area but scrolled past, painted clipped to its visible part; anchor within
	// frozen rows or columns, painted clipped and then again for any part spilling into the
	// scrollable area.
	for (m=0; m < getCoverCount(); m++) {
	GXCover coverInfo = getCoverAt(m);
	int top = coverInfo.getCell().row;
	int left = coverInfo.getCell().col;

	tempRect = calcCoverRect(coverInfo.getRange());
	if (top >= topRowIndex && left >= leftColIndex)
	{
	getStyleRowCol(top, left, gxStyle);
	gxStyle.doPaint(dc, tempRect,top,left);
	}
	else if (top >= getFrozenRows() && left >= getFrozenCols())
	{
	tempRect = new Rectangle();
	Dimension size = new Dimension();
	calcCoverRect(coverInfo.getRange(), tempRect, size);

	Graphics gClip = dc.create();

	gClip.clipRect(tempRect.x,tempRect.y, tempRect.width,tempRect.height);

	// tempRect.height - size.height is negative when part of the cover is scrolled away above, so
	// the full-size drawing moves up and only its lower part lands in the clip. Example: full
	// height 99 and visible 39 translate by -60.
	if (top < topRowIndex) gClip.translate(0, tempRect.height - size.height);
	if (left < leftColIndex) gClip.translate(tempRect.width - size.width, 0);

	getStyleRowCol(top, left,gxStyle);
	gxStyle.doPaint(gClip,	new Rectangle(tempRect.x,tempRect.y,size.width, size.height),top,left);
	gClip.dispose();
	}
	else{
	tempRect = new Rectangle();
	Dimension size = new Dimension();
	calcCoverRect(coverInfo.getRange(), tempRect, size);

	Graphics gClip = dc.create();

	gClip.clipRect(tempRect.x,tempRect.y, tempRect.width,tempRect.height);

	getStyleRowCol(top, left,gxStyle);
	gxStyle.doPaint(gClip,	new Rectangle(tempRect.x,tempRect.y,size.width, size.height),top,left);

	// The cover reaches below the frozen rows: a second pass, clipped from the first scrolled row
	// down, repaints it shifted up by the hidden amount.
	if (size.height> tempRect.height)
	{
	Graphics gScrolled;

	Rectangle tempRect2 = calcRectFromRowCol(topRowIndex, 0);


	gScrolled = gClip.create();

	gScrolled.clipRect(tempRect.x, tempRect2.y,size.width, size.height);
	gScrolled.translate(0, tempRect.height - size.height);
	gxStyle.doPaint(gScrolled,	new Rectangle(tempRect.x,tempRect.y,size.width, size.height),top,left);

	gScrolled.dispose();
	}
	if (size.width> tempRect.width)
	{
	// clipRect intersects with the clip already on gClip, narrowing the pass to the scrollable
	// columns.
	gClip.clipRect(calcRectFromRowCol(0,leftColIndex).x, tempRect.y, size.width,size.height);
	gClip.translate(tempRect.width - size.width,0);
	gxStyle.doPaint(gClip,	new Rectangle(tempRect.x,tempRect.y,size.width, size.height),top,left);
	}
	gClip.dispose();
	}


	// Grid lines go around the cover's visible rect, drawn on the unclipped graphics.
	drawGridLines(dc,tempRect.x, tempRect.y, tempRect.width, tempRect.height);
	gxStyle.clearAllIncludes();
	}

	// handle lowerlevel spancells
	for (int i=0; i<m_rgList.size(); ++i)
	{
	// m_rgList holds the span ranges to paint this pass; it is emptied at the end, so ranges must
	// be put in again before the next paint.
	GXRange range = (GXRange)m_rgList.getAt(i);
	int top = range.top;
	int left = range.left;

	tempRect = calcCoverRect(range);
	// Spans use two cases: fully in the scrolled area, or clipped and shifted like a scrolled-past
	// cover.
	if (range.top >= topRowIndex && range.left >= leftColIndex)
	{
	getStyleRowCol(top, left, gxStyle);
	gxStyle.doPaint(dc, tempRect,top,left);
	}
	else{
	tempRect = new Rectangle();
	Dimension size = new Dimension();
	calcCoverRect(range, tempRect, size);

	Graphics gClip = dc.create();

	gClip.clipRect(tempRect.x,tempRect.y, tempRect.width,tempRect.height);

	if (range.top < topRowIndex) gClip.translate(0, tempRect.height - size.height);
	if (range.left < leftColIndex) gClip.translate(tempRect.width - size.width, 0);

	getStyleRowCol(top, left,gxStyle);
	gxStyle.doPaint(gClip,	new Rectangle(tempRect.x,tempRect.y,size.width, size.height),top,left);
	gClip.dispose();
	}
	drawGridLines(dc,tempRect.x, tempRect.y, tempRect.width, tempRect.height);
	gxStyle.clearAllIncludes();
	}
	m_rgList.removeAllElements();
	}

	/**
	 * Print-page variant: measures from the print margins and from rangeOfClipping's top-left,
	 * counts hidden rows and columns too, and takes 2 off each size. Example: left margin 100,
	 * page starting at column 3, range at column 5, columns 3 and 4 of width 50 give x 200.
	 */
	public Rectangle calcCoverRect(GXRange gxRange, GXRange rangeOfClipping) {

	if (gxRange == null) return null;

	int x = getLeftMargin();
	int y = getTopMargin();
	int width = 0;
	int height = 0;

	for (int i=rangeOfClipping.top; i<gxRange.top; i++) {
	y += getRowHeight(i);
	}
	for (int i=gxRange.top; i<=gxRange.bottom; i++) {
	height += getRowHeight(i);
	}
	for (int j=rangeOfClipping.left; j<gxRange.left; j++) {
	x += getColWidth(j);
	}
	for (int j=gxRange.left; j<=gxRange.right; j++) {
	width += getColWidth(j);
	}
	return new Rectangle(x, y, width-2, height-2);
	}
//**************************************************************
	public void setDraggingRectColor(Color value) {
	m_gxParam.getProperties().setColor(GXProperties.colorDraggingRect, value);
	}
	public Color getDraggingRectColor() {
	return m_gxParam.getProperties().getColor(GXProperties.colorDraggingRect);
	}

	/**
	 * Last target outline drawn in XOR mode by printDragImg; drawing it again at the same place
	 * erases it.
	 */
	public transient Rectangle draggingRect = new Rectangle();
	/**
	 * Whether the '+' copy mark of the drag image is currently on screen, so printDragImgAt can
	 * erase it with a second XOR draw.
	 */
	public boolean dragImageDrawn = false;

	/**
	 * A Clipboard owned by this grid rather than the system one; being transient, it is recreated
	 * on demand in setClipboard.
	 */
	public transient Clipboard clipboard = new Clipboard("AppletClipboard");

	/**
	 * Updates the XOR drag feedback: bClose erases the image at the last position oldX, oldY,
	 * bShow draws it at (x, y), and the new position is kept. For cell drags a target outline,
	 * sized like the selection and anchored at the cell under the point, is redrawn only when it
	 * has moved.
	 */
	public void printDragImg(int x, int y, boolean bShow, boolean bClose, boolean bDropCopy) {

	if (bClose) {
	printDragImgAt(oldX, oldY, bDropCopy, false);
	 }

	oldX = x;
	oldY = y;

	if (bShow) {
	printDragImgAt(x, y, bDropCopy, true);
	 }
	// Only cell drags (coDraggingCells) show a target outline.
	if (m_nDraggingState != coDraggingCells) return;

	GXCell cell = calcValidClientRowColFromPt(x, y);
	if (cell == null || cell.isValid() == false) return;

	// dx and dy are the selection's extent, 0 for a single cell. Example: selected columns 2..4
	// give dx 2, so a point over (5,7) outlines (5,7)-(5,9).
	int dx = m_gxSelectionRange.isValid() ? (m_gxSelectionRange.right - m_gxSelectionRange.left) : 0;
	int dy = m_gxSelectionRange.isValid() ? (m_gxSelectionRange.bottom - m_gxSelectionRange.top) : 0;
	Rectangle draggingRectTmp = calcRectFromRange(new GXRange(cell.row, cell.col, cell.row+dy, cell.col+dx));
	if (draggingRectTmp.equals(draggingRect)) {
	return;
	 }
	else {
	Graphics g = getGraphics();
	if (g == null) return;

	g.setColor(getDraggingRectColor());
	// XOR against the background makes each outline drawing toggle, so drawing the old rect again
	// removes it.
	g.setXORMode(getBackground());
	//paint the previous rect away and paint the current rect
	if (bClose == true) {
	g.drawRect(draggingRect.x, draggingRect.y,
		draggingRect.width-1, draggingRect.height-1);
	g.drawRect(draggingRect.x-2,draggingRect.y-2,
		draggingRect.width+3, draggingRect.height+3); //make it thicker
	 }
	draggingRect = draggingRectTmp;
	if (bShow == true) {
	g.drawRect(draggingRect.x, draggingRect.y,
		draggingRect.width-1, draggingRect.height-1);
	g.drawRect(draggingRect.x-2,draggingRect.y-2,
		draggingRect.width+3, draggingRect.height+3); //make it thicker
	 }
	g.dispose();
	}
	}

	/**
	 * Draws a 10x10 box 5 pixels down and right of the point in XOR mode, plus a '+' inside for a
	 * copy drop of cells. Because XOR toggles, calling again at the same point erases;
	 * dragImageDrawn records whether the '+' is on screen.
	 */
	public void printDragImgAt(int x, int y, boolean bDropCopy, boolean bShow) {

	Graphics g = getGraphics();
	if (g == null) return;

	g.setXORMode(getBackground());
	g.setColor(Color.white);
	g.fillRect(x+5, y+5, 10, 10);
	g.setColor(Color.black);
	g.drawRect(x+5, y+5, 10, 10);

	// Returns before the '+' unless cells are dragged and either a copy mark is to be shown or one
	// is on screen and is being erased.
	if (m_nDraggingState != coDraggingCells ||
	(!(bShow == true && bDropCopy == true) &&
	!(dragImageDrawn == true && bShow == false))) {
	dragImageDrawn = (bShow == true && bDropCopy == true) ? true : false;
	g.dispose();
	return;
	 }
	g.drawLine(x+5, y+10, x+15, y+10);
	g.drawLine(x+10, y+5, x+10, y+15);

	dragImageDrawn = (bShow == true && bDropCopy == true) ? true : false;
	g.dispose();
	}

	public boolean onSelDragStart(int rowNumber, int colNumber, int x, int y) {

	// Both indices above 0 start a cell drag. A row index with column 0 drags rows, and a column
	// index with row 0 drags columns. The corner cell starts no drag.
	if (rowNumber > 0 && colNumber > 0) {
	m_nDraggingState = coDraggingCells;
	}
	else if (rowNumber > 0) {
	m_nDraggingState = coDraggingRows;
	GXRange selRange = getSelectRange();
	// The hook may veto the row drag, returning false before any image is drawn; the default
	// returns true.
	boolean bRet = onSelDragRowsStart(selRange.top, selRange.bottom);
	if (bRet == false) return false;
	}
	else if (colNumber > 0) {
	m_nDraggingState = coDraggingCols;
	GXRange selRange = getSelectRange();
	boolean bRet = onSelDragColsStart(selRange.left, selRange.right);
	if (bRet == false) return false;
	} else {
	return false;
	}

	// The dragged cell styles go on the clipboard now so onSelDragDrop can paste them from
	// getClipboardContent; without a valid selection the current cell is the source.
	if (m_nDraggingState == coDraggingCells) {
	// store copy of CELLS dragged
	GXRange selRange = getSelectRange();
	if (selRange == null || !selRange.isValid()){
	selRange = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
	m_gxCurrentCell.row, m_gxCurrentCell.col);
	}

	GXStyle[] pStyles = new GXStyle[(selRange.bottom - selRange.top + 1)*
	(selRange.right - selRange.left + 1)];

	int i, j;
	for (i = selRange.top; i <= selRange.bottom; i++) {
	for (j = selRange.left; j <= selRange.right; j++) {
	GXStyle gxStyle = new GXStyle();
	int index = (i-selRange.top) * selRange.getWidth() + (j-selRange.left);
	if (getStyleRowCol(i, j, gxStyle, GXStyle.coMtCopy) == true) {
	pStyles[index] = gxStyle;
	}
	else {
	pStyles[index] = null;
	}
	}
	}
	setClipboard(pStyles, selRange);
	}

	// The first image is drawn without erasing, since nothing is on screen yet.
	printDragImg(x, y, true, false, false);	//draging image

	return true;
	}

	/**
	 * Overridable hooks; each returns true, letting the drag go on.
	 */
	public boolean onSelDragRowsStart(int top, int bottom){
	return true;
	}
	public boolean onSelDragColsStart(int left, int right){
	return true;
	}
	public boolean onSelDragMove(int nRow, int nCol) {return true;	}
	public boolean onSelDragRowsMove(int top, int bottom, int newtop){
	return true;
	}
	public boolean onSelDragColsMove(int left, int right, int newLeft){
	return true;
	}

	/**
	 * Ends a drag at (x, y): erases the image, finds the drop cell, then moves rows or columns, or
	 * pastes the dragged styles and, for a move (bDropCopy false), clears the source cells and
	 * their merged or floating ranges. Returns false when the drop is cancelled or refused, true
	 * when a drop hook vetoes.
	 */
	public boolean onSelDragDrop(int x, int y, boolean bDropCopy) {

	printDragImg(x, y, false, true, bDropCopy); //erase draging image

	GXCell pos = calcValidClientRowColFromPt(x, y);
	int rowNumber = pos.row;
	int colNumber = pos.col;
	GXRange selRange = getSelectRange();

	if (selRange == null || !selRange.isValid()) {
	// Without a valid selection, the drop goes on only when m_nCursorType is MOVE_CURSOR, with the
	// current cell as the source.
	if (m_nCursorType != Cursor.MOVE_CURSOR) {
	 update();
	 return false;
	  }
	 selRange = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
	 m_gxCurrentCell.row, m_gxCurrentCell.col);
	}

	// onSelDragRowsDrop fires DRAG_ROW_FINISHED before the move; a false result ends the drop with
	// true and no move.
	if (m_nDraggingState == coDraggingRows &&
	!onSelDragRowsDrop(selRange.top, selRange.bottom, rowNumber)) {
	return true;
	}
	if (m_nDraggingState == coDraggingCols &&
	!onSelDragColsDrop(selRange.left, selRange.right, colNumber)) {
	return true;
	}

	// Dropping inside the source, or off the cells above (rows, cells) or to the left (columns,
	// cells), cancels the drag.
	if (selRange.isCellInRange(rowNumber, colNumber) == true ||
	(m_nDraggingState != coDraggingCols && rowNumber < 0) || (m_nDraggingState != coDraggingRows && colNumber < 0)) {
	draggingRect = null;
	update();
	return false;
	}
	else if (m_nDraggingState == coDraggingRows) {
	moveRows(selRange.top, selRange.bottom, rowNumber, 0, 0);
	}
	else if (m_nDraggingState == coDraggingCols) {
	moveCols(selRange.left, selRange.right, colNumber, 0, 0);
	}
	else if (m_nDraggingState == coDraggingCells) {
	// The target has the dragged block's size, anchored at the drop cell: source (2,2)-(3,4)
	// dropped at (6,1) gives (6,1)-(7,3).
	GXTransferData transferData = getClipboardContent();
	GXRange gxRange = new GXRange();

	if (transferData != null) {
	GXRange gxRangeCopy = transferData.range;
	// paste drag to new destination
	gxRange = new GXRange(rowNumber, colNumber,
	rowNumber+gxRangeCopy.bottom-gxRangeCopy.top,
	colNumber+gxRangeCopy.right-gxRangeCopy.left);
	// check read-only destination
	if (canPaste(gxRange) == false) {
	update();
	return false;
	 }
	// nType 0 and commandID 0 record the paste as a new undoable command; clearing the source runs
	// separately through clearCells.
	setStyleRange(gxRange, null, 1, 0, transferData.m_Styles, 0, 0, true);
	if (bDropCopy == false) {
	// need to delete dragged cells
	if (canCut() == true) {
	clearCells(selRange, false);
	// delete cells styles
	int i,j;
	for (i=selRange.top; i<=selRange.bottom; i++) {
	for (j=selRange.left; j<=selRange.right; j++) {
	GXRange mergedRange = getMergedCellRowCol(i, j);
	if (mergedRange != null) {
	setMergedCellRowCol(mergedRange, false);
	} else {
	// maybe it's a floating cell ?
	GXRange floatRange = getFloatedCellRowCol(i, j);
	if (floatRange != null) {
	setFloatedCellRowCol(floatRange, false);
	}
	}
	}
	}
	}
	}
	 }
	m_bUpdateRange = false;
	m_gxCurrentCell = new GXCell(rowNumber, colNumber);

	// A multi-cell drop becomes the new selection; a single cell leaves the selection empty.
	m_gxSelectionRange = (gxRange.getWidth() > 1 || gxRange.getHeight() > 1) ? gxRange : new GXRange();

	}
	update();
	return true;
	}


	/**
	 * Required by ClipboardOwner; losing ownership needs no action here.
	 */
	public void lostOwnership(Clipboard clip, Transferable trans)
	{
	return;
	}


	/**
	 * Wraps the styles and their source range in GXTransferData, with this grid as owner.
	 */
	public void setClipboard(GXStyle[] stylesArray, GXRange rangeOfSelection)
	{


	if(clipboard==null) clipboard = new Clipboard("AppletClipboard");

	GXTransferData clipData = new GXTransferData(stylesArray, rangeOfSelection);

	clipboard.setContents(clipData,this);

	}

	/**
	 * Returns null when there is no clipboard, it is empty, or its contents cannot be read as
	 * GXTransferData; the last case prints a message.
	 */
	public GXTransferData getClipboardContent()
	{
	Transferable contents;
	GXTransferData clipboardData = null;

	if(clipboard==null){ return null;}
	contents=clipboard.getContents(this);
	if(contents!=null)
	{
	try {
	clipboardData = (GXTransferData) contents.getTransferData(GXTransferData.gxTransferData);
	} catch(Exception e) {
	System.out.println("Couldn't get contents in format: "+DataFlavor.stringFlavor.getHumanPresentableName());
	}
	}
	return clipboardData;
	}
	/**
	 * Tells listeners about the finished row drag with the target row; a false result would make
	 * onSelDragDrop return without moving.
	 */
	public boolean onSelDragRowsDrop(int top, int bottom, int newTop)
	{
	processSydaVioEvent(new SydaVioEvent(this, SydaVioEvent.DRAG_ROW_FINISHED, new Integer(newTop)));
	return true;
	}

	public boolean onSelDragColsDrop(int left, int right, int newLeft)
	{
	processSydaVioEvent(new SydaVioEvent(this, SydaVioEvent.DRAG_COLUMN_FINISHED, new Integer(newLeft)));
	return true;
	}

	// move permissions

	public void	setMoveRows(boolean move) { getParam().setMoveRows(move);}

	/**
	 * Move permissions for rows, columns and cells are kept in the grid parameters.
	 */
	public boolean isMoveRows(){return getParam().getMoveRows();}

	public void setMoveCols(boolean move){getParam().setMoveCols(move);}

	public boolean isMoveCols(){return getParam().getMoveCols();}

	public void setMoveCells(boolean move){getParam().setMoveCells(move);}

	public boolean isMoveCells(){return getParam().getMoveCells();}


	//////*****************************************************************************
	//////************PRINTING METHODS
	//////*****************************************************************************
	public void print(Graphics g)
	{
	// For printer graphics, pages come from onPreparePrinting over a fixed page size; each page
	// range is drawn, its Graphics disposed, and the next one taken from the print job until the
	// job is ended. Other graphics just get paint(g).
	if (g instanceof PrintGraphics)
	{
	PrintGraphics pgfx = (PrintGraphics)g;
	PrintJob pjob = pgfx.getPrintJob();

	Dimension pageSize = new Dimension(816, 1056);

	Vector dimensions = onPreparePrinting(pageSize.width, pageSize.height);

	for (int i=0 ; i<dimensions.size() ; i++)
	{
	Graphics pg = g;
	print(pg, (GXRange)dimensions.elementAt(i),	pageSize);
	pg.dispose();
	if (i<dimensions.size()-1)
	g = pjob.getGraphics();
	}

	pjob.end();
	}
	else
	{
	paint(g);
	}
	}


	/**
	 * Each page gets its own Graphics from the job; a null job prints nothing.
	 */
	public void print(PrintJob pjob)
	{
	if (pjob != null)
	{
	Dimension pageSize = new Dimension(816, 1056);

	Vector dimensions = onPreparePrinting(pageSize.width, pageSize.height);

	for (int i=0 ; i<dimensions.size() ; i++)
	{
	Graphics pg = pjob.getGraphics();
	print(pg, (GXRange)dimensions.elementAt(i),	pageSize);
	pg.dispose();
	}

	pjob.end();
	}
	}

	/**
	 * Print margins: left and top place the first cell, right and bottom bound the page area used
	 * to split pages, and left and top also place covers in the page variant of calcCoverRect.
	 */
	public int		leftMargin = 100;
	public int		topMargin = 100;
	public int		rightMargin = 100;
	public int		bottomMargin = 50;

	public int getLeftMargin() { return leftMargin; }
	public int getTopMargin() { return topMargin; }
	public int getRightMargin() { return rightMargin; }
	public int getBottomMargin() { return bottomMargin; }

	public void setLeftMargin(int left) { leftMargin = left; }
	public void setTopMargin(int top) { topMargin = top; }
	public void setRightMargin(int right) { rightMargin = right; }
	public void setBottomMargin(int bottom) { bottomMargin = bottom; }


	/**
	 * Splits the grid into page ranges. Break arrays start at 0 and end at the column or row
	 * count; each pair of neighbouring breaks bounds a page, and pages are listed row band by row
	 * band, left to right.
	 */
	public Vector onPreparePrinting(int pageWidth, int pageHeight)
	{
	int i,j;

	Vector rangesForPrint = new Vector();

	int dHorzLine = (getDrawHLine() == true) ? 1 : 0;
	int dVertLine = (getDrawVLine() == true) ? 1 : 0;

	int[] pVertPageBreaks = new int[1];
	int[] pHorzPageBreaks = new int[1];

	pVertPageBreaks[0] = 0;
	pHorzPageBreaks[0] = 0;

	int left = getLeftMargin();
	int top = getTopMargin();

	// find pVertPageBreaks
	for (i = 0; i < getColCount(); i++) {
	// The column that would pass pageWidth - rightMargin starts a new page. Example: margins 100,
	// page 816, columns 200 wide plus a line: 301, 502, 703, then 904 > 716 breaks at column 3,
	// restarting at 100 + 200 = 300.
	if ((left += getColWidth(i) + dVertLine) > pageWidth - getRightMargin()) {
	int[] pTempPageBreaks = new int[pVertPageBreaks.length + 1];
	System.arraycopy(pVertPageBreaks, 0, pTempPageBreaks, 0, pVertPageBreaks.length);

	int s = pVertPageBreaks.length;
	pVertPageBreaks = pTempPageBreaks;
	pVertPageBreaks[s] = i;
	left = getLeftMargin() + getColWidth(i);
	}
	}

	// The final break at getColCount makes the last page end at the last column.
	int[] pTempPageBreaks = new int[pVertPageBreaks.length + 1];
	System.arraycopy(pVertPageBreaks, 0, pTempPageBreaks, 0, pVertPageBreaks.length);
	pVertPageBreaks = pTempPageBreaks;
	pVertPageBreaks[pVertPageBreaks.length-1] =	getColCount();

	// find pHorzPageBreaks
	for (i = 0; i < getRowCount(); i++) {
	if ((top += getRowHeight(i) + dHorzLine) > pageHeight - getBottomMargin()) {
	int[] pTempPageBreaks1 = new int[pHorzPageBreaks.length + 1];
	System.arraycopy(pHorzPageBreaks, 0, pTempPageBreaks1, 0, pHorzPageBreaks.length);

	int s = pHorzPageBreaks.length;
	pHorzPageBreaks = pTempPageBreaks1;
	pHorzPageBreaks[s] = i;
	top = getTopMargin() + getRowHeight(i);
	}
	}

	int[] pTempPageBreaks2 = new int[pHorzPageBreaks.length + 1];
	System.arraycopy(pHorzPageBreaks, 0, pTempPageBreaks2, 0, pHorzPageBreaks.length);
	pHorzPageBreaks = pTempPageBreaks2;
	pHorzPageBreaks[pHorzPageBreaks.length-1] = getRowCount();

	int yCur = pHorzPageBreaks[0];
	int xCur = pVertPageBreaks[0];

	for (j = 1; j < pHorzPageBreaks.length; j++) {
	for (i = 1; i < pVertPageBreaks.length; i++) {
	int xEnd = pVertPageBreaks[i];
	int yEnd = pHorzPageBreaks[j] - 1;
	// Example: column breaks 0, 3, 5 and row breaks 0, 40 give pages (0,0)-(39,2) and
	// (0,3)-(39,4).
	rangesForPrint.addElement(new GXRange(yCur, xCur, yEnd, xEnd - 1));
	xCur = pVertPageBreaks[i];
	}
	xCur = pVertPageBreaks[0];
	yCur = pHorzPageBreaks[j];
	}
	return rangesForPrint;
	}

	// prints the cells of one page range
	public void print(Graphics g,
	GXRange gxRange, Dimension pageSize)
	{

	// Draws the cells of gxRange row by row from the margins, skipping zero-height rows,
	// zero-width columns and any covered cell, then draws closing lines at the bottom and right of
	// the printed block and paints the covers that intersect the page.
	int left = 0;
	int	top = 0;
	int height = 0;
	int width = 0;

	left = getLeftMargin();
	top = getTopMargin();

	int i,j;
	boolean bColInit = false;
	for (i = gxRange.top; i<=gxRange.bottom; i++) {

	left = getLeftMargin();
	width = 0;

	// top advances by the previous row's height before the new height is read; a zero-height row
	// leaves height 0 and adds nothing.
	top += height;
	height = getRowHeight(i);
	if (height == 0) continue;

	GXStyle gxStyle = new GXStyle();
	GXStyle gxSaveStyle = new GXStyle();

	for (j = gxRange.left; j<=gxRange.right; j++) {
	left += width;
	// get column width
	width = getColWidth(j);
	if (width == 0) continue;
	// get current style
	GXCell footprint = isCellBeCovered(i, j);
	if (footprint == null) {
	getStyleRowCol(i, j, gxStyle);
	if (isBaseStyleUsed() == true) {
	gxStyle.loadBaseStyle();
	}
	drawCell(g, i, j, left, top, width, height, gxStyle);
	drawGridLines(g,left, top, width, height);
	gxStyle.changeStyle(gxSaveStyle, GXStyle.coMtCopy);
	}
	}
	// The right edge is taken from the first drawn row only, since every row spans the same
	// columns.
	if (!bColInit) {
	bColInit = true;
	m_nXLastCol = left + width - 1;       // remember the end of data
	}
	}
	m_nYLastRow = top + height-1;   // remember the end of data

	// Before we print the covered cells, draw lines to the edge of the
	// paper
	int yLine = (getDrawHLine() == true) ? 1 : 0;
	int xLine = (getDrawVLine() == true) ? 1 : 0;

	// Without grid lines the closing lines move 1 pixel outward.
	m_nXLastCol += xLine==1 ? 0:1; // if not printing the last vline, have some breathing space
	m_nYLastRow += yLine==1 ? 0:1;// if not printing last hline, have some breathing space
	// Print a line at the bottom of the grid
	g.drawLine(getLeftMargin(), m_nYLastRow, m_nXLastCol - 1, m_nYLastRow);
	// Print a line at the right of the grid
	g.drawLine(m_nXLastCol, getTopMargin(), m_nXLastCol, m_nYLastRow);
	// Print the covered cells data
	for (i = 0; i < getCoverCount(); i++) {

	GXCover coverInfo = getCoverAt(i);
	if (coverInfo.getRange().intersects(gxRange) == true)
	{
	GXStyle st = new GXStyle();
	int row = coverInfo.getCell().row;
	int col =coverInfo.getCell().col;
	getStyleRowCol(row, col, st);
	// Cover rects are measured relative to the page's first row and column.
	Rectangle rect = calcCoverRect(coverInfo.getRange(), gxRange);
	st.doPaint(g, rect, row,col);
	drawGridLines(g,rect.x, rect.y, rect.width, rect.height);
	}
	}
	}
	// whether the cell lies in the selection or in one of the selected ranges
	public boolean isCellBeSelected(int rowIndex, int colNumber) {

	// The main selection is checked first, then each range in m_gxRangeList.
	if (m_gxSelectionRange.isValid()){
	if (m_gxSelectionRange.isCellInRange(rowIndex, colNumber) == true) {
	return true;
	}
	}
	int i;
	for (i=0; i<m_gxRangeList.size(); ++i) {
	GXRange gxRange = (GXRange)m_gxRangeList.elementAt(i);
	if (gxRange.isCellInRange(rowIndex, colNumber) == true) return true;
	 }

	return false;
	}

	/**
	 * False when the grid is read-only or any cell in the range has ReadOnly included and set;
	 * true only for a valid range.
	 */
	public	boolean	canCut() {
	if (isReadOnly()) return false;

	GXRange	range = getSelectRange();
	// With no valid selection, the current cell stands in unless it is a header cell, and then
	// nothing is cut.
	if ((range == null || !range.isValid()) &&
	(m_gxCurrentCell.row >= getHeaderRows()) && (m_gxCurrentCell.col >= getHeaderCols())) {
	range = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
	m_gxCurrentCell.row, m_gxCurrentCell.col);
	}
	if (range != null && range.isValid()) {
	GXStyle gxStyle = new GXStyle();

	int i, j;
	for (i = range.top; i <= range.bottom; i++) {
	for (j = range.left; j <= range.right; j++) {
	getStyleRowCol(i, j, gxStyle);
	if ((gxStyle.getIncludeReadOnly() == true) && (gxStyle.getReadOnly() == true)) {
	return false;
	}
	// The one reused style is reset after each cell so a ReadOnly flag cannot carry over.
	gxStyle.clearAllIncludes();
	}
	}
	}
	return range != null && range.isValid();
	}

	/**
	 * canCut and copy resolve the same range, so the range is valid here. The cells are copied to
	 * the clipboard, cleared, their merged or floating ranges removed, and CELL_VALUE_CHANGED
	 * fires with the range.
	 */
	public	boolean cut()
	{
	if (canCut() == false) return false;

	GXRange range = copy();
	clearCells(range, true);


	// delete cells styles
	int i,j;
	for (i=range.top; i<=range.bottom; i++)
	{
	for (j=range.left; j<=range.right; j++)
	{
	GXRange mergedRange = getMergedCellRowCol(i, j);
	if (mergedRange != null) {
	setMergedCellRowCol(mergedRange, false);
	} else {
	// maybe it's a floating cell ?
	GXRange floatRange = getFloatedCellRowCol(i, j);
	if (floatRange != null) {
	setFloatedCellRowCol(floatRange, false);
	}
	}
	}
	}
	processSydaVioEvent(new SydaVioEvent(this, SydaVioEvent.CELL_VALUE_CHANGED, range));

	return true;
	}

	/**
	 * Snapshots styles row-major onto the clipboard with their source range and returns the range;
	 * when it is null or invalid the clipboard stays as it was.
	 */
	public GXRange copy()
	{
	GXRange range = getSelectRange();
	if ((range == null || ! range.isValid()) &&
	(m_gxCurrentCell.row >= getHeaderRows()) && (m_gxCurrentCell.col >= getHeaderCols())) {
	range = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
	m_gxCurrentCell.row, m_gxCurrentCell.col);
	}
	if (range != null && range.isValid()) {
	GXStyle[] pStyle = new GXStyle[(range.bottom - range.top + 1)*
	(range.right - range.left + 1)];
	int i,j;
	for (i = range.top; i <= range.bottom; i++) {
	for (j = range.left; j <= range.right; j++) {
	GXStyle gxStyle = new GXStyle();
	int index = (i-range.top) * range.getWidth() + (j-range.left);
	if (getStyleRowCol(i, j, gxStyle, GXStyle.coMtCopy) == true) {
	pStyle[index] = gxStyle;
	}
	else {
	pStyle[index] = null;
	}
	}
	}
	setClipboard(pStyle, range);
	}
	return range;
	}

	/**
	 * Always true; paste relies on the range-checking form instead.
	 */
	public	boolean		canPaste() {
	return true;
	}

	/**
	 * A null or invalid range passes unless the grid itself is read-only.
	 */
	public	boolean		canPaste(GXRange range) {

	if (isReadOnly())  return false;
	if (range != null && range.isValid()) {
	GXStyle gxStyle = new GXStyle();

	int i, j;
	for (i = range.top; i <= range.bottom; i++) {
	for (j = range.left; j <= range.right; j++) {
	getStyleRowCol(i, j, gxStyle);
	if ((gxStyle.getIncludeReadOnly() == true) && (gxStyle.getReadOnly() == true)) {
	return false;
	}
	gxStyle.clearAllIncludes();
	}
	}
	}
	return true;
	}

	/**
	 * Pastes the clipboard styles with their top-left at the current cell, recorded as a new
	 * undoable command. Example: a clipboard from (1,1)-(2,3) with current cell (5,4) targets
	 * (5,4)-(6,6). An empty clipboard returns true with nothing done; a read-only cell in the
	 * target returns false.
	 */
	public	boolean paste() {
	GXTransferData transferData = getClipboardContent();
	GXRange range = new GXRange();

	if (transferData != null) {
	GXRange range2 = null;
	GXStyle[] pStyle = null;

	int row = m_gxCurrentCell.row;
	int col = m_gxCurrentCell.col;
	range = transferData.range;

	range2 = new GXRange(row, col, row+range.bottom-range.top, col+range.right - range.left);

	if (canPaste(range2) == false) {
	return false;
	 }
	pStyle = transferData.m_Styles;
	setStyleRange(range2, null, 1, 0, pStyle, 0, 0, true);
	}
	return true;
	}

	/**
	 * A match needs the trimmed cell value to equal m_strFind as a whole, with case sensitivity
	 * from m_bCase; a null value never matches. The walk ends with false on an invalid pos or a
	 * row outside the data rows.
	 */
	public boolean findText(GXCell pos, GX_FR_STATE fr) {

	while (true) {
	if (!pos.isValid() || pos.row < getHeaderRows() || pos.row >= getRowCount()) {
	return false;
	}
	if (fr == null || fr.m_strFind == null) return false;

	// get text in cell whose position has just taken the pos

	GXStyle gxStyle = new GXStyle();
	getStyleRowCol(pos.row, pos.col, gxStyle, GXStyle.coMtCopy);
	String		strCur = gxStyle.getValue();

	if (strCur != null) strCur = strCur.trim();
	boolean bRet = (fr.m_bCase == true) ?
	(fr.m_strFind.equals(strCur)) : fr.m_strFind.equalsIgnoreCase(strCur);
	if (bRet == true) {
	// found it
	return true;
	}
	else {
	// continue find
	if (fr.m_bNext == true) pos.row++;
	else if (fr.m_bPrev == true) pos.row--;
	else return false;
	// Each non-matching row moves pos one row down (m_bNext) or up (m_bPrev) and searches again in
	// the same column; with neither flag only pos itself is searched. On success, pos holds the
	// found row, which callers read.
	}
	}
	}

	/**
	 * The search starts one row below the current cell when m_bNext is set, otherwise one row
	 * above, so the current cell itself is skipped; with neither flag only that row above is
	 * checked. With bAutoSelect a hit moves to the found row.
	 */
	public boolean findText(GX_FR_STATE fr, boolean bAutoSelect) {

	// Where to search ?
	if(m_gxCurrentCell.isValid() == false) return false;

	m_gxStCurrentCell.getControl();

	GXCell pos;
	if (fr.m_bNext == true) {
	pos = new GXCell(m_gxCurrentCell.row+1, m_gxCurrentCell.col);
	}
	else {
	pos = new GXCell(m_gxCurrentCell.row-1, m_gxCurrentCell.col);
	}
	boolean bRet = findText(pos, fr);

	// auto select what it founds
	if (bRet == true && bAutoSelect == true) {
	moveTo(pos.row);
	}

	return bRet;
	}

	public void replaceSel(GX_FR_STATE fr) {

	// Where to search ?
	GXCell pos = getCurrentCell();
	if (pos == null || !pos.isValid()) return;

	replaceSel(fr, pos);
	}

	/**
	 * Needs m_bCanReplace and clears it, so each find permits one replacement. The whole cell
	 * value becomes m_strReplace, stored straight into the cell, and the column is redrawn.
	 */
	public void replaceSel(GX_FR_STATE fr, GXCell pos) {

	if ((fr.m_bCanReplace == false))
	return;
	fr.m_bCanReplace = false;

	GXStyle gxStyle = new GXStyle();
	getStyleRowCol(pos.row, pos.col, gxStyle, GXStyle.coMtCopy);

	gxStyle.setValue(fr.m_strReplace, false);

	storeStyleRowCol(pos.row, pos.col, gxStyle, GXStyle.coMtCopy);
	invalidateCols(pos.col, pos.col);
	}
	/**
	 * Starts at the current cell itself, not the next row as findText(fr, bAutoSelect) does.
	 */
	public void	replaceAll(GX_FR_STATE fr, boolean bAutoSelect) {
	GXCell pos = new GXCell(m_gxCurrentCell.row, m_gxCurrentCell.col);

	replaceAll(fr, pos);
	}

	/**
	 * Unlike findText(fr, bAutoSelect), this starts at pos itself and walks rows of one column.
	 * pos moves past each replaced cell, the way the search goes, so it is not found again.
	 */
	public void replaceAll(GX_FR_STATE fr, GXCell pos) {
	boolean bFound = true;

	while (bFound) {
	bFound = findText(pos, fr);
	// Setting m_bCanReplace from each find lets replaceSel make exactly one replacement per match.
	fr.m_bCanReplace = bFound;
	if (bFound) {
	replaceSel(fr, pos);
	 }
	// Upward only with m_bPrev set and m_bNext clear. With neither flag each findText checks only
	// pos, so replacing continues downward just through an unbroken run of matching rows.
	pos.row += (fr.m_bNext == false && fr.m_bPrev == true) ? -1 : 1;
	  }
	invalidateCols(pos.col, pos.col);
	}



	public transient CommandHistory undoList;
	public transient CommandHistory redoList;
	public	int			undoMax;				// maximum number of undo operations
	public	int			redoMax;				// maximum number of redo operations
	/*****************************************************************/
	/* Merged cells: neighbouring cells whose styles allow merging are
	   joined. With MERGE_COMPVALUE on both cells the values are
	   compared, otherwise the whole styles.

	   Merge modes: 0 none, 1 horizontal only, 2 vertical only.
	*/

	public static int MergeHorz = 1;
	/**
	 * MergeHorz and MergeVert are the direction codes taken by canMergeCell and
	 * getMergedCellRowCol.
	 */
	public static int MergeVert = 2;
	/**
	 * Every range stored through setMergeCellRowCol, kept beside the merge pool so updateCovers
	 * can shift the ranges and rebuild the pool from them.
	 */
	public GXPtrArray mergedRanges = new GXPtrArray();
	/**
	 * Rightmost column spanned by the float of the cell being edited: set in onCurrentCellChanged,
	 * moved by onTextModified and read by onSpanCell.
	 */
	public transient int m_nSpanCol;

	public GXSpanCellPool getMergeCellsPool() { return getParam().getData().getMergeCellsPool(); }

	/**
	 * Switching to nMergeDisabled clears the pool and the list; other mode changes keep existing
	 * merges.
	 */
	public void setMergeCellsMode(int nNewMode, boolean bUpdate)
	{
	int nOldMode = getMergeCellsMode();
	if (nOldMode == nNewMode) return;
	getParam().getProperties().setMergeCellsMode(nNewMode);

	if (nNewMode == GXProperties.nMergeDisabled) {
	// When we disable merged cells, we also clear all of them
	clearMergeCells();
	 }

	if (bUpdate) {
	repaint();
	 }
	}

	public int getMergeCellsMode() {
	return getParam().getProperties().getMergeCellsMode();
	}

	/**
	 * Synchronized on the grid, like mergeCell, so a clear cannot interleave with a merge.
	 */
	public synchronized void clearMergeCells() {
	getMergeCellsPool().makeEmpty();
	mergedRanges.removeAllElements();
	}


	public boolean canMergeCell(int nRow, int nCol, GXStyle gxStyle, int nDirection) {
	// Merging is off in mode nMergeDisabled, or when the style includes no merge setting.
	if ((getMergeCellsMode() == GXProperties.nMergeDisabled) ||
	(gxStyle.getIncludeMergeCell() == false)) {
	return false;
	}
	// if we aren't allowing this type of merge, quit
	if ((nDirection == MergeHorz) && (getMergeCellsMode() != GXProperties.nMergeVertOnly)) {
	} else if ((nDirection == MergeVert) && (getMergeCellsMode() != GXProperties.nMergeHorzOnly)) {
	} else {
	// The empty branches above mean allowed: horizontal merging needs a mode other than
	// nMergeVertOnly, and vertical a mode other than nMergeHorzOnly. Any other direction is
	// refused.
	return false;
	 }

	// a covered cell cannot be merged, and neither can a floating cell
	if (getCoveredCellRowCol(nRow, nCol) != null) {
	return false;
	 } else if (getFloatedCellRowCol(nRow, nCol) != null) {
	return false;
	 }

	// an already merged cell can only join a merge that spans in the
	// requested direction
	GXRange spanCell = getMergedCellRowCol(nRow, nCol);
	// A merged cell is refused unless its merge spans more than one cell in the requested
	// direction. Example: merged (3,2)-(5,2) is vertical only, so MergeHorz is refused and
	// MergeVert accepted.
	if (spanCell != null &&
	(nDirection != MergeHorz || spanCell.right <= spanCell.left) &&
	(nDirection != MergeVert || spanCell.bottom <= spanCell.top)) {
	return false;
	 }
	return true;
	}

	/**
	 * A missing value or missing merge setting on either side refuses the merge before any
	 * comparison.
	 */
	public boolean canMergeCells(GXStyle gxStyle1, GXStyle gxStyle2) {
	GXDebug.assert_(gxStyle1 != null && gxStyle2 != null);
	if (gxStyle1.getValue() == null || gxStyle2.getValue() == null) return false;
	if (gxStyle1.getIncludeMergeCell() == false || gxStyle2.getIncludeMergeCell() == false) return false;
	boolean bCompValues=false ;
	if ((gxStyle1.getMergeCell() == GXStyle.MERGE_COMPVALUE) &&
	(gxStyle2.getMergeCell() == GXStyle.MERGE_COMPVALUE)) {
	bCompValues = true;
	}
	if (bCompValues == true) {
	// compare values
	return gxStyle1.getValue().equals(gxStyle2.getValue());
	}
	else {
	return gxStyle1.equals(gxStyle2);
	 }
	}
	public synchronized void mergeCell(int row, int col)
	{
	if (getMergeCellsMode() == GXProperties.nMergeDisabled) return;
	if (isReadOnly()) return;
	// Vertical merging runs in every mode but nMergeHorzOnly and horizontal in every mode but
	// nMergeVertOnly, so nMergeBothDir, like any other mode, runs both.
	if (getMergeCellsMode() != GXProperties.nMergeHorzOnly) {
	mergeCellImplVert(row, col);
	}
	if (getMergeCellsMode() != GXProperties.nMergeVertOnly) {
	mergeCellImplHorz(row, col);
	 }
	}

	/**
	 * Recomputes the vertical merge around (row, col): bDownValid says the cell joins the one
	 * above, bUpValid the one below. Neighbouring merged ranges that no longer hold are trimmed or
	 * deleted, and one range top..bottom is stored. Every change goes through setMergeCellRowCol
	 * with op 0, so each is undoable.
	 */
	public void mergeCellImplVert(int row, int col)
	{
	if (getMergeCellsMode() == GXProperties.nMergeDisabled) return;


	GXRange mergedCell1,mergedCell2;


	// Get up to 4 cells!
	int top = row - 1;
	int bottom = row;
	GXStyle gxStyleTop = new GXStyle();
	GXStyle gxStyleCur = new GXStyle();
	GXStyle gxStyleBottom = new GXStyle();
	getStyleRowCol(top, col, gxStyleTop);	 // get row above
	getStyleRowCol(row, col, gxStyleCur);	 // get current row
	getStyleRowCol(row + 1, col, gxStyleBottom);  // get row below

	// Determine if top and current can be merged
	boolean bDownValid = canMergeCell(row, col, gxStyleCur, MergeVert) &&
	canMergeCell(top, col, gxStyleTop, MergeVert) &&
	canMergeCells(gxStyleCur, gxStyleTop);

	// Now determine if bottom and current can be merged
	boolean bUpValid = canMergeCell(row, col, gxStyleCur, MergeVert) &&
	canMergeCell(row + 1, col, gxStyleBottom, MergeVert) &&
	canMergeCells(gxStyleCur, gxStyleBottom);

   // Check first if any existing merged cells shall be updated (undo info)
   mergedCell1 = getMergedCellRowCol(row - 1, col, MergeVert);
   mergedCell2 = getMergedCellRowCol(row + 1, col, MergeVert);

   // No merged neighbour and no possible merge leaves nothing to change.
   if (mergedCell1 == null && mergedCell2 == null && !bDownValid && !bUpValid) {
   return;	 // no undo information to add, bail out now
   }


   // Joining below extends bottom to the lower range's end and deletes that range, unless it is
   // the same range as above. Example: cell row 4 with merged (5,1)-(7,1) below gives bottom 7.
   if (bUpValid == true) {
   if (mergedCell2 != null) {
   bottom = mergedCell2.bottom;
   if (mergedCell2 != mergedCell1) {
	  // delete merged cells
	  setMergeCellRowCol(mergedCell2, false, 0);
   }
	  }
   else {
   bottom++;
   }
   }
   else if (mergedCell2 != null) {
   // Not joining below: a range spanning across the cell keeps only its part below, if more than
   // one row; a separate range below loses the cell's row, or is deleted when only one row would
   // be left.
   GXRange gxRange = mergedCell2;
   if (mergedCell2 == mergedCell1) {
   if (row+1 < gxRange.bottom) {
	  gxRange = new GXRange(row+1, col, mergedCell2.bottom, col);
	  setMergeCellRowCol(gxRange, true, 0);
   }
   }
   else {
   if (row+1 == gxRange.bottom) {
	  setMergeCellRowCol(mergedCell2, false, 0);
   }
   else {
	  gxRange.top = row+1;
	  setMergeCellRowCol(gxRange, true, 0);
   }
   }
   }

   // Joining above starts at the upper range's top. Otherwise the upper range is cut to end at
   // row-1, or deleted if one row would remain. Example: merged (1,1)-(4,1), row 4 no longer
   // matching, becomes (1,1)-(3,1).
   if (bDownValid) {
   if (mergedCell1 != null) {
   top = mergedCell1.top;
   }
   }
   else {
   top = row;
   if (mergedCell1 != null) {
   GXRange tempRange = new GXRange(mergedCell1.top, mergedCell1.left, mergedCell1.bottom, mergedCell1.right);
   tempRange.bottom = row-1;
   if (tempRange.top == tempRange.bottom) {
   setMergeCellRowCol(mergedCell1, false, 0);
   }
   else {
   setMergeCellRowCol(tempRange, true, 0);
   }
   }
   }

   // Only a range of two or more rows is stored; a lone cell gets no merge.
   if (top < bottom) {
   setMergeCellRowCol(new GXRange(top,col,bottom,col), true, 0);
   }

	invalidateCols(col, col);
	}
	/**
	 * Same steps as mergeCellImplVert along the row: left and right replace top and bottom, and
	 * the row is redrawn.
	 */
	public void mergeCellImplHorz(int row, int col)
	{
	if (getMergeCellsMode() == GXProperties.nMergeDisabled) return;

	GXRange mergedCell1,mergedCell2;
	// Get up to 4 cells!
	int left = col - 1;
	int right = col;
	GXStyle gxStyleLeft = new GXStyle();
	GXStyle gxStyleCur = new GXStyle();
	GXStyle gxStyleRight = new GXStyle();
	getStyleRowCol(row, left, gxStyleLeft);	 // get column to the left
	getStyleRowCol(row, col, gxStyleCur);	 // get current column
	getStyleRowCol(row, col+1, gxStyleRight);	// get column to the right

	// Determine if left and current can be merged
	boolean bDownValid = canMergeCell(row, col, gxStyleCur, MergeHorz) &&
	canMergeCell(row, left, gxStyleLeft, MergeHorz) &&
	canMergeCells(gxStyleCur, gxStyleLeft);

	// Now determine if right and current can be merged
	boolean bUpValid = canMergeCell(row, col, gxStyleCur, MergeHorz) &&
	canMergeCell(row, col + 1, gxStyleRight, MergeHorz) &&
	canMergeCells(gxStyleCur, gxStyleRight);

   // Check first if any existing merged cells shall be updated (undo info)
   mergedCell1 = getMergedCellRowCol(row, col - 1, MergeHorz);
   mergedCell2 = getMergedCellRowCol(row, col + 1, MergeHorz);
   if (mergedCell1 == null && mergedCell2 == null && !bDownValid && !bUpValid) {
   return;	 // no undo information to add, bail out now
   }

   if (bUpValid == true) {
   if (mergedCell2 != null) {
   right = mergedCell2.right;
   if (mergedCell2 != mergedCell1) {
	  // delete merged cells
	  setMergeCellRowCol(mergedCell2, false, 0);
   }
   }
   else {
   right++;
   }
   }
   else if (mergedCell2 != null) {
   GXRange gxRange = mergedCell2;
   if (mergedCell2 == mergedCell1) {
   if (col+1 < gxRange.right) {
	  gxRange = new GXRange(row, col+1, row, mergedCell2.right);
	  setMergeCellRowCol(gxRange, true, 0);
   }
   }
   else {
   if (col+1 == gxRange.right) {
	  setMergeCellRowCol(mergedCell2, false, 0);
   }
   else {
	  gxRange.left = col+1;
	  setMergeCellRowCol(gxRange, true, 0);
   }
   }
   }

   if (bDownValid) {
   if (mergedCell1 != null) {
   left = mergedCell1.left;
   }
   }
   else {
   left = col;
   if (mergedCell1 != null) {
   GXRange tempRange = new GXRange(mergedCell1.top, mergedCell1.left, mergedCell1.bottom, mergedCell1.right);
   tempRange.right = col-1;
   if (tempRange.left == tempRange.right) {
   setMergeCellRowCol(mergedCell1, false, 0);
   }
   else {
   setMergeCellRowCol(tempRange, true, 0);
   }
   }
   }

   if (left < right) {
   setMergeCellRowCol(new GXRange(row,left,row,right), true, 0);
   }

	invalidateRows(row, row);
	}

	// Convenience functions
	public GXRange getMergedCellRowCol(int nRow, int nCol) {
	return getMergedCellRowCol(nRow, nCol, false);
	}

	/**
	 * Looks up the merge at the cell in one direction: MergeHorz passes false to the pool's flag
	 * and any other value true. Negative coordinates return null.
	 */
	public GXRange getMergedCellRowCol(int nRow, int nCol, int nDirection) {
	if (nRow < 0 || nCol < 0) return null;

	GXSpanCellPool pool = getMergeCellsPool();
	GXRange gxSpanCell = new GXRange();
	boolean bSpanCell = false;

	if (nDirection == MergeHorz) {
	bSpanCell = pool.getSpanCellsRowCol(nRow, nCol, gxSpanCell, false);
	} else {
	bSpanCell = pool.getSpanCellsRowCol(nRow, nCol, gxSpanCell, true);
	}
	if (!bSpanCell) {
	return null;
	 } else {
   return gxSpanCell;
   }
   }

   // if bEqualCells is true, then nRow must be the top or nCol the left of the range
   public GXRange getMergedCellRowCol(int nRow, int nCol, boolean bEqualCells)
   {
   // With bEqualCells a range is returned when the cell lies on its top row or left column; only a
   // cell on neither is rejected. Example: merge (2,2)-(4,4) passes (2,3) but gives null for
   // (3,3).
   if (nRow < 0 || nCol < 0) return null;
   GXSpanCellPool pool = getMergeCellsPool();

   GXRange gxSpanCell = new GXRange();
   boolean bSpanCell = false;
   bSpanCell = pool.getSpanCellsRowCol(nRow, nCol, gxSpanCell);

   if (!bSpanCell || (bEqualCells && (nRow != gxSpanCell.top && nCol != gxSpanCell.left))) {
   return null;
   } else {
   return gxSpanCell;
   }
   }

   public boolean setMergedCellRowCol(GXRange gxRange, boolean bApplyIt) {
   return setMergeCellRowCol(gxRange, bApplyIt, 0);
   }

   /**
    * Applies or removes a merge in the pool; on success the range is added to or removed from
    * mergedRanges and, unless nHandleUndo is 1, GXSetSpanCellsCmd records the range, the span that
    * was at its top-left, and the opposite of bApplyIt.
    */
   public	boolean setMergeCellRowCol(GXRange gxRange, boolean bApplyIt, int nHandleUndo) {
   GXDebug.assert_(getMergeCellsMode() != GXProperties.nMergeDisabled);
   GXSpanCellPool pool = getMergeCellsPool();

   GXRange spanCell = new GXRange();
   // The previous span is read before the store changes the pool.
   pool.getSpanCellsRowCol(gxRange.top, gxRange.left, spanCell);
   boolean bOk = pool.storeSpanCellsRowCol(gxRange.top, gxRange.left, gxRange.bottom, gxRange.right, bApplyIt);
   if(bOk){
   if (bApplyIt) {
   mergedRanges.append(gxRange);
   } else {
   mergedRanges.removeElement(gxRange);
   }

   if(nHandleUndo != 1){
   AddCommand(new GXSetSpanCellsCmd(gxRange,spanCell,!bApplyIt,GXSetSpanCellsCmd.MergeCell), nHandleUndo);
   }
   }
   return bOk;
   }
   /*********************************************************************/
   // Floating cells: text that does not fit its cell floats over the
   // empty cells to its right

	public transient GXPtrArray floatedRanges = new GXPtrArray();


	public GXSpanCellPool getFloatCellsPool() { return getParam().getData().getFloatCellsPool(); }

	/**
	 * With floating enabled, m_nSpanCol starts at the new cell's column, or at the right end of a
	 * float containing it.
	 */
	public void onCurrentCellChanged(int row, int col) {
	super.onCurrentCellChanged(row, col);
	if (getFloatCellsMode() == GXProperties.nFloatEnabled) {
	m_nSpanCol = col;
	GXRange spanCell = getFloatedCellRowCol(row, col);
	if (spanCell != null) {
	m_nSpanCol = spanCell.right;
	}
	}
	}

	/**
	 * Refreshes the float left of the cell, then, for an AlignedTextField editor, widens the span
	 * by one column when the text is within 10 pixels of the editor's width and the next column
	 * accepts float, or narrows it by one when the text fits with 15 pixels spare without the last
	 * column. Always returns true.
	 */
	public boolean onTextModified(int nRow, int nCol) {
	if (getFloatCellsMode() != GXProperties.nFloatEnabled) return true;
	if (!canFloatCell(nRow, nCol, true)) return true;

	updateFloatedCell(nRow, nCol-1);

	Component comp = getAwtComponent();
	if (comp instanceof AlignedTextField)
	{
	AlignedTextField field = (AlignedTextField)comp;
	FontMetrics fm = comp.getFontMetrics(comp.getFont());
	int sw = fm.stringWidth(field.getText());
	Rectangle rect = comp.getBounds();
	// Example: editor width 100 and text width 95: 95 > 90 widens.
	if (sw > rect.width - 10) {
	if (m_nSpanCol < getColCount()-1 &&
	canFloatCell(nRow, m_nSpanCol+1, false)) {
	 m_nSpanCol++;
	 int nWidth = getColWidth(m_nSpanCol);
	 field.setXOffset(0);
	 // The editor grows only while it stays inside the grid's visible width; m_nSpanCol and the
	 // float still advance.
	 if (rect.x + rect.width + nWidth < getInsets().left + m_nGridWidth) {
	 comp.setSize(rect.width + nWidth, rect.height);
	 }
	 onSpanCell(nRow, nCol);
	}
	}
	else {
	if (m_nSpanCol > nCol) {
	int nWidth = getColWidth(m_nSpanCol);
	// Example: editor width 200 with last spanned column 80: text up to 200 - 15 - 80 = 105 wide
	// narrows.
	if (sw <= rect.width - 15 - nWidth) {
	comp.setSize(rect.width - nWidth, rect.height);
	m_nSpanCol--;
	onSpanCell(nRow, nCol);
	}
	}
	}
	}

	return true;
	}

	public void setFloatCellsMode(int nNewMode, boolean bUpdate) {
	int nOldMode = getFloatCellsMode();
	if (nOldMode == nNewMode) return;
	getParam().getProperties().setFloatCellsMode(nNewMode);

	if (nNewMode == GXProperties.nFloatDisabled) {
	// When we disable floatCells, we also clear all of them
	clearFloatCells();
	 }

	if (bUpdate) {
	repaint();
	 }
	}
	public int getFloatCellsMode() { return getParam().getProperties().getFloatCellsMode(); }

	public synchronized void clearFloatCells() {
	getFloatCellsPool().makeEmpty();
	if (floatedRanges!=null)
	floatedRanges.removeAllElements();
	}


	// isData: the cell holds the text that floats; otherwise the cell is checked as a target to float into
	public boolean canFloatCell(int nRow, int nCol, boolean isData) {
	// Covered and merged cells never take part. A data cell needs the float flag included and set
	// and a GXTextField control; a target needs a column other than getFrozenCols(), the flood
	// flag included and set, no or an empty value, and no control, a GXTextField or a GXLabel.
	if (getFloatCellsMode() == GXProperties.nFloatDisabled) return false;

	// a covered cell cannot float
	if (getCoveredCellRowCol(nRow, nCol) != null) return false;

	// similarly, a merged cell cannot float
	if (getMergedCellRowCol(nRow, nCol) != null) return false;

	GXStyle gxStyle = new GXStyle();
	getStyleRowCol(nRow, nCol, gxStyle);

	GXDebug.assert_(true);
	if (isData) {
	if (gxStyle.getIncludeFloatCell() && gxStyle.getFloatCell() && gxStyle.getControl() != null &&
	gxStyle.getControl() instanceof GXTextField) return true;
	return false;
	}
	else {
	// target must be empty and show text or nothing
	if (nCol != getFrozenCols()){
	if (gxStyle.getIncludeFloodCell() && gxStyle.getFloodCell() && (!gxStyle.getIncludeValue() || gxStyle.getValue().length()==0)){
	if (gxStyle.getControl() == null || gxStyle.getControl() instanceof GXTextField || gxStyle.getControl() instanceof GXLabel){
	return true;
	}
	}
	}
	return false;
	}
	}

	/**
	 * Measures the text in the cell's font or the grid's, sums column widths from the float's
	 * start to nCol, and if still short extends right across accepting columns, then creates,
	 * removes or resizes the float. Returns early when the text already fits. Example: text 180
	 * wide, columns 100 each, start 2: column 3 accepts, giving float (r,2)-(r,3).
	 */
	public void updateFloatedCell(int nRow, int nCol) {

	if (getFloatCellsMode() == GXProperties.nFloatDisabled) return;

	int nTop = nRow;
	int nLeft = nCol;
	GXRange floatCell = getFloatedCellRowCol(nRow, nCol);
	if (floatCell != null)
	{
	nLeft = floatCell.left;
	}

	GXStyle gxStyle = new GXStyle();
	getStyleRowCol(nTop, nLeft ,gxStyle);

	if (!gxStyle.getIncludeValue()) return;

	String strItem = gxStyle.getValue();
	int nItemsValueWidth = 0;

	FontMetrics fm = null;
	if (gxStyle.getIncludeFont()) {
	fm = getFontMetrics(gxStyle.getFont());
	} else {
	fm = getFontMetrics(getFont());
	}
	nItemsValueWidth = fm.stringWidth(strItem);

	int nColsWidthAvalaible = 0;
	int col;
	for(col = nLeft; col <= nCol; col++) {
	nColsWidthAvalaible += getColWidth(col);
	}

	if(nColsWidthAvalaible > nItemsValueWidth) return;
	int i = nCol;
	// Extension stops at the first column that refuses float, even if the text is still wider.
	while ((nColsWidthAvalaible < nItemsValueWidth) &&
	canFloatCell(nRow, i + 1, false)) {
	i++;
	nColsWidthAvalaible += getColWidth(i);
	 }


	// no float range yet: create one
	if((floatCell == null) && (i > nLeft)){
	setFloatCellRowCol(new GXRange(nTop, nLeft, nTop, i), true, 0);
	}
	// text fits its first cell again: remove the float range
	else if ((nLeft == i) && (floatCell != null)){
	setFloatCellRowCol(floatCell, false, 0);
	}
	// resize the existing float range
	else if ((floatCell != null)) {
	floatCell.right = i;
	setFloatCellRowCol(floatCell, true, 0);
	}

	invalidateRows(nRow, nRow);
	}

	/**
	 * Sets the float of (nRow, nCol) to end at m_nSpanCol, or removes it when m_nSpanCol is not
	 * past nCol, then repaints the union of the old and new extent.
	 */
	public void onSpanCell(int nRow, int nCol) {
	if (getFloatCellsMode() == GXProperties.nFloatDisabled) return;

	int nFinalCol = m_nSpanCol;

	GXRange spanCell = getFloatedCellRowCol(nRow, nCol);
	GXRange tempRange = new GXRange(nRow, nCol, nRow, nFinalCol);
	if (nFinalCol > nCol) {
	setFloatCellRowCol(tempRange, true, 0);
	}
	else {
	setFloatCellRowCol(tempRange, false, 0);
	 }

	// determine the invalid rect
	if (spanCell != null)
	{
	tempRange.unionRange(tempRange, spanCell);
	 }

	Rectangle rect = calcRectFromRange(tempRange);
	// The repaint area reaches 2 pixels beyond the range on each side so edges are redrawn.
	repaint(rect.x - 2, rect.y - 2, rect.width + 5, rect.height + 5);
	}

	// Convenience functions
	public GXRange getFloatedCellRowCol(int nRow, int nCol) {
	return getFloatedCellRowCol(nRow, nCol, false);
	}

	// only returns floatranges, never a single cell range
	public GXRange getFloatedCellRowCol(int nRow, int nCol, boolean bEqualCells) {
	if (nRow < 0 || nCol < 0) return null;
	GXSpanCellPool pool = getFloatCellsPool();

	GXRange gxSpanCell = new GXRange();
	boolean bSpanCell = false;

	// Single-column ranges from the pool are ignored; bEqualCells accepts only the float's first
	// column.
	if ((bSpanCell = pool.getSpanCellsRowCol(nRow, nCol, gxSpanCell)) && (gxSpanCell.left != gxSpanCell.right) &&
	(!bEqualCells || (nCol == gxSpanCell.left))) {
	return gxSpanCell;
	 }
	return null;
	}

	public boolean setFloatedCellRowCol(GXRange gxRange, boolean bApplyIt) {
	return setFloatCellRowCol(gxRange, bApplyIt, 0);
	}

	/**
	 * Float counterpart of setMergeCellRowCol, updating the float pool and floatedRanges, with
	 * floatedRanges recreated when null.
	 */
	public	boolean setFloatCellRowCol(GXRange gxRange, boolean bApplyIt, int nHandleUndo) {
	GXDebug.assert_(getFloatCellsMode() == GXProperties.nFloatEnabled);
	GXSpanCellPool pool = getFloatCellsPool();

	GXRange spanCell = new GXRange();
	pool.getSpanCellsRowCol(gxRange.top, gxRange.left, spanCell);
	boolean bOk = pool.storeSpanCellsRowCol(gxRange.top, gxRange.left, gxRange.bottom, gxRange.right, bApplyIt);

	if (bOk) {
	if (bApplyIt) {
	// keep track of all floated ranges
	if (floatedRanges == null){
	floatedRanges= new GXPtrArray();
	}
	floatedRanges.append(gxRange);
	}
	else {
	if (floatedRanges != null)
	{
	floatedRanges.removeElement(gxRange);
	}
	}

	if (nHandleUndo != 1) {
	AddCommand(new GXSetSpanCellsCmd(gxRange, spanCell, !bApplyIt, GXSetSpanCellsCmd.FloatCell), nHandleUndo);
	}
	}
	return bOk;
	}

	/**
	 * Returns a range when either pool knows the cell, null when neither does.
	 */
	public GXRange getSpanCellsRowCol(int nRow, int nCol) {

	GXSpanCellPool poolFloat = getFloatCellsPool();
	GXSpanCellPool poolMerge = getMergeCellsPool();

	// both pools write into the same range
	GXRange gxRange = new GXRange();
	boolean bFloatRange = poolFloat.getSpanCellsRowCol(nRow, nCol, gxRange);
	boolean bMergeRange = poolMerge.getSpanCellsRowCol(nRow, nCol, gxRange);

	if (!bFloatRange && !bMergeRange) {
	return null;
	} else {
	return gxRange;
	}
	}

	/**
	 * Shifts a span range by nOperand along rows or columns, in place.
	 */
	public void updateRange(GXRange range, int nOperand, boolean bRows) {
	if (bRows) {
	range.top += nOperand;
	range.bottom += nOperand;
	}
	else {
	range.left += nOperand;
	range.right += nOperand;
	}
	}

	// nParam: INSERT = rows/cols inserted, DELETE = removed, MOVE = moved
	public void updateSpanCellsRange(int nTop, int nDrop, int nSrc, int nParam, boolean bRows,
	GXPtrArray list) {
	// Ranges starting at or after nTop move by nDrop.
	if (nParam == INSERT) {
	int nSize = list.size();
	int i;
	for (i=0; i<nSize; i++) {
	GXRange range = (GXRange)list.getAt(i);
	if ((nTop <= range.top && bRows == true) ||
	(nTop <= range.left && bRows == false)) {
	updateRange(range, nDrop, bRows);
	 }
	  }
	 }

	else if (nParam == DELETE) {
	// Ranges starting after nTop move up by at most the block size; a range whose start, after
	// that shift, equals nTop is removed. Example: rows 3..5 removed: a start at 8 moves -3 to 5,
	// a start at 4 moves -(4-3+1) = -2 to 2, and a start at 3 is removed.
	int nSize = list.size();
	GXPtrArray rangesToDelete = new GXPtrArray();

	for ( int i=0; i<nSize; i++) {
	GXRange range = (GXRange)list.getAt(i);
	if((nTop < (range.top)) && (bRows == true)){
	updateRange(range, -((Math.min(nDrop, range.top)-nTop+1)), bRows);
	}
	else if((nTop < (range.left)) && (bRows == false)){
	updateRange(range, -((Math.min(nDrop, range.left)-nTop+1)), bRows);
	}
	if((nTop == (range.top)) && (bRows == true)) {
	rangesToDelete.append(range);
	}
	else if((nTop == (range.left)) && (bRows == false)){
	rangesToDelete.append(range);
	}
	}
	for (int i=0; i<rangesToDelete.size(); i++) {
	list.removeElement(rangesToDelete.getAt(i));
	}
	}
	// Same shifts as the MOVE case of updateCovers, applied to each range's start.
	if (nParam == MOVE) {
	int nSize = list.size();
	int i;
	for (i=0; i<nSize; i++) {
	GXRange range = (GXRange)list.getAt(i);
	if (bRows == true) {
	if ((nTop <= range.top) &&
	(range.top <= nDrop)) {
	int nOperand = (nSrc < nTop) ?
	(nSrc - nTop + 1) : (nSrc - nDrop);
	updateRange(range, nOperand, true);
	 }
	  else if ((nSrc < range.top) &&
		(nDrop > range.top)) {
	updateRange(range, nDrop-Math.max(range.top, nTop)+1, true);
	 }
	 else if ((nSrc >= range.top) &&
	(nTop < range.top)) {
	updateRange(range, -(Math.min(nDrop, range.top)-nTop+1), true);
	 }
	 }
	 else {
	if ((nTop <= range.left) && (range.left <= nDrop)) {
	int nOperand = (nSrc < nTop) ? (nSrc - nTop + 1) : (nSrc - nDrop);
	updateRange(range, nOperand, false);
	 }
	 else if ((nSrc < range.left) &&
		(nDrop > range.left)) {
	updateRange(range, nDrop-Math.max(range.left, nTop)+1, false);
	 }
	 else if ((nSrc >= range.left) &&
	(nTop < range.left)) {
	updateRange(range, -(Math.min(nDrop, range.left)-nTop+1), false);
	 }
	  }
	 }
	  }
	}
	/**
	 * Widths of 0 or less are ignored, and no undo is recorded, unlike the three-argument form.
	 */
	public void setDefaultColWidth(int nWidth) {
	if (nWidth > 0) {
	storeDefaultColWidth(nWidth);
	}
	}

	public void setDefaultRowHeight(int nWidth) {
	if (nWidth > 0) {
	storeDefaultRowHeight(nWidth);}
	}	

	public void setShowVScrollbar(boolean bShow) {
	if (bShow) showVScrollbar();
	else hideVScrollbar();
	// Re-applies the current bounds after the scrollbar state changes.
	Rectangle rect = getBounds();
	setBounds(rect.x,rect.y,rect.width,rect.height);
	}

	public boolean getShowVScrollbar() {
	if (m_bHideVScrollbar) return false;
	return true;
	}

	public void setShowHScrollbar(boolean bShow) {
	if (bShow) showHScrollbar();
	else hideHScrollbar();
	Rectangle rect = getBounds();
	setBounds(rect.x,rect.y,rect.width,rect.height);
	}

	public boolean getShowHScrollbar() {
	if (m_bHideHScrollbar) return false;
	return true;
	}

	public void setBorder(boolean bBorder) {
	super.setBorder(bBorder);

	Rectangle rect = getBounds();
	setBounds(rect.x,rect.y,rect.width,rect.height);
	}

	public String[] colLabels;
	public String[] rowLabels;

	public String curColLabel = "";
	public String curRowLabel = "";

	/**
	 * Writes each label into header row 0 from column 1 on, keeping the array as given; labels
	 * beyond the last column are dropped. Example: 3 labels and 3 columns put labels 0 and 1 into
	 * columns 1 and 2.
	 */
	public void setColLabels(String[] pColLabels)
	{
	colLabels = pColLabels;
	if (pColLabels==null || pColLabels.length < 1) return;
	for ( int i=0; i<pColLabels.length && i+1<getColCount(); i++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(pColLabels[i]);
	storeStyleRowCol(0, i + 1, gxStyle, GXStyle.coMtCopy);
	}
	}
	public String[] getColLabels()
	{
	return colLabels;
	}
	public void setRowLabels(String[] pRowLabels)
	{
	rowLabels = pRowLabels;
	if (pRowLabels==null || pRowLabels.length < 1) return;
	for ( int i=0; i<pRowLabels.length && i+1<getRowCount(); i++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(pRowLabels[i]);
	storeStyleRowCol(i + 1, 0, gxStyle, GXStyle.coMtCopy);
	}
	}
	public String[] getRowLabels()
	{
	return rowLabels;
	}
	/**
	 * The label is always kept; a null or empty one is not written to the current column's header
	 * cell.
	 */
	public void setCurColLabel(String label)
	{
	curColLabel = label;
	if (label==null || label.length() < 1) return;
	 GXCell gxCurrent = getCurrentCell();
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(label);
	storeStyleRowCol(0, gxCurrent.col, gxStyle, GXStyle.coMtCopy);
	}
	public String getCurColLabel()
	{
	return curColLabel;
	}
	public void setCurRowLabel(String label)
	{
	curRowLabel = label;
	if (label==null || label.length() < 1) return;
	 GXCell gxCurrent = getCurrentCell();
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(label);
	storeStyleRowCol(gxCurrent.row, 0, gxStyle, GXStyle.coMtCopy);
	}
	public String getCurRowLabel()
	{
	return curRowLabel;
	}
	// label modes: 2 = letters (A, B, C...), 1 = numbers (1, 2, 3...)
	public int colLabelMode = 1;
	public int rowLabelMode = 2;
	/**
	 * Rewrites header row 0 for columns 1 to count-1 with letters or numbers, each a GXLabel with
	 * the column header base style; other modes only store the mode. Column j gets the character
	 * j-1 places after 'A', so column 3 gets C.
	 */
	public void setColLabel(int nLabelMode)
	{
	colLabelMode = nLabelMode;
	if (nLabelMode == 2) {
	for ( int j = 1; j < getColCount(); j++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(String.valueOf((char)('A' + j - 1))).setBaseStyle(colHeaderStyle()). setControl(new GXLabel(this));
	storeStyleRowCol(0, j, gxStyle, GXStyle.coMtCopy);
	}
	} else if (nLabelMode == 1) {
	for ( int j = 1; j < getColCount(); j++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(String.valueOf(j)).setBaseStyle(colHeaderStyle()). setControl(new GXLabel(this));
	storeStyleRowCol(0, j, gxStyle, GXStyle.coMtCopy);
	}
	}
	}
	public int getColLabel()
	{
	return colLabelMode;
	}
	/**
	 * Row counterpart of setColLabel, writing into column 0 with the row header base style; in
	 * number mode row i gets the text of i.
	 */
	public void setRowLabel(int nLabelMode)
	{
	rowLabelMode = nLabelMode;
	if (nLabelMode  == 2) {
	for ( int i = 1; i < getRowCount(); i++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(String.valueOf((char)('A' + i - 1))).setBaseStyle(rowHeaderStyle()). setControl(new GXLabel(this));
	storeStyleRowCol(i, 0, gxStyle, GXStyle.coMtCopy);
	}
	} else if (nLabelMode == 1) {
	for ( int i = 1; i < getRowCount(); i++) {
	GXStyle gxStyle = new GXStyle();
	gxStyle.setValue(String.valueOf(i)).setBaseStyle(rowHeaderStyle()). setControl(new GXLabel(this));
	storeStyleRowCol(i, 0, gxStyle, GXStyle.coMtCopy);
	}
	}
	}
	public int getRowLabel()
	{
	return rowLabelMode;
	}
}
