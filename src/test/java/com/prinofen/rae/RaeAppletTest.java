/*
 * Drives the alarm viewer applet through AppletHost and feeds it alarms from a temporary file
 * named by the plc.alarms system property. Each line follows the field order noted on alarm(),
 * with fields separated by semicolons. The applet's children are reached by index: toolbar, alarm
 * table, status console and connection panel. Alarms are read in the background, so most checks
 * poll through waitFor.
 */
package com.prinofen.rae;

import static org.junit.jupiter.api.Assertions.*;

import com.prinofen.rae.host.AppletHost;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import SydaVio.GXImage;
import SydaVio.GXStyle;
import unnamed.AlarmTable;
import unnamed.AlarmToolbar;
import unnamed.ButtonCanvas;
import unnamed.ConnectionPanel;
import unnamed.ConsoleArea;
import unnamed.ImageButton;

class RaeAppletTest
{
	@TempDir
	Path dir;
	Path file;
	RaeApplet applet;
	AppletHost host;

	@BeforeEach
	void setUp()
	{
		file = dir.resolve("alarms.txt");
		// The property is set before every test so the applet finds the file.
		// logonFailuresAreReported clears it to reach the case without one.
		System.setProperty("plc.alarms", file.toString());
	}

	@AfterEach
	void tearDown()
	{
		// host stays null when a test fails before open.
		if (host != null)
			host.close();
	}

	void write(String... lines) throws Exception
	{
		Files.write(file, Arrays.asList(lines));
	}

	/** number;class;ack;zone;appearance;disappearance;message */
	static String alarm(int n, int ack, boolean ended)
	{
		// With ended false the disappearance field is empty, and the row's column 4 then stays
		// empty, as alarmsBecomeRowsAndChangesUpdateThem checks.
		return n + ";0x40;" + ack + ";0;2024-03-04 08:00:00;" + (ended ? "2024-03-04 09:00:00" : "") + ";alarm " + n;
	}

	void open(String... args) throws Exception
	{
		applet = new RaeApplet();
		host = new AppletHost(applet, args);
		host.open();
	}

	AlarmToolbar toolbar() { return (AlarmToolbar) applet.getComponent(0); }
	AlarmTable table() { return (AlarmTable) applet.getComponent(1); }
	String status() { return ((ConsoleArea) applet.getComponent(2)).getText(); }
	Container panel() { return (Container) applet.getComponent(3); }

	void waitFor(BooleanSupplier cond) throws Exception
	{
		// Polls every 10 ms for at most 1500 tries, about 15 seconds. The closing assert fails if
		// the condition still does not hold.
		for (int i = 0; i < 1500 && !cond.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(cond.getAsBoolean());
	}

	void waitRows(int rows) throws Exception
	{
		// Each expected count is the number of alarms plus 2: two alarms give 4 rows, 1000 give
		// 1002.
		waitFor(() -> table().getRowCount() == rows);
	}

	void press(int button)
	{
		ButtonCanvas b = (ButtonCanvas) toolbar().getComponent(button);
		// Fires the action on the toolbar canvas directly. Buttons 0 to 4 act as acknowledge
		// selected, acknowledge all, delete selected, delete all and help.
		b.processActionEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, null));
	}

	void click(int component)
	{
		Button b = (Button) panel().getComponent(component);
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	GXStyle style(int row, int col)
	{
		GXStyle s = new GXStyle();
		table().getStyleRowCol(row, col, s, 2);
		return s;
	}

	boolean acknowledged(int row)
	{
		// A row counts as acknowledged when the image in its column 1 is the very image object of
		// toolbar button 0.
		return ((GXImage) style(row, 1).getControl()).image == ((ImageButton) toolbar().getComponent(0)).image;
	}

	@Test
	void initLaysOutInChosenLanguage() throws Exception
	{
		// With German chosen, column 2's header must read "Nachricht". With CONN=FALSE the status
		// stays empty.
		open("Language=de", "CONN=FALSE", "CPNL=TRUE");
		assertEquals(4, applet.getComponentCount());
		assertTrue(applet.getComponent(3) instanceof ConnectionPanel);
		waitFor(() -> "Nachricht".equals(table().getCellValue(0, 2)));
		assertEquals("", status());
	}

	@Test
	void connectsAndLogsOnAtStart() throws Exception
	{
		// An empty alarm file is enough for the logon at start to succeed.
		write();
		open("Language=en");
		assertTrue(status().contains("Logon success."));
	}

	@Test
	void logonFailuresAreReported() throws Exception
	{
		// An unreachable host gives a connect error and no logon message. Without the property,
		// the status holds only the cannot-be-diagnosed line.
		open("Language=en", "HOST=no.such.host.invalid");
		assertTrue(status().contains("Unable to connect to PLC"));
		assertFalse(status().contains("Logon"));
		host.close();
		System.clearProperty("plc.alarms");
		open("Language=en");
		assertEquals("This application cannot be diagnosed.\n", status());
	}

	@Test
	void alarmsBecomeRowsAndChangesUpdateThem() throws Exception
	{
		write(alarm(1, 2, false), alarm(2, 3, true));
		open("Language=en");
		waitRows(4);
		assertEquals("alarm 1", table().getCellValue(1, 2));
		// Alarm 1 (ack 2, no end time) is red. Alarm 2 (ack 3, ended) uses alarmColor and shows an
		// end time.
		assertEquals(Color.red, style(1, 2).getForeground());
		assertEquals("", table().getCellValue(1, 4));
		assertEquals(AlarmTable.alarmColor, style(2, 2).getForeground());
		assertNotEquals("", table().getCellValue(2, 4));
		// Ending alarm 1 in the file must update row 1 in place, keeping 4 rows.
		write(alarm(1, 2, true), alarm(2, 3, true));
		waitFor(() -> AlarmTable.alarmColor.equals(style(1, 2).getForeground()));
		assertNotEquals("", table().getCellValue(1, 4));
		assertEquals(4, table().getRowCount());
	}

	@Test
	void stopsAddingAtThousandRows() throws Exception
	{
		String[] lines = new String[1001];
		for (int i = 0; i < lines.length; i++)
			lines[i] = alarm(i + 1, 3, true);
		write(lines);
		open("Language=en");
		waitFor(() -> status().contains("maximun number"));
		// Of 1001 alarms only the first 1000 are added, giving 1002 rows, and the status reports
		// the maximum.
		assertEquals(1002, table().getRowCount());
		assertEquals("alarm 1000", table().getCellValue(1000, 2));
	}

	@Test
	void acknowledgesSelectedAlarm() throws Exception
	{
		write(alarm(1, 2, false), alarm(2, 2, false));
		open("Language=en");
		waitRows(4);
		// Only the selected row 2 must be acknowledged, and row 1 must not.
		table().setCurrentCell(2, 1);
		press(0);
		waitFor(() -> acknowledged(2));
		assertFalse(acknowledged(1));
	}

	@Test
	void acknowledgesAllAlarms() throws Exception
	{
		write(alarm(1, 2, false), alarm(2, 3, true), alarm(3, 2, true));
		open("Language=en");
		waitRows(5);
		// Alarms 1 and 3 (ack 2) become acknowledged. Alarm 2 (ack 3) stays unmarked.
		press(1);
		waitFor(() -> acknowledged(1) && acknowledged(3));
		assertFalse(acknowledged(2));
	}

	@Test
	void deletesSelectedDeletableAlarm() throws Exception
	{
		write(alarm(1, 3, true), alarm(2, 2, false), alarm(3, 1, true));
		open("Language=en");
		waitRows(5);
		table().setCurrentCell(1, 1);
		// Alarm 1 (ack 3, ended) is deleted. Alarm 2, now in row 1 with ack 2 and still active,
		// must survive the second delete.
		press(2);
		assertEquals(4, table().getRowCount());
		assertEquals("alarm 2", table().getCellValue(1, 2));
		table().setCurrentCell(1, 1);
		press(2);
		assertEquals("alarm 2", table().getCellValue(1, 2));
		assertEquals(4, table().getRowCount());
	}

	@Test
	void deletesAllDeletableAlarms() throws Exception
	{
		write(alarm(1, 3, true), alarm(2, 2, false), alarm(3, 1, true), alarm(4, 3, true));
		open("Language=en");
		waitRows(6);
		// Only alarm 2 (ack 2, active) is left, so 6 rows drop to 3.
		press(3);
		assertEquals(3, table().getRowCount());
		assertEquals("alarm 2", table().getCellValue(1, 2));
	}

	@Test
	void helpOpensInAppletLanguage() throws Exception
	{
		open("Language=de", "CONN=FALSE");
		press(4);
		// Help must open exactly one dialog owned by the host frame, titled in the applet's
		// language.
		Window[] owned = ((Frame) applet.getParent()).getOwnedWindows();
		assertEquals(1, owned.length);
		assertEquals("Hilfe für Alarm Viewer", ((Dialog) owned[0]).getTitle());
		assertTrue(owned[0].isShowing());
	}

	@Test
	void connectionPanelConnectsAndFollowsBean() throws Exception
	{
		write();
		open("Language=en", "CONN=FALSE", "CPNL=TRUE");
		((TextField) panel().getComponent(1)).setText("localhost");
		// After localhost is entered, button 2 logs on, which disables 2 and enables 5. Buttons 7
		// and 5 then enable 6 and 4. Button 3 logs out, enabling 2 again and disabling 4.
		click(2);
		assertTrue(status().contains("Logon success."));
		assertFalse(panel().getComponent(2).isEnabled());
		assertTrue(panel().getComponent(5).isEnabled());
		click(7);
		assertTrue(panel().getComponent(6).isEnabled());
		click(5);
		assertTrue(panel().getComponent(4).isEnabled());
		click(3);
		assertEquals("Logout success.\n", status());
		assertTrue(panel().getComponent(2).isEnabled());
		assertFalse(panel().getComponent(4).isEnabled());
	}

	@Test
	void hostLifeCycle() throws Exception
	{
		write(alarm(1, 2, false));
		open("Language=en", "CPNL=TRUE");
		waitRows(3);
		applet.stop();
		assertTrue(panel().getComponent(6).isEnabled());
		assertEquals(Cursor.DEFAULT_CURSOR, table().getCursor().getType());
		write(alarm(1, 2, false), alarm(2, 2, false));
		// While stopped, a second alarm added to the file must not appear within 1.2 s. After
		// start it does, and destroy logs out.
		Thread.sleep(1200);
		assertEquals(3, table().getRowCount());
		applet.start();
		assertTrue(panel().getComponent(7).isEnabled());
		waitRows(4);
		applet.destroy();
		assertTrue(status().contains("Logout success."));
		assertTrue(panel().getComponent(2).isEnabled());
	}

	@Test
	void clickSelectsRowAndKeysMoveIt() throws Exception
	{
		write(alarm(1, 2, false), alarm(2, 2, false), alarm(3, 2, false));
		open("Language=en");
		waitRows(5);
		AlarmTable t = table();
		// The click at y 25 + 34 + 17 must select all of row 2, from column 0 to 5. Down then
		// moves both the current cell and the selection to row 3.
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 25 + 34 + 17, 1, false));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 25 + 34 + 17, 1, false));
		assertEquals(2, t.getCurrentCell().row);
		assertTrue(t.isCellBeSelected(2, 0) && t.isCellBeSelected(2, 5));
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		assertEquals(3, t.getCurrentCell().row);
		assertFalse(t.isCellBeSelected(2, 2));
		assertTrue(t.isCellBeSelected(3, 2));
		drag(t, 45, 12, 90, 12);
		drag(t, 340, 12, 400, 12);
		drag(t, 20, 25 + 34, 20, 25 + 60);
		// Of the three drags, only the one at x 340 resizes: column 0 stays 45, column 2 passes
		// 300 and row 1 stays 34.
		assertEquals(45, t.getColWidth(0));
		assertTrue(t.getColWidth(2) > 300);
		assertEquals(34, t.getRowHeight(1));
	}

	static void drag(AlarmTable t, int x, int y, int x2, int y2)
	{
		// Sends move, press, drag and release in that order. The move puts the pointer at the
		// start point before the press.
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 1, false));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false));
	}
}
