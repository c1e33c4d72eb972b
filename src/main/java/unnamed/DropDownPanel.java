/*
 * Holds the single ListBox that ComboBox shows and frames it with an optional 3D border. With a
 * borderStyle of 0 the list fills the panel; otherwise the list is inset by borderInsets, and
 * paint draws a raised frame for style 1 and a sunken one for other values. Changing the list, the
 * style or the insets runs relayout, which resizes the panel to the list's preferred size.
 * ComboBox then sets the final bounds when the list opens.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;

public final class DropDownPanel extends Panel
{
    public ListBox dropComponent;
    public int borderStyle;
    public Color borderColor;
    public Insets borderInsets;

    public DropDownPanel()
    {
        borderStyle = 0;
        borderColor = SystemColor.control;
        borderInsets = new Insets(2, 2, 2, 2);
        setLayout(null);
    }

    public final void paint(Graphics g)
    {
        Rectangle rectangle = getBounds();
        if(borderStyle == 0)
            return;
        g.setColor(borderColor);
        g.fillRect(1, 1, rectangle.width - 2, rectangle.height - 2);
        g.draw3DRect(1, 1, rectangle.width - 2, rectangle.height - 2, borderStyle == 1);
    }

    /**
     * Keeps the panel's position but takes the list's preferred size, then rebuilds the one child;
     * with no list it does nothing.
     */
    private void relayout()
    {
        if(dropComponent == null)
            return;
        Dimension dimension = ((Component) dropComponent).getPreferredSize();
        Rectangle rectangle = getBounds();
        removeAll();
        setBounds(rectangle.x, rectangle.y, dimension.width, dimension.height);
        if(borderStyle == 0)
            ((Component) (dropComponent)).setBounds(0, 0, dimension.width, dimension.height);
        else
            ((Component) (dropComponent)).setBounds(1 + borderInsets.left, 1 + borderInsets.top, -2 + (dimension.width - borderInsets.left) - borderInsets.right, -2 + (dimension.height - borderInsets.top) - borderInsets.bottom);
        add((Component) dropComponent);
        invalidate();
        validate();
        repaint();
    }

    /**
     * Focus passes straight to the list, which must already be set.
     */
    public final void requestFocus()
    {
        ((Component) (dropComponent)).requestFocus();
    }

    public final void setBorderColor(Color color)
    {
        borderColor = color;
        repaint();
    }

    public final void setBorderInsets(Insets insets)
    {
        borderInsets = insets;
        relayout();
    }

    public final void setBorderStyle(int style)
    {
        borderStyle = style;
        relayout();
    }

    /**
     * A list must be set first. With the default 2-pixel insets, a 104 by 64 panel gives the list
     * 100 by 60 at (2, 2).
     */
    public final void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        if(borderStyle == 0)
            ((Component) (dropComponent)).setBounds(0, 0, width, height);
        else
            ((Component) (dropComponent)).setBounds(borderInsets.left, borderInsets.top, width - borderInsets.left - borderInsets.right, height - borderInsets.top - borderInsets.bottom);
        invalidate();
        validate();
    }

    public final void setDropComponent(ListBox listbox)
    {
        dropComponent = listbox;
        relayout();
    }

    public final void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Adds the insets to the list's preferred size whatever the border style, so 100 by 60 gives
     * 104 by 64; without a list the size is 80 by 50.
     */
    public final Dimension getPreferredSize()
    {
        if(dropComponent == null)
            return new Dimension(80, 50);
        Dimension dimension = ((Component) dropComponent).getPreferredSize();
        return new Dimension(dimension.width + borderInsets.left + borderInsets.right, dimension.height + borderInsets.top + borderInsets.bottom);
    }
}
