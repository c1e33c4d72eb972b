package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import unnamed.TimeField;

/**
 * Editor for time values inside a grid cell; it decides key by key whether the grid or the field
 * handles the key.
 */
public class GXTimeField
	extends TimeField
	implements GXControl
{
	public GXCore1		gridCore;
	public boolean passUpDownKey = false;

/**
* GXTimeField Constructor.
*/
public GXTimeField( GXCore1 c )
{
	super();
	gridCore = c;
	addActionListener( new GXActionCommands( c ));
	return;
}

public GXCore1 grid()
{
	return gridCore;
}

/**
* Tells if this control has changed.
*/
public boolean getModify()
{
	return super.getModified();
}

/**
* Sets the style for this control.
*/
public void onSetGXStyle( GXStyle style, boolean fromSydaVio )
{
	// True loads the style into the control and clears the modified flag; false copies the
	// control's display string and data back into the style.
	if (fromSydaVio)
	{
		onInitGXControl( style );
		setModified( false );
	}
	else
	{
		style.setValue( getDisplayString(), false );
		style.setData( getData() );
	}
	return;
}

/**
* Intialize control using the cell style
*/
public void onInitGXControl( GXStyle style )
{
	if (style.getIncludeUserAttrs())
		setMask( style.getUserAttrs() );
	// Data wins over value when the style includes both.
	if (style.getIncludeData())
		setData( (String)style.getData() );
	else if (style.getIncludeValue())
		setData( style.getValue(), false );
	if (style.getIncludeFont())
		setFont( style.getFont() );
	if (style.getIncludeHorizontalAlignment())
		setHAlign( style.getHorizontalAlignment() );
	if (style.getIncludeBackground())
		setBackground( style.getBackground() );
	else
		setBackground( grid().getBackground() );
	if (style.getIncludeForeground())
		setForeground( style.getForeground() );
	else
		setForeground( grid().getForeground() );

	// collapse the selection to its start
	int pos = getSelectionStart();
	select( pos, pos );
	return;
}

/**
* Validates user entries inside control. Control returns true if user entries
* are correct else false.
*/
public boolean onValidate()
{
	return true;
}

/**
* Reset cell content to the initial cell style 'value'
*/
public boolean onCancelEdit()
{
	// Cancel restores from the current cell style's value, not its data.
	setData( grid().getCurrentCellStyle().getValue(), false );
	return true;
}

/**
* Draw the control in grid cell.
*/
public void draw(
	Graphics g,
	Rectangle rectCell,
	int row,
	int col,
	GXStyle style )
{
	// The cell being edited is skipped on screen because the live control covers it; printing
	// still draws it so the output is not blank.
	GXCell curCell;
	if ((curCell = grid().getCurrentCell()) != null &&
		(curCell.equals( new GXCell( row, col )) && isShowing() &&
		!(g instanceof PrintGraphics)))
	{
		return;
	}
	// A null value draws nothing, not even the background.
	if (style.getValue() == null)
		return;

	// render label
	style.setVerticalAlignment( GXStyle.coVertAlignCenter );
	// The style is changed in place before the label draws it, so the caller's style keeps
	// alignment 3 afterwards.
	GXLabel label = (GXLabel)grid().getGXControl( GXCore.LABEL );
	label.draw( g, rectCell, row, col, style );
	return;
}

/**
* Enable/Disable Up/Down key pass up to parent grid.
*/
public void setPassUpDownKeyToGrid( boolean b )
{
	passUpDownKey = b;
	return;
}

/**
* Allows the Up/Down key to be pass to the parent SydaVio.
*/
public boolean getPassUpDownKeyToGrid()
{
	return passUpDownKey;
}

/**
* Overrides the processKeyEvent method to test if the grid control can
* handle a keyboard event instead of this current object.
*/
public void processKeyEvent( KeyEvent e )
{
	// Only KEY_PRESSED is handled; released and typed events never reach the superclass.
	if (e.getID() == KeyEvent.KEY_PRESSED)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_TAB :
			case KeyEvent.VK_ENTER :
			case KeyEvent.VK_ESCAPE :
			case KeyEvent.VK_PAGE_DOWN :
			case KeyEvent.VK_PAGE_UP :
				grid().keyDown( e, e.getKeyCode());
				break;

			case KeyEvent.VK_LEFT :
				// Left at the first data position moves to the grid cell instead of the caret.
				if (getCursorPos() == getFirstDataPos())
				{
					grid().keyDown( e, e.getKeyCode());
					break;
				}

				// getCurrentCell() must return a cell here, since its row and col are read without
				// a check.
				super.processKeyEvent( e );
				GXCell cell = grid().getCurrentCell();
				grid().onTextModified( cell.row, cell.col );
				break;

			case KeyEvent.VK_RIGHT :
				// Right passes to the grid only once the cursor is strictly past the last data
				// position.
				if (getCursorPos() > getLastDataPos())
				{
					grid().keyDown( e, e.getKeyCode());
					break;
				}

				super.processKeyEvent( e );
				cell = grid().getCurrentCell();
				grid().onTextModified( cell.row, cell.col );
				break;

			case KeyEvent.VK_UP :
			case KeyEvent.VK_DOWN :
				if (passUpDownKey)
					grid().keyDown( e, e.getKeyCode());
				else
				{
					super.processKeyEvent( e );
					cell = grid().getCurrentCell();
					grid().onTextModified( cell.row, cell.col );
				}
				break;

			default :
				super.processKeyEvent( e );
				cell = grid().getCurrentCell();
				grid().onTextModified( cell.row, cell.col );
				break;
		}
	}
	return;
}
}
