/*
 * A cell control that paints a fixed image. draw fills an off-screen image the size of the cell
 * with a background colour and draws the image onto it. It then copies the result to the target
 * graphics and adds a frame chosen by the style. The editing hooks do nothing: it never reports a
 * change, always validates, and its cancel returns false.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

public class GXImage implements GXControl, Serializable
{
	public GXImage(SydaVioCore g, Image i)
	{
		image = i;
		gridCore = g;
	}

	public SydaVioCore grid()
	{
		return gridCore;
	}
	
	public boolean getModify()
	{
		return false;
	}

	public void onSetGXStyle(GXStyle s, boolean bGetStyle)
	{
	}
	
	public boolean onValidate()
	{
		return true;
	}
	
	public boolean onCancelEdit()
	{
		return false;
	}

	public void draw(Graphics g, Rectangle rect, int r, int c, GXStyle sp)
	{
		// draw to memory
		Image memImage = grid().createImage(rect.width, rect.height);
		Graphics memG = memImage.getGraphics();
	
		// setup font and background color
		if (sp.getIncludeFont()) 
			g.setFont(sp.getFont());
		if (sp.getIncludeBackground() && sp.getBackground() != null)
			memG.setColor(sp.getBackground());
		else
			memG.setColor(grid().getBackground());

		// The fill covers the whole off-screen image, so any area the image leaves uncovered shows
		// the background.
		memG.fillRect(0, 0, rect.width, rect.height);

		// draw image
		if (image != null)
			memG.drawImage(image, 0, 0, grid());
		memG.dispose();

		// now copy from memory to screen
		g.drawImage(memImage, rect.x, rect.y, rect.width, rect.height, grid());

		
		// The frame is drawn after the copy so that it lies on top of the image.
		drawFrame(g, rect.x, rect.y, rect.width, rect.height, sp);
	}

	public void drawFrame(Graphics g, int x, int y, int w, int h, GXStyle s)
	{
		// Mode stays -1 when the style sets no frame, and -1 matches no case, so no frame is
		// drawn.
		int mode = -1;

		if (s.getIncludeDraw3dFrame())
			mode = s.getDraw3dFrame();

		switch (mode) {
		// The normal frame draws each side in that side's border colour. The raised and inset
		// frames use the grid's light and dark colours, with inset swapping the top-left and
		// bottom-right pairs.
		case GXStyle.co3dFrameNormal:
			g.setColor(s.getBorders(GXStyle.coBorderTop));
			g.drawLine(x, y, x+w, y);
			g.setColor(s.getBorders(GXStyle.coBorderRight));
			g.drawLine(x+w-1, y, x+w-1, y+h);
			g.setColor(s.getBorders(GXStyle.coBorderBottom));
			g.drawLine(x, y+h-1, x+w, y+h-1);
			g.setColor(s.getBorders(GXStyle.coBorderLeft));
			g.drawLine(x, y+h, x, y);
			return;
				
		case GXStyle.co3dFrameRaised: 
			g.setColor(grid().getControlLtHighlightColor());
			g.drawLine(x, y, x+w-1, y);
			g.drawLine(x, y, x, y+h-1);
			g.setColor(grid().getControlDKShadowColor());
			g.drawLine(x, y+h-1, x+w-1, y+h-1);
			g.drawLine(x+w-1, y, x+w-1, y+h-1);
			break;
			
		case GXStyle.co3dFrameInset: 
			g.setColor(grid().getControlDKShadowColor());
			g.drawLine(x, y, x+w-1, y);
			g.drawLine(x, y, x, y+h-1);
			g.setColor(grid().getControlLtHighlightColor());
			g.drawLine(x, y+h-1, x+w-1, y+h-1);
			g.drawLine(x+w-1, y, x+w-1, y+h-1);
			break;
		};
	}


	/**
	 * The field is transient, so after deserialization the image is null and draw paints only the
	 * background and frame.
	 */
	public transient Image image;
	public SydaVioCore gridCore;
}
