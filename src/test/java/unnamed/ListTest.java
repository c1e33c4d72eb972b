/*
 * Tests for the package's list, arrow-button, spinner, label-button and image widgets, and for the
 * grid's list-box cell editor. Each test sends synthetic mouse and key events through
 * dispatchEvent, so the widget handles them at once on the calling thread. Tests that need real
 * sizes or font metrics show the widget in a Frame and dispose of it in a finally block. The
 * arrow-button tests hold the button with Thread.sleep so that its repeat can fire.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import SydaVio.GXListBox;
import SydaVio.GXStyle;
import SydaVio.SydaVioCore;

class ListTest {

	private static void press(java.awt.Component c, int id, int x, int y) {
		// Builds a single-click event at (x, y) with no modifiers; a click is a MOUSE_PRESSED
		// followed by a MOUSE_RELEASED.
		c.dispatchEvent(new MouseEvent(c, id, 0L, 0, x, y, 1, false));
	}

	private static void key(ItemList list, int code) {
		list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void sortableListSortsAndSelectsByMouseAndKeys() {
		SortableList list = new SortableList(false);
		list.addItem("pear");
		list.addItem("Apple");
		list.addItem("fig");
		Frame f = new Frame();
		f.add(list);
		f.setSize(200, 150);
		f.setVisible(true);
		f.validate();
		try {
			String order = "";
			// The items went in as pear, Apple, fig, so this order shows that the list sorts items
			// as they are added.
			for (int i = 0; i < 3; i++) order += ((ListItem) list.m_arrItems.elementAt(i)).text + " ";
			assertEquals("Apple fig pear ", order);

			Font font = new Font("Dialog", Font.PLAIN, 12);
			list.setDefaultFont(font);
			int row = list.getFontMetrics(font).getHeight();
			// Aims at the middle of the second row and assumes a 2-pixel top margin: with a
			// 15-pixel row, y = 2 + 15 + 7 = 24, which falls in row 1 (pixels 17 to 31).
			press(list, MouseEvent.MOUSE_PRESSED, 10, 2 + row + row / 2);
			press(list, MouseEvent.MOUSE_RELEASED, 10, 2 + row + row / 2);
			assertEquals(1, list.getSelectedIndex());
			// Two downs from index 1 would reach index 3, but with three items the selection stops
			// at the last one, index 2.
			key(list, KeyEvent.VK_DOWN);
			key(list, KeyEvent.VK_DOWN);
			assertArrayEquals(new int[] {2}, list.selected);
			key(list, KeyEvent.VK_UP);
			assertEquals(1, list.getSelectedIndex());

			// fig is the middle of three items, so it is at index 1 in either order.
			list.reverse();
			assertEquals("fig", ((ListItem) list.m_arrItems.elementAt(list.getSelectedIndex())).text);
		} finally {
			f.dispose();
		}
	}

	@Test
	void arrowButtonClickFiresItsCommandAndRepeatsWhileHeld() throws Exception {
		ArrowButton b = new ArrowButton(1);
		b.setActionCommand("up");
		b.setContinueType(true);
		java.util.List<String> fired = new java.util.Vector<>();
		b.addActionListener(e -> fired.add(e.getActionCommand()));
		press(b, MouseEvent.MOUSE_PRESSED, 1, 1);
		// Holding the button for 900 ms lets the repeat fire after the first action, so more than
		// one command arrives.
		Thread.sleep(900);
		press(b, MouseEvent.MOUSE_RELEASED, 1, 1);
		assertTrue(fired.size() > 1);
		assertEquals("up", fired.get(0));
	}

	@Test
	void arrowRepeatEndsOnReleaseAndFocusLossAndStartsAgainOnTheNextPress() throws Exception {
		ArrowButton b = new ArrowButton(1);
		b.setContinueType(true);
		java.util.List<Thread> threads = new java.util.Vector<>();
		// Records the thread behind each action: the first action of each press comes from
		// dispatchEvent on the test thread, and later ones come from a repeating thread.
		b.addActionListener(e -> threads.add(Thread.currentThread()));
		press(b, MouseEvent.MOUSE_PRESSED, 1, 1);
		Thread.sleep(700);
		b.processFocusEvent(new FocusEvent(b, FocusEvent.FOCUS_LOST));
		press(b, MouseEvent.MOUSE_RELEASED, 1, 1);
		press(b, MouseEvent.MOUSE_PRESSED, 1, 1);
		Thread.sleep(700);
		press(b, MouseEvent.MOUSE_RELEASED, 1, 1);
		java.util.Set<Thread> repeaters = new java.util.HashSet<>(threads);
		// Removing the test thread leaves one repeater per press; each must end within a second,
		// after the focus loss and after the release.
		repeaters.remove(Thread.currentThread());
		assertEquals(2, repeaters.size());
		for (Thread t : repeaters) {
			t.join(1000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	void itemSpinnerKeepsItsEndsAndIndexWithinTheValues() {
		ItemSpinner s = new ItemSpinner(0, 10, false);
		s.setValue(5);
		s.processKeyEvent(new KeyEvent(s, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		assertEquals(4, s.getValue());

		s.setItems(new String[] {"a", "b", "c"});
		s.setCurrentItemIndex(2);
		// Deleting the current item at the last index makes the item before it, index 1, current.
		s.delItem(2);
		assertEquals("b", s.getCurrentItem());
		s.setItems(new String[] {"x"});
		assertEquals("x", s.getCurrentItem());
	}

	@Test
	void verticalLabelButtonShowsItsNewLabel() throws Exception {
		LabelButton b = new LabelButton("I");
		b.setTextOrientation(LabelButton.VERTICAL);
		Frame f = new Frame();
		f.setLayout(null);
		f.add(b);
		f.setSize(200, 200);
		f.setVisible(true);
		b.setBounds(20, 40, 30, 100);
		try {
			BufferedImage[] seen = new BufferedImage[2];
			for (int i = 0; i < 2; i++) {
				seen[i] = new BufferedImage(30, 100, BufferedImage.TYPE_INT_RGB);
				b.paint(seen[i].getGraphics());
				b.setLabel("WWW");
			}
			assertFalse(java.util.Arrays.equals(seen[0].getRGB(0, 0, 30, 100, null, 0, 30),
					seen[1].getRGB(0, 0, 30, 100, null, 0, 30)));
		} finally {
			f.dispose();
		}
	}

	@Test
	void imageCanvasWaitsForItsImage() throws Exception {
		File file = File.createTempFile("icon", ".png");
		file.deleteOnExit();
		// The Toolkit image loads asynchronously, so the canvas reports 7 by 5 right after
		// setImage only if setImage waited for the image.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
		ImageCanvas canvas = new ImageCanvas();
		canvas.setImage(Toolkit.getDefaultToolkit().createImage(file.getPath()));
		assertEquals(new Dimension(7, 5), canvas.getSize());
	}

	@Test
	void gridListBoxKeepsChoiceOrderAndStoresSelection() throws Exception {
		SydaVioCore grid = new SydaVioCore();
		grid.initVCafe();
		GXStyle style = new GXStyle();
		style.setControl(grid.getGXControl(SydaVioCore.LISTBOX));
		// Choices are separated by newlines; the value 1 selects the second choice, two, counting
		// from 0.
		style.setChoice("one\ntwo\nthree", false);
		style.setValue("1", false);
		grid.storeStyleRowCol(2, 2, style);
		Frame f = new Frame();
		f.add(grid);
		f.setSize(400, 300);
		f.setVisible(true);
		// Results leave the lambda through this array and are checked after invokeAndWait, on the
		// test thread.
		String[] got = new String[2];
		try {
			// The grid is driven on the event thread, as a user's click and keys would be.
			EventQueue.invokeAndWait(() -> {
				grid.setCurrentCell(2, 2);
				grid.activateCurrentCell(true);
				GXListBox box = (GXListBox) grid.getCurrentCellControl();
				got[0] = ((ListItem) box.m_arrItems.elementAt(box.getSelectedIndex())).text;
				// Down selects three, index 2; moving the current cell away then stores that
				// index, 2, as the cell's value.
				key(box, KeyEvent.VK_DOWN);
				grid.setCurrentCell(3, 3);
				got[1] = grid.getCellValue(2, 2);
			});
		} finally {
			f.dispose();
		}
		assertEquals("two", got[0]);
		assertEquals("2", got[1]);
	}
}
