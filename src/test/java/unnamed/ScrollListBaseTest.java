/*
 * Tests scrolling in the grid, in a grid placed in a view and in a drop list, and page switching
 * in a tabbed panel. Scrollbar.setValue fires no adjustment event, so move sets the bar and then
 * calls the target's adjustmentValueChanged itself. It passes bar.getValue() so the target
 * receives the value as the bar clamped it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import SydaVio.SydaVioCore;
import SydaVio.SydaVioView;

class ScrollListBaseTest {

	// The bar is moved on the event thread, as a user would move it.
	private static void move(ScrollListBase target, Scrollbar bar, int value) throws Exception {
		EventQueue.invokeAndWait(() -> {
			bar.setValue(value);
			target.adjustmentValueChanged(new AdjustmentEvent(bar,
					AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, bar.getValue()));
		});
	}

	private static void showIn(Panel p) {
		Frame f = new Frame();
		f.add(p);
		f.setSize(400, 300);
		f.setVisible(true);
		f.validate();
	}

	@Test
	void gridScrollsWithItsOwnBarAndInsideAView() throws Exception {
		SydaVioCore alone = new SydaVioCore(60, 30);
		showIn(alone);
		Scrollbar bar = alone.getVScrollbar();
		assertTrue(bar.isVisible() && bar.getMaximum() > 3);
		move(alone, bar, 3);
		// The bar's value counts scrollable rows after the frozen ones, so value 3 puts the top
		// row 3 below the frozen rows.
		assertEquals(alone.getFrozenRows() + 3, alone.getTopRow());
		move(alone, alone.getHScrollbar(), 2);
		assertEquals(alone.getFrozenCols() + 2, alone.getLeftCol());

		SydaVioView view = new SydaVioView();
		SydaVioCore grid = new SydaVioCore(60, 30);
		view.addPage("Sheet", grid);
		showIn(view);
		// A grid inside a view uses the view's scrollbar object, so moving the view's bar scrolls
		// the grid.
		assertSame(view.getVScrollbar(), grid.getVScrollbar());
		move(view, view.getVScrollbar(), 4);
		assertEquals(grid.getFrozenRows() + 4, grid.getTopRow());
	}

	@Test
	void tabbedPanelSwitchesPageByTabClickArrowButtonAndHotKey() throws Exception {
		TabbedPanel tabs = new TabbedPanel();
		Panel[] pages = new Panel[3];
		for (int i = 0; i < 3; i++) {
			tabs.addPage("&Tab" + i, pages[i] = new Panel(), KeyEvent.VK_0 + i);
		}
		showIn(tabs);
		EventQueue.invokeAndWait(() -> {
			tabs.update();
			Rectangle r = tabs.getTabBounds(1, TabbedPanel.TOP);
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, 0L, 0, r.x + 5, r.y + 5, 1, false));
			assertSame(pages[1], tabs.currentPage);
			// A press and release on the right arrow moves from page 1 to page 2.
			tabs.rightButton.dispatchEvent(new MouseEvent(tabs.rightButton, MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false));
			tabs.rightButton.dispatchEvent(new MouseEvent(tabs.rightButton, MouseEvent.MOUSE_RELEASED, 0L, 0, 1, 1, 1, false));
			assertSame(pages[2], tabs.currentPage);
			// Page 0 was added with VK_0 as its key, so this key selects it.
			tabs.processKeyEvent(new KeyEvent(tabs, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_0, '0'));
			assertSame(pages[0], tabs.currentPage);
		});
	}

	@Test
	void tabbedPanelShowsTheSelectedPageAfterItsPagesChange() throws Exception {
		TabbedPanel tabs = new TabbedPanel(TabbedPanel.MTOP);
		tabs.addPage("One", new Panel());
		tabs.addPage("Two", new Panel());
		showIn(tabs);
		EventQueue.invokeAndWait(() -> {
			tabs.setCurrentPageAt(1);
			Panel two = tabs.getPanelAt(1);
			// Replacing the tabs with four names keeps index 1 selected, but the selected page
			// becomes the panel now at that index; the old panel is hidden.
			tabs.setTabs(new String[] {"A", "B", "C", "D"});
			tabs.draw(tabs.getGraphics());
			assertSame(tabs.getPanelAt(1), tabs.currentPage);
			assertFalse(two.isVisible());
			Panel b = tabs.getPanelAt(1);
			// Removing the current page selects and shows the page that moves into its index.
			tabs.removePageAt(1);
			assertSame(tabs.getPanelAt(1), tabs.currentPage);
			assertTrue(tabs.currentPage.isVisible());
			assertFalse(b.isVisible());
		});
	}

	@Test
	void listScrollsToItsLastTopRow() throws Exception {
		DropList list = new DropList();
		for (int i = 0; i < 20; i++) {
			list.addItem("item " + i);
		}
		list.setSize(90, 100);
		list.doLayout();
		assertTrue(list.vs.isVisible());
		// The bar keeps the last top row as its value rather than clamping it lower.
		move(list, list.vs, list.getMaxTopRow());
		assertEquals(list.getMaxTopRow(), list.vs.getValue());
		// y 5 points at the first visible row, which is now the last top row, and the list selects
		// the row under the pointer.
		list.processMouseMotionEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0L, 0, 10, 5, 0, false));
		assertEquals(list.getMaxTopRow(), list.selectedIndex);
	}
}
