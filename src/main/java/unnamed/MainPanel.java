package unnamed;

import java.awt.Cursor;

/**
 * The applet's status area as the table and the toolbar see it: it shows their messages and takes
 * the wait cursor with them.
 */
public interface MainPanel
{
    void showMessage(String message);

    void setCursor(Cursor cursor);
}
