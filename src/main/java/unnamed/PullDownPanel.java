package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * pull down Panel
 * this panel may be used within a DialogBox
 */

public final
class PullDownPanel extends Panel
        implements ActionListener {
    /**
     * Button placed beside the edit component. Its actions are re-fired to this panel's listeners.
     */
    public ArrowButton pullDownButton;

    /**
     * <code>
     * editComponent        component for item text editing
     * </code>
     */

    public HighlightTextField editComponent;

    /**
     * <code>
     * buttonPosition        position of pull down button:
     * 0 = left, 1 = right
     * </code>
     */

    public int buttonPosition = 1;

    /**
     * <code>
     * buttonWidth            width of the button area
     * </code>
     */

    public int buttonWidth = 17;

    /**
     * <code>
     * actionListener        listener for events
     * </code>
     */

    public ActionListener actionListener;

    /**
     * PullDownPanel() -- constructor
     */
    public
    PullDownPanel()
    {
        // Null layout. Children are placed only by layoutComponents.
        setLayout(null);

        // Starts at direction 2. togglePullDown switches between 1 and 2.
        pullDownButton = new ArrowButton(2);
        pullDownButton.addActionListener(this);
        pullDownButton.setActionCommand("PullDownButton");

        add(pullDownButton);
    }

    /**
     * actionPerformed -- to receive action events. The function will
     * redirect the event to its own listener to pretend to be
     * the one to generate it.
     */
    public final
    void actionPerformed(ActionEvent ae)
    {
        // The event is forwarded unchanged, so listeners see pullDownButton as source and
        // "PullDownButton" as command.
        if (ae.getSource() == pullDownButton) {
            fireActionEvent(ae);
        }
    }

    /**
     * addActionListener -- action : parameter l
     */
    public final
    void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * fireActionEvent -- fire an event to all listeners
     */
    private
    void fireActionEvent(ActionEvent ae)
    {
        if (actionListener != null) {
            actionListener.actionPerformed(ae);
        }
    }

    /**
     * layoutComponents -- for internal use only
     */
    private
    void layoutComponents()
    {
        // Without an edit component, only the button is placed.
        if (editComponent == null) {
            System.out.println("please create edit component!");
        }
        Dimension d = getSize();
        int wide = d.width;
        int heigh = d.height;

        // Right side: at 150 wide and buttonWidth 17, the edit spans 0..132 and the button starts
        // at 133.
        if (buttonPosition == 1) {/*pull down button on the right of the panel */
            if (editComponent != null) {
                editComponent.setBounds(0, 0, wide - buttonWidth, heigh);
            }
            pullDownButton.setBounds(wide - buttonWidth, 0, buttonWidth, heigh);
        } else {/*pull down button on the left of the panel */
            pullDownButton.setBounds(0, 0, buttonWidth, heigh);
            if (editComponent != null) {
                editComponent.setBounds(buttonWidth, 0, wide - buttonWidth, heigh);
            }
        }
    }

    /**
     * setBounds -- override setBounds of Component
     */
    public final
    void setBounds(int x, int y, int wide, int heigh)
    {
        super.setBounds(x, y, wide, heigh);
        // The layout is recomputed on every setBounds call.
        layoutComponents();
    }

    /**
     * setButtonPosition -- set button position
     *
     * @param pos     0:left 1:right
     */

    public final
    void setButtonPosition(int pos)
    {
        // Positions other than 0 and 1 are ignored.
        if ((pos == 0 || pos == 1) && pos != buttonPosition) {/*buttonPosition has changed */
            buttonPosition = pos;
            layoutComponents();
        }
    }

    /**
     * setButtonWidth -- set button width
     *
     * @param w        width of button
     */

    public final
    void setButtonWidth(int w)
    {
        // Negative widths are ignored.
        if (w >= 0 && buttonWidth != w) {/*buttonWidth has changed */
            buttonWidth = w;
            layoutComponents();
        }
    }

    /**
     * setEditComponent -- set edit component
     *
     * @param c        edit component
     */

    public final
    void setEditComponent(HighlightTextField c)
    {
        // The old edit component is removed first, so at most one stays among the children.
        if (editComponent != null) {/* edit component exists */
            remove(editComponent);
        }
        editComponent = c;
        add(editComponent);
        layoutComponents();
    }

    /**
     * togglePullDown -- pretend as if the pull down button was pressed.
     */

    public final
    void togglePullDown()
    {
        // Only flips the arrow direction. No action event is fired.
        if (pullDownButton.direction == 1) {
            pullDownButton.setDirection(2);
        } else {
            pullDownButton.setDirection(1);
        }
    }


}
