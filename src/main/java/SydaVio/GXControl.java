package SydaVio;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A cell control. onSetGXStyle(style, true) loads the control from the style, onSetGXStyle(style,
 * false) writes its content back. draw paints the cell when the control is not active.
 */
public interface GXControl
{
	public boolean getModify();
	
	public boolean onValidate();
	
	public boolean onCancelEdit();
	
	public void onSetGXStyle(GXStyle style, boolean toControl);
	
	public void draw(Graphics g, Rectangle rect, int row, int col, GXStyle style);
}
