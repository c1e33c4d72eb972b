/*
 * Button editor for grid cells. When a cell is activated, it copies the style's label text,
 * colours and font onto itself. When it paints a cell, it applies the column-header style and
 * passes the work to the grid's label control. It never reports a change, so nothing is stored
 * back into the style. The constructor attaches key, action and mouse-motion listeners that all
 * point at the grid.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

import unnamed.LabelButton;

public class GXButton extends LabelButton implements GXControl
{    
    
	public GXCore1 grid;     

    public GXButton(GXCore1 grid)
    {
        super();

        this.grid = grid;

        // event handlers
        addKeyListener(new GXNavigateCommands(grid));
        addActionListener(new GXActionCommands(grid));              
        addMouseMotionListener(new GXMouseMoveCommands(grid));  
    }
     
    public GXCore1 grid()
    {
        return grid;
    }    
    
    public void onSetGXStyle(GXStyle style, boolean toEditor)
    {
        // Only the load direction is handled. When toEditor is false the style is left alone,
        // which matches getModify always returning false.
        if (toEditor)
            onInitGXControl(style, this);
    }
    
    public void onInitGXControl(GXStyle style, GXButton gxb)
    {           
        if (style.getIncludeValue())
            gxb.setLabel(style.getValue());
        if (style.getIncludeBackground())
            gxb.setButtonFaceColor(style.getBackground());
        if (style.getIncludeForeground())
            gxb.setTextColor(style.getForeground());
        if (style.getIncludeFont())
            gxb.setFont(style.getFont());          
    }
    
    public boolean getModify()
    {
        return false;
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
        // An empty rectangle or a null style paints nothing.
        if (rect.width <= 0 || rect.height <= 0 || style == null)
            return;
        
        GXCell cell = new GXCell(row, col);       
        // On screen, the current cell is skipped while the live button is showing, because the
        // button covers it. When printing, the cell is still drawn.
        if (cell.equals(grid().getCurrentCell()) && isShowing() 
            && !(g instanceof PrintGraphics))
            return;
                  
        GXLabel gxLabel = (GXLabel)grid().getGXControl(GXCore.LABEL);
        // Changes the passed style itself before the label control at GXCore.LABEL paints the
        // button face.
        style.changeStyle(grid().colHeaderStyle(), GXStyle.coMtOverride);
        gxLabel.draw(g, rect, row, col, style);
    }
}
