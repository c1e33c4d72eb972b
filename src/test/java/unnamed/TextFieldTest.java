package unnamed;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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
            cb.setAddTextContentToList(true);
            AlignedTextField f = cb.getTextControl();
            type(f, "hi");
            key(f, 0, VK_ENTER);
            assertEquals(1, cb.countItems());
            assertEquals("hi", f.getText());
        });
    }

    @Test
    void maskedFieldsRejectWhatTheMaskDoesNotAllow() throws Exception
    {
        onEdt(() -> {
            MaskedTextField m = show(new MaskedTextField("(###)"));
            type(m, "1a23");
            assertEquals("(123)", m.getText());
            DateMaskField d = show(new DateMaskField());
            // the grid hands on the key that starts an edit before the focus it asks for
            type(d, "1");
            d.processFocusEvent(new FocusEvent(d, FocusEvent.FOCUS_GAINED));
            type(d, "3231");
            assertEquals("12/31/  ", d.getText());
            TimeField t = show(new TimeField());
            type(t, "2539");
            assertEquals("23:  :  ", t.getText());
            CurrencyMaskField c = show(new CurrencyMaskField());
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
            type(c, "1a2");
            assertEquals(12, c.getWholeAmount());
        });
    }
}
