/*
 * Sends action events from the grid's editor controls to the grid, picking the grid callback by
 * the type of control that fired.
 */
package SydaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import unnamed.AlignedTextField;
import unnamed.ComboBox;
import unnamed.LabelButton;

public class GXActionCommands implements ActionListener, Serializable 
{    
    
    public GXCore1 grid;    

    
    public GXActionCommands(GXCore1 grid)
    {
        super();
        this.grid = grid;       
    }
    
    
    public void actionPerformed(ActionEvent event) 
    {                                               
        // The cell is read when the event arrives, so the callback gets whichever cell is current
        // at that moment.
        GXCell cell = grid.getCurrentCell(); 
        if (event.getSource() instanceof LabelButton)
            grid.onClickedButton(cell.row, cell.col);
        else if (event.getSource() instanceof ComboBox)
            grid.onClickedComboBox(cell.row, cell.col);
        else if (event.getSource() instanceof AlignedTextField)            
            grid.onTextModified(cell.row, cell.col);
    }
    
}
