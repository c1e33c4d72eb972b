/*
 * Spinner used as a grid cell editor. It is wired to the core's key, mouse-motion and action
 * handlers and loads its number and colors from a cell style. It writes the number back as text,
 * and it leaves cell painting to the grid's label control.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

import unnamed.ItemSpinner;

public class GXSpinner extends ItemSpinner implements GXControl
{

	public GXCore1 core;


	public GXSpinner(GXCore1 core)
	{
		super();
		this.core = core;
		addKeyListener(new GXNavigateCommands(core));
		addMouseMotionListener(new GXMouseMoveCommands(core));
		addActionListener(new GXActionCommands(core));
	}
	
	public GXCore1 grid()
	{
		return(core);
	}
	public boolean getModify()
	{
		return(true);
	}
    /**
     * When paint is true, the style is loaded into this spinner; when it is false, the current
     * number is stored into the style as a string.
     */
    public void onSetGXStyle(GXStyle st, boolean paint)
    {
        if(paint)
			onInitGXControl(st,this);
		else
			st.setValue(getValue()+"",false);
  		

    }
	public void onInitGXControl(GXStyle style, GXSpinner control)
	{
		// Grid colors and font are set first, so any that the style includes below override them.
		control.setBackground(grid().getBackground());
		control.setForeground(grid().getForeground());
		control.setFont(grid().getFont());
		try
		{
			// A value that is missing or not a valid integer starts the spinner at its minimum,
			// not at the previous cell's number.
			control.setValue(control.getMin());
			if (style.getIncludeValue())
				control.setValue(Integer.parseInt(style.getValue()));
		}catch(Exception e){}
		if (style.getIncludeBackground())
			control.setBackground(style.getBackground());
		if (style.getIncludeForeground())
			control.setForeground(style.getForeground());
		if (style.getIncludeFont())
			control.setFont(style.getFont());
		
	}
    public boolean onValidate()
    {
        return(true);
    }
    
    public boolean onCancelEdit()
    {
        return(false);
    }
	
	public void draw(Graphics g, Rectangle rect, int row, int col,
		GXStyle style)
	{

		if ((rect.width<=0)||(rect.height<=0)||(style==null))
			return;
		// The current cell is not drawn on screen while the spinner shows, which leaves it to the
		// live control; printing still draws it.
		if (new GXCell(row,col).equals(grid().getCurrentCell())&&
			isShowing())
		{
			if (!(g instanceof PrintGraphics))
				return;
		}
		((GXLabel)grid().getGXControl(GXCore.LABEL)).draw(g,rect,row,col,style);
	}
}
