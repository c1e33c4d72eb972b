/*
 * Passes item-state changes to the grid. When the event comes from a GXCheckBox, it calls
 * onClickedCheckbox with the row and column of the grid's current cell; it ignores events from any
 * other source.
 */
package unnamed;

import SydaVio.GXCell;
import SydaVio.GXCheckBox;
import SydaVio.GXCore1;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

public final class GridCheckBoxListener implements ItemListener, Serializable
{
	public GXCore1 grid;
	
	public GridCheckBoxListener(GXCore1 g) { grid = g; }
	
	public final void itemStateChanged(ItemEvent e)
	{
	    GXCell current = grid.getCurrentCell();

	    if(e.getSource() instanceof GXCheckBox)
	    {
	        grid.onClickedCheckbox(current.row, current.col);
         }
	}
}
