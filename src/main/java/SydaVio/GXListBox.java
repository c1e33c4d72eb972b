/*
 * Edits and paints a grid cell as a list of choices. The choices come from the style's choice
 * text, one per line, and the cell value holds the selected index as a decimal string. When the
 * grid sets up the editor, onSetGXStyle with isDrawing fills the list from the style; otherwise it
 * writes the current selection index back into the style. Cells not being edited are drawn by
 * handing each item to the label control, one row per font height.
 */
package SydaVio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import unnamed.SortableList;

public class GXListBox extends SortableList implements GXControl
{
	public GXCore1 core;

	public GXListBox(GXCore1 _core)
	{
		super(false);		

		core = _core;

		this.setAutoWrap(false);

		// Mouse motion and list actions are forwarded to the grid core while this control covers
		// the cell.
		this.addMouseMotionListener(new GXMouseMoveCommands(core));
		this.addActionListener(new GXActionCommands(core));
	}

	public GXCore1 grid()
	{
		return core;
	}

	public boolean getModify()
	{
		return true;
	}

	public void onSetGXStyle(GXStyle style, boolean isDrawing)
	{
		if (isDrawing)
		{		
			onInitGXControl(style, this);
		}
		else // data from control to user
		{
			style.setValue(String.valueOf(this.getSelectedIndex()), false);
		}
	}

	// the user might override this event, if he is interested in this control intialization
	public void onInitGXControl(GXStyle style, GXListBox ctrl)
	{
		// Items are cleared first so repeated setup does not append duplicates.
		ctrl.clear();

		// Any NullPointerException while filling the items is swallowed, so the colors and font
		// below are still applied.
		try {
			StringTokenizer str = new StringTokenizer(style.getChoice(), "\n");

			while (str.hasMoreTokens())
			{
				ctrl.addItem(str.nextToken(), -1, false);
			}

			int nact = -1;

			// A missing or non-numeric value leaves nact at -1, so nothing is selected.
			try
				{ nact = Integer.parseInt(style.getValue()); }
			catch (Exception ex) { }

			if (nact != -1)
				ctrl.select(nact, false);
		}
		catch (NullPointerException ex) { }

		if (style.getIncludeBackground())
			ctrl.setBackground(style.getBackground());
		else
			ctrl.setBackground(grid().getBackground());

		if (style.getIncludeForeground())
			ctrl.setTextColor(style.getForeground());
		else
			ctrl.setTextColor(grid().getForeground());

		if (style.getIncludeFont())
			ctrl.setDefaultFont(style.getFont());
		else
			ctrl.setDefaultFont(grid().getFont());
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		return false;
	}

	public void draw(Graphics gr, Rectangle rc, int r, int c, GXStyle style)
	{
		if (rc.width <= 0 || rc.height <= 0)
			return;
		if (style == null)
			return;
        
        // The live list paints the current cell itself while it is showing, so this method draws
        // that cell only when printing.
        if (new GXCell(r,c).equals(grid().getCurrentCell()) && isShowing())
            if (!(gr instanceof PrintGraphics))
                    return;

		// the items are drawn by the label control
		GXLabel label = (GXLabel) grid().getGXControl(GXCore.LABEL);

		int selectedItem = -1;
		// A value that is not an integer selects no item, as in onInitGXControl.
		if (style.getIncludeValue())
			try
				{ selectedItem = Integer.parseInt(style.getValue()); }
			catch (Exception ex) { }

		// the items themselves
		StringTokenizer str = new StringTokenizer(style.getChoice(), "\n");

		FontMetrics fm = gr.getFontMetrics(style.getIncludeFont() ? style.getFont() : grid().getFont());
		int height = fm.getHeight();
		// Each item gets a strip one font height tall that moves down per item; with height 16 and
		// rc.height 50, items land at offsets 0, 16 and 32, and a fourth would end at 64, so the
		// loop stops.
		Rectangle rectCont = new Rectangle(rc.x, rc.y, rc.width, height);

		int posSelected = 0;

		Color saveForeground, saveBackground;

		// Fallback colors written back after the selected row when the style carries no foreground
		// or background of its own.
		saveForeground = Color.black;
		saveBackground = Color.white;

		while (str.hasMoreTokens())
		{
			if (rectCont.y + height > rc.y + rc.height)
				break;

			if (posSelected == selectedItem)
			{
				if (style.getIncludeForeground())
					saveForeground = style.getForeground();
				if (style.getIncludeBackground())
					saveBackground = style.getBackground();

				style.setBackground(SystemColor.textHighlight);
				style.setForeground(SystemColor.textHighlightText);
			}

			// The style's value is overwritten with each item's text, so selectedItem has to be
			// parsed before the loop, and the caller's style ends up holding the last drawn item.
			style.setValue(str.nextToken(), false);

			label.draw(gr, rectCont, r, c, style);

			if (posSelected == selectedItem)
			{
				style.setBackground(saveBackground);
				style.setForeground(saveForeground);
			}

			rectCont.y += height;

			posSelected++;
		}
	}

	public int getMaxLeftCol()
	{
		return 0;
	}

	public void processKeyEvent(KeyEvent e)
	{
		switch (e.getID())
		{
		// Horizontal arrows, Tab and Enter go to the grid for cell navigation and never reach the
		// list; all other keys fall through to the list's own handling.
		case KeyEvent.KEY_PRESSED:
			switch(e.getKeyCode())
			{
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:
			        grid().keyDown(e,e.getKeyCode());
			        return;
			}
		break;
		}
		super.processKeyEvent(e);
	}
}
