/*
 * Edits a grid cell through a masked text field. When the grid sets up editing, onSetGXStyle with
 * isDrawing applies the mask, data, font, alignment and colors from the style and clears the
 * modified flag; otherwise it writes the display string and the data back into the style. Cells
 * not being edited are painted by the label control, centered vertically. Keys that leave the
 * field's data range or navigate between cells are passed to the grid.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import unnamed.MaskedTextField;

public class GXMaskEdit extends MaskedTextField implements GXControl
{
	public GXCore1 core;

	public GXMaskEdit(GXCore1 _core)
	{
		// This mask is only a starting value; onInitGXControl replaces it when the style has user
		// attributes.
		super("ssn: ###-##-####");

		core = _core;
	}
	
	public GXCore1 grid()
	{
		return core;
	}

	public boolean getModify()
	{
		return super.getModified();
	}

	public void onSetGXStyle(GXStyle style, boolean isDrawing)
	{
		if (isDrawing)
		{		
			onInitGXControl(style);
			// The flag is cleared after loading so that values set from the style don't count as
			// user edits in getModify.
			setModified(false);
		}
		else // data from control to user
		{
			style.setValue(getDisplayString(), false);
			style.setData(getData());
		}
	}

	// the user might override this event, if he is interested in this control intialization
	public void onInitGXControl(GXStyle style)
	{
		if (style.getIncludeUserAttrs())
			setMask(style.getUserAttrs());

		// fill in data
		if (style.getIncludeData())
			setData((String) style.getData());
		else if (style.getIncludeValue())
			setData(style.getValue(), false);

		// Font
		if (style.getIncludeFont())
			this.setFont(style.getFont());

		// Align
		if (style.getIncludeHorizontalAlignment())
			this.setHAlign(style.getHorizontalAlignment());

		// Background
		if (style.getIncludeBackground())
			this.setBackground(style.getBackground());
		else
			this.setBackground(grid().getBackground());

		// Foreground
		if (style.getIncludeForeground())
			this.setForeground(style.getForeground());
		else
			this.setForeground(grid().getForeground());

		// collapse the selection to its start
		int oldPos = getSelectionStart();
		select(oldPos, oldPos);
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		// Cancel reloads the field from the current cell's stored value and reports that it
		// handled the cancel.
		setData(grid().getCurrentCellStyle().getValue(),false);
		return true;
	}

	public void draw(Graphics gr, Rectangle rc, int r, int c, GXStyle style)
	{
   	    GXCell current;
    	current = grid().getCurrentCell();
	    if (current != null)
		if (current.equals(new GXCell(r,c)) && isShowing())
		    if (!(gr instanceof PrintGraphics))
		        return;

		// A null value draws nothing, not even a background.
		if (style.getValue() == null)
		  	return;

		// vertical center
		style.setVerticalAlignment(GXStyle.coVertAlignCenter);

		// The caller's style is left set to vertical centering after this call.
		GXLabel label = (GXLabel) grid().getGXControl(GXCore.LABEL);
		label.draw(gr, rc, r, c, style);
	}

	public void processKeyEvent(KeyEvent e)
	{
		switch (e.getID())
		{
		case KeyEvent.KEY_PRESSED:
			switch(e.getKeyCode())
			{
			case KeyEvent.VK_RIGHT:
				{
				// Right arrow hands control to the grid only once the cursor is past the last data
				// position; inside the data it stays with the field.
				if (getCursorPos() > getLastDataPos())
				{
			        grid().keyDown(e,e.getKeyCode());
				    return;
				}
			}
			break;
			case KeyEvent.VK_LEFT:
				{
				if (getCursorPos() == getFirstDataPos())
				{
			        grid().keyDown(e,e.getKeyCode());
				    return;
				}
				}
				break;
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:
			{
			        grid().keyDown(e,e.getKeyCode());
			        return;
				}
			}

			// Only KEY_PRESSED events reach the field, and after each one the grid is told that
			// the current cell may have changed.
			super.processKeyEvent(e);

			GXCell current = grid().getCurrentCell();
			grid().onMaskEditModified(current.row, current.col);
			break;
		}
	}
}
