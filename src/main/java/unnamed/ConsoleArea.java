package unnamed;

import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.KeyEvent;

public final class ConsoleArea extends TextArea implements MainPanel {

    public ConsoleArea() {
        // Scrollbar policy 1 is vertical only.
        super("", 2, 1, 1);
        this.setBackground(Color.lightGray);
        this.setEditable(false);
        // Mask 8 enables key events.
        this.enableEvents(8L);
    }

    public final void appendLine(String line) {
        this.append(new StringBuffer().append(line).append("\n").toString());
    }

    public final void showMessage(String message) {
        this.appendLine(message);
    }

    public final void processKeyEvent(KeyEvent event) {
        super.processKeyEvent(event);
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            if (event.getKeyCode() == KeyEvent.VK_TAB) {
                // Tab moves focus away instead of being handled by the read-only area.
                this.transferFocus();
            }
        }

    }
}
