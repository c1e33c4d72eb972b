package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import unnamed.DateMaskField;

/**
 * Date mask editor used as a grid cell control. Cells without the live editor are painted by the
 * grid's control GXCore.LABEL, cast to GXLabel.
 */
public class GXDateField extends DateMaskField implements GXControl
{
    public GXDateField(GXCore1 c)
	{
		core = c;
	}

    public GXCore1 grid()
	{
		return core;
	}
	
    public boolean getModify()
	{
		return super.getModified();
	}

	/**
	 * When bGetStyle is true, the editor loads the style and the modified flag is cleared, so
	 * loading is not counted as an edit. Otherwise the display string and data are written back
	 * into s.
	 */
	public void onSetGXStyle(GXStyle s, boolean bGetStyle)
	{
		if (bGetStyle) {
			onInitGXControl(s);
			setModified(false);
		} else {
			s.setValue(getDisplayString(), false);
			s.setData(getData());
		}
	}

	public void onInitGXControl(GXStyle s)
	{
		if (s.getIncludeUserAttrs())
			setMask(s.getUserAttrs());

    	// Data wins over value when a style includes both.
    	if (s.getIncludeData()) {
			setData((String)s.getData());
    	} else if (s.getIncludeValue()) {
			setData(s.getValue(), false);
    	}

		if (s.getIncludeFont()) 
			setFont(s.getFont());
			
		if (s.getIncludeHorizontalAlignment()) 
			setHAlign(s.getHorizontalAlignment());

		if (s.getIncludeBackground()) 
			setBackground(s.getBackground());
		else
			setBackground(grid().getBackground());
			
		if (s.getIncludeForeground()) 
			setForeground(s.getForeground());
		else
			setForeground(grid().getForeground());
			
		// Collapses any selection to a caret at its start.
		int pos = getSelectionStart();
		select(pos, pos);
	}
	
	public boolean onValidate()
	{
		return true;
	}
	
	public boolean onCancelEdit()
	{
		setData(grid().getCurrentCellStyle().getValue(), false);
		return true;
	}
	
	public void draw(Graphics g, Rectangle rect, int r, int c, GXStyle sp)
	{
		// We draw nothing if we have control in current cell
		GXCell curCell = grid().getCurrentCell();
		// The active cell is skipped on screen because the live editor covers it. When printing,
		// it is still painted.
		if (curCell != null && curCell.equals(new GXCell(r,c))) {
			if (isShowing() && !(g instanceof PrintGraphics))
				return;
		}

		// if value is null string we do nothing
		if (sp.getValue() == null)
			return;

		// the value is drawn by the label control
		sp.setVerticalAlignment(GXStyle.coVertAlignCenter);
       	((GXLabel)grid().getGXControl(GXCore.LABEL)).
		                                  draw(g, rect, r, c, sp);
	}

	/*  return whether passing UP,DOWN key -- ARROW UP/DOWN to GXCore */
	public void  setPassUpDownKeyToGrid(boolean bPass)
	{
		passUpDownKeys = bPass;
	}

	public boolean  getPassUpDownKeyToGrid()
	{
		return passUpDownKeys;
	}

	public void processKeyEvent(KeyEvent e)
	{
		boolean bPassToGrid = false;
		int nCursorPos;

		if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ESCAPE:

			case KeyEvent.VK_PAGE_UP:   // Page Up and Page Down
			case KeyEvent.VK_PAGE_DOWN:
				bPassToGrid = true;
				break;

			case KeyEvent.VK_LEFT:
				// pass to grid WHEN cursor AT START of control
				nCursorPos = getCursorPos();
				if ( nCursorPos == getFirstDataPos())
					bPassToGrid = true;
				break;
				
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_UP:
				if (passUpDownKeys)
					bPassToGrid = true;
				break;
				
			case KeyEvent.VK_RIGHT:
				// pass to grid WHEN no more to right of cursor
				nCursorPos = getCursorPos();
				// The cursor is past the last data position.
				if ( nCursorPos > getLastDataPos())
					bPassToGrid = true;
				break;
			};

			if (bPassToGrid) {
				grid().keyDown(e, e.getKeyCode());
				return;
			}
		}

		// After the mask field handles the key, the grid is told the current cell's text may have
		// changed. This runs for every event not forwarded, key releases included. A current cell
		// is needed here.
		super.processKeyEvent(e);

		GXCell cell = grid().getCurrentCell();
		grid().onTextModified(cell.row, cell.col);
	}

	public boolean passUpDownKeys = false;
	public GXCore1 core;
}
