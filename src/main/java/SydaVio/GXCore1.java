/*
 * Adds the interactive layer to a GXCore grid: one current cell with an edit control placed over
 * it, a main selection range plus a list of extra ranges, keyboard navigation, and row and column
 * resizing by dragging. Mouse events go from processMouseEvent and processMouseMotionEvent to
 * mouseMove, mouseDown, mouseDrag and mouseUp, which talk through shared fields. mouseMove arms a
 * resize by setting m_nDraggingState and the tracking fields, mouseDown starts selection,
 * drag-and-drop or resize feedback, mouseDrag extends the selection or moves the guide lines, and
 * mouseUp finishes each mode. Keys reach keyDown, which finds a target with nextCell, moves with
 * moveTo and grows or shrinks the selection with updateRange. Entering a cell runs
 * activateCurrentCell, which loads the cell's style into its control; leaving runs
 * deactiveCurrentCell, which validates the control and writes a changed value back through
 * setStyleRange and tells SydaVioListeners.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

import unnamed.AlignedTextField;

/**
 * Many methods here are hooks that return a fixed value or do nothing, for example isMoveCells,
 * onSelDragStart, printDragImg, mergeCell and storeCurrentCell, so the drag-and-drop and move
 * paths below only act in a subclass that overrides them.
 */
public class GXCore1 extends GXCore {

  	/**
  	 * Both cells are changed in place by setCurrentCell and moveTo, so any holder of these objects
  	 * sees the new row and column; mouseDown and onCtrlSelection instead replace m_gxCurrentCell
  	 * with the cell from calcValidClientRowColFromPt. m_gxPreviousCell is set by setCurrentCell
  	 * and by a successful deactiveCurrentCell, and tells activateCurrentCell and updateHeaders
  	 * which old cell and header marks to repaint.
  	 */
  	public GXCell m_gxCurrentCell, m_gxPreviousCell;
	/**
	 * Anchor for Shift-click, drag selection and dragSelect: each new range runs from this cell to
	 * the cell under the pointer. mouseDown, onCtrlSelection and moveTo set it; after moveTo it is
	 * the same object as m_gxCurrentCell.
	 */
	public GXCell m_gxFirstSelectedCell;
	/**
	 * Cached style of the current cell, holding its value, choice and edit control. A null value
	 * makes activateCurrentCell load it again, which is why the onChanged...PerDragging methods
	 * clear it; activateCurrentCell clears and recycles the old object when it replaces it.
	 */
	public GXStyle m_gxStCurrentCell;
	/**
	 * Values for m_nDraggingState. mouseMove sets the three resizing states through
	 * onStartTracking before any button is pressed; startDragFeedback and onCtrlSelection set the
	 * selection states on a press; mouseDown sets coDraggingCells; mouseDrag handles
	 * coDraggingRows and coDraggingCols by pinning the pointer to column 0 or row 0.
	 */
	public static final int coNoDragging = 0;
	public static final int coSelectedCurCell = 1;
	public static final int coSelectedTable = 2;
	public static final int coDraggingVerticalSelection = 3;
	public static final int coDraggingHorizontalSelection = 4;
	public static final int coDraggingSelection = 5;
	public static final int coDraggingVerticalResizing = 6;
	public static final int coDraggingHorizontalResizing = 7;
	public static final int coDraggingDiagonalResizing = 8;
	public static final int coDraggingRows = 9;
	public static final int coDraggingCols = 10;
	public static final int coDraggingCells = 11;
	public static final int coNOP = -1;
	/**
	 * Edit control of the current cell, taken from m_gxStCurrentCell in activateCurrentCell and
	 * moveTo. getAwtComponent returns it only when it is also an AWT Component, and many methods
	 * use its isShowing to tell whether editing is open.
	 */
	public GXControl m_awtComponent;
	/**
	 * Main selection. A fresh GXRange() stands for no selection; isCellBeSelected,
	 * paintSelectionRange and mouseUp test isValid before using it. mouseDrag, the keyboard
	 * extension and Shift-click replace the object rather than change it, so printMark can repaint
	 * the union of the old and new range.
	 */
	public GXRange m_gxSelectionRange;
	/**
	 * Extra ranges kept when a new selection starts: onCtrlSelection and keyDown append the
	 * previous range here. clearSelection empties it, and paintSelectionRange returns early only
	 * when this list and the main range are both empty.
	 */
	public Vector m_gxRangeList = new Vector(10);
	/**
	 * m_rectSelection is the pixel area of the selection, computed by mouseDown and mouseMove to
	 * find the 3 px border band that starts a drag. m_rectDraggingX and m_rectDraggingY are the
	 * one-pixel guide lines of a resize; onMoveTracking XOR-draws over the old ones before drawing
	 * new ones, and onEndTracking sets both to null.
	 */
	public Rectangle m_rectSelection, m_rectDraggingX, m_rectDraggingY;
	/**
	 * m_nCursorType mirrors the last cursor set through setCursor(int), so mouse handlers can skip
	 * setting the same cursor twice.
	 */
	public int m_nCursorType = Cursor.DEFAULT_CURSOR, m_nDraggingState;
	/**
	 * m_nRowTracking and m_nColTracking name the row and column being resized; m_nTrackingCellY
	 * and m_nTrackingCellX hold the pixel start of that row or column, and each new size is the
	 * pointer position minus this start.
	 */
	public int m_nRowTracking, m_nColTracking, m_nTrackingCellX, m_nTrackingCellY;
	/**
	 * Size of the tracked row or column before the drag, saved by onTrack...Start and restored by
	 * onEndTracking just before the final setColWidth or setRowHeight.
	 */
	public int m_nTrackingRowHeight, m_nTrackingColWidth;
    public int m_nXMouse, m_nYMouse;
	public boolean m_bModifiedFlag = false;
	/**
	 * m_bCaptured is true while this class shows a move or resize cursor; mouseMove and mouseExit
	 * reset it together with the default cursor. m_bDragnDrop is true from the press that starts a
	 * selection drag to its release; while it is set, processKeyEvent gives no key to keyDown.
	 */
	public boolean m_bCaptured = false, m_bDragnDrop = false;
	/**
	 * Set by mouseMove when the pointer is on the 3 px border of the current cell while
	 * isMoveCells is true, so the next press in mouseDown drags that cell; cleared by mouseMove
	 * elsewhere when nothing is selected, and by the drop in mouseUp.
	 */
	public transient boolean m_bDragCell = false;
	/**
	 * m_bTracking runs from a successful onStartTracking to onEndTracking. m_bTrackMove becomes
	 * true once the pointer moves during a drag; onEndTracking applies a new size only when it is
	 * set, and mouseExit leaves the cursor alone while it is set.
	 */
	public boolean m_bInitialized = false, m_bTracking = false, m_bTrackMove = false;
	/**
	 * m_bDoubleClicked lets the release after a double click end quietly in mouseUp and stops
	 * onMoveTracking from drawing. m_bMakeCellActive records that the press hit the current cell,
	 * so mouseUp sends the release to the same control.
	 */
	public boolean m_bDoubleClicked = false, m_bMakeCellActive = false;
	/**
	 * True means the next Shift move starts a new selection from the current cell, see
	 * getStartRange, and keyDown first stores the old range in m_gxRangeList; false means a
	 * keyboard extension is running and the current selection is its start.
	 */
	public boolean m_bUpdateRange = true;
    /**
     * Control id under which registerControls registers a GXTextField.
     */
    public final static int TEXT = 3;
    public String m_strWarningText = "";
	/**
	 * While false, processFocusEvent drops focus events before gotFocus, lostFocus or super see
	 * them; activateCurrentCell and onMoveCurControl clear it while they move the focus
	 * themselves.
	 */
	public boolean m_bProcessFocusEvent = true;
	/**
	 * With false, Tab is consumed in processKeyEvent and handled by keyDown as a cell move, and
	 * getFocusTraversalKeys returns an empty set.
	 */
	public boolean focusTraversable = false;
    /**
     * Set by gotFocus and lostFocus; paintFocusRect draws no frame when it is false and no edit
     * control is showing.
     */
    public boolean focused = false;
    /**
     * Set by mouseDown and cleared by mouseUp, so a release without a press in this component is
     * ignored.
     */
    public transient boolean pressed = false;
    public int oldX = -1, oldY = -1;
    /**
     * Values for focusRectType. nEXLLike draws the focus frame around the whole selection when it
     * holds the current cell, adds a second frame and a corner handle, and makes keyDown clear a
     * selection the current cell has left.
     */
    public static int nNorm = 1;
    public static int nEXLLike = 2;
    public int focusRectType = nNorm;
    /**
     * SydaVioListener objects; processSydaVioEvent copies them out under the Vector's lock before
     * calling them.
     */
    public Vector gridListeners = new Vector(10);
 
    /**
     * Creates a grid with two rows and two columns.
     */
    public GXCore1() {
        this(2, 2);
    }
  
    /**
     * Current and previous cell both start at (1,1), the first cell past row 0 and column 0, which
     * startDragFeedback treats as headers. No selection and no drag are active.
     */
    public GXCore1(int paramRowCount, int paramColCount) {
        super(paramRowCount, paramColCount);
        m_gxCurrentCell = new GXCell(1, 1);
        m_gxPreviousCell = new GXCell(1, 1);
        m_gxSelectionRange = new GXRange();
        m_nDraggingState = coNoDragging;
    }
  
    /**
     * After the base setup the table-wide style gets a GXTextField, so a cell whose own style
     * names no control is edited in a text field. The table style is read first so its other
     * attributes are passed back with the new control.
     */
    public void gridInitialUpdate() {
        super.gridInitialUpdate();
        GXStyle localGXStyle = new GXStyle();
        getTableStyle(localGXStyle);
        localGXStyle.setControl(new GXTextField(this));
        setTableStyle(localGXStyle);
    }
  
    /**
     * Registers a text field under TEXT in addition to the controls registered by super.
     */
    public void registerControls() {
        super.registerControls();
        registerControl(new GXTextField(this), TEXT);
    }
  
    public GXRange getSelectRange() {
        return m_gxSelectionRange;
    }
	
    /**
     * Stores the given object itself. startDragFeedback, onCtrlSelection and shiftSelectionRange
     * may later change it in place with setRows, setCols or setTable, which the caller's reference
     * then shows.
     */
    public void setSelectRange(GXRange range) {
        m_gxSelectionRange = range;
    }
	
    public boolean isReadOnly() {
        return getParam().isLockReadOnly();
    }
	
    /**
     * Making the grid read-only closes editing first: the current cell is deactivated, replaced by
     * a default GXCell and its cached style dropped. The result of deactiveCurrentCell is not
     * checked, so a control that fails validation does not stop the switch.
     */
    public void setReadOnly(boolean value) {
        if(value == true) {
            deactiveCurrentCell();
            m_gxCurrentCell = new GXCell();
            m_gxStCurrentCell = null;
        }
        getParam().setLockReadOnly(value);
    }
	
    /**
     * Any mode other than nNone counts as enabled.
     */
    public boolean isSelectionEnabled() {
        if(getParam().getProperties().getSelectionMode() == GXProperties.nNone) return false;
        else return true;
    }
  
    /**
     * Any mode but nNone counts as enabled. Enabling always picks nAll, so a mode set earlier
     * through setSelectionMode is not restored.
     */
    public void setSelectionEnabled(boolean value) {
        int mode = GXProperties.nNone;
        if(value) mode = GXProperties.nAll;
        getParam().getProperties().setSelectionMode(mode);
    }
  
    public int getSelectionMode() {
        return getParam().getProperties().getSelectionMode();
    }
  
    public void setSelectionMode(int value) {
        getParam().getProperties().setSelectionMode(value);
    }
  
    /**
     * Returns null when there is no edit control or the control is not an AWT Component.
     */
    public Component getAwtComponent() {
        if(m_awtComponent instanceof Component) {
            return (Component)m_awtComponent;
        }
        return null;
    }
	
    /**
     * Null when there is no current cell or it is not valid; otherwise the control named by the
     * cell's style.
     */
    public GXControl getCurrentCellControl() {
        GXCell lcCell;
        if(((lcCell = getCurrentCell()) != null) && (lcCell.isValid())) {
            return getGXControl(lcCell.row, lcCell.col);
        }
        return null;
    }
	
    public GXControl getGXControl(int paramNum) {
        return getParam().getGXControl(paramNum);
    }
	
    /**
     * Null when getStyleRowCol reports failure for the cell.
     */
    public GXControl getGXControl(int paramRow, int paramCol) {
        GXStyle localGXStyle = getStyleObject();
        if(getStyleRowCol(paramRow, paramCol, localGXStyle) == true) return localGXStyle.getControl();
        else return null;
    }
	
    public GXCell getCurrentCell() {
        return m_gxCurrentCell;
    }
	
    /**
     * Compares only row and column; getCurrentCell must not return null.
     */
    public boolean isCurrentCell(int paramRow, int paramCol) {
        GXCell lcCell;
        if(((lcCell = getCurrentCell()).row == paramRow) && (lcCell.col == paramCol)) return true;
        else return false;
    }
	
    /**
     * Reads the cell's style in coMtCopy mode into an object from getStyleObject and returns its
     * value, which may be null.
     */
    public String getValueRowCol(int paramRow, int paramCol) {
        GXStyle localGXStyle = getStyleObject();
        getStyleRowCol(paramRow, paramCol, localGXStyle, GXStyle.coMtCopy);
        return localGXStyle.getValue();
    }
	
    /**
     * Moves the current cell under program control. A cell inside a merged area is redirected to
     * the cell that covers it, and asking for the cell that is already current returns true at
     * once. Otherwise the old control must pass onValidate and be deactivated; either failure
     * shows a warning and returns false with the current cell unchanged.
     */
    public boolean setCurrentCell(int paramRow, int paramCol) {
        GXStyle localGXStyle;
        boolean lbFailed = false;
        int prevRow = -1, prevCol = -1;
        GXCell lcCell;
        if((lcCell = getCurrentCell()) != null) {
            prevRow = lcCell.row;
            prevCol = lcCell.col;
            // Check if paramRow/Col is in a merge cell range
            GXCell lcCellInRange;
            // isCellBeCovered gives the covering cell for a cell inside a cover. Example: with a
            // cover at (2,3) spanning to (4,5), a request for (3,4) becomes (2,3).
            if(((lcCellInRange = isCellBeCovered(paramRow, paramCol)) != null) && (lcCellInRange.isValid())) {
                paramRow = lcCellInRange.row;
                paramCol = lcCellInRange.col;
            }
            // No validation, repaint or event happens for the cell that is already current.
            if((prevRow == paramRow) && (prevCol == paramCol)) return true;
        }
        if(canSelectCurrentCell(false, paramRow, paramCol, prevRow, prevCol) == true) {
            if(m_gxStCurrentCell != null) {
                if(deactiveCurrentCell() == false) {
                    setWarningText("Can not deactivate current cell.");
                    displayWarningText();
                    // storeCurrentCell is a hook that receives the cell that stays current.
                    storeCurrentCell(prevRow, prevCol);
                    lbFailed = true;
                }
            }
        } else {
            setWarningText("Can not select the cell as current cell.");
            displayWarningText();
            lbFailed = true;
        }
        // An out-of-range target skips the move but leaves lbFailed false, so the method still
        // returns true.
        if(lbFailed == false && (paramRow < getRowCount() && paramCol < getColCount())) {
            localGXStyle = getStyleObject();
            getStyleRowCol(paramRow, paramCol, localGXStyle);
            if(isBaseStyleUsed()) localGXStyle.loadBaseStyle();
            // A cell whose style names no control gets a text field, so activateCurrentCell finds
            // one.
            if(localGXStyle.getControl() == null) localGXStyle.setControl(new GXTextField(this));
            // The existing objects are changed in place, so other references to them, such as
            // m_gxFirstSelectedCell after moveTo, follow the move.
            if(m_gxCurrentCell != null) {
                m_gxPreviousCell.row = m_gxCurrentCell.row;
                m_gxPreviousCell.col = m_gxCurrentCell.col;
                m_gxCurrentCell.row = paramRow;
                m_gxCurrentCell.col = paramCol;
            } else
                m_gxCurrentCell = new GXCell(paramRow, paramCol);
            m_gxStCurrentCell = localGXStyle;
            // Activated without focus: a plain control is placed over the cell but hidden and
            // disabled, and the grid keeps the focus.
            activateCurrentCell(false);
        }
        Graphics p;
        // Header marks are repainted only after a successful move and only when the component can
        // give a Graphics.
        if(lbFailed == false && ((p = getGraphics()) != null)) {
            // Update the current row/column header marks
            updateHeaders(p);
            p.dispose();
        }
        if(lbFailed) return false;
        else return true;
    }
	
    /**
     * Hook called when the old cell could not be deactivated; does nothing here.
     */
    public void storeCurrentCell(int prevRow, int prevCol) {}
	
    public boolean canSelectCurrentCell(boolean checkStyle, int paramRow, int paramCol, int prevRow, int prevCol) {
        if((paramRow > getRowCount()) || (paramCol > getColCount()))
            return false;
        GXControl lcControl;
        boolean canSelect = true;
        setWarningText(null);
        GXCell lcCurrCell;
        GXStyle lcCellStyle;
        lcCurrCell = getCurrentCell();
        lcCellStyle = getCurrentCellStyle();
        // Validation runs only when prevRow and prevCol name the current cell and its control is
        // showing, that is, when the cell being left is really being edited.
        if(lcCurrCell != null && lcCurrCell.equals(new GXCell(prevRow, prevCol))) {
        if((lcCellStyle != null) && ((lcControl = lcCellStyle.getControl()) != null)&& (lcControl instanceof Component) && ((Component)lcControl).isShowing())
            canSelect = lcControl.onValidate();
        }
        // Header cells, those below getHeaderRows or getHeaderCols, skip the style check.
        if(checkStyle == true && paramRow >= getHeaderRows() && paramCol >= getHeaderCols()) {
            GXStyle localGXStyle = getStyleObject();
            // A style that does not include the enabled attribute counts as enabled, and a false
            // result from onValidate above is kept.
            getStyleRowCol(paramRow, paramCol, localGXStyle);
            // A disabled cell can not be selected
            canSelect = (canSelect) && (!localGXStyle.getIncludeEnabled() || localGXStyle.getEnabled());
            // recycle
            localGXStyle.clearAllIncludes();
            // The style object is cleared and handed back before returning, since only the boolean
            // result is needed.
            recycleStyleObject(localGXStyle);
        }
        return canSelect;
    }
	
    /**
     * May be null, meaning the style is loaded on the next activation.
     */
    public GXStyle getCurrentCellStyle() {
        return m_gxStCurrentCell;
    }
	
    /**
     * Copies the given style into an object from getStyleObject rather than keeping the argument;
     * null drops the cached style.
     */
    public void setCurrentCellStyle(GXStyle paramGXStyle) {
        if(paramGXStyle != null) {
            m_gxStCurrentCell = getStyleObject();
            m_gxStCurrentCell.copyFrom(paramGXStyle);
        } else {
            m_gxStCurrentCell = null;
        }
    }

    /**
     * null clears the text; displayWarningText then prints nothing.
     */
    public void setWarningText(String value) {
        m_strWarningText = value;
    }
  
    public String getWarningText() {
        return m_strWarningText;
    }
	
    /**
     * Sent to GXDebug.msg; null text is skipped.
     */
    public void displayWarningText() {
        if(m_strWarningText != null)
            GXDebug.msg(m_strWarningText);
    }
	
    /**
     * Applies a style to the selection, or to the current cell as a one-cell range when nothing is
     * selected, with field 2 and action 0 as in the short setStyleRange.
     */
    public void applyStyleToCurrentRange(GXStyle paramGXStyle) {
        GXCell lcCell;
        GXRange range;
        // Deactivate the edit cell first
        onDeactiveCurrentCell();
        // A valid selection wins over the current cell; with neither valid, only the repaint below
        // happens.
        if(((range = getSelectRange()) != null) && (range.isValid())) {
            setStyleRange(range, paramGXStyle, 2, 0);
        } else if((lcCell = getCurrentCell()).isValid())
            setStyleRange(new GXRange(lcCell.row,lcCell.col,lcCell.row,lcCell.col), paramGXStyle, 2, 0);
        // The whole component is repainted, since a rows, columns or table style changes cells
        // outside the range's own rectangle.
        repaint();
    }
	
    /**
     * Short form: field 2, action 0, no style array, repaint on.
     */
    public boolean setStyleRange(GXRange paramGXRange, GXStyle paramGXStyle) {
        return setStyleRange(paramGXRange, paramGXStyle, 2, 0);
    }
	
    /**
     * Same chain without a style array; bRepaint chooses whether the range is repainted.
     */
    public boolean setStyleRange(GXRange paramGXRange,
		GXStyle paramGXStyle,int field, int action, boolean bRepaint) {
        return setStyleRange(paramGXRange, paramGXStyle, field, action, null, 0, 0, bRepaint);
    }
	
    /**
     * field and action are passed on and the range is repainted.
     */
    public boolean setStyleRange(GXRange paramGXRange,
		GXStyle paramGXStyle,int field, int action) {
        return setStyleRange(paramGXRange, paramGXStyle, field, action, null, 0, 0, true);
    }

    /**
     * Keeps the array form but always repaints.
     */
    public boolean setStyleRange(GXRange paramGXRange,GXStyle paramGXStyle,
		int field,int action,	GXStyle[] paramArrayOfGXStyle,int nAddFontSize,int commandID) {
        return setStyleRange(paramGXRange,paramGXStyle,field,action,paramArrayOfGXStyle,nAddFontSize,commandID,true);
    }

    /**
     * With paramGXStyle null, paramArrayOfGXStyle supplies one style per row, per column or per
     * cell, and must hold at least that many entries. nAddFontSize and commandID are not used.
     * Returns false only for a null range.
     */
    public boolean setStyleRange(GXRange paramGXRange,GXStyle paramGXStyle,
		int field,int action,GXStyle[] paramArrayOfGXStyle,int nAddFontSize,int commandID,boolean bRepaint) {
        // Nothing is stored or repainted for a null range.
        if(paramGXRange == null) return false;
        if(paramGXStyle == null) {
            // Row ranges set one row style per row, entry 0 belonging to row top. Example: rows 4
            // to 6 use entries 0, 1 and 2.
            if(paramGXRange.isRows()) {
                for(int i = paramGXRange.top; i <= paramGXRange.bottom; i++)
                    setRowStyle(i, paramArrayOfGXStyle[(i - paramGXRange.top)]);
            } else if(paramGXRange.isCols()) {
                // Column ranges are indexed the same way from left.
                for(int j = paramGXRange.left; j <= paramGXRange.right; j++)
                    setColStyle(j, paramArrayOfGXStyle[(j - paramGXRange.left)]);
            } else {
                // Any other range, a table range included, is stored cell by cell from the array.
                for(int i = paramGXRange.top; i <= paramGXRange.bottom; i++) {
                    for(int j = paramGXRange.left; j <= paramGXRange.right; j++) {
                        // Row-major index with getWidth as the row stride. Example: top 2, left 3,
                        // width 4: cell (3,5) uses (3-2)*4 + (5-3) = 6.
                        int index = (i - paramGXRange.top) * paramGXRange.getWidth() 
							+ (j - paramGXRange.left);
                    	// A null entry is stored with coMtRemove, the same mode clearCells uses to
                    	// wipe cells. Other entries replace the cell's style with coMtCopy.
                    	if (paramArrayOfGXStyle[index] == null) 
                    		storeStyleRowCol(i, j, paramArrayOfGXStyle[index],
                        			GXStyle.coMtRemove, action);
                    	else 
                        	storeStyleRowCol(i, j, paramArrayOfGXStyle[index],
								GXStyle.coMtCopy, action);
                    }
                }
            }
        } else {
            // With one style, row and column ranges become row or column styles, a plain block is
            // stored into each cell, and a table range replaces the table style.
            if(paramGXRange.isRows()) {
                for(int i = paramGXRange.top; i <= paramGXRange.bottom; i++)
                       setRowStyle(i,paramGXStyle);
            } else if(paramGXRange.isCols()) {
                for(int j = paramGXRange.left; j <= paramGXRange.right; j++)
                    setColStyle(j, paramGXStyle);
            } else if(!paramGXRange.isTable()) {
                // Each cell is stored with coMtOverride, whereas the array path above uses
                // coMtCopy and coMtRemove.
                for(int i = paramGXRange.top; i <= paramGXRange.bottom; i++)
                    for(int j = paramGXRange.left; j <= paramGXRange.right; j++)
                        storeStyleRowCol(i, j, paramGXStyle, GXStyle.coMtOverride);
            } else {
                setTableStyle(paramGXStyle);
            }
        }
        // onSaveStyle passes false and leaves repainting to its caller.
        if(bRepaint) repaintRange(paramGXRange);
        return true;
    }

    /**
     * Repaints only the range's rectangle at once through update. Does nothing when
     * calcRectFromRange returns null or no Graphics is available.
     */
    public void repaintRange(GXRange range) {
        Rectangle rect = calcRectFromRange(range);
        if(rect == null) return;
        Graphics g = getGraphics();
        if(g != null) {
            // Exceptions from update are dropped so the Graphics is still disposed.
            try {
                update(g, rect.x, rect.y, rect.width, rect.height);
            } catch (Exception ex) {
            }
            g.dispose();
        }
    }
	
    public boolean getModifiedFlag() {
        return m_bModifiedFlag;
    }
  
    /**
     * Marks the grid as modified; it stays true until setModifiedFlag(false).
     */
    public void setModifiedFlag() {
        m_bModifiedFlag = true;
    }
	
    public void setModifiedFlag(boolean flag) {
        m_bModifiedFlag = flag;
    }
	
    /**
     * Makes the current cell report what is typed: when the cell is current and its control is
     * showing, the control writes into m_gxStCurrentCell and that value and choice replace the
     * stored ones in the result. The stored style is read first, so every other attribute still
     * comes from the model.
     */
    public boolean getStyleRowCol(int paramRow, int paramCol, GXStyle paramGXStyle, int nWhat, int nControl) {
        if(super.getStyleRowCol(paramRow, paramCol, paramGXStyle, nWhat, nControl) == false)
            return false;
        // A null current cell, cached style, control or AWT component throws NullPointerException
        // here, which is caught so the plain stored style is returned.
        try {
            if(m_gxCurrentCell.equals(new GXCell(paramRow, paramCol))) if((getAwtComponent().isShowing())) {
                // Take the value and choice from the active edit control
                m_gxStCurrentCell.getControl().onSetGXStyle(m_gxStCurrentCell, false);
                paramGXStyle.setValue(m_gxStCurrentCell.getValue(), false);
                paramGXStyle.setChoice(m_gxStCurrentCell.getChoice(), false);
                return true;
            }
        } catch (NullPointerException localNullPointerException) {
        }
        return true;
    }
  
    /**
     * Visible means within the last visible row and column, in a shown row and column, and either
     * not covered or the covering cell itself.
     */
    public synchronized boolean isVisibleCell(GXCell gxcell) {
    	boolean lbNotVisible = (gxcell.row > getLastVisibleRow() || gxcell.col > getLastVisibleCol());
    	if((lbNotVisible == false)
			&& (isColHidden(gxcell.col) == false)
			&& (isRowHidden(gxcell.row) == false) 
      		&& ((isCellBeCovered(gxcell.row, gxcell.col) == null) 
			|| (isCellBeCovered(gxcell.row, gxcell.col).equals(gxcell))))
    		return true;
    	else return false;
    }
	
    /**
     * storeRowHeight with one argument hides a row, the same call onChangedRowHeightPerDragging
     * uses to hide. row2 is excluded: hideRows(3, 5) hides rows 3 and 4. The scrollbar is updated
     * because the visible height changes.
     */
    public boolean hideRows(int row1, int row2) {
        for(int i = row1; i < row2; i++)
            storeRowHeight(i);
        updateScrollbar();
        return true;
    }
	
    /**
     * Same half-open range for columns: hideCols(2, 3) hides column 2 only.
     */
    public boolean hideCols(int paramCol1, int paramCol2) {
        for(int i = paramCol1; i < paramCol2; i++)
            storeColWidth(i);
        updateScrollbar();
        return true;
    }
  
    /**
     * Sets each column in the range to its widest cell. A rows range measures all columns of those
     * rows, a columns range all rows of those columns.
     */
    public void resizeColWidthsToFit(GXRange range, boolean bRepaint) {
        if(!range.isValid()) return;
        int minCol = range.isRows() ? 0 : range.left;
        int maxCol = range.isRows() ? (getColCount() - 1) : range.right;
        int minRow = range.isCols() ? 0 : range.top;
        int maxRow = range.isCols() ? (getRowCount() - 1) : range.bottom;
        for(int col1 = minCol; col1 <= maxCol; col1++) {
            // Hidden columns (width 0) are skipped, so fitting never shows them again.
            if(getColWidth(col1) == 0) continue;
            int maxWidth = 0;
            for(int row1 = minRow; row1 <= maxRow; row1++) {
                // A fresh GXStyle per cell rather than one from getStyleObject, so nothing has to
                // be recycled.
                GXStyle style = new GXStyle();
                if(getStyleRowCol(row1, col1, style)) {
                    // No wrapping here: the longest line decides the width.
                    Dimension dimension = getCellSize(style, 0, false);
                    if(dimension.width > maxWidth) maxWidth = dimension.width;
                }
            }
            // Cap at three quarters of the grid width. Example: a grid 800 px wide caps at 600. A
            // column whose cells are all empty gets the default width.
            int width = 3 * m_nGridWidth / 4;
            if(maxWidth > width) maxWidth = width;
            if(maxWidth == 0) maxWidth = getDefaultColWidth();
            storeColWidth(col1, maxWidth);
        }
        // Repaints from the range's top-left corner to the grid's right and bottom edges, since
        // columns to the right move when widths change.
        if(bRepaint) {
            Rectangle rect = calcRectFromRange(range);
            Graphics graphics;
            if((graphics = getGraphics()) != null) {
                update(graphics, rect.x, rect.y, m_nGridWidth - rect.x, m_nGridHeight - rect.y);
                graphics.dispose();
            }
        }
    }
  
    /**
     * Returns 0x0 for a style without a value. Width is the widest wrapped line plus 25 px; height
     * is the font height per line plus 4. Example: three lines with font height 15 give 3*15 + 4 =
     * 49. wrapWidth is only passed on when wrap is true.
     */
    public Dimension getCellSize(GXStyle paramGXStyle, int wrapWidth, boolean wrap) {
        String line;
        Vector lines;
        int width = 0;
        int height = 0;
        Font localFont;
        if(paramGXStyle.getValue() != null) {
            localFont = null;
            // The style's font when it includes one, otherwise the grid font.
            if(paramGXStyle.getIncludeFont() == true && paramGXStyle.getFont() != null)
                localFont = paramGXStyle.getFont();
            else
                localFont = getFont();
            FontMetrics fm = getFontMetrics(localFont);
            // resizeRowHeightsToFit passes the column width and wrap true; resizeColWidthsToFit
            // measures without wrapping.
            if(wrap == true)
                lines = AlignedTextField.wrapText(paramGXStyle.getValue(), wrapWidth, true, fm);
            else
                lines = AlignedTextField.wrapText(paramGXStyle.getValue(), 0, false, fm);
            for(int i = 0; i < lines.size(); i++) {
                line = (String)lines.elementAt(i);
                // Each line's width plus 25 px, the widest winning. Example: lines of 40 and 70 px
                // give 95.
                if((fm.stringWidth(line) + 25) > width)
                    width = fm.stringWidth(line) + 25;
            }
            height = fm.getHeight() * lines.size() + 4;
        }
        return new Dimension(width, height);
    }
	
    /**
     * Sets each row in the range to its tallest cell, with text wrapped at its column's width.
     * Rows and columns ranges widen to whole rows or columns as in resizeColWidthsToFit.
     */
    public void resizeRowHeightsToFit(GXRange range, boolean bRepaint) {
        if(!range.isValid()) return;
        int minCol = range.isRows() ? 0 : range.left;
        int maxCol = range.isRows() ? (getColCount() - 1) : range.right;
        int minRow = range.isCols() ? 0 : range.top;
        int maxRow = range.isCols() ? (getRowCount() - 1) : range.bottom;
        for(int row1 = minRow; row1 <= maxRow; row1++) {
            // Hidden rows (height 0) stay hidden.
            if(getRowHeight(row1) == 0) continue;
            int maxHeight = 0;
            for(int col1 = minCol; col1 <= maxCol; col1++) {
                GXStyle style = new GXStyle();
                if(getStyleRowCol(row1, col1, style)) {
                    Dimension dimension = getCellSize(style, getColWidth(col1), true);
                    if(dimension.height > maxHeight) maxHeight = dimension.height;
                }
            }
            // Cap at three quarters of the grid height. Example: 600 px caps at 450. A row with no
            // text gets the default height.
            int height = 3 * m_nGridHeight / 4;
            if(maxHeight > height) maxHeight = height;
            if(maxHeight == 0) maxHeight = getDefaultRowHeight();
            storeRowHeight(row1, maxHeight);
        }
        // Repaints from the range's corner to the grid edges, since rows below move.
        if(bRepaint) {
            Rectangle rect = calcRectFromRange(range);
            Graphics graphics;
            if((graphics = getGraphics()) != null) {
                update(graphics, rect.x, rect.y, m_nGridWidth - rect.x, m_nGridHeight - rect.y);
                graphics.dispose();
            }
        }
    }
	
    /**
     * Turns a pixel point into a cell by summing shown column widths and row heights from the
     * insets until the point is passed; hidden columns and rows add nothing. Example: left inset 0
     * and widths 50 and 60: x 70 passes column 0 at 50 and stops after column 1 at 110, giving
     * column 1. A point past the last column gives the last column; a point left of the inset
     * gives -1.
     */
    public GXCell calcValidClientRowColFromPt(int x, int y) {
        GXCover gxcover;
        int rowCount = getRowCount();
        int colCount = getColCount();
        int row = 0;
        int col = 0;
        Insets localInsets = getInsets();
        int yEnd = localInsets.top;
        int xEnd = localInsets.left;
        // The loop ends one past the hit column, hence the -1 at the end.
        while((xEnd <= x) && (col < colCount)) {
            if(isColHidden(col) == false)
                xEnd += getColWidth(col);
            col++;
        }
        while((yEnd <= y) && (row < rowCount)) {
            if(isRowHidden(row) == false)
                yEnd += getRowHeight(row);
            row++;
        }
        // A cell inside a cover resolves to the cover's cell, so a click anywhere in a merged area
        // hits the same cell.
        for(int i = 0; i < getCoverCount(); i++) {
            gxcover = getCoverAt(i);
            // A copy, as the result may become the current cell, which is changed in place.
            if(gxcover.getRange().isCellInRange(row - 1, col - 1))
                return new GXCell(gxcover.getCell().row, gxcover.getCell().col);
        }
        return new GXCell(row - 1, col - 1);
    }
	
    /**
     * Turns AWT mouse events into the handler methods below, then passes the event to super.
     */
    public synchronized void processMouseEvent(MouseEvent mouseEvent) {
        getSize();
        Point p = mouseEvent.getPoint();
        switch(mouseEvent.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                mouseDown(mouseEvent, p.x, p.y);
                break;
            case MouseEvent.MOUSE_RELEASED:
                mouseUp(mouseEvent, p.x, p.y);
                break;
            case MouseEvent.MOUSE_ENTERED:
                mouseEnter(mouseEvent, p.x, p.y);
                break;
            case MouseEvent.MOUSE_EXITED:
                mouseExit(mouseEvent, p.x, p.y);
                break;
        }
        super.processMouseEvent(mouseEvent);
    }
      
    /**
     * Same for move and drag events; super runs after the handler.
     */
    public void processMouseMotionEvent(MouseEvent mouseEvent)
    {
        getSize();
        Point localPoint = mouseEvent.getPoint();
        switch(mouseEvent.getID()) {
            case MouseEvent.MOUSE_MOVED:
                mouseMove(mouseEvent, localPoint.x, localPoint.y);
                break;
            case MouseEvent.MOUSE_DRAGGED:
                mouseDrag(mouseEvent, localPoint.x, localPoint.y);
                break;
        }
        super.processMouseMotionEvent(mouseEvent);
    }
      
    /**
     * While a selection drag is in progress only Control matters, redrawing the drag image as copy
     * while held; other keys are not given to keyDown until the drop. Otherwise pressed keys go to
     * keyDown.
     */
    public void processKeyEvent(KeyEvent keyEvent)
    {
        int nChar = keyEvent.getKeyCode();
        if(keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            if(m_bDragnDrop == true) {
                if(nChar == KeyEvent.VK_CONTROL)
                    printDragImg(oldX, oldY, true, true, true);
            } else
                keyDown(keyEvent, nChar);
        } else if(keyEvent.getID() == KeyEvent.KEY_RELEASED) {
            // A Control release always redraws the drag image as a move; outside a drag
            // printDragImg does nothing here.
            if(nChar == KeyEvent.VK_CONTROL)
                printDragImg(oldX, oldY, true, true, false);
        }
        // Tab is consumed when the grid is not focus traversable, so focus does not leave; keyDown
        // has already used it to move the cell.
        if((keyEvent.getKeyChar() == '\t') && !focusTraversable)
            keyEvent.consume();
        super.processKeyEvent(keyEvent);
    }
      	
    /**
     * Turned off around focus changes made by the grid itself.
     */
    public void setProcessFocusEvent(boolean bSet) {
        m_bProcessFocusEvent = bSet;
    }
	  
    /**
     * Calls gotFocus or lostFocus and then super; with m_bProcessFocusEvent false neither happens.
     */
    public void processFocusEvent(FocusEvent focusEvent)
    {
        if(m_bProcessFocusEvent == false) return;
        switch(focusEvent.getID()) {
            case FocusEvent.FOCUS_GAINED:
                gotFocus();
                break;
            case FocusEvent.FOCUS_LOST:
                lostFocus();
                break;
        }
        super.processFocusEvent(focusEvent);
    }
	
    /**
     * false unless setFocusTraversable(true) was called.
     */
    public boolean isFocusTraversable(){ return focusTraversable; }

    /** The grid takes the focus either way; focusTraversable decides whether Tab leaves it. */
    public boolean isFocusable() { return true; }

    /**
     * While the grid is not focus traversable, no key moves the focus away from it or from a
     * cell's editor, which inherits these keys, so Tab and Shift+Tab move between cells.
     */
    public Set getFocusTraversalKeys(int id) {
        return focusTraversable ? super.getFocusTraversalKeys(id) : Collections.EMPTY_SET;
    }
	
    /**
     * Also decides whether keyDown handles Tab and whether getFocusTraversalKeys returns the
     * default keys.
     */
    public void setFocusTraversable(boolean f) { focusTraversable = f; }
	
    /**
     * Marks the grid focused and repaints so paintFocusRect can draw the frame.
     */
    public void gotFocus() {
        focused = true;
        getAwtComponent();
        update();
    }
	
    /**
     * Repaints so the focus frame disappears unless an edit control is showing.
     */
    public void lostFocus() {
        focused = false;
        update();
    }
      
    /**
     * Empty; the grid reacts to gained focus in gotFocus.
     */
    public void focusGained(FocusEvent focusEvent) {}
	
    /**
     * Listener method for a focus loss: when the source component is showing, editing of the
     * current cell is closed and its value saved through deactiveCurrentCell. A source that is not
     * a Component throws and is ignored with the other exceptions.
     */
    public void focusLost(FocusEvent focusEvent) {
        try {
            if(!((Component)focusEvent.getSource()).isShowing()) return;
            deactiveCurrentCell();
        } catch (Exception ex) {
        }
    }
    
    /**
     * Returns false and changes nothing; leaving is handled in mouseExit.
     */
    public boolean mouseEnter(MouseEvent e, int x, int y) {
        return false;
    }
	
    /**
     * Valid cells lie inside the row and column counts and report isValid.
     */
    public boolean isValidCell(GXCell cell) {
        if((cell != null) && cell.isValid() && (cell.row < getRowCount()) && (cell.col < getColCount()))
            return true;
        return false;
    }
	
    /**
     * Handles a press in this order: Shift or Ctrl selection, double click, a drag start from the
     * selection border or the current cell's border, a click on the current cell, and finally
     * moving the current cell to the pressed cell with selection or resize feedback. Every path
     * returns true.
     */
    public boolean mouseDown(MouseEvent mouseEvent, int x, int y) {
        pressed = true;
        // Focus is taken even for presses outside the grid area, which are then ignored.
        requestFocus();
        if((x < 0) || (x > m_nGridWidth) || (y < 0) || (y > m_nGridHeight))
            return true;
        GXCell gxcell = calcValidClientRowColFromPt(x, y);
        // Presses past the data's columns or rows are ignored.
        if(gxcell.col >= m_gxParam.getData().getColCount() || gxcell.row > m_gxParam.getData().getRowCount()) 
            return true;
        // Shift and Ctrl change only the selection and the current cell does not move; a read-only
        // grid skips both.
        if(isReadOnly() == false) {
            if(mouseEvent.isShiftDown() && isSelectionEnabled()) {
                onShiftSelection(gxcell);
                return true;
            } else if(mouseEvent.isControlDown() && isSelectionEnabled()) {
                // During a drag-and-drop Ctrl is the copy modifier, so it does not add a range.
                if(m_bDragnDrop == false)
                    onCtrlSelection(gxcell);
                return true;
            }
        }
        // DOUBLE_CLICKED goes to listeners before onDoubleClicked, which sets m_bDoubleClicked so
        // the following mouseUp only resets the dragging state.
        if(mouseEvent.getClickCount() == 2) {
            // Notify user to process it
            processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.DOUBLE_CLICKED,gxcell));
            return onDoubleClicked(gxcell.row, gxcell.col);
        }
        Rectangle sensitiveRect;
        if(isReadOnly() == false) {
            // The selection rectangle is computed for each press, because scrolling or resizing
            // may have moved it.
            m_rectSelection = calcRectFromRange(m_gxSelectionRange);
            if(m_rectSelection != null &&m_rectSelection.contains(x, y) && (m_gxSelectionRange.isTable() == false)) {
                // A press on a header cell inside the selection is ignored unless rows (column 0)
                // or columns (row 0) may be moved.
                if((gxcell.col == 0 && !isMoveRows()) ||
                    (gxcell.row == 0 && !isMoveCols()))
                    return true;
                // Only the 3 px band along the selection's edge starts a drag, or any point in a
                // header. Example: selection x 100, width 60 gives an inner area from 103, 54
                // wide; a press at x 101 starts the drag, one at 120 falls through.
                sensitiveRect = new Rectangle(m_rectSelection.x + 3, m_rectSelection.y + 3, m_rectSelection.width - 6, m_rectSelection.height - 6);
                // Processing mouse dragging for these cells
                if((gxcell.row < getHeaderRows()) || (gxcell.col < getHeaderCols()) || (sensitiveRect.contains(x, y) == false)) {
                    if((m_bCaptured == false) || (m_nCursorType != Cursor.MOVE_CURSOR)) {
                        setCursor(Cursor.MOVE_CURSOR);
                        m_nCursorType = Cursor.MOVE_CURSOR;
                        m_bCaptured = true;
                    }
                    m_bDragnDrop = true;
                    onSelDragStart(gxcell.row, gxcell.col, x, y);
                    return true;
                }
            }
            // mouseMove armed m_bDragCell on the current cell's border, so this press drags that
            // cell.
            if((m_bCaptured == true) && (m_bDragCell == true)) {
                m_bDragnDrop = true;
                onSelDragStart(gxcell.row, gxcell.col, x, y);
                m_nDraggingState = coDraggingCells;
                return true;
            }
            m_bMakeCellActive = false;
            // A press on the cell that is already current opens its control with focus and hands
            // it the press; mouseUp sends the matching release.
            if(gxcell.equals(m_gxCurrentCell)) {
                m_bMakeCellActive = true;
                activateCurrentCell(true);
                dispatchToControl(mouseEvent);
                return true;
            }
        }
        // Try to deselect current cell, if False ignore cell selection
        if((m_gxCurrentCell != null) && (onLeftCurrentCell(m_gxCurrentCell.row, m_gxCurrentCell.col) == false))
            return true;
        // -1 is kept only when there is no current cell.
        int prevRow = -1, prevCol = -1;
        if(m_gxCurrentCell != null) {
            prevRow = m_gxCurrentCell.row;
            prevCol = m_gxCurrentCell.col;
        }
        // Can select current cell
        if(canSelectCurrentCell(true, gxcell.row, gxcell.col, prevRow, prevCol) == false) {
            // A refused cell also ends any resize armed by mouseMove.
            m_nDraggingState = coNoDragging;
            return true;
        }
        // A plain press drops the old selection and any extra ranges.
        if(m_gxSelectionRange.isValid() || m_gxRangeList.size() > 0) {
            clearSelection();
        }
        // Its result is not checked here; onLeftCurrentCell and canSelectCurrentCell above are the
        // checks that can stop the move.
        deactiveCurrentCell();
        // The cell from calcValidClientRowColFromPt becomes both current cell and anchor, one
        // shared object.
        m_gxCurrentCell = gxcell;
        m_gxFirstSelectedCell = gxcell;
        // draggable feedback
        startDragFeedback(gxcell, x, y);
        // During a resize the control stays closed and no CURRENT_CELL_CHANGED is sent; otherwise
        // the control opens at the press point in cell coordinates.
        if(m_nDraggingState != coDraggingHorizontalResizing
            && m_nDraggingState != coDraggingVerticalResizing
            && m_nDraggingState != coDraggingDiagonalResizing) {
            // Example: cell at (200, 60) and a press at (215, 70) pass (15, 10).
            Rectangle rectCell = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
            activateCurrentCell(mouseEvent, x - rectCell.x, y - rectCell.y);
            onCurrentCellChanged(m_gxCurrentCell.row, m_gxCurrentCell.col);
            return true;
        }
        return true;
    }
	
    // For mouseDown
    private void startDragFeedback(GXCell gxcell, int x, int y) {
        // Sizes of row 0 and column 0, so the guide lines start after the header row and column.
        int rowHeight = getRowHeight(0);
        int colWidth = getColWidth(0);
        Graphics graphics = getGraphics();
        if(graphics == null) return;
        // Drawing is clipped to the grid area, keeping guide lines off the border insets.
        graphics.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
        graphics.setColor(getSizeLineColor());
        // onStartTracking runs again on the press, which saves the start size and sends the size
        // start event; mouseMove already chose the state. The guide is drawn in normal paint mode
        // and later flipped by the XOR drawing in onMoveTracking.
        if(m_nDraggingState == coDraggingDiagonalResizing) {
            if(onStartTracking(m_nRowTracking, m_nColTracking, coDraggingDiagonalResizing)) {
                // A horizontal line at the pointer, across the grid right of the header column.
                m_rectDraggingY = new Rectangle(getInsets().left + colWidth, y, m_nGridWidth - colWidth, 1);
                graphics.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
                // A vertical line at the pointer, below the header row.
                m_rectDraggingX = new Rectangle(x, getInsets().top + rowHeight, 1, m_nGridHeight - rowHeight);
                graphics.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
            }
            graphics.dispose();
            return;
        }
        if(m_nDraggingState == coDraggingVerticalResizing) {
            if(onStartTracking(m_nRowTracking, m_nColTracking, coDraggingVerticalResizing)) {
                m_rectDraggingY = new Rectangle(getInsets().left + colWidth, y, m_nGridWidth - colWidth, 1);
                graphics.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
            }
            graphics.dispose();
            return;
        }
        if(m_nDraggingState == coDraggingHorizontalResizing) {
            if(onStartTracking(m_nRowTracking, m_nColTracking, coDraggingHorizontalResizing)) {
                m_rectDraggingX = new Rectangle(x, getInsets().top + rowHeight, 1, m_nGridHeight - rowHeight);
                graphics.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
            }
            graphics.dispose();
            return;
        }
        // Column 0 and row 0 act as headers. The corner selects the whole table, a row header
        // starts a row selection drag, a column header starts a column selection drag, and a body
        // cell starts an empty range selection. Selection mode nCellOnly blocks the header
        // selections and nHeaderOnly blocks the body range selection.
        if(gxcell.col < 1 && gxcell.row < 1) {
            // A corner press selects the whole table and repaints everything; no selection drag
            // starts.
            if((isSelectionEnabled()) && (getSelectionMode() != GXProperties.nCellOnly) && (isReadOnly() == false)) {
                m_gxSelectionRange.setTable();
                update();
            }
        } else if(gxcell.col < 1) {
            if((isSelectionEnabled()) && (getSelectionMode() != GXProperties.nCellOnly) && (isReadOnly() == false)) {
                // A one-row selection started from the row header; mouseDrag grows it from the
                // anchor.
                m_gxSelectionRange.setRows(gxcell.row, gxcell.row);
                m_nDraggingState = coDraggingVerticalSelection;
                Rectangle rect = calcRectFromRange(m_gxSelectionRange);
                // Clipped to the new range so only that row is repainted.
                graphics.clipRect(rect.x, rect.y, rect.width, rect.height);
                update(graphics, rect.x, rect.y, rect.width, rect.height);
            }
        } else if(gxcell.row < 1) {
            if((isSelectionEnabled()) && (getSelectionMode() != GXProperties.nCellOnly) && (isReadOnly() == false)) {
                // One-column selection, extended the same way in mouseDrag.
                m_gxSelectionRange.setCols(gxcell.col, gxcell.col);
                m_nDraggingState = coDraggingHorizontalSelection;
                Rectangle rect = calcRectFromRange(m_gxSelectionRange);
                graphics.clipRect(rect.x, rect.y, rect.width, rect.height);
                update(graphics, rect.x, rect.y, rect.width, rect.height);
            }
        } else {
            if((isSelectionEnabled()) && (getSelectionMode() != GXProperties.nHeaderOnly) && (isReadOnly() == false)) {
                m_nDraggingState = coDraggingSelection;
                // Empty until the first mouseDrag sets it from the anchor to the pointer cell.
                m_gxSelectionRange = new GXRange();
            }
        }
        graphics.dispose();
    }
	
    public boolean mouseDrag(MouseEvent e, int x, int y) {
        // A running drag-and-drop only moves the image; selection and resize states are left
        // alone.
        if(m_bDragnDrop == true) {
            GXCell gxcell = new GXCell();
            // Row drags read the pointer at column 0 and column drags at row 0, so only the row or
            // the column under the pointer counts.
            if(m_nDraggingState == coDraggingRows) {
                gxcell = calcValidClientRowColFromPt(0, y);
            } else if(m_nDraggingState == coDraggingCols) {
                gxcell = calcValidClientRowColFromPt(x, 0);
            } else {
                gxcell = calcValidClientRowColFromPt(x, y);
            }
            // The image is redrawn as copy while Control is held.
            printDragImg(x, y, true, true, e.isControlDown());
            // The target passed to the hook is offset by the selection's height and width.
            onSelDragMove(gxcell.row + m_gxSelectionRange.getHeight(), gxcell.col + m_gxSelectionRange.getWidth());
            m_bTrackMove = true;
            return true;
        }
        GXCell gxcell;
        GXRange range;
        switch(m_nDraggingState) {
            // Extends a row selection from the anchor's row to the pointer's row, scrolling first
            // when autoscroll is on. Example: anchor row 3 and pointer row 7 give rows 3 to 7.
            case coDraggingVerticalSelection:
                gxcell = calcValidClientRowColFromPt(x, y);
                if(getParam().getProperties().isAutoScroll()) scrollToView(gxcell.row, gxcell.col);
                range = new GXRange();
                range.setRows(m_gxFirstSelectedCell.row, gxcell.row);
                // printMark repaints the union of the old and new range only when it changed, so a
                // pointer that stays in one cell causes no repaint.
                if(!m_gxSelectionRange.equals(range)) {
                    GXRange tmpRange = m_gxSelectionRange;
                    m_gxSelectionRange = range;
                    printMark(tmpRange, range);
                }
                break;
            case coDraggingHorizontalSelection:
                gxcell = calcValidClientRowColFromPt(x, y);
                if(getParam().getProperties().isAutoScroll()) scrollToView(gxcell.row, gxcell.col);
                range = new GXRange();
                range.setCols(m_gxFirstSelectedCell.col, gxcell.col);
                if(!m_gxSelectionRange.equals(range)) {
                    GXRange tmpRange = m_gxSelectionRange;
                    m_gxSelectionRange = range;
                    printMark(tmpRange, range);
                }
                break;
            case coDraggingSelection:
                gxcell = calcValidClientRowColFromPt(x, y);
                if(getParam().getProperties().isAutoScroll()) scrollToView(gxcell.row, gxcell.col);
                // Block from the anchor cell to the pointer cell; dragging up or left passes a
                // larger start than end to GXRange.
                range = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col, gxcell.row, gxcell.col);
                if(!m_gxSelectionRange.equals(range)) {
                    GXRange tmpRange = m_gxSelectionRange;
                    m_gxSelectionRange = range;
                    printMark(tmpRange, range);
                }
                break;
            case coDraggingVerticalResizing:
                // The pointer may go up to 3 px above or left of the tracked row or column start;
                // further back no guide line is moved. modeNoTrack turns live resizing off.
                if(y - m_nTrackingCellY >= -3)
                    if(getParam().getProperties().getTrackRowHeightMode() != GXProperties.modeNoTrack)
                        onMoveTracking(m_nRowTracking, m_gxCurrentCell.col, new Dimension(m_nXLastCol, y));
                break;
            case coDraggingHorizontalResizing:
                // Column resize passes the pointer x with m_nYLastRow as the height;
                // onMoveTracking uses only dim.width for columns.
                if(x - m_nTrackingCellX >= -3)
                    if(getParam().getProperties().getTrackColWidthMode() != GXProperties.modeNoTrack)
                        onMoveTracking(m_gxCurrentCell.row, m_nColTracking, new Dimension(x, m_nYLastRow));
                break;
            case coDraggingDiagonalResizing:
                // Both axes must be within 3 px of their starts; only the column width mode is
                // checked here, while onStartTracking checked both.
                if(x - m_nTrackingCellX >= -3 && y - m_nTrackingCellY >= -3)
                    if(getParam().getProperties().getTrackColWidthMode() != GXProperties.modeNoTrack)
                        onMoveTracking(m_nRowTracking, m_nColTracking, new Dimension(x, y));
                break;
        }
        return true;
    }
	
    /**
     * Order matters: double click, drag drop, activation click, end of resizing, end of selection,
     * then forwarding to the cell's control. The pressed check ignores a release without a press in
     * this component.
     */
    public boolean mouseUp(MouseEvent mouseEvent, int x, int y) {
        if(pressed == false) return true;
        pressed = false;
        // The double click was handled on the press; the release clears the flag and any drag
        // state.
        if(m_bDoubleClicked == true) {
            m_bDoubleClicked = false;
            m_nDraggingState = coNoDragging;
            return true;
        }
        // The drop hook gets the release point and whether Control is held, which chooses copy
        // over move.
        if(m_bDragnDrop == true) {
            m_bDragnDrop = false;
            m_bDragCell = false;
            onSelDragDrop(x, y, mouseEvent.isControlDown());
            return true;
        }
        // The press went to the current cell's control, so the release goes there too.
        if(m_bMakeCellActive == true) {
            m_bMakeCellActive = false;
            dispatchToControl(mouseEvent);
            return true;
        }
        // tracking status, call onEndTracking
        if(m_bTracking == true) {
            if(m_nDraggingState == coDraggingDiagonalResizing) {
                // The new size is measured from the tracked column's or row's start and is never
                // negative. Example: column start 100, release at x 180 gives width 80. A release
                // at 101 gives 1, which onChangedColWidthPerDragging in modeSingleTrack turns into
                // hiding the column.
                onEndTracking(m_nRowTracking, m_nColTracking, new Dimension(Math.max(x - m_nTrackingCellX, 0),
                    Math.max(y - m_nTrackingCellY, 0)));
                return true;
            } else if(m_nDraggingState == coDraggingHorizontalResizing) {
                // Column-only resize passes row 0; onEndTracking uses m_nColTracking for the
                // column anyway.
                onEndTracking(0, m_nColTracking, new Dimension(Math.max(x - m_nTrackingCellX, 0), 0));
                return true;
            } else if(m_nDraggingState == coDraggingVerticalResizing) {
                // Row-only resize passes column 0 and the new height.
                onEndTracking(m_nRowTracking, 0, new Dimension(0, Math.max(y - m_nTrackingCellY, 0)));
                return true;
            }
        }
        // Ends a selection drag and repaints the whole grid.
        if(m_nDraggingState == coDraggingVerticalSelection ||
            m_nDraggingState == coDraggingHorizontalSelection ||
            m_nDraggingState == coDraggingSelection) {
            m_nDraggingState = coNoDragging;
            update();
        }
        // For a text field, the release after a plain click opens editing with focus only when
        // nothing is selected and the cell already has text; an empty cell or a selection leaves
        // the field closed, and typing then opens it through keyDown. Other controls get the
        // release through dispatchToControl.
        if(m_gxCurrentCell.isValid()) {
            Rectangle rectCell = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
            Component tmp;
            if(((tmp = getAwtComponent()) != null) && (tmp instanceof AlignedTextField)) {
                if(!m_gxSelectionRange.isValid() && m_gxRangeList.size() == 0
                    && m_gxStCurrentCell.getValue() != null && m_gxStCurrentCell.getValue().length() > 0) {
                    activateCurrentCell(true);
                    // The event is moved into cell coordinates and not moved back.
                    mouseEvent.translatePoint(-rectCell.x, -rectCell.y);
                    tmp.dispatchEvent(mouseEvent);
                }
            } else
                dispatchToControl(mouseEvent);
        }
        return true;
    }

    /**
     * Hands the press or release on to the showing control of the current cell, in the control's
     * own coordinates. A control that got the press gets the release as well; the grid holds the
     * mouse until then, so a spinner would repeat and a button stay pushed.
     */
    private void dispatchToControl(MouseEvent mouseEvent) {
        Component tmp;
        if(((tmp = getAwtComponent()) != null) && tmp.isShowing()) {
            // Moved back afterwards so super.processMouseEvent sees grid coordinates.
            mouseEvent.translatePoint(-tmp.getX(), -tmp.getY());
            tmp.dispatchEvent(mouseEvent);
            mouseEvent.translatePoint(tmp.getX(), tmp.getY());
        }
    }
	
    /**
     * Chooses the cursor and arms the next press: a move cursor on a draggable border, a resize
     * cursor within 3 px of a row or column line, else the default cursor. It also sets
     * m_nDraggingState and the tracking fields that mouseDown, mouseDrag and mouseUp read.
     */
    public boolean mouseMove(MouseEvent mouseEvent, int x, int y) {
        // Nothing changes while the whole table is selected.
        if(m_gxSelectionRange != null && m_gxSelectionRange.isTable()) return true;
        // Points within 4 px of the top or left inset are ignored, so the outer edge never starts
        // a resize.
        if((x < getInsets().left + 4) || (y < getInsets().top + 4)) return true;
        GXCell gxcell = calcValidClientRowColFromPt(x, y);
        Rectangle rectCell = calcRectFromRowCol(gxcell.row, gxcell.col);
        Rectangle sensitiveRect;
        // With no selection, the current cell's 3 px border is a drag handle when cells may move
        // and its control is not showing.
        if((m_gxSelectionRange == null || !m_gxSelectionRange.isValid())) {
            if(isMoveCells() && gxcell.equals(m_gxCurrentCell) &&
                rectCell.contains(x, y) && ((getAwtComponent() != null) && (getAwtComponent().isShowing() == false))) {
                sensitiveRect = new Rectangle(rectCell.x + 3, rectCell.y + 3, rectCell.width - 6, rectCell.height - 6);
                if((gxcell.row >= getHeaderRows()) && (gxcell.col >= getHeaderCols()) && (sensitiveRect.contains(x, y) == false)) {
                    if((m_bCaptured == false) || (m_nCursorType != Cursor.MOVE_CURSOR)) {
                        setCursor(Cursor.MOVE_CURSOR);
                        m_nCursorType = Cursor.MOVE_CURSOR;
                        m_bCaptured = true;
                        m_bDragCell = true;
                    }
                    return true;
                }
            } else
                m_bDragCell = false;
        }
        // Inside a selection, headers show the move cursor when rows or columns may move, and the
        // selection's 3 px border does when cells may move; the empty then-branch lets the
        // interior of a body selection fall through to resize detection.
        m_rectSelection = calcRectFromRange(m_gxSelectionRange);
        if(m_rectSelection != null && m_rectSelection.contains(x, y) && (m_gxSelectionRange.isTable() == false)) {
            if(((gxcell.col != 0 || isMoveRows()) &&
                (gxcell.row != 0 || isMoveCols())) &&
                ((gxcell.row < getHeaderRows()) || (gxcell.col < getHeaderCols()) || isMoveCells())) {
                sensitiveRect = new Rectangle(m_rectSelection.x + 3, m_rectSelection.y + 3, m_rectSelection.width - 6, m_rectSelection.height - 6);
                if(!(gxcell.row == 0 || gxcell.col == 0 || (gxcell.row >= getHeaderRows()) &&
                    (gxcell.col >= getHeaderCols()) && (sensitiveRect.contains(x, y) == false))) {}
                else {
                    if((m_bCaptured == false) || (m_nCursorType != Cursor.MOVE_CURSOR)) {
                        setCursor(Cursor.MOVE_CURSOR);
                        m_nCursorType = Cursor.MOVE_CURSOR;
                        m_bCaptured = true;
                    }
                    return true;
                }
            }
        }
        // Resize detection, within 3 px of a line. Near the cell's left edge the tracked column is
        // the nearest shown one to the left; near its right edge it is the cell's own column. Rows
        // work the same with top and bottom edges.
        boolean bOnlyCol = false;
        boolean bOnlyRow = false;
        int i, minSensitive = 3;
        if(Math.abs(x - rectCell.x) < minSensitive) {
            // Zero-width columns are skipped, so a drag at a hidden column resizes the shown
            // column before it.
            i = gxcell.col - 1;
            while(i >= 0 && getColWidth(i) == 0)
                i--;
            m_nColTracking = i;
            // Start of the tracked column. Example: the cell starts at x 150 and the column to its
            // left is 50 wide, so tracking starts at 100.
            m_nTrackingCellX = rectCell.x - getColWidth(m_nColTracking);
            bOnlyCol = true;
        } else if(Math.abs(rectCell.x + rectCell.width - x) < minSensitive) {
            m_nColTracking = gxcell.col;
            // The cell's own column starts at its left edge.
            m_nTrackingCellX = rectCell.x;
            bOnlyCol = true;
        }
        if(Math.abs(y - rectCell.y) < minSensitive) {
            i = gxcell.row - 1;
            while(i >= 0 && getRowHeight(i) == 0)
                i--;
            m_nRowTracking = i;
            // Example: cell top 90 and a row above 30 high give a start of 60.
            m_nTrackingCellY = rectCell.y - getRowHeight(m_nRowTracking);
            bOnlyRow = true;
        } else if(Math.abs(rectCell.y + rectCell.height - y) < minSensitive) {
            m_nRowTracking = gxcell.row;
            m_nTrackingCellY = rectCell.y;
            bOnlyRow = true;
        }
        // A corner near both lines resizes diagonally unless a line belongs to row 0 or column 0;
        // otherwise the column, then the row is tried. Each onStartTracking call can refuse, which
        // falls through to the next case.
        if((bOnlyCol == true) && (bOnlyRow == true) && m_nColTracking != 0 && m_nRowTracking != 0
            && onStartTracking(m_nRowTracking, m_nColTracking, coDraggingDiagonalResizing) == true) {
            m_nDraggingState = coDraggingDiagonalResizing;
            if((m_bCaptured == false) || (m_nCursorType != Cursor.NE_RESIZE_CURSOR))
                setCursor(Cursor.NE_RESIZE_CURSOR);
            m_bCaptured = true;
        } else if((bOnlyCol == true) && (onStartTracking(gxcell.row, m_nColTracking, coDraggingHorizontalResizing) == true)) {
            m_nDraggingState = coDraggingHorizontalResizing;
            if((m_bCaptured == false) || (m_nCursorType != Cursor.W_RESIZE_CURSOR))
                setCursor(Cursor.W_RESIZE_CURSOR);
            m_bCaptured = true;
        } else if((bOnlyRow == true) && (onStartTracking(m_nRowTracking, gxcell.col, coDraggingVerticalResizing) == true)) {
            m_nDraggingState = coDraggingVerticalResizing;
            if((m_bCaptured == false) || (m_nCursorType != Cursor.N_RESIZE_CURSOR))
                setCursor(Cursor.N_RESIZE_CURSOR);
            m_bCaptured = true;
        } else {
            // Away from all lines the state and cursor are reset.
            m_nDraggingState = coNoDragging;
            if(m_bCaptured == true)
                setCursor(Cursor.DEFAULT_CURSOR);
            m_bCaptured = false;
        }
        return true;
    }
    
    public boolean mouseExit(MouseEvent mouseEvent, int x, int y) {
        // Leaving the component resets the cursor unless a resize drag has already moved, which
        // then continues outside.
        if(m_bCaptured == true && m_bTrackMove == false) {
            m_nDraggingState = coNoDragging;
            setCursor(Cursor.DEFAULT_CURSOR);
            m_bCaptured = false;
        }
        return true;
    }
	
    /**
     * Also records the cursor type for the comparisons in the mouse handlers.
     */
    public void setCursor(int cursor) {
        m_nCursorType = cursor;
        setCursor(Cursor.getPredefinedCursor(cursor));
    }

    /**
     * Drops the main selection and the extra ranges and repaints everything.
     */
    public void clearSelection() {
        m_gxSelectionRange = new GXRange();
        // A null list is replaced before it is emptied.
        if(m_gxRangeList == null) m_gxRangeList = new Vector(10);
        m_gxRangeList.removeAllElements();
        update();
    }
	  
    public void onShiftSelection(GXCell cell) {
        // Needs an anchor from an earlier press, moveTo or Ctrl-click. The new range spans the
        // anchor to the clicked cell, and the old and new areas are repainted.
        GXRange r = m_gxSelectionRange;
        m_gxSelectionRange = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col,cell.row, cell.col);
        printMark(r, m_gxSelectionRange);
    }
	  
    /**
     * Starts another selection while keeping the old one: the current selection, or the current
     * cell as a one-cell range, goes to m_gxRangeList. The clicked cell becomes current and
     * anchor, and a header click selects the table, a row or a column as in startDragFeedback but
     * without the selection mode check.
     */
    public void onCtrlSelection(GXCell gxcell) {
        if(m_bDragnDrop) return;
        Rectangle rectSelect;
        if(m_gxSelectionRange.isValid()) {
            m_gxRangeList.addElement(m_gxSelectionRange);
        } else {
            // A lone current cell is stored as a one-cell range and repainted.
            GXRange range = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col, m_gxCurrentCell.row, m_gxCurrentCell.col);
            m_gxRangeList.addElement(range);
            rectSelect = calcRectFromRange(range);
            Graphics graphics;
            if((graphics = getGraphics()) != null) {
                update(graphics, rectSelect.x, rectSelect.y, rectSelect.width, rectSelect.height);
                graphics.dispose();
            }
        }
        if(gxcell.col == 0) {
            if(gxcell.row == 0) {
                m_gxSelectionRange.setTable();
            } else {
                m_gxSelectionRange.setRows(gxcell.row, gxcell.row);
                m_nDraggingState = coDraggingVerticalSelection;
            }
        } else if(gxcell.row == 0) {
            m_gxSelectionRange.setCols(gxcell.col, gxcell.col);
            m_nDraggingState = coDraggingHorizontalSelection;
        } else {
            m_nDraggingState = coDraggingSelection;
            m_gxSelectionRange = new GXRange();
        }
        // Kept for the border hit test in mouseDown.
        m_rectSelection = calcRectFromRange(m_gxSelectionRange);
        m_gxFirstSelectedCell = gxcell;
        deactiveCurrentCell();
        m_gxCurrentCell = gxcell;
        // The cached style is filled in place with the new cell's style before activation.
        getStyleRowCol(gxcell.row, gxcell.col, m_gxStCurrentCell);
        activateCurrentCell(false);
        // Update the current row/column header marks
        Graphics p;
        if((p = getGraphics()) != null) {
            updateHeaders(p);
            p.dispose();
        }
    }
	  
    /**
     * nCmd selects the operation: DELETE removes the block between nFirst and nLast (either
     * order), MOVE means a block moved to nDest. isRowOperation picks rows or columns. Other
     * combinations do nothing.
     */
    public void shiftSelectionRange(int nFirst, int nLast, int nDest, int nCmd, boolean isRowOperation) {
        // Tune the selection range and deselect deleted rows/cols
        if(nCmd == DELETE && isRowOperation) {
            // A deletion that touches row 0 changes nothing.
            if(Math.min(nFirst, nLast) < 1) return;
            // A selection wholly below the deleted rows moves up by their count. Example: deleting
            // rows 3 to 5 moves rows 8 to 9 to rows 5 to 6.
            if(m_gxSelectionRange != null && m_gxSelectionRange.top > Math.max(nFirst, nLast)) {
                m_gxSelectionRange.setRows(m_gxSelectionRange.top - Math.abs(nFirst - nLast) - 1, m_gxSelectionRange.bottom - Math.abs(nFirst - nLast) - 1);
                return;
            }
            // A selection reaching the deleted rows or below them is dropped; one wholly above
            // stays.
            if(m_gxSelectionRange == null || m_gxSelectionRange.bottom >= Math.min(nFirst, nLast))
                m_gxSelectionRange = new GXRange();
        } else if(nCmd == DELETE && !isRowOperation) {
            // Same rules for columns.
            if(Math.min(nFirst, nLast) < 1) return;
            if(m_gxSelectionRange != null && m_gxSelectionRange.left > Math.max(nFirst, nLast)) {
                m_gxSelectionRange.setCols(m_gxSelectionRange.left - Math.abs(nFirst - nLast) - 1, m_gxSelectionRange.right - Math.abs(nFirst - nLast) - 1);
                return;
            }
            if(m_gxSelectionRange == null || m_gxSelectionRange.right >= Math.min(nFirst, nLast))
                m_gxSelectionRange = new GXRange();
        } else if(nCmd == MOVE && !isRowOperation) {
            // Example: columns 2 to 4 moved to 7 give setCols(7, 5); moved to 1 they give
            // setCols(2, 4).
            if(nDest > nFirst)
                m_gxSelectionRange.setCols(nDest, nDest - Math.abs(nFirst - nLast));
            else
                m_gxSelectionRange.setCols(nDest + 1, nDest + Math.abs(nFirst - nLast)+1);
        } else if(nCmd == MOVE && isRowOperation) {
            if(nDest > nFirst)
                m_gxSelectionRange.setRows(nDest, nDest - Math.abs(nFirst - nLast));
            else
                m_gxSelectionRange.setRows(nDest + 1, nDest + Math.abs(nFirst - nLast) + 1);
        }
    }
	  
    /**
     * Same selection update as in mouseDrag, chosen by flags: diagonal makes a block, top a rows
     * range, otherwise a columns range, each from the anchor to the cell under (x, y).
     */
    public void dragSelect(int x, int y, boolean diagonal, boolean top) {
        GXCell gxcell = calcValidClientRowColFromPt(x, y);
        if(getParam().getProperties().isAutoScroll()) scrollToView(gxcell.row, gxcell.col);
        GXRange tmpRange = new GXRange();
        if(diagonal) {
            tmpRange = new GXRange(m_gxFirstSelectedCell.row,m_gxFirstSelectedCell.col, gxcell.row, gxcell.col);
        } else if(top) {
            tmpRange.setRows(m_gxFirstSelectedCell.row, gxcell.row);
        } else {
            tmpRange.setCols(m_gxFirstSelectedCell.col, gxcell.col);
        }
        if(!m_gxSelectionRange.equals(tmpRange)) {
            GXRange r = m_gxSelectionRange;
            m_gxSelectionRange = tmpRange;
            printMark(r, tmpRange);
        }
    }
	
    /**
     * Hook for drawing the drag image; does nothing here.
     */
    public void printDragImg(int x, int y, boolean bShow, boolean bClose, boolean bDropCopy) {}
	
    /**
     * false here, so moving rows from their headers stays off unless overridden.
     */
    public boolean isMoveRows() {
        return false;
    }
  
    public boolean isMoveCols() {
        return false;
    }
  
    /**
     * false here, so mouseMove never arms a cell drag.
     */
    public boolean isMoveCells() {
        return false;
    }
  
    /**
     * Drag-and-drop hooks: called by mouseDown at the start, by mouseDrag for each move and by
     * mouseUp for the drop. They do nothing and return true here.
     */
    public boolean onSelDragStart(int nRow, int nCol, int x, int y) {
        return true;
    }
  
    public boolean onSelDragMove(int nRow, int nCol) {
        return true;
    }

    public boolean onSelDragDrop(int x, int y, boolean bDropCopy) {
        return true;
    }
  
    /**
     * When true, onStartTracking refuses a resize from a body line, that is when both row and
     * column are above 0.
     */
    public boolean isSizingOnlyHeaders() {
        return getParam().getProperties().isSizingOnlyHeaders();
    }
    
    public void setSizingOnlyHeaders(boolean b) {
        getParam().getProperties().setSizingOnlyHeaders(b);
    }
  
    /**
     * Dropping m_gxStCurrentCell makes the next activateCurrentCell reload the style for the
     * resized cell. Called on every drag step by onMoveTracking and once more by onEndTracking.
     * modeAllTrack gives every non-header row the same height, never below getMinRowHeight
     * (minimum 10, drag to 6: all rows become 10). modeSingleTrack sets only the dragged row. Other
     * modes change nothing.
     */
    public void onChangedRowHeightPerDragging(int nID, int nHeight) {
        m_gxStCurrentCell = null;
        int mode;
        if((mode = getParam().getProperties().getTrackRowHeightMode()) == GXProperties.modeAllTrack) {
            // Example: minimum 10 and a drag to 25: every non-header row becomes 25.
            int nMinNewHeight = getParam().getMinRowHeight();
            if(nHeight > nMinNewHeight) nMinNewHeight = nHeight;
            // Set same row height to all rows except header rows
            for(int i = getHeaderRows(); i < getRowCount(); i++)
                storeRowHeight(i, nMinNewHeight);
            return;
        }
        if(mode == GXProperties.modeSingleTrack) {
            // Hide the row if nHeight < 3
            if(nHeight < 3)
                storeRowHeight(nID);
            else
                storeRowHeight(nID, nHeight);
        }
    }
	
    /**
     * Column version of onChangedRowHeightPerDragging: modeAllTrack gives every non-header column
     * the larger of getMinColWidth and nWidth, modeSingleTrack sets only column nID. Example:
     * minimum 20 and a drag to 15: all columns become 20.
     */
    public void onChangedColWidthPerDragging(int nID, int nWidth) {
        m_gxStCurrentCell = null;
        int mode;
        if((mode = getParam().getProperties().getTrackColWidthMode()) == GXProperties.modeAllTrack) {
            int nMinNewWidth = getParam().getMinColWidth();
            if(nWidth > nMinNewWidth) nMinNewWidth = nWidth;
            for(int i = getHeaderCols(); i < getColCount(); i++)
                storeColWidth(i, nMinNewWidth);
            return;
        }
        if(mode == GXProperties.modeSingleTrack) {
            // Widths of 0 to 2 hide the column; the one-argument storeColWidth is the hiding call.
            if(nWidth < 3)
                storeColWidth(nID);
            else
                storeColWidth(nID, nWidth);
        }
    }

    /**
     * Gate for starting a resize; false refuses. Column and row resizing run the onTrack... and
     * onTrack...Start hooks, which can refuse and which save the start size; diagonal resizing
     * skips them. A modeNoTrack on an axis being resized refuses too. On success the drag state is
     * set and m_bTracking turned on.
     */
    public boolean onStartTracking(int nRow, int nCol, int nState) {
        // Each attempt starts without movement, so a press and release with no drag applies no
        // size.
        m_bTrackMove = false;
        if(nRow > 0 && nCol > 0 && isSizingOnlyHeaders()) return false;
        if(nState == coDraggingHorizontalResizing) {
            if((onTrackColWidth(nCol) == false) || (onTrackColWidthStart(nCol) == false))
                return false;
        } else if(nState == coDraggingVerticalResizing) {
            if((onTrackRowHeight(nRow) == false) || (onTrackRowHeightStart(nRow) == false))
                return false;
        }
        if((nState == coDraggingHorizontalResizing || nState == coDraggingDiagonalResizing)
            && getParam().getProperties().getTrackColWidthMode() == GXProperties.modeNoTrack)
            return false;
        if((nState == coDraggingVerticalResizing || nState == coDraggingDiagonalResizing)
            && getParam().getProperties().getTrackRowHeightMode() == GXProperties.modeNoTrack)
            return false;
        m_nDraggingState = nState;
        m_bTracking = true;
        return true;
    }
	
    /**
     * Runs for each drag step of a resize: asks the move hook, redraws the guide lines and applies
     * the new size live.
     */
    public boolean onMoveTracking(int nRow, int nCol, Dimension dim) {
        if(m_bTracking == false) return true;
        m_bTrackMove = true;
        boolean bMonitor = false;
        // Diagonal resizing has no move hook and always draws.
        if(m_nDraggingState == coDraggingDiagonalResizing)
            bMonitor = true;
        else if(m_nDraggingState == coDraggingHorizontalResizing)
            bMonitor = onTrackColWidthMove(nCol, dim.width);
        else if(m_nDraggingState == coDraggingVerticalResizing)
            bMonitor = onTrackRowHeightMove(nRow, dim.height);
        // A move hook returning false, or a pending double click, skips both drawing and the live
        // resize.
        if(bMonitor == false || m_bDoubleClicked == true) return true;
        int rowHeight = getRowHeight(0);
        int colWidth = getColWidth(0);
        Graphics graphics;
        if((graphics = getGraphics()) == null) return true;
        // In XOR mode drawing the same rectangle twice restores the pixels, so the old guide line
        // is erased before the new one is drawn.
        graphics.setColor(getBackground());
        graphics.setXORMode(getSizeLineColor());
        if((m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing)
            && m_rectDraggingX != null)
            graphics.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
        if((m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing)
            && m_rectDraggingY != null)
            graphics.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
        if(m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing) {
            m_rectDraggingX = new Rectangle(dim.width, getInsets().top + rowHeight, 1, m_nGridHeight - rowHeight);
            graphics.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
        }
        if(m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing) {
            m_rectDraggingY = new Rectangle(getInsets().left + colWidth, dim.height, m_nGridWidth - colWidth, 1);
            graphics.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
        }
        if(m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing) {
            // The live width is the pointer x minus the tracked column's start. Example: start
            // 120, pointer 200 gives 80. In modeAllTrack all columns change, so no partial repaint
            // is made here.
            onChangedColWidthPerDragging(m_nColTracking, dim.width - m_nTrackingCellX);
            if(getParam().getProperties().getTrackColWidthMode() != GXProperties.modeAllTrack) {
                // Only the header row from the tracked column's start to the right edge is
                // repainted.
                Rectangle rectCell = new Rectangle(m_nTrackingCellX, getInsets().top, getInsets().left + m_nGridWidth - m_nTrackingCellX, rowHeight);
                if(graphics != null) graphics.dispose();
                if((graphics = getGraphics()) != null) {
                    update(graphics, rectCell.x, rectCell.y, rectCell.width, rectCell.height);
                }
            }
        }
        if(m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing) {
            // The live height is the pointer y minus the row's start.
            onChangedRowHeightPerDragging(m_nRowTracking, dim.height - m_nTrackingCellY);
            if(getParam().getProperties().getTrackRowHeightMode() != GXProperties.modeAllTrack) {
                // Only the header column from the row's start downward is repainted.
                Rectangle rect = new Rectangle(getInsets().left, m_nTrackingCellY, colWidth, getInsets().top + m_nGridHeight - m_nTrackingCellY);
                if(graphics != null) graphics.dispose();
                if((graphics = getGraphics()) != null) {
                   update(graphics, rect.x, rect.y, rect.width, rect.height);
                }
            }
        }
        if(graphics != null) graphics.dispose();
        return true;
    }

    /**
     * With bValueOnly, value and choice are removed and the rest of the stored style is kept.
     * Otherwise each cell is wiped with a null style and coMtRemove. Precondition: a current cell
     * style exists when the current cell lies in the range.
     */
    public void clearCells(GXRange range, boolean bValueOnly) {
        if(bValueOnly) {
            for(int row = range.top; row <= range.bottom; row++)
                for(int col = range.left; col <= range.right; col++) {
                    GXStyle style;
                    style = getStyleObject();
                    // The stored style is copied, its value and choice dropped, and the copy
                    // stored back with coMtCopy.
                    getStyleRowCol(row, col, style, GXStyle.coMtCopy);
                    style.setIncludeValue(false);
                    style.setIncludeChoice(false);
                    storeStyleRowCol(row, col, style, GXStyle.coMtCopy, 0);
                }
        } else {
            // Without bValueOnly each cell's style is removed completely.
            for(int row = range.top; row <= range.bottom; row++)
                for(int col = range.left; col <= range.right; col++)
                    storeStyleRowCol(row, col, null, GXStyle.coMtRemove, 0);
        }
        GXCell cell = null;
        GXStyle pInputStyle = null;
        // Notify current edit control to clear values
        if(((cell = getCurrentCell()) != null) && (cell.isValid())) {
            if(range.isCellInRange(cell.row, cell.col)) {
                pInputStyle = getCurrentCellStyle();
                // The open editor's cached style also loses its value.
                pInputStyle.setValue("");
            }
        }
        Rectangle rect = calcRectFromRange(range);
        // An AWT repaint, so the area is drawn later rather than at once.
        repaint(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Finishes a resize on release and returns at once while an edit control is showing. A new
     * size is applied only after a move and when the end hook agrees; otherwise the grid is just
     * repainted. Tracking flags, guide lines and the selection are reset in both cases.
     */
    public void onEndTracking(int nRow, int nCol, Dimension dim) {
        if(getAwtComponent() != null && getAwtComponent().isShowing()) return;
        // The current cell is replaced by a default GXCell, so no cell stays current after a
        // resize.
        m_gxCurrentCell = new GXCell();
        // Getting here means finish dragging
        if((m_nDraggingState == coDraggingHorizontalResizing
            || m_nDraggingState == coDraggingDiagonalResizing)
            && onTrackColWidthEnd(nCol, dim.width) == true && m_bTrackMove) {
            // Restore original column width, and then set new width
            storeColWidth(m_nColTracking, m_nTrackingColWidth);
            // In modeSingleTrack the live steps already stored the new width, so the saved start
            // width is restored first and setColWidth changes it from the old to the new value.
            // Example: 80 px dragged to 120: here 80 is restored and then set to 120.
            setColWidth(m_nColTracking, m_nColTracking, dim.width, null, 0, 0);
            m_nTrackingColWidth = 0;
            // Called once more with the final width, which in modeAllTrack spreads it to every
            // non-header column.
            onChangedColWidthPerDragging(m_nColTracking, dim.width);
        }
        if((m_nDraggingState == coDraggingVerticalResizing
            || m_nDraggingState == coDraggingDiagonalResizing)
            && onTrackRowHeightEnd(nRow, dim.height) == true && m_bTrackMove) {
            // Same restore-then-set for the row height.
            storeRowHeight(m_nRowTracking, m_nTrackingRowHeight);
            setRowHeight(m_nRowTracking, m_nRowTracking, dim.height, null, 0, 0);
            m_nTrackingRowHeight = 0;
            onChangedRowHeightPerDragging(m_nRowTracking, dim.height);
        }
        // After a real move the scrollbar follows the new total size before the repaint.
        if(m_bTrackMove == true) {
            updateScrollbar();
            update();
        } else
            update();
        m_rectDraggingY = null;
        m_rectDraggingX = null;
        // Reset status
        m_bTrackMove = false;
        m_bTracking = false;
        // The selection is dropped after every resize.
        m_gxSelectionRange = new GXRange();
        m_rectSelection = null;
    }
	
    /**
     * Hook that can refuse a column resize; true here.
     */
    public boolean onTrackColWidth(int col) {
        return true;
    }
	
    /**
     * Records the width to be restored in onEndTracking before live resizing starts changing it,
     * then fires SIZE_COLUMN_START.
     */
    public boolean onTrackColWidthStart(int col) {
        m_nTrackingColWidth = getColWidth(col);
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_COLUMN_START,new Integer(col)));
        return true;
    }
	
    /**
     * Fires SIZE_COLUMN for each drag step; an override returning false stops the guide line and
     * live resize for that step.
     */
    public boolean onTrackColWidthMove(int col, int width) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_COLUMN,new Integer(col)));
        return true;
    }
	
    /**
     * Fires SIZE_COLUMN_FINISHED; an override returning false keeps the final setColWidth from
     * running.
     */
    public boolean onTrackColWidthEnd(int col, int width) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_COLUMN_FINISHED,new Integer(col)));
        return true;
    }
	
    /**
     * Row counterpart of onTrackColWidth.
     */
    public boolean onTrackRowHeight(int row) {
        return true;
    }
	
    /**
     * Records the height to be restored in onEndTracking before live resizing starts changing it,
     * then fires SIZE_ROW_START.
     */
    public boolean onTrackRowHeightStart(int row) {
        m_nTrackingRowHeight = getRowHeight(row);
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_ROW_START,new Integer(row)));
        return true;
    }
	
    /**
     * Row counterparts of the column move and end hooks.
     */
    public boolean onTrackRowHeightMove(int row, int height) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_ROW,new Integer(row)));
        return true;
    }
	
    public boolean onTrackRowHeightEnd(int row, int height) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.SIZE_ROW_FINISHED,new Integer(row)));
        return true;
    }
	
    /**
     * Read by onStartTracking, mouseDrag, onMoveTracking and onChangedColWidthPerDragging.
     */
    public void setTrackColWidthMode(int mode) {
        getParam().getProperties().setTrackColWidthMode(mode);
    }
	
    public int getTrackColWidthMode() {
        return getParam().getProperties().getTrackColWidthMode();
    }
	
    public void setTrackRowHeightMode(int mode) {
        getParam().getProperties().setTrackRowHeightMode(mode);
    }
	
    public int getTrackRowHeightMode() {
        return getParam().getProperties().getTrackRowHeightMode();
    }
	
    /**
     * Column and row of the last resize armed by mouseMove.
     */
    public int getTrackColID() {
        return m_nColTracking;
    }
	
    public int getTrackRowID() {
        return m_nRowTracking;
    }
	
    /**
     * x and y are the press in cell coordinates, where the control receives it. The old current
     * style is recycled before it is replaced. A text field
     * is activated without focus, so a single click does not start editing; mouseUp activates it
     * with focus when the cell has text. Other controls get focus at once and receive the press.
     */
    public void activateCurrentCell(MouseEvent event, int x, int y) {
        // Nothing happens for an invalid current cell.
        if(!m_gxCurrentCell.isValid()) return;
        GXStyle style = getStyleObject();
        getStyleRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col, style);
        // Cells without a control get a text field, as in setCurrentCell.
        if(style.getControl() == null) style.setControl(new GXTextField(this));
        if(m_gxStCurrentCell != null) {
            m_gxStCurrentCell.clearAllIncludes();
            recycleStyleObject(m_gxStCurrentCell);
        }
        m_gxStCurrentCell = style;
        m_awtComponent = m_gxStCurrentCell.getControl();
        // Only non-text controls are activated with focus here.
        activateCurrentCell(!(m_awtComponent instanceof AlignedTextField));
        try {
            if((m_awtComponent instanceof Component) && ((Component)m_awtComponent).isShowing()) {
                // Pass the mouse event on to the control, at (x, y) in the control's own coordinates
                int dx = x - event.getX(), dy = y - event.getY();
                event.translatePoint(dx, dy);
                ((Component)m_awtComponent).dispatchEvent(event);
                event.translatePoint(-dx, -dy);
            }
        } catch(Exception ex) {}
        Graphics p;
        // Header marks are not repainted while the whole table is selected.
        if(((p = getGraphics()) != null) && (m_gxSelectionRange == null || !m_gxSelectionRange.isTable()))
        // Update the current row/column header marks
        updateHeaders(p);
        if(p != null) p.dispose();
    }
	
    /**
     * Opens or refreshes the current cell's control. bActive true shows it with focus; false
     * places it but keeps it hidden and disabled while the grid takes focus. Read-only grids and
     * read-only cells never get a visible control or focus. Returns false when no control is
     * available.
     */
    public synchronized boolean activateCurrentCell(boolean bActive) {
        GXCell cell = getCurrentCell();
        GXStyle pInputStyle = getCurrentCellStyle();
        // Read-only status is taken from the cached style before it may be reloaded below, so a
        // missing cached style counts as not read-only.
        boolean bReadOnlyStatus =  isReadOnly() 
			|| ((pInputStyle != null) ? pInputStyle.getReadOnly() : false);
        if(pInputStyle == null) {
            pInputStyle = getStyleObject();
            getStyleRowCol(cell.row, cell.col, pInputStyle);
            if(pInputStyle == null) return false;
            if(m_gxStCurrentCell != null) {
                m_gxStCurrentCell.clearAllIncludes();
                recycleStyleObject(m_gxStCurrentCell);
            }
            m_gxStCurrentCell = pInputStyle;
        }
        GXControl tmpControl;
        if((tmpControl = pInputStyle.getControl()) == null) return false;
        if(isBaseStyleUsed()) pInputStyle.loadBaseStyle();
        // Let control initialize itself and get focus
        tmpControl.onSetGXStyle(pInputStyle, true);
        Rectangle rectCell = calcRectFromRowCol(cell.row, cell.col);
        try {
            // The control becomes a child of the grid only when the cell is editable, and is sized
            // to the cell.
            if(((Component)tmpControl).getParent() != this && !bReadOnlyStatus)
                add((Component)tmpControl);
            ((Component)tmpControl).setBounds(rectCell.x, rectCell.y, rectCell.width, rectCell.height);
            // A GXExControl decides itself how to react to bActive.
            if(tmpControl instanceof GXExControl) {
               ((GXExControl)tmpControl).doGetFocus(bActive);
            } else if((bActive) && (bReadOnlyStatus == false)) {
                ((Component)tmpControl).setVisible(true);
                ((Component)tmpControl).enable();
            } else {
                ((Component)tmpControl).setVisible(false);
                ((Component)tmpControl).disable();
            }
        } catch (Exception ex) {
        }
        // An inactive activation repaints the cell with a 2 px margin, so a focus frame drawn
        // outside the cell is redrawn too.
        Graphics graphics;
        if((bActive == false) && ((graphics = getGraphics()) != null)) {
            graphics.clipRect(rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
            update(graphics, rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
            graphics.dispose();
        }
        graphics = null;
        GXCell cellOld = m_gxPreviousCell;
        // The previous cell is repainted in every case to remove its focus frame.
        if((graphics = getGraphics()) != null) {
            rectCell = calcRectFromRowCol(cellOld.row, cellOld.col);
            graphics.clipRect(rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
            update(graphics, rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
            graphics.dispose();
        }
        // Focus events are suppressed while the focus moves to the edit control
        setProcessFocusEvent(false);
        // Focus goes to the control only when active and editable; the focus flag stays off in
        // that branch, while the other branch turns it on again after focusing the grid.
        if((bActive = (bActive && bReadOnlyStatus == false))
            && (tmpControl instanceof Component)) {
            ((Component)tmpControl).requestFocus();
        } else {
            requestFocus();
            setProcessFocusEvent(true);
        }
        // Kept in step with the style, which may have been reloaded above.
        m_awtComponent = m_gxStCurrentCell.getControl();
        // Scroll to current cell if autoScroll turned on
        if(isAutoScroll()) {
            // Scrolling moves every cell, so the previous cell is repainted again at its new place
            // when the top row or left column changed.
            int oldTopRow = topRowIndex;
            int oldLeftCol = leftColIndex;
            scrollToView(cell.row, cell.col);
            if(oldTopRow != topRowIndex || oldLeftCol != leftColIndex) {
                // Repaint the previous cell after scrolling
                cellOld = m_gxPreviousCell;
                if((graphics = getGraphics()) != null) {
                    rectCell = calcRectFromRowCol(cellOld.row, cellOld.col);
                    graphics.clipRect(rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
                    update(graphics, rectCell.x - 2, rectCell.y - 2, rectCell.width + 5, rectCell.height + 5);
                    graphics.dispose();
                }
            }
        }
        return true;
    }

    /**
     * During a running keyboard extension the selection is the start; otherwise the current cell
     * alone. Example: current cell (4,2) with m_bUpdateRange true gives (4,2)-(4,2).
     */
    public GXRange getStartRange() {
        if(m_gxSelectionRange.isValid() && m_bUpdateRange == false)
            return m_gxSelectionRange;
        return new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
            m_gxCurrentCell.row, m_gxCurrentCell.col);
    }

    /**
     * Handles keys while a valid cell is current: Enter, Tab and the arrow and page keys move the
     * cell and, with Shift alone, extend the selection; Escape cancels the edit; other keys
     * without Control or Alt open the editor and are passed to it.
     */
    public boolean keyDown(KeyEvent keyEvent, int nChar) {
        GXRange startRange;
        Component awtComponent;
        GXControl gxcontrol;
        if((m_gxCurrentCell != null) && (m_gxCurrentCell.isValid())) {
            startRange = getStartRange();
            // Only Shift alone counts; Shift with Control is not an extension.
            boolean isShiftDown = (keyEvent.getModifiers() == InputEvent.SHIFT_MASK);
            // A new extension is about to start, so the finished selection is kept in the range
            // list; the Shift key itself does not do this.
            if(m_bUpdateRange && m_gxSelectionRange.isValid()
                && nChar != KeyEvent.VK_SHIFT)
               m_gxRangeList.addElement(m_gxSelectionRange );
            switch(nChar) {
                case KeyEvent.VK_ENTER:
                    m_bUpdateRange = true;
                    // A style that allows Enter keeps the key in the control; otherwise Enter
                    // moves right.
                    if(m_gxStCurrentCell != null && m_gxStCurrentCell.getAllowEnter() == false)
                        moveToNextCell(KeyEvent.VK_RIGHT);
                    break;
                case KeyEvent.VK_TAB:
                    if(!focusTraversable) {
                        m_bUpdateRange = true;
                        // Tab moves right, Shift+Tab left, and the whole grid is repainted.
                        if(!isShiftDown) {
                            moveToNextCell(KeyEvent.VK_RIGHT);
                            update();
                        } else {
                            moveToNextCell(KeyEvent.VK_LEFT);
                            update();
                        }
                        keyEvent.consume(); // prevent TAB to go to next component
                    }
                    break;
                case KeyEvent.VK_PAGE_UP:
                    if(moveToNextCell(KeyEvent.VK_PAGE_UP)) {
                        int firstTRow = getFrozenRows();
                        // To fix the case of topRow is frozen
                        Scrollbar vscroll = getVScrollbar();
                        if((getCurrentCell().row < firstTRow) && vscroll.getValue() != vscroll.getMinimum()) {
                            int v = vscroll.getMinimum();
                            vscroll.setValue(v);
                            scroll(Scrollbar.VERTICAL, v);
                        }
                        // Without Shift the next Shift move starts fresh.
                        if(isShiftDown == false) {
                            m_bUpdateRange = true;
                        } else {
                            if(m_bUpdateRange) m_bUpdateRange = false;
                            // Example: start rows 10 to 12 and a page up to row 3 give rows 3 to
                            // 12; landing on row 11 gives 10 to 11.
                            if(m_gxCurrentCell.row < startRange.top) {
                                m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, startRange.left, startRange.bottom, startRange.right);
                            } else {
                                m_gxSelectionRange = new GXRange( startRange.top, startRange.left, m_gxCurrentCell.row, startRange.right);
                            }
                            printMark(startRange, m_gxSelectionRange);
                        }
                    }
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    if(moveToNextCell(KeyEvent.VK_PAGE_DOWN)) {
                       if(isShiftDown == false) {
                            m_bUpdateRange = true;
                        } else {
                            if(m_bUpdateRange) m_bUpdateRange = false;
                            // Example: start rows 10 to 12 and a page down to row 30 give 10 to
                            // 30; landing on row 11 gives 11 to 12.
                            if(m_gxCurrentCell.row > startRange.bottom) {
                                m_gxSelectionRange = new GXRange( startRange.top, startRange.left,
                                    m_gxCurrentCell.row, startRange.right);
                            } else {
                                m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, startRange.left,
                                    startRange.bottom, startRange.right);
                            }
                            printMark(startRange, m_gxSelectionRange);
                        }
                    }
                    break;
                case KeyEvent.VK_LEFT:
                    onMoveCurrentCell(KeyEvent.VK_LEFT, isShiftDown, startRange);
                    break;
                case KeyEvent.VK_UP:
                    onMoveCurrentCell(KeyEvent.VK_UP, isShiftDown, startRange);
                    break;
                case KeyEvent.VK_RIGHT:
                    onMoveCurrentCell(KeyEvent.VK_RIGHT, isShiftDown, startRange);
                    break;
                case KeyEvent.VK_DOWN:
                    onMoveCurrentCell(KeyEvent.VK_DOWN, isShiftDown, startRange);
                    break;
                case KeyEvent.VK_ESCAPE:
                    if(m_gxStCurrentCell != null && (gxcontrol = m_gxStCurrentCell.getControl()) != null) {
                        // The control drops its edit; the current cell does not move.
                        gxcontrol.onCancelEdit();
                    }
                    break;
                default:
                    // Only these exact modifier masks are excluded, so Shift with a letter still
                    // starts editing.
                    if((keyEvent.getModifiers() != InputEvent.CTRL_MASK)
                        && (keyEvent.getModifiers() != InputEvent.ALT_MASK)) {
                        // The key is passed on after activation so the typed character reaches the
                        // control.
                        activateCurrentCell(true);
                        if((awtComponent = getAwtComponent()) != null)
                            awtComponent.dispatchEvent(keyEvent);
                    }
                    break;
            }
            // In nEXLLike mode a selection that no longer holds the current cell is cleared.
            if(getFocusRectType() == nEXLLike && m_gxSelectionRange != null
                && m_gxSelectionRange.isValid()
                && m_gxSelectionRange.isCellInRange(
				m_gxCurrentCell.row, m_gxCurrentCell.col) == false)
                clearSelection();
        }
        return true;
    }
	
    /**
     * Moves one step and, with Shift, grows or shrinks the selection from startRange; without
     * Shift the next Shift move starts fresh.
     */
    public void onMoveCurrentCell(int nKey, boolean isShiftDown, GXRange startRange) {
        if(moveToNextCell(nKey)) {
            if(isShiftDown == false) {
                m_bUpdateRange = true;
            } else {
                updateRange(startRange, nKey);
                printMark(startRange, m_gxSelectionRange);
            }
        }
    }
	
    /**
     * True when nextCell found a different cell, whether or not moveTo then accepted it.
     */
    public boolean moveToNextCell(int nKey) {
        GXCell nextCell;
        int paramRow = m_gxCurrentCell.row;
        int paramCol = m_gxCurrentCell.col;
        boolean lbRet = false;
        // get next cell
        nextCell = nextCell(new GXCell(paramRow, paramCol), nKey);
        // try to go to next cell
        if(nextCell.equals(m_gxCurrentCell) == false) {
            lbRet = true;
            moveTo(nextCell.row, nextCell.col);
        }
        return lbRet;
    }
	
    /**
     * Does nothing while selection is disabled. If the current cell left orgRange in the key's
     * direction the range grows to include it; otherwise the edge on that side moves to the
     * current cell. Example: start rows 5 to 8, Down to row 9 gives 5 to 9; Up to row 7 gives 5 to
     * 7.
     */
    public void updateRange(GXRange orgRange, int nKey) {
        if (!isSelectionEnabled()) return;
        if(m_bUpdateRange) m_bUpdateRange = false;
        GXRange newRange = new GXRange();
        GXRange rgCurCell = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
            m_gxCurrentCell.row, m_gxCurrentCell.col);
        if(((nKey == KeyEvent.VK_DOWN) && (m_gxCurrentCell.row > orgRange.bottom))
            || ((nKey == KeyEvent.VK_RIGHT) && (m_gxCurrentCell.col > orgRange.right))
            || ((nKey == KeyEvent.VK_UP) && (m_gxCurrentCell.row < orgRange.top))
            || ((nKey == KeyEvent.VK_LEFT) && (m_gxCurrentCell.col < orgRange.left))) {
            // unionRange fills newRange, and the selection changes only when it reports success.
            if(newRange.unionRange(orgRange, rgCurCell))
                m_gxSelectionRange = newRange;
        } else {
            switch(nKey) {
                case KeyEvent.VK_LEFT:
                    m_gxSelectionRange = new GXRange(orgRange.top, orgRange.left, orgRange.bottom, m_gxCurrentCell.col);
                    break;
                case KeyEvent.VK_UP:
                    m_gxSelectionRange = new GXRange(orgRange.top, orgRange.left, m_gxCurrentCell.row, orgRange.right);
                    break;
                case KeyEvent.VK_RIGHT:
                    m_gxSelectionRange = new GXRange(orgRange.top, m_gxCurrentCell.col, orgRange.bottom, orgRange.right);
                    break;
                case KeyEvent.VK_DOWN:
                    m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, orgRange.left, orgRange.bottom, orgRange.right);
                    break;
            }
        }
    }
	
    /**
     * Repaints the new range, joined with the old one when that is valid, with a 2 px margin for
     * frames drawn outside cells.
     */
    public void printMark(GXRange r1, GXRange r2) {
        if (!isSelectionEnabled()) return;
        Rectangle rect;
        rect = calcRectFromRange(r2);
        if(r1.isValid()) {
            rect = rect.union(calcRectFromRange(r1));
        }
        Graphics p;
        if((p = getGraphics()) != null) {
            update(p, rect.x - 2, rect.y - 2, rect.width + 5, rect.height + 5);
            p.dispose();
        }
    }

    /**
     * Finds the cell a key moves to. Arrow keys step one row or column at a time past zero-size,
     * hidden and refused cells and return the old cell when none is found. Inside a merged area
     * the covering cell is used only when it lies in the key's direction. Page keys jump a screen
     * and then search for a selectable row; other keys give a default GXCell.
     */
    public GXCell nextCell(GXCell gxcellOld, int nKey) {
        GXCell gxcell = new GXCell();
        int nHeight, nBottomRow;
        int row, col;
        switch(nKey) {
            case KeyEvent.VK_PAGE_DOWN:
                // Get bottom row counting frozen height
                nHeight = 0;
                // Frozen rows stay on screen, so their height is taken off the page height.
                int firstTRow = getFrozenRows();
                for(row = 0; row < firstTRow; row++)
                    nHeight += getRowHeight(row);
                nBottomRow = getLastVisibleRow();
                row = 0;
                // Adds row heights from the last visible row until a page is filled, less the
                // horizontal scrollbar and frozen rows. Example: a 400 px page with 20 px rows
                // goes about 20 rows down.
                while(nBottomRow < getRowCount() && row < m_nGridHeight - getHScrollbar().bounds().height - nHeight) {
                    row += getRowHeight(nBottomRow);
                    nBottomRow++;
                }
                nBottomRow--;
                // Find a suitable row
                for(row = nBottomRow; row < getRowCount(); row++) {
                    gxcell = isCellBeCovered(row, gxcellOld.col);
                    if(gxcell != null && (gxcell.row > gxcellOld.row) &&
                        (canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true))
                        return gxcell;
                    if(gxcell == null && getRowHeight(row) > 0 &&
                       isRowHidden(row) == false && (canSelectCurrentCell(true, row,
                       gxcellOld.col,m_gxCurrentCell.row,m_gxCurrentCell.col)))
                        return new GXCell(row, gxcellOld.col);
                }
                // No row found below, continue with the page up search
                break;
            case KeyEvent.VK_LEFT:
                // Stops at the header columns, so the cell never moves into them.
                for(col = gxcellOld.col - 1; col >= getHeaderCols(); col--) {
                    gxcell = isCellBeCovered(gxcellOld.row, col);
                    if(gxcell != null && (gxcell.col < gxcellOld.col) &&
                        canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                        return gxcell;
                    if(gxcell == null && (getColWidth(col) > 0) &&
                       (canSelectCurrentCell(true, gxcellOld.row, col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true))
                       return new GXCell(gxcellOld.row, col);
                }
                return gxcellOld;
            case KeyEvent.VK_UP:
                for(row = gxcellOld.row - 1; row >= getHeaderRows(); row--) {
                    gxcell = isCellBeCovered(row, gxcellOld.col);
                    if(gxcell != null && (gxcell.row < gxcellOld.row) &&
                        canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                        return gxcell;
                    if(gxcell == null && getRowHeight(row) > 0 &&
                        canSelectCurrentCell(true, row, gxcellOld.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                        return new GXCell(row, gxcellOld.col);
                }
                return gxcellOld;
            case KeyEvent.VK_RIGHT:
                for(col = gxcellOld.col + 1; col < getColCount(); col++) {
                    gxcell = isCellBeCovered(gxcellOld.row, col);
                    if(gxcell != null && (gxcell.col > gxcellOld.col) &&
                        canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                        return gxcell;
                    if(gxcell == null && getColWidth(col) > 0 &&
                        !isColHidden(col) && (canSelectCurrentCell(true, gxcellOld.row, col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true))
                        return new GXCell(gxcellOld.row, col);
                }
                return gxcellOld;
            case KeyEvent.VK_DOWN:
                for(row = gxcellOld.row + 1; row < getRowCount(); row++) {
                    gxcell = isCellBeCovered(row, gxcellOld.col);
                    if(gxcell != null && (gxcell.row > gxcellOld.row) &&
                        canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                        return gxcell;
                    if(gxcell == null && getRowHeight(row) > 0 && !isRowHidden(row) &&
                        (canSelectCurrentCell(true, row, gxcellOld.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true))
                        return new GXCell(row, gxcellOld.col);
                }
                return gxcellOld;
            case KeyEvent.VK_PAGE_UP:
                break;
            default:
                return gxcell;
        }
        // Page up search
        nHeight = 0;
        int firstTRow = getFrozenRows();
        for(row = 0; row < firstTRow; row++)
            nHeight += getRowHeight(row);
        // Page up counts a page back from the top row, then searches up to the header rows.
        nBottomRow = getTopRow();
        row = 0;
        while(nBottomRow > 0 && row < m_nGridHeight - getHScrollbar().bounds().height - nHeight) {
            row += getRowHeight(nBottomRow);
            nBottomRow--;
        }
        nBottomRow++;
        for(row = nBottomRow; row >= getHeaderRows(); row--) {
            gxcell = isCellBeCovered(row, gxcellOld.col);
            if(gxcell != null && (gxcell.row < gxcellOld.row) &&
                canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                return gxcell;
            if(gxcell == null && getRowHeight(row) > 0 &&
               canSelectCurrentCell(true, row, gxcellOld.col, m_gxCurrentCell.row, m_gxCurrentCell.col) == true)
                return new GXCell(row, gxcellOld.col);
        }
        return gxcell;
    }
	
    /**
     * Moves the current cell to a body cell; header rows and columns and indices past the counts
     * are refused. onLeftCurrentCell can veto and deactivation must succeed, so a control that
     * fails validation keeps the cell. On success the cached style is reloaded in place, the
     * control placed without focus, CURRENT_CELL_CHANGED sent and the anchor reset.
     */
    public boolean moveTo(int paramRow, int paramCol) {
        if((paramRow < getHeaderRows()) || (paramRow >= getRowCount()))
            return false;
        if((paramCol < getHeaderCols()) || (paramCol >= getColCount()))
            return false;
        GXCell lcCell = null;
        lcCell = getCurrentCell();
        if(onLeftCurrentCell(lcCell.row, lcCell.col) == false) return false;
        if(deactiveCurrentCell() == false) return false;
        // The cached style object is reused when present, cleared first so no attribute of the old
        // cell remains.
        if(m_gxStCurrentCell == null)
            m_gxStCurrentCell = getStyleObject();
        else
            m_gxStCurrentCell.clearAllIncludes();
        getStyleRowCol(paramRow, paramCol, m_gxStCurrentCell);
        if(m_gxCurrentCell == null)
            m_gxCurrentCell = new GXCell(paramRow, paramCol);
        else {
            m_gxCurrentCell.row = paramRow;
            m_gxCurrentCell.col = paramCol;
        }
        // Update the current row/column header marks
        Graphics p;
        // Painting and activation errors are swallowed so the move and its event still happen.
        try {
            if((p = getGraphics()) != null) {
                updateHeaders(p);
                p.dispose();
            }
        } catch (Exception ex) {
        }
        try {
             activateCurrentCell(false);
        } catch (Exception ex) {
        }
        m_awtComponent = m_gxStCurrentCell.getControl();
        onCurrentCellChanged(paramRow, paramCol);
        // The anchor becomes the current cell object itself.
        m_gxFirstSelectedCell = m_gxCurrentCell;
        return true;
    }
	
    /**
     * Moves within the current column.
     */
    public boolean moveTo(int paramRow) {
        return moveTo(paramRow, m_gxCurrentCell.col);
    }
	
    /**
     * Closes editing of the current cell. An invalid current cell gives false; an exception from
     * onDeactiveCurrentCell is logged and counts as failure. Only on success is the cell recorded
     * as previous.
     */
    public synchronized boolean deactiveCurrentCell() {
        GXCell lcCell;
        boolean lbRet = false;
        lcCell = getCurrentCell();
        if(lcCell.isValid() == true) {
            try {
                lbRet = onDeactiveCurrentCell();
            } catch (Exception ex) {
                GXDebug.msg("deactive " + ex.toString());
            }
            if(lbRet == true) {
                m_gxPreviousCell.row = lcCell.row;
                m_gxPreviousCell.col = lcCell.col;
            }
        }
        return lbRet;
    }
	
    /**
     * When the control is showing, read-only cells close without saving, a style without a control
     * refuses and a failed onValidate refuses. A changed control's value, choice, user attributes
     * and data are written into a copy of the stored style, stored with setStyleRange and reported
     * with CELL_VALUE_CHANGED, and then the control is hidden. When no control is showing nothing
     * is done and true is returned.
     */
    public synchronized boolean onDeactiveCurrentCell() {
        GXControl gxcontrol;
        Component awtComponent;
        GXStyle currentCellStyle = getCurrentCellStyle();
        GXCell currentCell = getCurrentCell();
        if(((awtComponent = getAwtComponent()) != null) && (awtComponent.isShowing()== true)) {
            // read only status
            if(isReadOnly() ||
                ((currentCellStyle != null) ? currentCellStyle.getReadOnly() : false))
                return true;
            if(currentCellStyle == null || currentCellStyle.getIncludeControl() != true)
                return false;
            if((gxcontrol = currentCellStyle.getControl()).onValidate() == false)
                return false; //not valid, can not deactive
            // Data must be saved
            if(gxcontrol.getModify()) {
                // The control writes its content into the cached style before it is copied.
                gxcontrol.onSetGXStyle(currentCellStyle, false);
                //ensure the original style
                GXStyle pInputSt = getStyleObject();
                // When the stored style can't be read, an empty style from getStyleObject holds
                // the edited attributes.
                if(getStyleRowCol(currentCell.row, currentCell.col, pInputSt,GXStyle.coMtCopy) != true)
                    pInputSt = getStyleObject();
                //set the value style to new style object
                if(currentCellStyle.getIncludeValue()) pInputSt.setValue(currentCellStyle.getValue(), false);
                if(currentCellStyle.getIncludeChoice()) pInputSt.setChoice(currentCellStyle.getChoice(), false);
                if(currentCellStyle.getIncludeUserAttrs()) pInputSt.setUserAttrs(currentCellStyle.getUserAttrs());
                if(currentCellStyle.getIncludeData()) pInputSt.setData(currentCellStyle.getData());
                //modify cell contents
                setStyleRange(new GXRange( currentCell.row, currentCell.col, currentCell.row, currentCell.col),pInputSt,2, 0);
                pInputSt.clearAllIncludes();
                recycleStyleObject(pInputSt);
                mergeCell(currentCell.row, currentCell.col);
                //notify modify
                processSydaVioEvent(new SydaVioEvent(this, SydaVioEvent.CELL_VALUE_CHANGED, currentCell));
            }
            // Hide the control
            if(gxcontrol instanceof GXExControl) {
                ((GXExControl)gxcontrol).doLoseFocus();
            } else if(gxcontrol instanceof Component) {
                ((Component)gxcontrol).setVisible(false);
            }
        }
        return true;
    }
	
    /**
     * Called after each saved edit; does nothing here.
     */
    public synchronized void mergeCell(int paramRow, int paramCol) {}
	
    /**
     * Stores one cell's style without a repaint.
     */
    public void onSaveStyle(int paramRow, int paramCol, GXStyle paramGXStyle, int flag) {
        setStyleRange(new GXRange(paramRow, paramCol, paramRow, paramCol), paramGXStyle, 2, 0, false);
    }
	
    /*
     * Repaints the row and column header marks of the previous and the current cell
     */
    public void updateHeaders(Graphics g) {
        // The previous cell's marks are drawn first and the current cell's last, so when both
        // share a row or column the current mark wins.
        updateHeaders(g, false);
        updateHeaders(g, true);
    }
    
    /**
     * Repaints the row header of the cell's row and the column header of its column, when the grid
     * marks them. For the previous cell a header is redrawn only when the current cell is in
     * another row or column. Cells in row 0 or column 0 have no marks, and exceptions are
     * swallowed.
     */
    public void updateHeaders(Graphics paramGraphics, boolean bCurrent) {
        GXCell lcCell;
        if(bCurrent)
            lcCell = m_gxCurrentCell;
        else
            lcCell = m_gxPreviousCell;
        try {
            if((lcCell == null) || (lcCell.row <= 0) || (lcCell.col <= 0)) return;
            if((getMarkCurRow())
                && ((bCurrent == true) || (m_gxCurrentCell.row != m_gxPreviousCell.row)) && (getHeaderCols() > 0))
                updateHeader(paramGraphics, lcCell.row, 0, bCurrent);
            if(getMarkCurCol() == false) return;
            if(bCurrent || (m_gxCurrentCell.col != m_gxPreviousCell.col)) {
                if(getHeaderRows() <= 0) return;
                updateHeader(paramGraphics, 0, lcCell.col, bCurrent);
            } 
        } catch (Exception ex) {
        }
    }
	
    /**
     * Paints one header cell directly, or its covering cell when covered. With 3D buttons on, the
     * previous cell's header is drawn raised and the current one flat. For the current mark a
     * selected header is XOR-filled with the selection color.
     */
    public void updateHeader(Graphics paramGraphics, int paramRow, int paramCol, boolean bCurrent) {
        GXStyle localGXStyle;
        GXCell lcCoverCell = isCellBeCovered(paramRow, paramCol);
        localGXStyle = getStyleObject();
        if(lcCoverCell == null)
            getStyleRowCol(paramRow, paramCol, localGXStyle);
        else
            getStyleRowCol(lcCoverCell.row, lcCoverCell.col, localGXStyle);
        if(get3DButtons() && !bCurrent)
            localGXStyle.setDraw3dFrame(GXStyle.co3dFrameRaised);
        else
            localGXStyle.setDraw3dFrame(GXStyle.co3dFrameNone);
        if(lcCoverCell == null) {
            Rectangle localRectangle = calcRectFromRowCol(paramRow, paramCol);
            if(isBaseStyleUsed())
                localGXStyle.loadBaseStyle();
            localGXStyle.doPaint(paramGraphics, localRectangle, paramRow, paramCol);
            if(isCellBeSelected(paramRow, paramCol) == true && bCurrent) {
                paramGraphics.setColor(getBackground());
                paramGraphics.setXORMode(getSelectionRectColor());
                paramGraphics.fillRect(localRectangle.x, localRectangle.y, localRectangle.width, localRectangle.height);
                paramGraphics.setPaintMode();
            }
        } else {
            Rectangle localRectangle = calcRectFromRowCol(lcCoverCell.row, lcCoverCell.col);
            // A covered header loses one pixel of width when no vertical lines are drawn and one
            // of height when no horizontal lines are.
            if(!getDrawVLine())
                localRectangle.width--;
            if(!getDrawHLine())
                localRectangle.height--;
            if(isBaseStyleUsed())
                localGXStyle.loadBaseStyle();
            localGXStyle.doPaint(paramGraphics, localRectangle, lcCoverCell.row, lcCoverCell.col);
            if(isCellBeSelected(lcCoverCell.row,lcCoverCell.col) && bCurrent) {
                paramGraphics.setColor(getBackground());
                paramGraphics.setXORMode(getSelectionRectColor());
                paramGraphics.fillRect(localRectangle.x, localRectangle.y, localRectangle.width, localRectangle.height);
                paramGraphics.setPaintMode();
            }
        }
        localGXStyle.clearAllIncludes();
        recycleStyleObject(localGXStyle);
    }
	
    /**
     * Sends LEAVE_CURRENT_CELL; an override returning false keeps the current cell in mouseDown
     * and moveTo.
     */
    public boolean onLeftCurrentCell(int oldRow,int oldCol) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.LEAVE_CURRENT_CELL,new GXCell(oldRow,oldCol)));
        return true;
    }
	
    /**
     * Sends CURRENT_CELL_CHANGED with the new cell.
     */
    public void onCurrentCellChanged(int newRow, int newCol) {
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.CURRENT_CELL_CHANGED,new GXCell(newRow,newCol)));
    }
	
    /**
     * Read by activateCurrentCell and by the selection drags before scrolling to a cell.
     */
    public void setAutoScroll(boolean value) {
        getParam().getProperties().setAutoScroll(value);
    }
	
    public boolean isAutoScroll() {
        return getParam().getProperties().isAutoScroll();
    }
	
    /*
     * Will force TopRow and LeftCol to make a cell visible
     */
    public void scrollToView(int row, int col) {
        // Scrollbar values count rows and columns, not pixels. A hidden row is brought up by
        // setting the scrollbar so that row is on top; a row at or past the last visible one
        // scrolls down just far enough. Example: last visible row 20, target 23, scrollbar 5: 5 +
        // 23 - 20 + 1 = 9. Columns work the same way.
        int bottomRow = getLastVisibleRow();
        int rightCol = getLastVisibleCol();
        Scrollbar hsb = getHScrollbar();
        Scrollbar vsb = getVScrollbar();
        int newValue;
        if(isRowHidden(row) == true) {
            newValue = vsb.getValue() - getTopRow() + row;
            if(newValue <= vsb.getMinimum()) newValue = vsb.getMinimum();
            vsb.setValue(newValue);
            scroll(Scrollbar.VERTICAL, newValue);
            onTopRowChanged(newValue);
        }
        if(row > bottomRow - 1) {
            newValue = vsb.getValue() + row - bottomRow + 1;
            // A row equal to getRowCount scrolls to the end.
            if(newValue > vsb.getMaximum() || row == getRowCount())
                newValue = vsb.getMaximum();
            vsb.setValue(newValue);
            scroll(Scrollbar.VERTICAL, newValue);
            onTopRowChanged(newValue);
        }
        if(isColHidden(col) == true) {
            newValue = hsb.getValue() - getLeftCol() + col;
            if(newValue <= hsb.getMinimum()) newValue = hsb.getMinimum();
            hsb.setValue(newValue);
            scroll(Scrollbar.HORIZONTAL, newValue);
            onLeftColChanged(newValue);
        }
        if(col > rightCol - 1) {
            newValue = hsb.getValue() + col - rightCol + 1;
            if(newValue > hsb.getMaximum())
                newValue = hsb.getMaximum();
            hsb.setValue(newValue);
            scroll(Scrollbar.HORIZONTAL, newValue);
            onLeftColChanged(newValue);
        }
    }
	
    /**
     * super runs first, then LEFT_COL_CHANGED goes to listeners.
     */
    public void onLeftColChanged(int col) {
        super.onLeftColChanged(col);
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.LEFT_COL_CHANGED, new Integer(col)));
    }
	
    /**
     * Same order as onLeftColChanged: super first, then TOP_ROW_CHANGED.
     */
    public void onTopRowChanged(int row) {
        super.onTopRowChanged(row);
        processSydaVioEvent(new SydaVioEvent(this,SydaVioEvent.TOP_ROW_CHANGED,new Integer(row)));
    }
	
    /**
     * nNorm or nEXLLike; read by paintFocusRect and keyDown.
     */
    public void setFocusRectType(int rectType) {
        focusRectType = rectType;
    }
	
    public int getFocusRectType() {
        return focusRectType;
    }
	
    /**
     * Stored in the grid properties under colorFocusRect.
     */
    public void setFocusRectColor(Color color) {
        m_gxParam.getProperties().setColor(GXProperties.colorFocusRect, color);
    }
	
    public Color getFocusRectColor() {
        return m_gxParam.getProperties().getColor(GXProperties.colorFocusRect);
    }
	
    /**
     * Draws nothing when neither the grid nor an edit control has focus. A frame goes around a
     * visible body current cell, or in nEXLLike mode around the selection when it holds the
     * current cell and reaches the visible area. The first frame lies one pixel inside the cell.
     */
    public void paintFocusRect(Graphics g) {
        boolean lackFocus = (!focused && ((getAwtComponent() == null) || (!getAwtComponent().isShowing())));
        if(lackFocus == true) return;
        Rectangle lcRelative = null;
        boolean valid = (m_gxCurrentCell.isValid() && isVisibleCell(m_gxCurrentCell)
             && (m_gxCurrentCell.row >= getHeaderRows()) && (m_gxCurrentCell.col >= getHeaderCols()))
                 || (getFocusRectType() == nEXLLike && m_gxSelectionRange != null
                 && (m_gxSelectionRange.bottom >= Math.max(getHeaderRows(), topRowIndex))
                 && (m_gxSelectionRange.right >= Math.max(getHeaderCols(), leftColIndex)));
        if(valid) {
            if (getFocusRectType() == nEXLLike && m_gxSelectionRange != null
                && m_gxSelectionRange.isValid()
                  && m_gxSelectionRange.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col))
                lcRelative = calcRectFromRange(m_gxSelectionRange);
            else
                lcRelative = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
            g.setColor(getFocusRectColor());
            g.drawRect(lcRelative.x, lcRelative.y, lcRelative.width-1, lcRelative.height-1);
            if (getFocusRectType() == nEXLLike) {
                // nEXLLike adds a second frame 2 px outside and a 5 px handle at the bottom-right
                // corner outlined in the background color. Example: cell at (100, 40), 60 by 20:
                // the handle fills (158, 58) to (162, 62).
                g.drawRect(lcRelative.x - 2, lcRelative.y - 2, lcRelative.width + 3, lcRelative.height + 3);
                g.fillRect(lcRelative.x + lcRelative.width - 2, lcRelative.y + lcRelative.height - 2, 5, 5);
                g.setColor(getBackground()); 
                g.drawRect(lcRelative.x + lcRelative.width - 3, lcRelative.y + lcRelative.height - 3, 7, 7);
            }
        } 
    }
	
    /**
     * XOR-fills each selected cell inside the clip area except the current cell, one pixel short
     * in width and height to leave the grid lines. Only m_gxSelectionRange is tested, through
     * isCellBeSelected.
     */
    public void paintSelectionRange(Graphics g) {
        if((m_gxSelectionRange == null || !m_gxSelectionRange.isValid()) && (m_gxRangeList.size() <= 0))
            return;
        int r, c, cHeight, y, x, cWidth;
        Rectangle rectUpdate = g.getClipBounds();
        Dimension size;
        size = getSize();
        int rmax = m_gxParam.getData().getRowCount();
        int cmax = m_gxParam.getData().getColCount();
        g.setColor(getBackground());
        g.setXORMode(getSelectionRectColor());
        Insets localInsets = getInsets();
        y = localInsets.top;
        cHeight = 0;
        for(r = 0; r < rmax && y < size.height; r++) {
            x = localInsets.left;
            cWidth = 0;
            // Hidden rows are skipped in one jump: r becomes topRowIndex - 1, so the loop continues
            // at topRowIndex without adding any height. Columns are skipped the same way with
            // leftColIndex.
            if(isRowHidden(r)) {
                r = topRowIndex - 1;
                continue;
            }
            y += cHeight;
            cHeight = getRowHeight(r);
            // Rows below the clip end the loop; rows above it are skipped.
            if(y > rectUpdate.y + rectUpdate.height) break;
            if(y + cHeight < rectUpdate.y || (y > rectUpdate.y + rectUpdate.height))
                continue;
            for(c = 0; c < cmax && x < size.width; c++) {
                if(isColHidden(c)) {
                    c = leftColIndex - 1;
                    continue;
                }
                x += cWidth;
                cWidth = getColWidth(c);
                if(x > rectUpdate.x + rectUpdate.width) break;
                if(x + cWidth < rectUpdate.x || x > rectUpdate.x + rectUpdate.width)
                    continue;
                // The current cell is left unfilled so its editor and focus frame stay readable.
                if(isCellBeSelected(r, c) && (!(new GXCell(r, c).equals(m_gxCurrentCell))))
                    g.fillRect(x, y, cWidth - 1, cHeight - 1);
            }
        }
        g.setPaintMode();
    }
	
    /**
     * After scrolling the control follows its cell. A cell scrolled out of view moves the control
     * to the component's bottom-right corner and gives focus back to the grid without running
     * gotFocus.
     */
    public synchronized void onMoveCurControl() {
        Component c = null;
        if((c = getAwtComponent()) != null) {
            if(isVisibleCell(getCurrentCell()) == true) {
                Rectangle r = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
                c.setBounds(r.x, r.y, r.width, r.height);
            } else {
                c.setLocation(getSize().width, getSize().height);
                // Move the focus back to the grid
                setProcessFocusEvent(false);
                requestFocus();
                setProcessFocusEvent(true);
            }
        }
    }
	
    /**
     * Only the main selection counts; ranges in m_gxRangeList do not.
     */
    public boolean isCellBeSelected(int paramRow, int paramCol) {
        if(m_gxSelectionRange.isValid() && m_gxSelectionRange.isCellInRange(paramRow, paramCol) == true)
            return true;
        else
            return false;
    }
	
    /**
     * Control hooks; each returns true here.
     */
    public boolean onClickedButton(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedListBox(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedComboBox(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedSpinner(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onMaskEditModified(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onTextModified(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedDateField(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedTimeField(int paramRow, int paramCol) {
        return true;
    }
  
    public boolean onClickedCurrencyField(int paramRow, int paramCol) {
        return true;
    }
	
    public boolean onClickedCheckbox(int paramRow, int paramCol) {
        return true;
    }
	  
    /**
     * A double click while a resize cursor shows restores a hidden neighbour at the default size.
     * Example: column 4 hidden and a double click with the column resize cursor in column 5:
     * column 4 gets the default width. The flag set here lets mouseUp ignore the release.
     */
    public boolean onDoubleClicked(int nRow, int nCol) {
        m_bDoubleClicked = true;
        if(m_nCursorType == Cursor.W_RESIZE_CURSOR) {
            // Show a hidden column again
            if (getColWidth(nCol - 1) == 0) {
                storeColWidth(nCol - 1, getDefaultColWidth());
                repaint();
            }
        } else if(m_nCursorType == Cursor.N_RESIZE_CURSOR) {
            if (getRowHeight(nRow - 1) == 0) {
                storeRowHeight(nRow - 1, getDefaultRowHeight());
                repaint();
            }
        }
        return true;
    }
    
    /**
     * Listeners receive every SydaVioEvent from processSydaVioEvent, in order of addition.
     */
    public void addSydaVioListener(SydaVioListener newListener) {
        gridListeners.addElement(newListener);
    }
	
    public void removeSydaVioListener(SydaVioListener oldListener) {
        gridListeners.removeElement(oldListener);
    }
	
    /**
     * The listeners are copied under the Vector's lock and called outside it, so a listener may
     * add or remove listeners while being notified.
     */
    public void processSydaVioEvent(SydaVioEvent gxge) {
        SydaVioListener[] listeners = new SydaVioListener[gridListeners.size()];
        synchronized(gridListeners) {
        for(int i = 0; i < gridListeners.size(); i++)
            listeners[i] = (SydaVioListener)gridListeners.elementAt(i);
        }
        for(int i = 0;i < listeners.length; i++)
            listeners[i].onSydaVioEvent(gxge);
    }
	
    // extended functions
    public boolean insertCols(int paramCol1, int paramCols, int[] paramArrayOfInt,int nParam, int commandID) {
        // Widths are applied only after a successful insert, and the array needs paramCols
        // entries. nParam and commandID are not used.
        if(storeInsertCols(paramCol1, paramCols) == true) {
            if(paramArrayOfInt != null) {
                for(int i = 0; i < paramCols; i++)
                    storeColWidth(paramCol1 + i, paramArrayOfInt[i]);
            }
            return true;
        }
        return false;
    }
	
    /**
     * Columns paramCol1 to paramLastCol are removed through storeRemoveCols; nRedraw and commandID
     * are not used.
     */
    public boolean removeCols(int paramCol1, int paramLastCol, int nRedraw, int commandID) {
        // delete col
        boolean lbRet = storeRemoveCols(paramCol1, paramLastCol);
        return lbRet;
    }
  
    /**
     * Heights are applied only after a successful insert, and the array needs paramRows entries.
     * nParam and commandID are not used.
     */
    public boolean insertRows(int paramRow1, int paramRows,int[] paramArrayOfInt,int nParam, int commandID) {
        if(storeInsertRows(paramRow1, paramRows) == true) {
            if(paramArrayOfInt != null) {
                for(int i = 0; i < paramRows; i++)
                    storeRowHeight(paramRow1 + i, paramArrayOfInt[i]);
            }
            return true;
        }
        return false;
    }
	
    /**
     * nRedraw and commandID are not used.
     */
    public boolean removeRows(int paramRow1, int paramLastRow, int nRedraw, int commandID) {
        return storeRemoveRows(paramRow1, paramLastRow);
    }
	
    /**
     * nPoint and commandID are not used; the store call does the move.
     */
    public boolean moveCols(int paramCol1, int paramLastCol, int paramCol2, int nPoint, int commandID) {
        return storeMoveCols(paramCol1, paramLastCol, paramCol2);
    }
	
    public boolean moveRows(int paramRow1, int paramLastRow, int paramRow2, int nPoint, int commandID) {
        return storeMoveRows(paramRow1, paramLastRow, paramRow2);
    }
	
    /**
     * Hooks that change nothing and report success.
     */
    public boolean setFloatCellRowCol(GXRange gxr, boolean b, int action) {
        return true;
    }
	
    public boolean setMergeCellRowCol(GXRange gxr, boolean b, int action) {
        return true;
    }

}
