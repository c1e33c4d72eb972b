package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Abstract push button drawn on a Canvas. Subclasses supply drawButton, which paints the content
 * over the face drawn here. A press by mouse or action key sets pushed. The release fires one
 * action only if pushed is still set. With continueType on, a background thread also fires
 * repeated actions while the button is held.
 */
public abstract class ButtonCanvas
        extends Canvas
        implements Runnable, Serializable, KeyListener {

    /**
     * An object connected to the button.
     */
    public Object object;

    /**
     * Say whether the button is pushed.
     */
    public boolean pushed = false;

    /**
     * Legal values for type. The default of 0 makes a new button RECT.
     */
    public static final int RECT = 0;
    public static final int CIRCLE = 1;
    public int type;

    /**
     * Has focus traversal?
     */
    public boolean focusTraversable = false;

    /**
     * Has focused?
     */
    public boolean focused = false;

    /**
     * Show focus rectangle?
     */
    public boolean showFocus = false;

    /**
     * Command name of action event.
     */
    public String actionCommand;

    /**
     * Key used to press the button.
     */
    public int actionKey = KeyEvent.VK_SPACE;

    /**
     * Action listeners.
     */
    public ActionListener actionListener;

    /**
     * Color of button face.
     */
    public Color buttonFaceColor = SystemColor.control;

    /**
     * Will the button generate a sequence of actions like a Key Repeat?
     */
    private boolean continueType = false;

    /**
     * Whether the repeat thread currently generates actions.
     */
    private transient boolean repeating = false;
    /**
     * The value is halved before the first sleep, so the first repeated action comes 500 ms after
     * the press.
     */
    private int startInterval = 1000;
    private int interval = startInterval;

    /**
     * The thread to generate the sequence of actions.
     */
    private transient volatile Thread repeatThread;


    /**
     * Constructor
     */
    public ButtonCanvas(Object object)
    {
        this.object = object;
        // Without these masks, focus, mouse and key events would reach processEvent only once a
        // listener of that kind was registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }


    /**
     * Values other than RECT and CIRCLE are ignored. The shape does not repaint here, so it
     * changes on the next paint.
     */
    public void setType(int type)
    {
        if (type != RECT && type != CIRCLE)
            return;
        if (this.type == type)
            return;
        this.type = type;
    }

    public int getType()
    {
        return (type);
    }

    /**
     * Sets the face color of button.
     */
    public void setButtonFaceColor(Color c)
    {
        buttonFaceColor = c;
        repaint();
    }

    /**
     * @return the face color of button.
     */
    public Color getButtonFaceColor()
    {
        return buttonFaceColor;
    }

    /**
     * Paint the canvas.
     */
    public void paint(Graphics g)
    {
        Dimension size = getSize();
        int x = 0;
        int y = 0;
        // One less than the size so that lines drawn to x + width land on the last visible pixel:
        // a 20x20 canvas gives edges at 0 and 19.
        int width = size.width - 1;
        int height = size.height - 1;
        // The face goes first so that drawButton paints over it. The face is raised exactly when
        // the button is not pushed.
        drawFace(g, x, y, width, height, !pushed);
        drawButton(g, pushed);
    }

    /**
     * @param object An object connected to the button
     */
    public void setObject(Object object)
    {
        this.object = object;
    }

    /**
     * @return An object connected to the button.
     */
    public Object getObject()
    {
        return object;
    }

    /**
     * @return whether the button is pushed.
     */
    public boolean getPushed()
    {
        return pushed;
    }

    /**
     * Sets whether the button is pushed.
     */
    public void setPushed(boolean pushed)
    {
        this.pushed = pushed;
    }


    /**
     * Draws the button. To be defined in derived classes.
     *
     * @param g       The graphics context.
     * @param pushed  If True button will be draw as pushed button.
     */
    public abstract void drawButton(Graphics g, boolean pushed);

    /**
     * Sets the action command name.
     */
    public void setActionCommand(String actionCommand)
    {
        this.actionCommand = actionCommand;
    }

    /**
     * Return the action command name, or "BBase" if none was set.
     */
    public String getActionCommand()
    {
        if (actionCommand == null)
            return "BBase";
        return actionCommand;
    }

    /**
     * Sets the Action Key (the key 'bind' the button).
     */
    public void setActionKey(int e)
    {
        actionKey = e;
    }

    /**
     * @return the Action Key (the key 'bind' the button).
     */
    public int getActionKey()
    {
        return (actionKey);
    }

    /**
     * Will it show the focus rectangle?
     */
    public void setShowFocus(boolean showFocus)
    {
        this.showFocus = showFocus;
    }

    /**
     * @return Will it show the focus rectangle?
     */
    public boolean getShowFocus()
    {
        return showFocus;
    }

    /**
     * Add an listener for action events.
     * @param l ActionListener-object
     */
    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Remove the ActionListener l from list of listeners.
     * @param l ActionListener-object
     */
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
     * Process the events for this button.
     */
    public void processEvent(AWTEvent e)
    {
        // Only mouse presses and releases are handled here. super.processEvent then dispatches key
        // and focus events to the overrides below.
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if (focusTraversable)
                    requestFocus();
                pushed = true;
                repaint();
                if (continueType)
                    startRepeat();
                break;
            case MouseEvent.MOUSE_RELEASED:
                if (continueType) {
                    repeating = false;		    // stop repeating action for key and generate first one at regular timeinterval
                    interval = startInterval;  // if no key is pressed - to prevent repeating too fast if press it short
                    stopRepeat();
                }
                // Focus loss clears pushed, so a release after losing focus fires nothing.
                if (pushed) {
                    pushed = false;
                    // The event carries the actionCommand field as set, which is null if never
                    // set. The "BBase" default of getActionCommand does not apply here.
                    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
                    repaint();
                }
                break;
        }
        super.processEvent(e);
    }

    /**
     * Handle Key Event - simulates the button being pressed by the action key.
     */
    public void processKeyEvent(KeyEvent e)
    {
        // The same press and release rules as for the mouse, and as keyPressed and keyReleased.
        if (e.getKeyCode() == actionKey) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                pushed = true;
                repaint();
                if (continueType)
                    startRepeat();
            } else if (e.getID() == KeyEvent.KEY_RELEASED) {
                if (continueType) {
                    repeating = false;		    // stop repeating action for key and generate first one at regular timeinterval
                    interval = startInterval;  // if no key is pressed - to prevent repeating too fast if press it short
                    stopRepeat();
                }
                if (pushed) {
                    pushed = false;
                    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
                    repaint();
                }
            }
        }
        // Passes the event on to registered KeyListeners.
        super.processKeyEvent(e);
    }

    /**
     * Draws/erase focus border where appropriate.
     */
    public void processFocusEvent(FocusEvent e)
    {
        switch (e.getID()) {
            case FocusEvent.FOCUS_GAINED:
                focused = true;
                repaint();
                break;
            case FocusEvent.FOCUS_LOST:
                // The pushed state is dropped without firing an action.
                pushed = false;
                focused = false;
                repaint();
                // The repeat thread ends and its reference is cleared, so the next press creates a
                // fresh repeat thread in startRepeat.
                if (continueType && repeatThread != null)
                    stopRepeat();
                break;
        }
        super.processFocusEvent(e);
    }

    /**
     * Sets the focus traversability. The ButtonCanvas should have the
     * focus traversable if it is required for ButtonCanvas to have focus
     */
    public void setFocusTraversable(boolean focusTraversable)
    {
        this.focusTraversable = focusTraversable;
    }

    /**
     * @return True if the ButtonCanvas can traverse the focus.
     */
    public boolean isFocusTraversable()
    {
        return focusTraversable;
    }

    /**
     * Fire new action.
     */
    public void processActionEvent(ActionEvent e)
    {
        // actionListener is an AWTEventMulticaster chain and is null while no listener is added.
        // Actions fired from run() reach listeners on the repeat thread, not the event dispatch
        // thread.
        if (actionListener != null)
            actionListener.actionPerformed(e);
    }

    /**
     * @return The perfered size
     */
    public Dimension getPreferredSize()
    {
        Dimension size;
        // Once laid out, the current size is preferred. Before that, the 20x20 minimum is used.
        if ((size = getSize()).width > 0 && size.height > 0)
            return size;
        return getMinimumSize();
    }

    /**
     * @return The minimum size
     */
    public Dimension getMinimumSize()
    {

        return new Dimension(20, 20);
    }

    /**
     * Draws the normal/pushed raised face of button.
     */
    private void drawFace(Graphics g, int x, int y, int width, int height, boolean raised)
    {
        g.setColor(buttonFaceColor);
        if (type == RECT) {
            // The fill stops one pixel short so the edge lines below paint the border.
            g.fillRect(x, y, width - 1, height - 1);
            g.setColor(SystemColor.controlLtHighlight);
            // Raised: highlight on the outer top and left, shadow on the inner bottom and right,
            // dark shadow on the outer bottom and right. Pushed inverts the light and dark sides.
            if (raised) {
                g.drawLine(x, y, x + width, y);
                g.drawLine(x, y, x, y + height);
            } else {
                g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
                g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
            }
            g.setColor(SystemColor.controlShadow);
            if (raised) {
                g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
                g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
            } else {
                g.drawLine(x, y, x + width - 1, y);
                g.drawLine(x, y, x, y + height - 1);
            }
            g.setColor(SystemColor.controlDkShadow);
            if (raised) {
                g.drawLine(x, y + height, x + width, y + height);
                g.drawLine(x + width, y, x + width, y + height);
            } else {
                g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
                g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
            }
            if (focused && showFocus)
                drawFocusRect(g, x, y, width, height);
        } else {/* (type == CIRCLE) */
            // CIRCLE ignores the passed bounds and uses the full size. It reads the pushed field
            // rather than raised, which matches when called from paint.
            Dimension size = getSize();
            g.setColor(buttonFaceColor.darker());
            if (!pushed)
                g.fillOval(2, 2, size.width - 4, size.height - 4);
            else
                g.fillOval(0, 0, size.width - 4, size.height - 4);
            g.setColor(buttonFaceColor);
            g.fillOval(1, 1, size.width - 4, size.height - 4);
        }
    }

    /**
     * Draws the focus rectangle.
     */
    public void drawFocusRect(Graphics g, int x, int y, int width, int height)
    {
        // A dotted rectangle inset 2 px, with 1 px dots starting every 3 px.
        drawDotLine(g, x + 2, y + 2, width - 4, 1, 2, true);
        drawDotLine(g, x + 2, y + height - 2, width - 4, 1, 2, true);
        drawDotLine(g, x + 2, y + 2, height - 4, 1, 2, false);
        drawDotLine(g, x + width - 2, y + 2, height - 4, 1, 2, false);
    }

    /**
     * Draws a dotted line.
     *
     * @param g            The graphics context
     * @param x            The x coordinate
     * @param y            The y coordinate
     * @param length       The length of the dot dashed line
     * @param dotLength    The length of the single dot dashed line
     * @param dotDistance  The distance between the dot dashes
     * @param horizontal   If True the dot dashed line be painted horizontally
     *                          only the X coordinate and the length will be used.
     *                     If False the dot dashed line be painted vertically.
     *                          only the Y coordinate and the length will be used.
     */
    public void drawDotLine(Graphics g, int x, int y, int length,
                            int dotLength, int dotDistance, boolean horizontal)
    {
        int last;

        if (horizontal)                     // if horizontal
            last = (x + length);            // drawline form x to x+length
        else                              // else if vertical
            last = (y + length);            // drawline from y to y+length

        if (horizontal) {                   // if horizontal
            // The step is dotLength + dotDistance and must be positive, or the loop does not end.
            // For example, x=2, length=15, step 3 gives dots at 2, 5, 8, 11 and 14.
            for (int i = x; i < last; i += dotLength + dotDistance) {
                g.drawLine(i, y, i + dotLength, y);
            }
        } else {                            // if vertical
            for (int i = y; i < last; i += dotLength + dotDistance) {
                g.drawLine(x, i, x, i + dotLength);
            }
        }
    }

    /**
     * Draws a Sting (Label (Text)) with the form : <p>
     * "Input_&_Out_" as "&lt;String&gt;&lt;&&gt;&lt;String&gt;". <p>
     *
     * The assess key will be the next letter after '&'  <p>
     * in the example above it is 'O' ('O' - for Output) and will be    <p>
     * "Input_Out_" as "&lt;String&gt;&lt;String&gt;" <p>
     * and then it will be placed the line from position after 'p' to  <p>
     * position under '_' after O.
     * @param g Graphics
     * @param label String
     * @param x  coordinate
     * @param y  coordinate
     */
    public void drawLabelWithHotKey(Graphics g, String label, int x, int y)
    {
        if (label == null)
            return;
        int assessKeyPosition;

        // Only the first '&' counts. An '&' as the last character is drawn literally.
        // "Input_&Out_" draws "Input_Out_" with 'O' underlined one pixel below the baseline.
        if ((assessKeyPosition = label.indexOf("&")) >= 0 && assessKeyPosition < (label.length() - 1)) {
            FontMetrics fm = g.getFontMetrics();
            String lblBeforAK = label.substring(0, assessKeyPosition);
            String lblAfterAK = label.substring(assessKeyPosition + 1);
            int lblBeforAK_width = fm.stringWidth(lblBeforAK);
            int akLength = fm.charWidth(lblAfterAK.charAt(0));
            g.drawString(lblBeforAK + lblAfterAK, x, y); //draw string without '&'
            //draw line under assess key
            g.drawLine(x + lblBeforAK_width, y + 1, x + lblBeforAK_width + akLength, y + 1);
        } else
            g.drawString(label, x, y);
    }

    /**
     * @return the ContinueType - if True actions are generated as when
     * the action key is hold.
     */
    public boolean isContinueType()
    {
        return continueType;
    }

    /**
     * Sets the ContinueType - if True Generate actions as when
     * the action key is hold !  <p>
     */
    public void setContinueType(boolean on)
    {
        // Clears the repeat state of the old setting. A running repeat thread is left in place.
        if (continueType) {
            repeating = false;		    // stop repeating action for key and generate first one at regular timeinterval
            interval = startInterval;  // if no key is pressed - to prevent repeating too fast if press it short
        }
        continueType = on;
    }

    /**
     * Start repeating action after some
     * time - the time is decreasing so thet it is always twice as fast
     * as the last time.
     */
    private void startRepeat()
    {
        // Each button has at most one repeat thread. A release ends it and the next press starts a
        // new one; a press while it still runs idle interrupts its pause, so the pauses start again
        // from the interval the release reset. repeating is set first, so the thread sees it once
        // started or interrupted.
        boolean held = repeating;
        repeating = true;
        if (repeatThread == null) {
            repeatThread = new Thread(this);
            interval = startInterval;
            repeatThread.start();
        } else if (!held)
            repeatThread.interrupt();
    }

    /**
     * Ends the repeat thread. The reference is cleared before the interrupt, so the woken thread
     * finds it is no longer the button's repeat thread and returns.
     */
    private void stopRepeat()
    {
        Thread thread = repeatThread;
        repeatThread = null;
        if (thread != null)
            thread.interrupt();
    }

    /**
     * Repeat loop, until the thread is no longer the button's repeat thread: while repeating is
     * on, halves the interval down to 50 ms and fires an action after each pause. A press
     * interrupts the pause and fires nothing for it.
     */
    public void run()
    {
        while (repeatThread == Thread.currentThread()) {
            try {
                // The halving has a 50 ms floor: from 1000 the pauses run 500, 250, 125, 62, then
                // 50 from then on.
                if (repeating)
                    interval = interval / 2 > 50 ? interval / 2 : 50;
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                continue;
            }
            // repeating is checked after the pause, so a release during a pause suppresses that
            // pending action.
            if (repeating) {
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
            }
        }
    }


    /**
     * @see KeyListener
     */
    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * Handle Key Event.
     * @see KeyListener
     */
    public void keyPressed(KeyEvent e)
    {
        // The same press logic as processKeyEvent, for when this object is registered as a
        // KeyListener.
        if (e.getKeyCode() == actionKey) {
            pushed = true;
            repaint();
            if (continueType)
                startRepeat();
        }
    }

    /**
     * @see KeyListener
     */
    public void keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == actionKey) {
            if (continueType) {
                repeating = false;		    // stop repeating action for key and generate first one at regular timeinterval
                interval = startInterval;  // if no key is pressed - to prevent repeating too fast if press it short
                stopRepeat();
            }
            if (pushed) {
                pushed = false;
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
                repaint();
            }
        }
    }

}
