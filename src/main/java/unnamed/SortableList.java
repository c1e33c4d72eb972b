package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.util.Vector;

public class SortableList extends ItemList {

	public boolean sortEnabled;
	public boolean headerClickEnabled;
	public int lastHighlighted;
	public int m_nColumnSorted;
	public boolean roveMode;
	
	public Vector integerSortColumns;

	public void setRoveMode(boolean enabled) {
		roveMode = enabled;
	}
	public boolean isRoveMode() {
		return roveMode;
	}

	/**
	 * Sets integer sorting on a column.
	 */
	public void setColumnIntegerSort(int column, boolean enabled) {
		if (enabled) {
			// Duplicates are not checked. Enabling twice stores the column twice, and each disable
			// removes only one entry.
			integerSortColumns.addElement(new Integer(column));
		} else if (integerSortColumns.contains(new Integer(column))) {
				integerSortColumns.removeElement(new Integer(column));
		}
	}
	
	// STRINGS
	public synchronized void addItem(String str) {
		addItem(str, -1, true);
	}
	public synchronized void addItem(String str, int selstatus) {
		addItem(str, selstatus, true);
	}
	public synchronized void addItem(String str, int selstatus, boolean sort) {
		// The superclass is told not to sort. Sorting happens here so that it honours sortEnabled
		// and the drag check. sort() always uses column 0.
		super.addItem(str, selstatus, false);
		if (sort) sort();
	}
	public synchronized void addItem(Object obj) {
		addItem(obj, -1, true);
	}
	public synchronized void addItem(Object obj, int selstatus) {
		addItem(obj, selstatus, true);
	}
	public synchronized void addItem(Object obj, int selstatus, boolean sort) {
		super.addItem(obj, selstatus, false);
		if (sort) sort();
	}
	
	// LIST ITEMS
	public synchronized void addItem(ListItem li, int selstatus) {
		addItem(li, selstatus, true);
	}
	public synchronized void addItem(ListItem li) {
		addItem(li, -1, true);
	}
	public synchronized void addItem(ListItem li, int selstatus, boolean sort) {
		super.addItem(li, selstatus, false);
		if (sort) sort();
	}
	
	// FONTS
	public synchronized void addItem(String str, Font font) {
		addItem(str, font, -1, true);
	}
	public synchronized void addItem(String str, Font font, int selstatus) {
		addItem(str, font, selstatus, true);
	}
	public synchronized void addItem(String str, Font font, int selstatus, boolean sort) {
		super.addItem(str, font, selstatus);
		if (sort) sort();
	}

	public SortableList(boolean multi) {
		super(multi);
		m_nColumnSorted = 0;
		sortEnabled = true;
		headerClickEnabled = true;
		lastHighlighted = -1;
		roveMode = false;
		integerSortColumns = new Vector();
	}
	
	/**
	 * Sets whether this SortableList will honor sorting requests
	 */
	public void setSort(boolean sort) {
		sortEnabled = sort;
	}

	public void sort() {
		sort(0);
	}

	/**
	 * Sorts the items by the given column; 0 for the item text.
	 */	
	public void sort(int column) {
		if (!sortEnabled || m_bMouseDrag) return;
	
		m_nColumnSorted = column;
		
		// Run through and perform the same selections later
		Vector selItems = new Vector();
		for (int i = 0; i < selected.length; i++)	{
			selItems.addElement(m_arrItems.elementAt(selected[i]));
		}

		// Do the sort
		if (integerSortColumns.contains(new Integer(column))) {
			quicksortInteger(0, m_arrItems.size() - 1, column);
		} else {
			quicksort(0, m_arrItems.size() - 1, column);
		}

		// Select the items back.
		selected = new int[0];
		for (int i = 0; i < selItems.size(); i++) {
			select(getIndex((ListItem)selItems.elementAt(i)), false);
		}
		update();
	}

	/**
	 * Sorts the items between the given indices by the given column
	 * in ascending order.
	 */
	public void quicksort(int lo0, int hi0, int column) {
		int pivot;

		if ( hi0 > lo0 ) {

			pivot = partition( lo0, hi0, column);
			// Sort the two partitions
			quicksort( lo0, pivot, column);
			quicksort( pivot + 1, hi0, column);
		}
	}
	
	
	public void quicksortInteger(int lo0, int hi0, int column) {
		int pivot;

		if ( hi0 > lo0 ) {

			pivot = partitionIntegers( lo0, hi0, column);

			// Sort the two partitions
			quicksortInteger( lo0, pivot, column);
			quicksortInteger( pivot + 1, hi0, column);
		}
	}

	public int partition( int low, int high, int column) {
		int lo = low - 1;
		int hi = high + 1;

		// The first element is the pivot
		String mid;
		if (column == 0) mid = ((ListItem)m_arrItems.elementAt(low)).text;	
		else mid = ((ListItem)m_arrItems.elementAt(low)).getColumn(column).text;

		// Loop until the values at low and high cross one another
		while ( true ) {            
			if (column == 0) {
				while ( ((ListItem)m_arrItems.elementAt(--hi)).text.toUpperCase().compareTo(mid.toUpperCase()) > 0 && hi < m_arrItems.size() ) ;
				while ( ((ListItem)m_arrItems.elementAt(++lo)).text.toUpperCase().compareTo(mid.toUpperCase()) < 0 && lo > 0 ) ;
			} else {
				while ( ((ListItem)m_arrItems.elementAt(--hi)).getColumn(column).text.toUpperCase().compareTo(mid.toUpperCase()) > 0 && hi < m_arrItems.size() ) ;
				while ( ((ListItem)m_arrItems.elementAt(++lo)).getColumn(column).text.toUpperCase().compareTo(mid.toUpperCase()) < 0 && lo > 0 ) ;
			}
		
			if ( lo < hi ) swap(lo, hi);
			else return hi;
		}
	}
	
	public int partitionIntegers( int low, int high, int column) {
		int lo = low - 1;
		int hi = high + 1;

		// The first element is the pivot
		int mid;
		// Integer.parseInt throws NumberFormatException on any cell text that is not a plain
		// integer. This includes empty text.
		if (column == 0) mid = Integer.parseInt( ((ListItem)m_arrItems.elementAt(low)).text );	
		else mid = Integer.parseInt( ((ListItem)m_arrItems.elementAt(low)).getColumn(column).text );

		// Loop until the values at low and high cross one another
		while ( true ) {            
			if (column == 0) {
				while ( Integer.parseInt(((ListItem)m_arrItems.elementAt(--hi)).text) > mid && hi < m_arrItems.size() ) ;
				while ( Integer.parseInt(((ListItem)m_arrItems.elementAt(++lo)).text) < mid && lo > 0 ) ;
			} else {
				while ( Integer.parseInt(((ListItem)m_arrItems.elementAt(--hi)).getColumn(column).text) > mid && hi < m_arrItems.size() ) ;
				while ( Integer.parseInt(((ListItem)m_arrItems.elementAt(++lo)).getColumn(column).text) < mid && lo > 0 ) ;
			}
			if ( lo < hi ) swap(lo, hi);
			else return hi;
		}
	}

	/**
	 * Called when the specified column header has been clicked
	 */
	public void onHitColumnHeader(int column) {
		if (!headerClickEnabled) return;
		// Clicking the already-sorted column reverses the order. reverse() then sets the column to
		// -1, so a third click sorts ascending again.
		if (column == m_nColumnSorted) reverse();
		else sort(column);
	}
	
	/**
	 * Reverses the current sort.
	 */
	public void reverse() {
		if (m_bMouseDrag) return;

		// Remap the selected indices to their reversed positions
		for (int i = 0; i < selected.length; i++)	{
			int o = selected[i];
			// Index o moves to size-1-o. With 5 items, index 1 becomes 3.
			int n = m_arrItems.size() - o - 1;
			selected[i] = n;
		}

		// Reverse things
		int i = 0;
		int j = m_arrItems.size() - 1;
		// The loop stops when i meets j, so the middle item of an odd-sized list stays in place.
		for(;i<j;++i,--j) swap(i, j);
		update();
		m_nColumnSorted = -1;
	}
	
	/**
	 * Rove mode: highlights the item under the mouse.
	 */
	
	public void onMoveOverItem(int x, int y) {
		if (!roveMode) return;
		headerClickEnabled = false;
		Graphics g;
		int hover;
		ListItem li;
		if ((hover = getSelected(x, y)) > -1) {
			li = (ListItem) m_arrItems.elementAt(hover);
			if ((g = getGraphics()) == null) return;
			// XOR mode lets a second fill of the same rectangle restore its pixels. Refilling the
			// last row erases its highlight while the new row is painted.
			g.setXORMode(getBackground());
			g.setColor(SystemColor.textHighlight);
			if (hover != lastHighlighted) {
				if (!isSelected(hover)) g.fillRect(li.bounds.x + 3, li.bounds.y - getBounds().y + 1, getInsideRect().width - 5, li.bounds.height - 1);
				// Selected rows are never painted here, either to highlight or to erase.
				if (lastHighlighted != -1 && !isSelected(lastHighlighted)) {
					li = (ListItem) m_arrItems.elementAt(lastHighlighted);
					g.fillRect(li.bounds.x + 3, li.bounds.y - getBounds().y + 1, getInsideRect().width - 5, li.bounds.height - 1);
				}
			}
			g.dispose();
			lastHighlighted = hover;
		}
		headerClickEnabled = true;
	}
	
	/**
	 * Resets the rove mode highlight after a redraw
	 */
	
	public void draw(Graphics g) {
		super.draw(g);
		// A full redraw removes the XOR highlight. Keeping the old index would make the next move
		// paint that row instead of erasing it.
		lastHighlighted = -1;
	}

	/**
	 * Swaps two elements in the Vector
	 */
	public void swap(int a, int b) {
		ListItem tmp = (ListItem)m_arrItems.elementAt(a);
		m_arrItems.setElementAt(m_arrItems.elementAt(b), a);
		m_arrItems.setElementAt(tmp, b);
	}
	
	/**
	 * Moves the given items; the list is no longer sorted afterwards.
	 */
	public void moveItems(Object[] list, int dir) {
		super.moveItems(list, dir);
		// After a move the order matches no column, so the next header click sorts instead of
		// reversing.
		m_nColumnSorted = -1;
	}
}
