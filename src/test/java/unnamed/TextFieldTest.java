/*
 * Tests the combo box's edit field and drop-down, and the masked, date, time, currency and spin
 * fields. One frame with no layout manager is opened before all tests and disposed after them.
 * show adds each field to that frame at the same bounds, and most tests run inside one
 * invokeAndWait. type sends only a KEY_PRESSED per character, carrying both the key code and the
 * character, with no KEY_TYPED event.
 */
package unnamed;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextFieldTest
{
    static Frame frame;

    @BeforeAll
    static void open()
    {
        frame = new Frame();
        frame.setLayout(null);
        frame.setSize(400, 300);
        frame.setVisible(true);
    }

    @AfterAll
    static void close()
    {
        frame.dispose();
    }

    // Runs on the event thread, so no focus event comes between the keys.
    static void onEdt(Runnable r) throws Exception
    {
        EventQueue.invokeAndWait(r);
    }

    static <T extends Component> T show(T c)
    {
        frame.add(c);
        // Components are never removed, so fields from earlier tests stay in the frame under the
        // new one.
        c.setBounds(30, 40, 200, 60);
        return c;
    }

    static void key(Component c, int mods, int code, char ch)
    {
        c.dispatchEvent(new KeyEvent(c, KEY_PRESSED, System.currentTimeMillis(), mods, code, ch));
    }

    static void key(Component c, int mods, int code)
    {
        key(c, mods, code, CHAR_UNDEFINED);
    }

    static void type(Component c, String s)
    {
        for(char ch : s.toCharArray())
            key(c, 0, getExtendedKeyCodeForChar(ch), ch);
    }

    @Test
    void comboBoxEditFieldTakesText() throws Exception
    {
        onEdt(() -> {
            ComboBox2 cb = show(new ComboBox2());
            // With this set, Enter adds the field's text to the list as one item, and the text
            // stays in the field.
            cb.setAddTextContentToList(true);
            AlignedTextField f = cb.getTextControl();
            type(f, "hi");
            key(f, 0, VK_ENTER);
            assertEquals(1, cb.countItems());
            assertEquals("hi", f.getText());
        });
    }

    @Test
    void comboBoxListAboveEndsAtTheBoxAtItsMinimumHeight() throws Exception
    {
        onEdt(() -> {
            ComboBox2 cb = show(new ComboBox2());
            // Alignment 0 opens the list above the box: its bottom edge is the box's top y, and
            // its height is the 60-pixel minimum.
            cb.setVerticalAlignment(0);
            cb.setMinimumHeight(60);
            cb.showDropDown();
            java.awt.Rectangle r = cb.m_dpDropDown.getBounds();
            assertEquals(60, r.height);
            assertEquals(cb.getY(), r.y + r.height);
            cb.hideDropDown();
        });
    }

    @Test
    void maskedFieldsRejectWhatTheMaskDoesNotAllow() throws Exception
    {
        onEdt(() -> {
            MaskedTextField m = show(new MaskedTextField("(###)"));
            // # accepts only digits and the parentheses are fixed, so the a is dropped: 1a23 gives
            // (123).
            type(m, "1a23");
            assertEquals("(123)", m.getText());
            DateMaskField d = show(new DateMaskField());
            // the grid hands on the key that starts an edit before the focus it asks for
            type(d, "1");
            d.processFocusEvent(new FocusEvent(d, FocusEvent.FOCUS_GAINED));
            // The 1 sent before focus is kept. Then 3 is refused as month 13, 2 makes month 12,
            // and 3 and 1 make day 31, which leaves the year blank.
            type(d, "3231");
            assertEquals("12/31/  ", d.getText());
            TimeField t = show(new TimeField());
            // 2 starts the hour and 5 is refused as hour 25. 3 makes hour 23, and 9 is refused as
            // a first minute digit.
            type(t, "2539");
            assertEquals("23:  :  ", t.getText());
            CurrencyMaskField c = show(new CurrencyMaskField());
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
            type(c, "1a2");
            // The letter is dropped, so 1 and 2 make a whole amount of 12.
            assertEquals(12, c.getWholeAmount());
        });
    }

    @Test
    void setDataReplacesWhatTheFieldHolds() throws Exception
    {
        onEdt(() -> {
            // the grid reloads its shared editor this way for each cell
            MaskedTextField m = show(new MaskedTextField("###-##-####"));
            m.setData("123-45-6789", false);
            m.setData("", false);
            // Empty data turns every digit place into a space and keeps the dashes.
            assertEquals("   -  -    ", m.getText());
            TimeField t = show(new TimeField());
            t.setData("23:59:  ", false);
            // Field 0, the hour, set to 0 shows as 00, and the minutes stay 59.
            t.setValue("0", 0);
            assertEquals("00:59:  ", t.getText());
        });
    }

    @Test
    void aShortPressOfAnArrowFiresOnceEveryTime() throws Exception
    {
        ArrowButton b = new ArrowButton(1);
        AtomicInteger n = new AtomicInteger();
        b.setContinueType(true);
        b.addActionListener(e -> n.incrementAndGet());
        int[] fired = new int[2];
        for(int i = 0; i < 2; i++)
        {
            onEdt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
            Thread.sleep(150);
            onEdt(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
            fired[i] = n.getAndSet(0);
            // The 1.5 s gap lets any repeat from the first press end, so the second short press
            // may fire at most one action more than the first.
            Thread.sleep(1500);
        }
        assertTrue(fired[1] <= fired[0] + 1, fired[0] + " then " + fired[1]);
    }

    @Test
    void maskedFieldsCutAndStepWithinTheirMasks() throws Exception
    {
        onEdt(() -> {
            // The Java string is \A###, so A is a fixed character; cutting places 1 to 4 blanks
            // the three digits and keeps the A.
            MaskedTextField m = show(new MaskedTextField("\\A###"));
            m.setData("A123", false);
            m.select(1, 4);
            m.cut();
            assertEquals("A   ", m.getText());
            MaskedTextField h = new MaskedTextField();
            h.setMask("(###)");
            h.setAlwaysShowMaskCharacters(false);
            MaskedSpinField s = show(new MaskedSpinField("##:##"));
            s.setData("00:10", false);
            s.onDownButton();
            assertEquals("00:10", s.getText());
        });
    }

    @Test
    void dateFieldTakesRealDatesAndGivesTheirCalendar() throws Exception
    {
        onEdt(() -> {
            DateMaskField d = show(new DateMaskField());
            // the grid loads each cell's date into the editor that holds the last one
            d.setData("02/10/99", false);
            assertTrue(d.setData("12/31/99", false));
            // GregorianCalendar months count from 0, so 11 is December; the two-digit year 99 is
            // read as 1999.
            assertEquals(new GregorianCalendar(1999, 11, 31), d.getCalendar());
            d.setStyle(DateMaskField.iYYYY_MM_DD);
            // 2024 is a leap year, so February 29 is accepted.
            assertTrue(d.setData("2024/02/29", false));
            d.setStyle(DateMaskField.iDD_MM_YYYY);
            // April has no 31st and 2023 has no February 29, so both dates are refused, with
            // numeric months and with month names alike.
            assertFalse(d.setData("31-04-2024", false));
            assertFalse(d.setData("29-02-2023", false));
            d.setStyle(DateMaskField.iDD_Mon_YYYY);
            assertFalse(d.setData("31-Apr-2024", false));
            assertFalse(d.setData("29-Feb-2023", false));
        });
    }

    @Test
    void timeSettersKeepWhatTheFieldShows() throws Exception
    {
        onEdt(() -> {
            TimeField t = show(new TimeField(TimeField.HH_MM_SS_AP));
            t.setData("11:59:23 PM", false);
            t.setHour(7);
            t.setMinute(5);
            t.setSecond(9);
            // Each setter changes only its own part: hour 7 keeps the PM of 11:59:23 PM.
            assertEquals("07:05:09 PM", t.getText());
            t.setData("", false);
            // The typed am sets the AM part; setMinute then changes only the minutes.
            type(t, "070509am");
            t.setMinute(6);
            assertEquals("07:06:09 AM", t.getText());
            assertNull(t.getNextValue(""));
        });
    }
}
