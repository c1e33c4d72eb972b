/*
 * Exercises the SydaVioCore spreadsheet grid inside a real frame. Each test starts from a fresh
 * 4x4 grid: cell (r, c) holds a letter for the row and the column number, so "b3" is row 2, column
 * 3, and the current cell is (1, 1). Every body runs on the AWT event thread through edt, and the
 * frame is disposed after each test. The col and row helpers flatten a column or row into
 * space-separated text, so one comparison can check a move, an insert or an undo. Input is
 * simulated by dispatching key and mouse events straight to the grid or to its cell editor.
 */
package SydaVio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GridTest
{
	SydaVioCore grid;
	Frame frame;

	/** Runs r on the event thread, as the grid's callers do. */
	static void edt(Runnable r) throws Throwable
	{
		// invokeAndWait wraps anything thrown by r in InvocationTargetException. Rethrowing the
		// cause lets a failed assertion inside r reach JUnit as itself, with its own message.
		try {
			EventQueue.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	@BeforeEach
	void setUp() throws Throwable
	{
		// The grid and frame are AWT components, so they are built on the event thread like the
		// test bodies.
		edt(() -> build());
	}

	void build()
	{
		grid = new SydaVioCore();
		grid.initVCafe();
		SydaVioView view = new SydaVioView();
		view.addPage("Sheet 1", grid);
		frame = new Frame();
		frame.add(view);
		frame.setSize(500, 300);
		// addNotify gives the frame and its children peers without showing the window, so painting
		// and font metrics work even in tests that never call setVisible.
		frame.addNotify();
		frame.validate();
		// Only rows and columns 1..4 are filled. The character is 'a' plus the row minus 1, so row
		// 3, column 2 gives "c2". Row 0 and column 0 stay unfilled.
		for (int r = 1; r < 5; r++)
			for (int c = 1; c < 5; c++)
				grid.setCellValue(r, c, "" + (char)('a' + r - 1) + c);
		grid.moveTo(1, 1);
	}

	@AfterEach
	void tearDown()
	{
		frame.dispose();
	}

	/**
	 * getRowCount counts row 0 too, which the loop skips: after one inserted row the grid reports
	 * 6, and col lists five cells. An empty cell becomes "null" through string concatenation, and
	 * the expected strings rely on that.
	 */
	String col(int c)
	{
		String s = "";
		for (int r = 1; r < grid.getRowCount(); r++)
			s += grid.getCellValue(r, c) + " ";
		return s.trim();
	}

	/**
	 * Mirrors col across the columns of row r, again skipping column 0.
	 */
	String row(int r)
	{
		String s = "";
		for (int c = 1; c < grid.getColCount(); c++)
			s += grid.getCellValue(r, c) + " ";
		return s.trim();
	}

	@Test
	void valuesStylesAndPrinting() throws Throwable	// G1, G13
	{
		edt(() -> {
			assertEquals("b3", grid.getCellValue(2, 3));
			GXStyle st = new GXStyle();
			st.setBackground(Color.red);
			// setRows(2, 2) spans all of row 2. The merged style read back for (2, 3) carries both
			// the red background and the cell's value.
			grid.setStyleRange(new GXRange().setRows(2, 2), st);
			GXStyle got = new GXStyle();
			grid.getStyleRowCol(2, 3, got);
			assertEquals(Color.red, got.getBackground());
			assertEquals("b3", got.getValue());
			GXStyle cb = new GXStyle();
			// A checkbox cell is added so that printing also has to draw a control.
			cb.setControl(grid.getGXControl(SydaVioCore.CHECKBOX));
			grid.storeStyleRowCol(1, 2, cb);

			BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
			grid.setSize(400, 200);
			grid.print(img.getGraphics());
			boolean red = false;
			// Scans down the column 5 pixels inside the left edge of (2, 3) and passes as soon as
			// one pixel has exactly the red background.
			for (int y = 0; y < 200 && !red; y++)
				red = img.getRGB(grid.calcRectFromRowCol(2, 3).x + 5, y) == Color.red.getRGB();
			assertTrue(red);

			// With 11 rows and columns, indices run up to 10. After setRowLabel(1) and
			// setColLabel(1), the test expects both (10, 0) and (0, 10) to read "10".
			grid.setRowCount(11);
			grid.setColCount(11);
			grid.setRowLabel(1);
			grid.setColLabel(1);
			assertEquals("10 10", grid.getCellValue(10, 0) + " " + grid.getCellValue(0, 10));
		});
	}

	@Test
	void editStoresOnLeaveAndCancelRestores() throws Throwable	// G2
	{
		edt(() -> {
			frame.setVisible(true);
			grid.activateCurrentCell(true);
			GXTextField tf = (GXTextField)grid.getCurrentCellControl();
			tf.setText("new");
			// With modified set, leaving for (2, 1) must store "new" into (1, 1).
			tf.modified = true;
			grid.setCurrentCell(2, 1);
			assertEquals("new", grid.getCellValue(1, 1));

			grid.activateCurrentCell(true);
			tf = (GXTextField)grid.getCurrentCellControl();
			tf.setText("typed");
			// Cancelling drops "typed" and shows the stored value of the current cell (2, 1),
			// which is "b1".
			tf.onCancelEdit();
			assertEquals("b1", tf.getText());

			GXStyle st = new GXStyle();
			st.setControl(grid.getGXControl(SydaVioCore.CHECKBOX));
			grid.storeStyleRowCol(3, 2, st);
			grid.setCurrentCell(3, 2);
			grid.activateCurrentCell(true);
			GXCheckBox cb = (GXCheckBox)grid.getCurrentCellControl();
			// Checking the box and then leaving the cell must store its state as the user
			// attributes string "true".
			cb.setState(true);
			grid.setCurrentCell(1, 1);
			grid.getStyleRowCol(3, 2, st);
			assertEquals("true", st.getUserAttrs());

			st = new GXStyle();
			st.setControl(grid.getGXControl(SydaVioCore.CURRENCYFIELD));
			st.setData("12.5");
			grid.storeStyleRowCol(4, 4, st);
			grid.setCurrentCell(4, 4);
			grid.activateCurrentCell(true);
			GXCurrencyField cf = (GXCurrencyField)grid.getCurrentCellControl();
			// The field holds 12.5. Typing 3 and then Escape must discard the key, so the whole
			// amount stays 12.
			key(cf, 0, KeyEvent.VK_3, '3');
			key(cf, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
			assertEquals(12, cf.getWholeAmount());
		});
	}

	static void key(Component c, int mods, int code, char ch)
	{
		// Only KEY_PRESSED is sent, with no KEY_TYPED or KEY_RELEASED, so the tested components
		// must act on the press itself.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, mods, code, ch));
	}

	@Test
	void typingEditsTheCellAndOnlyTypingCounts() throws Throwable	// G2, W1
	{
		edt(() -> {
			frame.setVisible(true);
			grid.activateCurrentCell(true);
			GXTextField tf = (GXTextField)grid.getCurrentCellControl();
			// Trace from "a1", caret at the end. x gives "a1x". Left puts the caret before x. y
			// gives "a1yx". Shift+Home selects "a1y" and Ctrl+X cuts it, leaving "x". End, then
			// Ctrl+V gives "xa1y". Backspace removes y, giving "xa1".
			key(tf, 0, KeyEvent.VK_X, 'x');
			key(tf, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
			key(tf, 0, KeyEvent.VK_Y, 'y');
			key(tf, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
			key(tf, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_X, KeyEvent.CHAR_UNDEFINED);
			key(tf, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
			key(tf, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED);
			key(tf, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			grid.setCurrentCell(2, 1);
			assertEquals("xa1", grid.getCellValue(1, 1));
			// only typing counts as an edit
			int n = grid.getUndoCount();
			// Opening the editor and leaving without typing must not add an undo entry.
			grid.activateCurrentCell(true);
			grid.setCurrentCell(3, 1);
			assertEquals(n, grid.getUndoCount());
		});
	}

	/** A click into the middle of a cell, pressed and released on the grid. */
	void click(int r, int c)
	{
		Rectangle rc = grid.calcRectFromRowCol(r, c);
		// Presses and releases button 1 at the centre of the cell's rectangle.
		int x = rc.x + rc.width / 2, y = rc.y + rc.height / 2;
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void clickReachesTheCellControlAndCoverKeepsItsCell() throws Throwable	// G2, G8
	{
		edt(() -> {
			frame.setVisible(true);
			GXStyle st = new GXStyle();
			st.setControl(grid.getGXControl(SydaVioCore.CHECKBOX));
			grid.storeStyleRowCol(3, 2, st);
			// One click both makes the checkbox cell current and toggles it, so the first click
			// sets the box and the second clears it.
			click(3, 2);
			GXCheckBox cb = (GXCheckBox)grid.getCurrentCellControl();
			assertTrue(cb.getState());
			click(3, 2);
			assertFalse(cb.getState());

			// (1, 3) to (2, 4) become one covered block. After a click on (2, 4) and a move away,
			// (2, 4) must still report anchor row 1.
			grid.setCoverCellsRowCol(1, 3, 2, 4, 0, 0);
			click(2, 4);
			grid.moveTo(4, 4);
			assertEquals(1, grid.isCellBeCovered(2, 4).row);
		});
	}

	@Test
	void insertRemoveWithUndoRedo() throws Throwable	// G3, G6
	{
		edt(() -> {
			// Inserting one row at 2 pushes b1..d1 down and leaves an empty row 2.
			grid.insertRows(2, 1);
			assertEquals("a1 null b1 c1 d1", col(1));
			grid.storeColWidth(4, 130);
			// Removing columns 1..2 shifts columns 3 and 4 into 1 and 2, so row 1 reads "a3 a4"
			// and the width 130 stored for column 4 follows it to column 2.
			grid.removeCols(1, 2, 0, 0);
			assertEquals("a3 a4", row(1));
			assertEquals(130, grid.getColWidth(2));
			assertTrue(grid.undo());
			assertEquals("null null a3 a4", row(1));
			assertTrue(grid.undo());
			assertEquals("a4 b4 c4 d4", col(4));
			// Redo applies the row insert again: five data rows plus row 0 give 6.
			assertTrue(grid.redo());
			assertEquals(6, grid.getRowCount());
			grid.storeRowHeight(5, 55);
			// Removing row 2 alone moves row 5, with its height 55, up to row 4.
			grid.removeRows(2, 2, 0, 0);
			assertEquals(55, grid.getRowHeight(4));
		});
	}

	@Test
	void moveRowsAndColsWithUndoRedo() throws Throwable	// G4, G6
	{
		edt(() -> {
			// Moving the block 1..2 with target 4 leaves it in rows 3 and 4, as the expected "c1
			// d1 a1 b1" shows. moveCols then brings columns 3..4 to the front.
			grid.moveRows(1, 2, 4, 0, 0);
			assertEquals("c1 d1 a1 b1", col(1));
			grid.moveCols(3, 4, 0, 0, 0);
			assertEquals("c3 c4 c1 c2", row(1));
			assertTrue(grid.undo());
			assertEquals("c1 c2 c3 c4", row(1));
			assertTrue(grid.undo());
			assertEquals("a1 b1 c1 d1", col(1));
			assertTrue(grid.redo());
			assertEquals("c1 d1 a1 b1", col(1));
		});
	}

	@Test
	void undoGivesBackTheStoredStyleWithinItsLimit() throws Throwable	// G6
	{
		edt(() -> {
			frame.setVisible(true);
			// Four style changes and one typed edit are made under a limit of 3. The test expects
			// undo to give back only the edit and the column 4 style, and then to report false.
			grid.setUndoMax(3);
			GXStyle st = new GXStyle();
			st.setBackground(Color.red);
			for (int c = 1; c < 5; c++)
				grid.setStyleRange(new GXRange(1, c, 1, c), st);
			grid.activateCurrentCell(true);
			key((GXTextField)grid.getCurrentCellControl(), 0, KeyEvent.VK_X, 'X');
			grid.setCurrentCell(2, 1);
			grid.undo();
			assertEquals("a1", grid.getCellValue(1, 1));
			grid.undo();
			grid.getStyleRowCol(1, 4, st = new GXStyle());
			assertFalse(st.getIncludeBackground());
			assertFalse(grid.undo());
		});
	}

	@Test
	void sizesWithUndo() throws Throwable	// G5
	{
		edt(() -> {
			int h = grid.getRowHeight(2);
			// Rows 2 to 2 take their heights from the array, here h + 17.
			grid.setRowHeight(2, 2, 0, new int[] { h + 17 }, 0, 0);
			assertEquals(h + 17, grid.getRowHeight(2));
			grid.undo();
			assertEquals(h, grid.getRowHeight(2));
			grid.setCellValue(1, 1, "aaa bbb ccc ddd eee\nz");
			grid.resizeRowHeightsToFit(new GXRange().setRows(1, 1), false);
			// The text holds a newline, so fitting row 1 must make it taller than two font lines
			// plus 4 pixels.
			assertTrue(grid.getRowHeight(1) > 2 * grid.getFontMetrics(grid.getFont()).getHeight() + 4);
		});
	}

	@Test
	void frozenRowsMoveToTopAndBack() throws Throwable	// G7
	{
		edt(() -> {
			// Freezing rows 3..4 moves them to the top, giving "c1 d1 a1 b1", and the test expects
			// getFrozenRows to report 3. Unfreezing restores the first order.
			grid.frozenRows(3, 4);
			assertEquals(3, grid.getFrozenRows());
			assertEquals("c1 d1 a1 b1", col(1));
			grid.unfrozenRows();
			assertEquals("a1 b1 c1 d1", col(1));
		});
	}

	@Test
	void coverUncoverAndUndo() throws Throwable	// G8
	{
		edt(() -> {
			// Covering (1, 1)..(2, 2) makes (2, 2) covered. Uncovering at the anchor (1, 1) clears
			// it, and undo and redo toggle between the two states.
			grid.setCoverCellsRowCol(1, 1, 2, 2, 0, 0);
			assertNotNull(grid.getCoveredCellRowCol(2, 2));
			grid.setUncoverCellsRowCol(1, 1, 0, 0);
			assertNull(grid.getCoveredCellRowCol(2, 2));
			assertTrue(grid.undo());
			assertNotNull(grid.getCoveredCellRowCol(2, 2));
			assertTrue(grid.redo());
			assertNull(grid.getCoveredCellRowCol(2, 2));
			// covers anchored in removed rows go, the one below moves up
			grid.setCoverCellsRowCol(4, 3, 4, 4, 0, 0);
			grid.setCoverCellsRowCol(2, 3, 3, 4, 0, 0);
			grid.setCoverCellsRowCol(3, 1, 3, 2, 0, 0);
			// Removing rows 2..3 takes away the covers anchored at (2, 3) and (3, 1), while (4,
			// 3)..(4, 4) moves up to row 2.
			grid.removeRows(2, 3, 0, 0);
			assertNull(grid.getCoveredCellRowCol(1, 2));
			assertNull(grid.getCoveredCellRowCol(3, 4));
			assertEquals(2, grid.getCoveredCellRowCol(2, 4).getCell().row);
		});
	}

	@Test
	void keysMoveTheCurrentCell() throws Throwable	// G9
	{
		edt(() -> {
			// From (1, 1), Down and then Right give (2, 2).
			grid.moveToNextCell(KeyEvent.VK_DOWN);
			grid.moveToNextCell(KeyEvent.VK_RIGHT);
			assertEquals("2 2", grid.getCurrentCell().row + " " + grid.getCurrentCell().col);
		});
	}

	@Test
	void tabMovesBetweenCells() throws Throwable	// G9
	{
		edt(() -> {
			frame.setVisible(true);
			// Two Tabs go from (1, 1) to (1, 3). Shift+Tab sent to the open editor then goes back
			// to (1, 2), so Tab must work from both the grid and the editor.
			key(grid, 0, KeyEvent.VK_TAB, '\t');
			key(grid, 0, KeyEvent.VK_TAB, '\t');
			grid.activateCurrentCell(true);
			key((GXTextField)grid.getCurrentCellControl(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_TAB, '\t');
			assertEquals("1 2", grid.getCurrentCell().row + " " + grid.getCurrentCell().col);
		});
	}

	@Test
	void copyCutPasteAndListener() throws Throwable	// G10, G12
	{
		edt(() -> {
			Vector events = new Vector();
			// Scroll events (1, 2) depend on the window's size and are left out.
			grid.addSydaVioListener(e -> { if (e.getID() > 2) events.addElement(e.getID() + ""); });
			GXRange sel = new GXRange(1, 1, 1, 2);
			grid.setSelectRange(sel);
			grid.copy();
			// Widening sel after the copy must not widen the paste: only a1 and a2 land at (4, 3)
			// and (4, 4).
			sel.bottom = 3;
			grid.moveTo(4, 3);
			assertTrue(grid.paste());
			assertEquals("d1 d2 a1 a2", row(4));
			grid.setSelectRange(new GXRange(2, 2, 2, 3));
			// Cutting (2, 2)..(2, 3) empties both cells, which then print as null.
			assertTrue(grid.cut());
			assertEquals("b1 null null b4", row(2));
			assertEquals("[3, 5, 6]", events.toString());
			grid.setSelectRange(new GXRange());
			// With no selection and the current cell in row 0, cut must report false.
			grid.setCurrentCell(0, 2);
			assertFalse(grid.cut());
			// cells dragged off the grid's top left corner stay where they were
			grid.setSelectRange(new GXRange(4, 1, 4, 2));
			Rectangle rc = grid.calcRectFromRange(grid.getSelectRange());
			// The press lands 1 pixel inside the selection's corner, and the release at (-10, -10)
			// falls outside the grid.
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, rc.x + 1, rc.y + 1, 1, false, MouseEvent.BUTTON1));
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, -10, -10, 1, false, MouseEvent.BUTTON1));
			assertEquals("d1 d2 a1 a2", row(4));
		});
	}

	@Test
	void findAndReplaceInColumn() throws Throwable	// G11
	{
		edt(() -> {
			GX_FR_STATE fr = new GX_FR_STATE();
			fr.m_strFind = "C1";
			grid.setCellValue(2, 1, " c1 ");
			// A search for "C1" that ignores case starts at (1, 1) and finds " c1 " in row 2. With
			// m_bCase set, no remaining cell matches.
			assertTrue(grid.findText(fr, true));
			assertEquals(2, grid.getCurrentCell().row);
			fr.m_bCase = true;
			assertFalse(grid.findText(fr, true));
			fr.m_bCase = false;
			fr.m_strReplace = "x";
			grid.setCurrentCell(1, 1);
			// replaceAll puts "x" in place of the whole cell text: row() would show extra spaces
			// if " c1 " had become " x ".
			grid.replaceAll(fr, true);
			assertEquals("a1 x x d1", col(1));
			fr.m_bNext = false;
			grid.setCurrentCell(3, 1);
			// Once m_bNext is cleared, and before m_bPrev is set, the search from (3, 1) returns
			// false.
			assertFalse(grid.findText(fr, true));
			fr.m_bPrev = true;
			fr.m_strFind = "x";
			fr.m_strReplace = "X";
			grid.setCurrentCell(4, 1);
			// Searching backwards from (4, 1) replaces both x cells above it.
			grid.replaceAll(fr, true);
			assertEquals("a1 X X d1", col(1));
			fr.m_bNext = true;
			grid.setRowCount(100000);
			// No "x" is left, so over 100000 rows the search must run through and return false.
			assertFalse(grid.findText(fr, true));
		});
	}

	@Test
	void rangesCopiesAndStyleLayers() throws Throwable	// G1, G8
	{
		edt(() -> {
			assertTrue(new GXRange(1, 1, 2, 2).intersects(new GXRange(2, 2, 3, 3)));
			GXRange r = new GXRange();
			// Taking columns 0..2 out of 0..5 leaves 3..5.
			r.subtractRange(new GXRange().setCols(0, 5), new GXRange().setCols(0, 2));
			assertEquals("3 5", r.left + " " + r.right);
			assertEquals(1, ((GXCell)grid.getCurrentCell().clone()).row);

			GXStyle st = new GXStyle();
			st.setBorders(Color.red);
			grid.setTableStyle(st);
			// Changing st to blue after setTableStyle must not reach the table style: (1, 1) still
			// has a red top border.
			st.setBorders(Color.blue);
			grid.getStyleRowCol(1, 1, st = new GXStyle());
			assertEquals(Color.red, st.getBorders(GXStyle.coBorderTop));

			GXStyle far = new GXStyle(), near = new GXStyle();
			far.setCovered(false);
			near.setCovered(true);
			near.setBaseStyle(far);
			st = new GXStyle();
			st.setBaseStyle(near);
			// near (covered) is based on far (not covered). Loading st's base style takes the
			// nearer value, true, and a coMtCopy change with far then sets it back to false.
			st.loadBaseStyle();
			assertTrue(st.isCovered());
			st.changeStyle(far, GXStyle.coMtCopy);
			assertFalse(st.isCovered());
		});
	}

	@Test
	void editorsOfReadOnlyListSpinnerAndBorderCells() throws Throwable	// G2, G5
	{
		edt(() -> {
			frame.setVisible(true);
			grid.activateCurrentCell(true);
			key((GXTextField)grid.getCurrentCellControl(), 0, KeyEvent.VK_X, 'x');
			// Switching to read-only while editing must keep the typed x in the cell and hide the
			// editor component.
			grid.setReadOnly(true);
			assertEquals("a1x", grid.getCellValue(1, 1));
			assertFalse(grid.getAwtComponent().isVisible());
			grid.setReadOnly(false);

			GXStyle st = new GXStyle();
			st.setControl(grid.getGXControl(SydaVioCore.LISTBOX));
			st.setChoice("one\ntwo", false);
			grid.storeStyleRowCol(2, 2, st);
			// Printing must cope with a listbox cell that has two choices.
			grid.print(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB).getGraphics());

			st.setControl(grid.getGXControl(SydaVioCore.SPINNER));
			grid.storeStyleRowCol(3, 1, st);
			grid.storeStyleRowCol(3, 2, st);
			grid.setCellValue(3, 1, "5");
			grid.setCellValue(3, 2, "");
			assertTrue(grid.setCurrentCell(3, 1));
			grid.activateCurrentCell(true);
			grid.setCurrentCell(3, 2);
			// Both spinner cells are opened in turn. The test expects the one set to "" to read
			// "0" once the current cell has left it.
			grid.activateCurrentCell(true);
			grid.setCurrentCell(4, 2);
			assertEquals("0", grid.getCellValue(3, 2));

			grid.storeColWidth(2, 0);
			Rectangle rc = grid.calcRectFromRowCol(0, 3);
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0, rc.x + 1, rc.y + 5, 0, false));
			// Column 2 has width 0. A double click 1 pixel inside the left edge of column 3's
			// header must bring column 2 back at the default width.
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, rc.x + 1, rc.y + 5, 2, false, MouseEvent.BUTTON1));
			assertEquals(grid.getDefaultColWidth(), grid.getColWidth(2));
		});
	}
}
