/*
 * Paints a grid cell as static text: a filled background, the style's value laid out in lines, and
 * an optional border. draw swaps in the style's font when it carries one, then calls
 * drawBackground, drawValue and drawFrame in that order, so text lands over the fill and the frame
 * over both, and finally restores the previous font. Each step takes colors, font and alignment
 * from the GXStyle when the style includes them and falls back to the grid's own settings
 * otherwise. The list box and mask edit controls reuse this draw method to paint cells that are
 * not being edited.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import unnamed.AlignedTextField;

public class GXLabel implements GXControl, Serializable
{
    public GXCore core;
	/**
	 * Horizontal padding in pixels on each side: drawValue wraps text within wRect minus twice
	 * this value and offsets left- and right-aligned text by it.
	 */
	public int indent = 5;

    public GXLabel(GXCore _core)
    {
        core = _core;
    }
    
    public GXCore grid()
    {
    	return core;
    }

    /**
     * A label never reports a modification, since it only displays its value.
     */
    public boolean getModify()
    {
    	return false;
    }
    
    public void onSetGXStyle(GXStyle style, boolean isDrawing)
    {
    	// one can override this event to insert pre-draw handling code	
    }
    
    public boolean onValidate()
    {
    	return true;
    }
    
    public boolean onCancelEdit()
    {
    	return false;
    }
    
    public int getIndent()
    {
    	return indent;
    }
    
    public void setIndent(int _indent)
    {
    	indent = _indent;
    }
    
    // if needs, we can overide it in a derived class
    public synchronized void draw(Graphics gr, Rectangle rc, int r, int c, GXStyle style) 
    {
    	Font curFont = null;
    	
	    // An empty or negative-sized rectangle draws nothing and leaves the font untouched.
	    if (rc.width <= 0 || rc.height <= 0)
		    return;
        
   		if (style.getIncludeFont())
   		{
   		    // The previous font is kept only when it is replaced, so the restore at the end runs
   		    // only in that case.
   		    curFont = gr.getFont();
   			gr.setFont(style.getFont());
   		}
   		
        drawBackground(gr, rc.x, rc.y, rc.width, rc.height, style);

        drawValue(gr, rc.x, rc.y, rc.width, rc.height, style);

        drawFrame(gr, rc.x, rc.y, rc.width, rc.height, style);
                
	    if (curFont != null)
	   	    gr.setFont(curFont);
    }
    
    
    public void drawBackground(Graphics gr, int xDraw, int yDraw, int wRect, int hRect, GXStyle style) 
    {
    	drawBackground(gr, xDraw, yDraw, wRect, hRect, style, false);
    }
    
     
    public void drawBackground(Graphics gr, int xDraw, int yDraw, int wRect, int hRect, GXStyle style, boolean forceDrawBackground) 
    {
    	// draw the background
    	
    	// 0: black and white mode, 1: use the colors
   		int nToSaveColor = grid().getParam().getProperties().getBlackWhite() ? 0 : 1;

   	    // Without a vertical grid line the fill widens by one pixel to cover the column the line
   	    // would occupy; likewise the height grows by one when horizontal lines are off.
   	    if (!grid().getDrawVLine())
    		wRect++;
    	if (!grid().getDrawHLine())
    		hRect++;
    	
    	// A transparent grid skips the fill unless the caller forces it through
    	// forceDrawBackground.
    	if (!forceDrawBackground && grid().getParam().isTransparentBackground())
    		return;    	
    	
    	boolean isPrinting = (gr instanceof PrintGraphics);
    	Color colorBkgnd;
        // Printing and black-and-white mode both fill white regardless of the style, so colored
        // backgrounds never reach paper or monochrome output.
        if ( isPrinting || nToSaveColor == 0)
            colorBkgnd = Color.white;
        else
		    if (style.getIncludeBackground())
    		    colorBkgnd = style.getBackground();
    	    else 
		        colorBkgnd = grid().getBackground();
           
   		gr.setColor(colorBkgnd);
	    (gr).fillRect(xDraw, yDraw, wRect, hRect);
    }
    
    public void drawValue(Graphics gr, int xDraw, int yDraw, int wRect, int hRect, GXStyle style) 
    {    	
    	// display only if a value is included and not empty
    	if ((!style.getIncludeValue()) || ("".equals(style.getValue())))
    		return;
    		
    	Vector strings;
        int heightTxt;
    	int dxFormat = getIndent();
    		
    	String sz;
    	FontMetrics fm = gr.getFontMetrics();
    		
        if (style.getIncludeForeground() && style.getForeground() != null)
            gr.setColor(style.getForeground());
        else
        	gr.setColor(grid().getForeground());

    	// first compute the lines
    	boolean bWrapText = style.getWrapText();
    	
    	// Lines are computed against the usable width wRect - 2 * indent; for a 60-pixel cell with
    	// indent 5 that is 50 pixels.
    	strings = AlignedTextField.wrapText(style.getValue(), wRect - 2 * dxFormat, bWrapText, fm);

    	// Each line takes one font height, and a line is drawn only if its full height fits. With
    	// hRect 40 and height 15, lines start at offsets 0 and 15, while a third at 30 would end
    	// at 45, so it is dropped.
    	heightTxt = fm.getHeight();
    	// the loop bounds assure, that we don't get out of the cell
    	for (int i = 0, yPos = yDraw; i < strings.size() && (yPos + heightTxt) <= yDraw + hRect; i++, yPos += heightTxt)
    	{
       		// Center and bottom vertical alignment below apply only when there is exactly one
       		// line; otherwise each baseline sits at the line's top plus font height minus descent
       		// plus one pixel.
       		sz = (String)strings.elementAt(i);

    		if (!bWrapText && fm.stringWidth(sz) > wRect - 2 * dxFormat)
    		{
    			// we need to cut the text
    			int j;
    				
    			// Without wrapping, an over-wide line is cut to a prefix. The prefix grows one
    			// character at a time while it still fits, and the last one that fits is kept.
    			for (j = 1; j < sz.length() && fm.stringWidth(sz.substring(0, j)) <= wRect - 2 * dxFormat; j++)
    				;
    				
    			// The loop stops at the first prefix length j that no longer fits, or at the full
    			// length, and j - 1 characters are kept. With 10-pixel characters and 25 pixels
    			// free, j stops at 3 and two characters remain; if even one character is too wide,
    			// the line becomes empty.
    			sz = sz.substring(0, j - 1);
    		}

    		// calculate the position of the text (1: left, 2: right, 3: center)
    		int xPos = xDraw;
    		// A style without its own horizontal alignment is drawn left-aligned.
    		int format = (style.getIncludeHorizontalAlignment() ? style.getHorizontalAlignment() : GXStyle.coHorzAlignLeft);	
     		switch(format)
    		{
    			// Right-aligned text ends indent pixels before the right edge.
    			case GXStyle.coHorzAlignRight: xPos += wRect - fm.stringWidth(sz) - dxFormat; break;
    			// Centering ignores the indent: a 20-pixel string in a 60-pixel cell starts 20
    			// pixels in.
    			case GXStyle.coHorzAlignCenter: xPos += wRect / 2 - fm.stringWidth(sz) / 2; break;	
    			case GXStyle.coHorzAlignLeft:
    			default:
    				xPos += dxFormat; break;
    		}

    		// vertical alignment 3: center, 2: bottom
    		if ((strings.size() == 1) && (style.getVerticalAlignment() == GXStyle.coVertAlignCenter))
    				gr.drawString(sz, xPos, yPos + heightTxt / 2 - fm.getDescent() + hRect / 2);	    				
    		else if ((strings.size() == 1) && (style.getVerticalAlignment() == GXStyle.coVertAlignBottom))
    				gr.drawString(sz, xPos, yPos + hRect - fm.getDescent());	    				
    		else 
       	        gr.drawString(sz, xPos, yPos + heightTxt - fm.getDescent() + 1);
    	}   	
    }
    
    public void drawFrame(Graphics gr, int xDraw, int yDraw, int wRect, int hRect, GXStyle style) 
    {
    	// The value -1 matches no case, so a style without a 3D-frame setting gets no border.
    	int style_3dframe = -1;
    	
    	if (style.getIncludeDraw3dFrame())
    		style_3dframe = style.getDraw3dFrame();
    		
    	// 1: borders from the style, 2: etched, 3: lowered
    	switch (style_3dframe)
    	{
    		// The normal frame uses the style's four per-side border colors; the right and bottom
    		// lines sit one pixel inside the rectangle.
    		case GXStyle.co3dFrameNormal: {
    				gr.setColor(style.getBorders(GXStyle.coBorderTop)); //top
    				gr.drawLine(xDraw, yDraw, xDraw + wRect, yDraw); 
    				gr.setColor(style.getBorders(GXStyle.coBorderRight));  //right
    				gr.drawLine(xDraw + wRect - 1, yDraw, xDraw + wRect - 1, yDraw + hRect);    				
    				gr.setColor(style.getBorders(GXStyle.coBorderBottom));   //bottom
    				gr.drawLine(xDraw, yDraw + hRect -1, xDraw + wRect, yDraw + hRect - 1);    				
    				gr.setColor(style.getBorders(GXStyle.coBorderLeft));  //left
    				gr.drawLine(xDraw, yDraw + hRect, xDraw, yDraw);
    			}    			
    			break;
    		// Raised puts the light highlight on top and left and the dark shadow on bottom and
    		// right; a thick grid frame adds a second, inner line in the plain highlight and
    		// shadow colors.
    		case GXStyle.co3dFrameRaised:
    			gr.setColor(grid().getControlLtHighlightColor());
    			gr.drawLine(xDraw, yDraw, xDraw + wRect - 1, yDraw);
    			gr.drawLine(xDraw, yDraw, xDraw, yDraw + hRect - 1);
    			if (grid().isThickFrame()) // draw thick frame
				{
					gr.setColor(grid().getControlHighlightColor());
					gr.drawLine(xDraw + 1, yDraw + 1, xDraw + wRect - 2, yDraw + 1);
					gr.drawLine(xDraw + 1, yDraw + 1, xDraw + 1, yDraw + hRect - 2);
				}
    			gr.setColor(grid().getControlDKShadowColor());
    			gr.drawLine(xDraw, yDraw + hRect - 1, xDraw + wRect - 1, yDraw + hRect - 1);
    			gr.drawLine(xDraw + wRect - 1, yDraw, xDraw + wRect - 1, yDraw + hRect - 1);
    			if (grid().isThickFrame()) // draw thick frame
				{
					gr.setColor(grid().getControlShadowColor());
					gr.drawLine(xDraw + 1, yDraw + hRect - 2, xDraw + wRect - 2, yDraw + hRect - 2);
					gr.drawLine(xDraw + wRect - 2, yDraw + 1, xDraw + wRect - 2, yDraw + hRect - 2);
				}
    			break;
    		// Inset reverses the raised colors, dark on top and left and light on bottom and
    		// right, and has no thick variant.
    		case GXStyle.co3dFrameInset:
    			gr.setColor(grid().getControlDKShadowColor());
    			gr.drawLine(xDraw, yDraw, xDraw + wRect - 1, yDraw);
    			gr.drawLine(xDraw, yDraw, xDraw, yDraw + hRect - 1);
    			gr.setColor(grid().getControlLtHighlightColor());
				gr.drawLine(xDraw,yDraw + hRect - 1,xDraw + wRect - 1,yDraw + hRect - 1);
				gr.drawLine(xDraw + wRect - 1,yDraw,xDraw + wRect - 1,yDraw + hRect - 1);
    			break; 
    	}
    }
}
