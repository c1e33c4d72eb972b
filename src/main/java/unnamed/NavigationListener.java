/*
 * Maps each action command to one of four TabbedPanel navigation calls, matching "left", "right",
 * "first" or "last" regardless of case.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * Forwards navigation button actions to the tabbed panel.
 */
public final class NavigationListener implements ActionListener, Serializable
{

    /**
     * Receives every matched command; being public, it can be replaced after construction.
     */
    public TabbedPanel handler;

    public NavigationListener(TabbedPanel caller)
    {
        handler = caller;
    }

    /** Invoked when an action occurs. */
    public final void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // Any other command does nothing; a null command throws NullPointerException here.
        if (command.equalsIgnoreCase("left"))
        {
            handler.onLeftButton();
        }
        else if (command.equalsIgnoreCase("right"))
        {
            handler.onRightButton();
        }
        else if (command.equalsIgnoreCase("first"))
        {
            handler.onFirstButton();
        }
        else if (command.equalsIgnoreCase("last"))
        {
            handler.onLastButton();
        }
    }

}
