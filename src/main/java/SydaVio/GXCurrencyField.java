/*
 * Currency input editor for grid cells. Loading a style sets the mask, data, alignment, colours
 * and font, puts the cursor at the mask's decimal point, then clears the modified flag. Storing
 * back writes the display string as the value, and dollars and cents joined by "." as the data.
 * Navigation key presses go to the grid instead of the field. After every other key event, the
 * grid is told that the current cell's text changed.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import unnamed.CurrencyMaskField;

public class GXCurrencyField extends CurrencyMaskField implements GXControl 
{    
    public GXCore1 grid;    
    
    public GXCurrencyField(GXCore1 grid)
    {   
        super();        
        
        this.grid = grid; 
        
        addActionListener(new GXActionCommands(grid));
    }
    
    public GXCore1 grid()
    {
        return grid;
    }      
    
    public boolean getModify()
    {
        return super.getModified();
    }
    
    public void onSetGXStyle(GXStyle style, boolean toEditor)
    {   
        if (toEditor)
        {
            onInitGXControl(style);
            // Cleared after loading so that getModify reports only edits made after activation.
            setModified(false);
        }
        else
        {
            style.setValue(getDisplayString(), false); 
            // The data keeps dollars and cents as separate parts joined by a dot, while the value
            // holds the formatted display text.
            style.setData(getDollars() +  "." + getCents());
        }
    }

    public void onInitGXControl(GXStyle style)
    { 
        if(style.getIncludeUserAttrs())
            setMask(style.getUserAttrs());
        // Data takes priority; the value is used only when the style includes no data.
        if(style.getIncludeData())
            setData((String)style.getData());
        else 
          if (style.getIncludeValue())
            setData(style.getValue(), false);
        if(style.getIncludeFont())
            setFont(style.getFont());
        if(style.getIncludeHorizontalAlignment())
            setHAlign(style.getHorizontalAlignment());        
        if (style.getIncludeBackground())
            setBackground(style.getBackground());
        else 
            setBackground(grid().getBackground());           
        if (style.getIncludeForeground())
            setForeground(style.getForeground());
        else
            setForeground(grid().getForeground());        
        // Puts the cursor at the mask's decimal point. If the mask has no dot, indexOf gives -1
        // and that is what select receives.
        int pos = getMask().indexOf('.');
        select(pos, pos);
    }
    
    public boolean onValidate()
    {
        return true;
    }
    
    public boolean onCancelEdit()
    {  
        // Cancel reloads the current cell as activation does, discarding the typed text.
        onInitGXControl(grid().getCurrentCellStyle());
        return true;
    }  
    
    public void draw(Graphics g, Rectangle rect, int row, int col, GXStyle style)
    {
        GXCell cell = grid().getCurrentCell();
        if (cell != null && cell.equals(new GXCell(row, col)) 
            && isShowing() && !(g instanceof PrintGraphics))
            return;
        // A cell with no value is left unpainted: no background and no text.
        if (style.getValue() == null)
            return;
        // Changes the passed style itself before the label at GXCore.LABEL paints it.
        style.setVerticalAlignment(GXStyle.coVertAlignCenter);
        GXLabel gxLabel = (GXLabel)grid().getGXControl(GXCore.LABEL);
        gxLabel.draw(g, rect, row, col, style);
    }   
    
    public void processKeyEvent(KeyEvent ev)
    {
        // Only KEY_PRESSED is checked for navigation; typed and released events go straight to the
        // field.
        if (ev.getID() == KeyEvent.KEY_PRESSED)
        {
            int nPos;
            switch (ev.getKeyCode())
            {
                // These keys always go to the grid, skipping both the field's own handling and the
                // text-modified call at the end.
                case KeyEvent.VK_ESCAPE:
                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_TAB:
                {
                    grid().keyDown(ev, ev.getKeyCode());
                    return;
                }
                case KeyEvent.VK_ENTER:
                {
                    grid().keyDown(ev, ev.getKeyCode());
                    return;
                }
                case KeyEvent.VK_LEFT:
                {
                    nPos = getCursorPos();
                    // Left leaves the cell only when the cursor is at or just after the first data
                    // position. Example: first data position 1, cursor 2, so the grid moves.
                    if (nPos <= getFirstDataPos() + 1)
                    {
                        grid().keyDown(ev, ev.getKeyCode());
                        return;
                    }
                    break;
                }
                case KeyEvent.VK_UP:
                {
                    grid().keyDown(ev, ev.getKeyCode());
                    return;
                }
                case KeyEvent.VK_RIGHT:
                {
                    nPos = getCursorPos();
                    // Right leaves the cell only once the cursor is past the last data position;
                    // otherwise it moves within the field.
                    if (nPos > getLastDataPos())
                    {
                        grid().keyDown(ev, ev.getKeyCode());
                        return;
                    }
                    break;
                }
                case KeyEvent.VK_DOWN:
                {
                    grid().keyDown(ev, ev.getKeyCode());
                    return;
                }
            }
        } 
        super.processKeyEvent(ev);
        
        // Reached for every event not returned above, including typed and released keys, so the
        // grid is told about each keystroke even when the text did not change.
        GXCell cell = grid().getCurrentCell();
        grid().onTextModified(cell.row, cell.col);
    }
     
}
