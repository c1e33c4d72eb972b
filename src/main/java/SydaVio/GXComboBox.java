/*
 * Drop-down editor for grid cells. Loading a style clears the list, refills it from the style's
 * newline-separated choice text, selects the style value while the control is not showing, and
 * applies colours and font with grid fallbacks. Storing back joins the items with newlines into
 * the choice text and sets the value to the current item. Cells not in edit are painted by the
 * grid's label control, and navigation keys from the edit field are passed to the grid.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import unnamed.ComboBox2;

public class GXComboBox extends ComboBox2 implements GXControl
{   
    
    public GXCore1 grid;   
    
    public GXComboBox(GXCore1 grid)
    {
        super();
        
        this.grid = grid;
        
        addMouseMotionListener(new GXMouseMoveCommands(grid));
        addActionListener(new GXActionCommands(grid));  
        setDropDownCharacter('(');
    }
    
    public GXCore1 grid()
    {
        return grid;
    }    
    
    public boolean getModify()
    {
        // Always true, so any caller that checks it before storing will always write the list and
        // value back.
        return true;
    }
    
    public void onSetGXStyle(GXStyle style, boolean toEditor)
    {
        if (toEditor)                   
            onInitGXControl(style,this);         
        else
        {
            String choice = new String();
            // Every item, the last one included, gets a trailing "\n". On reload StringTokenizer
            // skips empty tokens, so items A and B become "A\nB\n" and read back as A and B.
            for (int i = 0; i < countItems(); i++)
                choice = choice + getItem(i).toString() + "\n";
            style.setChoice(choice, false);  
            // A null current item leaves the style's value unchanged.
            Object currItem = getCurrentItem();  
            if (currItem != null )
                style.setValue(currItem.toString(), false);
        }
    }
    
    public void onInitGXControl(GXStyle style, GXComboBox comboBox)
    {
        comboBox.clear();
        try
        {
            // A null choice makes StringTokenizer throw NullPointerException, which is caught
            // below. The list then stays empty and the colours and font are still applied.
            StringTokenizer st = new StringTokenizer(style.getChoice(), "\n");
            while (st.hasMoreTokens())
                comboBox.addItem(st.nextToken());
            // The value is only selected while the combo is not showing, so a combo already on
            // screen keeps its current selection.
            if (!isShowing())  
                comboBox.setCurrentItem(style.getValue());            
        }
        catch (NullPointerException e) { }
        
        if (style.getIncludeBackground())
            comboBox.setBackground(style.getBackground());
        else 
            comboBox.setBackground(grid().getBackground());            
        if (style.getIncludeForeground())
            comboBox.setTopText(style.getForeground());
        else
            comboBox.setTopText(grid().getForeground());          
        if (style.getIncludeFont())
            comboBox.setFont(style.getFont());
        else 
            comboBox.setFont(grid().getFont());
    }
    
    public boolean onValidate()
    {
        return true;
    }
    
    public boolean onCancelEdit()
    {
        return true;
    }  
    
    public void draw(Graphics g, Rectangle rect, int row, int col, GXStyle style)
    {
        if (rect.width <= 0 || rect.height <= 0 || style == null)
            return;
        
        GXCell cell = new GXCell(row, col);
        if (cell.equals(grid().getCurrentCell()) && isShowing() 
            && !(g instanceof PrintGraphics))
            return;
            
        GXLabel gxLabel = (GXLabel)grid().getGXControl(GXCore.LABEL);        
        gxLabel.draw(g, rect, row, col, style);
    }
    
    public void keyPressed(KeyEvent ev)
    {
        // Navigation keys pressed in the edit field are passed on to the grid
        if (ev.getSource().equals(getEditComponent()))
        {
            // Only these keys from the edit component leave the combo. Others, including up and
            // down, go to the default handling.
            switch (ev.getKeyCode()) 
            {
            case KeyEvent.VK_ENTER: 
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_TAB:
            {
                grid().keyDown(ev, ev.getKeyCode());
                // Returning here skips super, so the combo does not also act on the forwarded key.
                return;
            }
            }
        }  
        super.keyPressed(ev);
    }
       
}
