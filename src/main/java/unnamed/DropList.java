/*
 * Hand-painted scrollable list of String and Color items. Items live in a Vector, and draw paints
 * the rows that fit from topRow down, which onTopRowChanged sets before repainting. Moving the
 * mouse over a row selects it in selectedIndex, and releasing a press sends an ItemEvent with the
 * selected item to the registered listeners. Row height comes from the font metrics in addNotify,
 * and every item change calls updateScrollbar.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public final class DropList extends ScrollListBase implements AdjustmentListener, Serializable, ListBox {
    /**
     * Index of the highlighted item, or -1 for none. Inserting or removing items does not adjust
     * it, so it can point past the end; getItem then returns null.
     */
    public int selectedIndex;
    public int rowSpacing;
    public int topMargin;
    public int leftMargin;
    /**
     * x position of each item's text; leftMargin and topMargin only offset the row background
     * rectangle.
     */
    public int textIndent;
    public Color frameColor;
    public Color textColor;
    public Color backgroundColor;
    public Color selectedTextColor;
    public Color selectedBackgroundColor;
    public boolean pressed;
    /**
     * Caps the height getPreferredSize reports; ComboBox2.setVisibleItems writes it.
     */
    public int visibleRowCount;
    /**
     * Multicaster chain built by addItemListener and removeItemListener; null while no listener is
     * registered.
     */
    public ItemListener itemListener;
    private Vector items;
    private int topRow;
    /**
     * Starts at 20 pixels and is replaced by the font height in addNotify. Together with
     * rowSpacing it sets the pitch of every row.
     */
    private int rowHeight;
    public static Font defaultFont;

    public DropList() {
        rowHeight = 20;
        selectedIndex = -1;
        rowSpacing = 2;
        topMargin = 4;
        leftMargin = 4;
        textIndent = 7;
        frameColor = SystemColor.control;
        textColor = SystemColor.controlText;
        backgroundColor = Color.white;
        selectedTextColor = SystemColor.textHighlightText;
        selectedBackgroundColor = SystemColor.textHighlight;
        items = new Vector();
        pressed = false;
        visibleRowCount = 10;
        setLayout(null);
        setBackground(backgroundColor);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        enableEvents(AWTEvent.ADJUSTMENT_EVENT_MASK);
    }

    public final synchronized void addItem(Object obj) {
        insertItem(obj, -1);
    }

    /**
     * Any index outside 0..size-1, including size itself, becomes -1 and appends. Example: with 3
     * items, insertItem(x, 3) and insertItem(x, -5) both append, while insertItem(x, 1) moves
     * items 1 and 2 down one place.
     */
    public final synchronized void insertItem(Object obj, int index) {
        if (index < -1 || index >= items.size()) {
            index = -1;
        }

        if (index == -1) {
            items.addElement(obj);
        } else {
            items.insertElementAt(obj, index);
        }

        updateScrollbar();
    }

    public final void addItemListener(ItemListener listener) {
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }

    /**
     * Measures the row height after the superclass has created the peer; if no FontMetrics is
     * returned, the previous height stays.
     */
    public final void addNotify() {
        super.addNotify();
        FontMetrics fm;
        if ((fm = this.getFontMetrics(this.getFont())) != null) {
            rowHeight = fm.getHeight();
        }

    }

    /**
     * Also clears the selection and scroll position, so the next draw starts at row 0 with nothing
     * highlighted.
     */
    public final synchronized void clearItems() {
        items.removeAllElements();
        selectedIndex = -1;
        topRow = 0;
        update();
        updateScrollbar();
    }

    public final int getItemCount() {
        return items.size();
    }

    public final synchronized void removeItem(int index) {
        removeItems(index, index);
    }

    /**
     * Removes from end down to start, so earlier removals don't shift indexes still waiting to be
     * removed. Bounds are inclusive, an index out of range throws from Vector, and start greater
     * than end removes nothing.
     */
    public final synchronized void removeItems(int start, int end) {
        for (int i = end; i >= start; --i) {
            items.removeElementAt(i);
        }

        updateScrollbar();
        update();
    }

    public final void draw(Graphics g) {
        if (g == null) {
            return;
        }

        int y = 0;
        Dimension size = super.getSize();
        // Counts whole rows that fit; for example, a 100-pixel-high list with a 16-pixel font and
        // spacing 2 shows 100/18 = 5 rows.
        int MaxVisibleRows = size.height / (rowHeight + rowSpacing);
        int nItems = items.size();
        g.setColor(this.getBackground());
        g.fillRect(0, 0, size.width, size.height);

        int row;
        for (row = topRow; row < nItems && row < topRow + MaxVisibleRows; y += rowHeight + rowSpacing) {
            drawItem(g, row, y, rowHeight);
            ++row;
        }

        // The frame is drawn after the rows so it covers their edges.
        g.setColor(frameColor);
        g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
        g.drawRect(1, 1, size.width - 3, size.height - 3);
        g.setColor(SystemColor.controlDkShadow);
        g.drawLine(1, 1, size.width - 3, 1);
        g.drawLine(1, 1, 1, size.height - 3);
    }

    /**
     * Fills the row with the item's own color. The selected row also gets an outline in the
     * inverted color (each channel is 255 minus the original) so it shows against the fill.
     */
    private void drawColorItem(Graphics g, int index, int ypos, int h) {
        Rectangle bounds = super.getBounds();
        Color c = (Color) items.elementAt(index);
        g.setColor(c);
        g.fillRect(leftMargin, ypos + topMargin, bounds.width - 2 * leftMargin, h);
        int r;
        int gr;
        int b;
        if (index == selectedIndex) {
            r = c.getRed();
            gr = c.getGreen();
            b = c.getBlue();
            g.setColor(new Color(255 - r, 255 - gr, 255 - b));
            g.drawRect(leftMargin, ypos + topMargin - 2, bounds.width - 2 * leftMargin, h + 3);
        }

    }

    private void drawItem(Graphics g, int index, int ypos, int h) {
        try {
            // Matches exact class names, so Color subclasses such as SystemColor and items of any
            // other type leave their row blank. Exceptions while drawing are swallowed, so the
            // paint loop continues.
            if (items.elementAt(index).getClass().getName().equals("java.lang.String")) {
                this.drawStringItem(g, index, ypos, h);
            }

            if (items.elementAt(index).getClass().getName().equals("java.awt.Color")) {
                this.drawColorItem(g, index, ypos, h);
            }
        } catch (Exception err) {
            ;
        }

    }

    private void drawStringItem(Graphics g, int index, int ypos, int h) {
        Rectangle bounds = this.getBounds();
        if (index == selectedIndex) {
            g.setColor(selectedBackgroundColor);
            g.fillRect(leftMargin, ypos + topMargin, bounds.width - 2 * leftMargin, h);
            g.setColor(selectedTextColor);
        } else {
            g.setColor(this.getBackground());
            g.fillRect(leftMargin, ypos + topMargin, bounds.width - 2 * leftMargin, h);
            g.setColor(textColor);
        }

        // The text baseline sits at ypos + h, while the row background starts topMargin lower.
        g.drawString((String) items.elementAt(index), textIndent, ypos + h);
    }

    public final Object getItem(int index) {
        return index >= 0 && index <= items.size() - 1 ? items.elementAt(index) : null;
    }

    /**
     * Largest topRow that still fills the view. Example: 30 items, 100 pixels high, 18-pixel
     * pitch: (100-6)/18 = 5 rows fit, so 25. The result is never negative.
     */
    public final int getMaxTopRow() {
        int listHeight = this.getSize().height;
        return Math.max(0, items.size() - (listHeight - 6) / (rowHeight + rowSpacing));
    }

    public final Dimension getMinimumSize() {
        return new Dimension(90, 100);
    }

    public final Dimension getPreferredSize() {
        // Example: 3 items, visibleRowCount 10, 18-pixel pitch gives 3*18+5 = 59 pixels high.
        int height = Math.min(this.getItemCount(), visibleRowCount) * (rowHeight + rowSpacing) + 5;
        return new Dimension(90, height);
    }

    /**
     * Walks rows from topRow, moving each bottom edge down by one pitch, until yPos is above one.
     * Landing on the already-selected row clears the selection, and a y below the last item
     * changes nothing. Example: pitch 18, topRow 2, y 40 checks bottoms 18, 36 and 54, then
     * selects row 4.
     */
    private void selectAtY(int yPos) {
        int nItems = items.size();
        int lastBottom = rowHeight + rowSpacing;
        int i = topRow;

        while (i < nItems) {
            if (yPos < lastBottom) {
                selectedIndex = selectedIndex == i ? -1 : i;
                return;
            }

            lastBottom += rowHeight + rowSpacing;
            ++i;
        }

    }

    private synchronized Object getSelectedItem() {
        int idx;
        return (idx = selectedIndex) < 0 ? null : getItem(idx);
    }

    /**
     * Always a one-element array; the element is null when nothing is selected.
     */
    public final Object[] getSelectedObjects() {
        Object[] s = new Object[1];
        s[0] = this.getSelectedItem();
        return s;
    }

    public final boolean isFocusTraversable() {
        return false;
    }

    public final void onTopRowChanged(int topRow) {
        this.topRow = topRow;
        this.update();
    }

    private void fireItemEvent(ItemEvent e) {
        if (itemListener != null) {
            itemListener.itemStateChanged(e);
        }

    }

    /**
     * A release fires only after a press was recorded here and only when x is less than the width
     * minus the width of vs. A release in that right-hand strip leaves pressed set.
     */
    public final void processMouseEvent(MouseEvent evt) {
        super.processMouseEvent(evt);
        Dimension size = this.getSize();
        Point point = evt.getPoint();
        switch (evt.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                pressed = true;
                return;
            case MouseEvent.MOUSE_RELEASED:
                if (pressed && point.x < size.width - vs.getSize().width) {
                    fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this.getSelectedItem(), ItemEvent.SELECTED));
                    pressed = false;
                }
            default:
                break;
        }
    }

    public final void processMouseMotionEvent(MouseEvent evt) {
        Dimension size = this.getSize();
        Point point = evt.getPoint();
        super.processMouseMotionEvent(evt);
        if (evt.getID() == MouseEvent.MOUSE_MOVED && point.x > 0 && point.x < size.width - vs.getSize().width) {
            // Stops when the pointer is still inside the highlighted row; otherwise selectAtY
            // would toggle the selection off on every small move within it.
            if ((selectedIndex - topRow) * (rowHeight + rowSpacing) <= point.y && point.y < (selectedIndex - topRow + 1) * (rowHeight + rowSpacing)) {
                return;
            }

            Dimension scrollbarSize = vs.getSize();
            // This second strip check applies only while vs is visible.
            if (vs.isVisible() && point.x > size.width - scrollbarSize.width) {
                return;
            }

            this.selectAtY(point.y);
            this.update();
        }

    }

    public final void removeItemListener(ItemListener listener) {
        itemListener = AWTEventMulticaster.remove(itemListener, listener);
    }

    /**
     * Removes the item, then inserts the new one at the same index. For the last index, the
     * removal makes the index equal to the size, so insertItem appends, which is the same
     * position.
     */
    public final synchronized void replaceItem(Object newValue, int index) {
        this.removeItem(index);
        this.insertItem(newValue, index);
        this.update();
    }

    /**
     * No range check; getSelectedItem gives null for an out-of-range index through getItem.
     */
    public final synchronized void setSelectedIndex(int index) {
        selectedIndex = index;
        this.update();
    }

    /**
     * Joins each item's toString with a trailing newline; an empty list gives an empty string.
     */
    public final String toString() {
        String str = new String();

        for (int strIndex = 0; strIndex < items.size(); ++strIndex) {
            str = new StringBuffer(String.valueOf(str)).append(items.elementAt(strIndex).toString()).append('\n').toString();
        }

        return str;
    }

    static {
        defaultFont = new Font("Dialog", Font.PLAIN, 12);
    }
}
