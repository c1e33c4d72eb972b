package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * Forwards key presses to the tabbed panel, which selects the page whose hot key was pressed.
 */
public final class TabKeyListener extends KeyAdapter implements Serializable
{

    public TabbedPanel handler;

    public TabKeyListener(TabbedPanel caller)
    {
        handler = caller;
    }

    /** Invoked when a key has been pressed. */
    public final void keyPressed(KeyEvent e)
    {
        handler.onHotKey(e);
    }

}
