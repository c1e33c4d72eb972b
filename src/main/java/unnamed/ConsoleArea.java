/*
 * Read-only, light-gray text area with only a vertical scrollbar that appends each message as its
 * own line. Tab moves focus onward instead of staying in the area.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.KeyEvent;

public final class ConsoleArea extends TextArea implements MainPanel {

    public ConsoleArea() {
        super("", 2, 1, TextArea.SCROLLBARS_VERTICAL_ONLY);
        this.setBackground(Color.lightGray);
        this.setEditable(false);
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public final void appendLine(String line) {
        this.append(new StringBuffer().append(line).append("\n").toString());
    }

    public final void showMessage(String message) {
        this.appendLine(message);
    }

    /**
     * Key events are enabled in the constructor so this override runs. The superclass handles the
     * event first, and only then does a Tab press transfer focus.
     */
    public final void processKeyEvent(KeyEvent event) {
        super.processKeyEvent(event);
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            if (event.getKeyCode() == KeyEvent.VK_TAB) {
                this.transferFocus();
            }
        }

    }
}
