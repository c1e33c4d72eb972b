package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Scrolling list of ListItems, kept in the order they were added. With auto wrap on, long item
 * text wraps inside the list, so rows differ in height. The vertical scrollbar scrolls by items.
 */
public class ItemList extends ScrollListBase {

	public Vector m_arrItems;
	public int[] selected;
	public boolean m_bMouseDrag;
	private boolean m_bMulti;
	private boolean m_bAutoWrap;
	private Color m_textColor;
	private Font m_defaultFont;
	private ActionListener actionListener;
	private int m_nTopRow;
	private boolean m_bPressed;

	public ItemList(boolean multi) {
		m_bMulti = multi;
		m_arrItems = new Vector();
		selected = new int[0];
		m_bAutoWrap = true;
		m_textColor = SystemColor.textText;
		m_defaultFont = new Font("Dialog", Font.PLAIN, 12);
		setBackground(Color.white);
	}

	// The overloads share add() so that subclasses may override each of them and call super.
	// The list keeps the order of adding; sorting is left to subclasses.
	public synchronized void addItem(String str, int selstatus, boolean sort) {
		add(new ListItem(str), selstatus);
	}
	public synchronized void addItem(Object obj, int selstatus, boolean sort) {
		add(obj instanceof ListItem ? (ListItem)obj : new ListItem(String.valueOf(obj)), selstatus);
	}
	public synchronized void addItem(ListItem li, int selstatus, boolean sort) {
		add(li, selstatus);
	}
	public synchronized void addItem(String str, Font font, int selstatus) {
		add(new ListItem(str, font), selstatus);
	}

	/**
	 * Appends the item; a selstatus above 0 selects it.
	 */
	private void add(ListItem li, int selstatus) {
		m_arrItems.addElement(li);
		if (selstatus > 0) select(m_arrItems.size() - 1, false);
		updateScrollbar();
		repaint();
	}

	public synchronized void clear() {
		m_arrItems.removeAllElements();
		selected = new int[0];
		m_nTopRow = 0;
		updateScrollbar();
		repaint();
	}

	/**
	 * Adds the item to the selection; in single mode it replaces the selection. An index out of
	 * range is ignored. With scroll set, the list also scrolls the item into view.
	 */
	public void select(int index, boolean scroll) {
		if (index < 0 || index >= m_arrItems.size()) return;
		if (!m_bMulti) selected = new int[0];
		if (!isSelected(index)) {
			int[] sel = new int[selected.length + 1];
			System.arraycopy(selected, 0, sel, 0, selected.length);
			sel[selected.length] = index;
			selected = sel;
		}
		if (scroll) {
			if (index < m_nTopRow) m_nTopRow = index;
			while (m_nTopRow < index && !isFullyVisible(index)) m_nTopRow++;
			getVScrollbar().setValue(m_nTopRow);
		}
		repaint();
	}

	public boolean isSelected(int index) {
		for (int i = 0; i < selected.length; i++) {
			if (selected[i] == index) return true;
		}
		return false;
	}

	public int getSelectedIndex() {
		return selected.length == 0 ? -1 : selected[0];
	}

	public int getIndex(ListItem li) {
		return m_arrItems.indexOf(li);
	}

	/**
	 * Returns the index of the item at the given point, or -1.
	 */
	public int getSelected(int x, int y) {
		layoutItems();
		for (int i = m_nTopRow; i < m_arrItems.size(); i++) {
			if (((ListItem)m_arrItems.elementAt(i)).bounds.contains(x, y + getBounds().y)) return i;
		}
		return -1;
	}

	/**
	 * The area inside the border, left of the vertical scrollbar.
	 */
	public Rectangle getInsideRect() {
		Dimension size = getSize();
		int width = size.width - 4;
		if (getVScrollbar().isVisible()) width -= getVScrollbarWidth();
		return new Rectangle(2, 2, Math.max(0, width), Math.max(0, size.height - 4));
	}

	public void setAutoWrap(boolean wrap) {
		m_bAutoWrap = wrap;
		updateScrollbar();
		repaint();
	}

	public void setTextColor(Color color) {
		m_textColor = color;
		repaint();
	}

	public void setDefaultFont(Font font) {
		m_defaultFont = font;
		updateScrollbar();
		repaint();
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Moves the given items by dir places, up for a negative dir, keeping their order. The move
	 * stops at either end of the list.
	 */
	public synchronized void moveItems(Object[] list, int dir) {
		Vector moved = new Vector();
		for (int i = 0; i < m_arrItems.size(); i++) {
			for (int k = 0; k < list.length; k++) {
				if (list[k] == m_arrItems.elementAt(i)) {
					moved.addElement(m_arrItems.elementAt(i));
					break;
				}
			}
		}
		if (moved.size() == 0) return;
		dir = Math.max(-m_arrItems.indexOf(moved.firstElement()), Math.min(m_arrItems.size() - 1 - m_arrItems.indexOf(moved.lastElement()), dir));

		Object[] sel = new Object[selected.length];
		for (int i = 0; i < selected.length; i++) sel[i] = m_arrItems.elementAt(selected[i]);
		int[] to = new int[moved.size()];
		for (int k = 0; k < to.length; k++) to[k] = m_arrItems.indexOf(moved.elementAt(k)) + dir;
		for (int k = 0; k < to.length; k++) m_arrItems.removeElement(moved.elementAt(k));
		// Inserting in ascending order puts every item straight at its final place.
		for (int k = 0; k < to.length; k++) m_arrItems.insertElementAt(moved.elementAt(k), to[k]);
		for (int i = 0; i < sel.length; i++) selected[i] = m_arrItems.indexOf(sel[i]);
		repaint();
	}

	/**
	 * Called on every mouse move over the list
	 */
	public void onMoveOverItem(int x, int y) {
	}

	/**
	 * The topmost item that still fills the list to its bottom.
	 */
	public int getMaxTopRow() {
		Rectangle r = getInsideRect();
		int h = 0;
		if (r.height <= 0) return 0;
		for (int i = m_arrItems.size() - 1; i >= 0; i--) {
			h += getItemHeight((ListItem)m_arrItems.elementAt(i), r.width);
			if (h > r.height) return Math.min(i + 1, m_arrItems.size() - 1);
		}
		return 0;
	}

	public void onTopRowChanged(int row) {
		m_nTopRow = row;
		update();
	}

	public void draw(Graphics g) {
		Dimension size = getSize();
		Rectangle r = getInsideRect();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);

		layoutItems();
		Graphics gi = g.create();
		gi.clipRect(r.x, r.y, r.width, r.height);
		for (int i = m_nTopRow; i < m_arrItems.size(); i++) {
			ListItem li = (ListItem)m_arrItems.elementAt(i);
			if (li.bounds.height == 0) break;
			int y = li.bounds.y - getBounds().y;
			if (isSelected(i)) {
				gi.setColor(SystemColor.textHighlight);
				gi.fillRect(li.bounds.x, y, li.bounds.width, li.bounds.height);
				gi.setColor(SystemColor.textHighlightText);
			} else {
				gi.setColor(m_textColor);
			}
			gi.setFont(getItemFont(li));
			FontMetrics fm = gi.getFontMetrics();
			Vector lines = getLines(li, r.width);
			for (int k = 0; k < lines.size(); k++) {
				gi.drawString((String)lines.elementAt(k), li.bounds.x + 2, y + k * fm.getHeight() + fm.getAscent());
			}
		}
		gi.dispose();

		g.setColor(SystemColor.control);
		g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(1, 1, size.width - 3, 1);
		g.drawLine(1, 1, 1, size.height - 3);
	}

	public void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			requestFocus();
			m_bPressed = true;
			int i = getSelected(e.getX(), e.getY());
			if (i >= 0) {
				select(i, false);
				if (e.getClickCount() == 2) fireAction();
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			m_bPressed = false;
			m_bMouseDrag = false;
			break;
		}
		super.processMouseEvent(e);
	}

	/**
	 * Dragging with the button held selects the item under the pointer.
	 */
	public void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_MOVED) {
			onMoveOverItem(e.getX(), e.getY());
		} else if (m_bPressed) {
			m_bMouseDrag = true;
			int i = getSelected(e.getX(), e.getY());
			if (i >= 0 && !isSelected(i)) select(i, false);
		}
		super.processMouseMotionEvent(e);
	}

	public void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			int i = -1, cur = getSelectedIndex();
			switch (e.getKeyCode()) {
			case KeyEvent.VK_UP: i = Math.max(0, cur - 1); break;
			case KeyEvent.VK_DOWN: i = cur + 1; break;
			}
			if (i >= 0 && m_arrItems.size() > 0) {
				selected = new int[0];
				select(Math.min(i, m_arrItems.size() - 1), true);
			}
		}
		super.processKeyEvent(e);
	}

	private void fireAction() {
		int i = getSelectedIndex();
		if (actionListener != null && i >= 0) {
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ((ListItem)m_arrItems.elementAt(i)).text));
		}
	}

	private Font getItemFont(ListItem li) {
		return li.font != null ? li.font : m_defaultFont;
	}

	/**
	 * Splits the item text into the lines shown in the given width: one line without auto wrap,
	 * else broken as the text fields break their text.
	 */
	private Vector getLines(ListItem li, int width) {
		return AlignedTextField.wrapText(li.text, width - 4, m_bAutoWrap, getFontMetrics(getItemFont(li)));
	}

	private int getItemHeight(ListItem li, int width) {
		return getLines(li, width).size() * getFontMetrics(getItemFont(li)).getHeight();
	}

	/**
	 * Sets the bounds of the shown items, from the top row down. The y of bounds includes the
	 * list's own y; items outside the list get empty bounds.
	 */
	private void layoutItems() {
		Rectangle r = getInsideRect();
		int y = r.y;
		for (int i = 0; i < m_arrItems.size(); i++) {
			ListItem li = (ListItem)m_arrItems.elementAt(i);
			if (i < m_nTopRow || y >= r.y + r.height) {
				li.bounds.setBounds(0, 0, 0, 0);
			} else {
				int h = getItemHeight(li, r.width);
				li.bounds.setBounds(r.x, getBounds().y + y, r.width, h);
				y += h;
			}
		}
	}

	private boolean isFullyVisible(int index) {
		layoutItems();
		Rectangle b = ((ListItem)m_arrItems.elementAt(index)).bounds;
		Rectangle r = getInsideRect();
		return b.height > 0 && b.y - getBounds().y + b.height <= r.y + r.height;
	}
}
