/*
 * Builds a combo box from two parts inside a null-layout panel: a PullDownPanel that holds the
 * edit field and its button, and a DropDownPanel that holds a ListBox. showDropDown sizes the list
 * and places it above or below the box using getVerticalAlignment. It then adds the list to the
 * parent container at the front, so the list can overlap sibling components, and hideDropDown
 * takes it off the parent again. The button's action, the edit field's keys and mouse presses, and
 * item selections from the list all come back into this class. It copies selections into the edit
 * field and reports SELECTION_CHANGED, DROP_DOWN_OPENED and DROP_DOWN_CLOSED to its action
 * listeners. Both panels must exist before the list is opened, sized or styled, either from the
 * two-class constructor or from setEditClasses.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class ComboBox extends Panel
    implements ActionListener, KeyListener, FocusListener, ItemListener, TextListener
{
    /**
     * Action commands that processActionEvent sends to listeners.
     */
    public static final String SELECTION_CHANGED = "Selection_Changed";
    public static final String DROP_DOWN_OPENED = "Drop_Down_Opened";
    public static final String DROP_DOWN_CLOSED = "Drop_Down_Closed";
    /**
     * Horizontal placement of the list against the box, read by showDropDown only when the width
     * is not constrained.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;
    /**
     * Sides used by getVerticalAlignment; ABOVE shares the value 0 with LEFT and NONE, so the
     * groups are told apart only by the setter they are passed to.
     */
    public static final int ABOVE = 0;
    public static final int BELOW = 1;
    /**
     * Border styles passed through to DropDownPanel, which draws no border for 0, a raised frame
     * for 1 and a sunken frame for any other value.
     */
    public static final int NONE = 0;
    public static final int RAISED = 1;
    public static final int NORMAL = 2;
    public static final int SUNKEN = 3;
    public int m_nVerticalAlign;
    public int m_nHorizontalAlign;
    /**
     * Height bounds applied in showDropDown; a maximum of 0, the field's default, means no upper
     * limit.
     */
    public int m_nMinimumHeight;
    public int m_nMaximumHeight;
    public boolean m_bConstrainWidth;
    /**
     * When true, keys pressed in the edit field that neither open nor close the list are passed on
     * to the list component.
     */
    public boolean m_bSendKeystrokes;
    public boolean m_bHidePanelAfterSelection;
    public int m_nEscapeCharacter;
    public int m_nDropDownCharacter;

    /**
     * Head of the AWTEventMulticaster chain; it is null while no listener is registered.
     */
    public ActionListener actionListener;
    public DropDownPanel m_dpDropDown;
    public PullDownPanel m_efSelectedBox;

    /**
     * This constructor creates neither panel, so setEditClasses must run before any method that
     * touches m_dpDropDown or m_efSelectedBox. The escape and drop-down characters are compared
     * against key codes.
     */
    public ComboBox()
    {
        m_nVerticalAlign = BELOW;
        m_nHorizontalAlign = LEFT;
        m_bConstrainWidth = false;
        m_bSendKeystrokes = false;
        m_bHidePanelAfterSelection = true;
        m_nEscapeCharacter = KeyEvent.VK_ESCAPE;
        m_nDropDownCharacter = KeyEvent.VK_ENTER;
        setLayout(null);
    }

    public ComboBox(Class editClass, Class dropClass)
    {
        m_nVerticalAlign = BELOW;
        m_nHorizontalAlign = LEFT;
        m_bConstrainWidth = false;
        m_bSendKeystrokes = false;
        m_bHidePanelAfterSelection = true;
        m_nEscapeCharacter = KeyEvent.VK_ESCAPE;
        m_nDropDownCharacter = KeyEvent.VK_ENTER;
        setLayout(null);
        // The list panel starts hidden inside this panel; showDropDown later moves it into the
        // parent.
        m_dpDropDown = new DropDownPanel();
        add(m_dpDropDown);
        m_dpDropDown.setVisible(false);
        setDropComponent(dropClass);
        m_efSelectedBox = new PullDownPanel();
        // Listening to the pull-down panel is how the button's action reaches actionPerformed.
        m_efSelectedBox.addActionListener(this);
        add(m_efSelectedBox);
        setEditComponent(editClass);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Only the button's PullDownButton command toggles the list, and other commands are
        // ignored; closing the list hands focus back to the edit field.
        if(actionevent.getActionCommand() != null && actionevent.getActionCommand().equals("PullDownButton"))
        {
            if(m_dpDropDown.isShowing())
            {
                hideDropDown();
                getEditComponent().requestFocus();
            } else
            {
                showDropDown();
            }
        }
    }

    public void addActionListener(ActionListener actionlistener)
    {
        actionListener = AWTEventMulticaster.add(actionListener, actionlistener);
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
    }

    public Color getBorderColor()
    {
        return m_dpDropDown.borderColor;
    }

    public Insets getBorderInsets()
    {
        return m_dpDropDown.borderInsets;
    }

    public int getBorderStyle()
    {
        return m_dpDropDown.borderStyle;
    }

    public int getButtonAlignment()
    {
        return m_efSelectedBox.buttonPosition;
    }

    public int getButtonWidth()
    {
        return m_efSelectedBox.buttonWidth;
    }

    public boolean getConstrainWidth()
    {
        return m_bConstrainWidth;
    }

    public ListBox getDropComponent()
    {
        return m_dpDropDown.dropComponent;
    }

    public int getDropDownCharacter()
    {
        return m_nDropDownCharacter;
    }

    /**
     * Reads false when no edit component has been set.
     */
    public boolean getEditable()
    {
        AlignedTextField aligntextfield;
        if((aligntextfield = getEditComponent()) != null)
            return aligntextfield.isEditableNow();
        else
            return false;
    }

    public AlignedTextField getEditComponent()
    {
        return m_efSelectedBox.editComponent;
    }

    public int getEscapeCharacter()
    {
        return m_nEscapeCharacter;
    }

    public boolean getHidePanelAfterSelection()
    {
        return m_bHidePanelAfterSelection;
    }

    public int getHorizontalAlignment()
    {
        return m_nHorizontalAlign;
    }

    public int getMaximumHeight()
    {
        return m_nMaximumHeight;
    }

    public int getMinimumHeight()
    {
        return m_nMinimumHeight;
    }

    /**
     * Fixed sizes that do not depend on the font or the content.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(60, 20);
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(160, 25);
    }

    public boolean getSendKeystrokes()
    {
        return m_bSendKeystrokes;
    }

    /**
     * Returns the side actually used, ABOVE or BELOW. It first tries the requested
     * side, then the other side, each needing room for the full preferred height. Next it tries
     * the same order with only 25 pixels of room, then falls back to the requested side. With a
     * parent height of 300, y=250, h=25 and a list of 100, below fails (300 < 375), so the list
     * goes above. A parent must exist.
     */
    public int getVerticalAlignment()
    {
        Rectangle rectangle = getBounds();
        int side = 0;
        getFontMetrics(getFont()).getHeight();
        int listHeight = m_dpDropDown.getPreferredSize().height;
        Rectangle parentBounds = getParent().getBounds();
        if(m_nVerticalAlign == BELOW)
        {
            if(parentBounds.height > rectangle.y + rectangle.height + listHeight)
                side = BELOW;
            else
                if(rectangle.y - listHeight > 0)
                    side = ABOVE;
                else
                    if(parentBounds.height > rectangle.y + rectangle.height + 25)
                        side = BELOW;
                    else
                        if(rectangle.y - 25 > 0)
                            side = ABOVE;
                        else
                            side = BELOW;
        }
        else
            if(rectangle.y - listHeight > 0)
                side = ABOVE;
            else
                if(parentBounds.height > rectangle.y + rectangle.height + listHeight)
                    side = BELOW;
                else
                    if(rectangle.y - 25 > 0)
                        side = ABOVE;
                    else
                        if(parentBounds.height > rectangle.y + rectangle.height + 25)
                            side = BELOW;
                        else
                            side = ABOVE;
        return side;
    }

    public void hideDropDown()
    {
        // isShowing is false once the list is off the parent, so repeated calls fire
        // DROP_DOWN_CLOSED only once per opening.
        if(!m_dpDropDown.isShowing())
            return;
        // These steps undo showDropDown: the list is hidden, the button is toggled back and the
        // list is removed from the parent.
        m_dpDropDown.setVisible(false);
        m_efSelectedBox.togglePullDown();
        getParent().remove(m_dpDropDown);
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DROP_DOWN_CLOSED));
    }

    /**
     * Returning false keeps focus off the panel itself; requestFocus relies on this to pass focus
     * to the edit field.
     */
    public boolean isFocusTraversable()
    {
        return false;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        Object item;
        if((item = itemevent.getItem()) != null)
        {
            // toList false marks data going from the list into the edit field. showDropDown
            // passes true for the other direction.
            getEditComponent().setValue(prepareData(item, false));
        }
        // The event fires even when the item is null and the field is left unchanged.
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, SELECTION_CHANGED));
        if(m_bHidePanelAfterSelection)
        {
            hideDropDown();
            getEditComponent().requestFocus();
        }
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Escape is checked for any source, because this listener is on both the edit field and
        // the list. The drop-down key and forwarding apply only to the edit field, so keys from
        // the list are never sent back to it.
        if(keyevent.getKeyCode() == m_nEscapeCharacter && m_dpDropDown.isShowing())
        {
            hideDropDown();
            getEditComponent().requestFocus();
        } else
        if(keyevent.getSource().equals(getEditComponent()) && keyevent.getKeyCode() == m_nDropDownCharacter && !m_dpDropDown.isShowing())
            showDropDown();
        else
        if(keyevent.getSource() == getEditComponent())
            if(m_bSendKeystrokes)
                try
                {
                    ((KeyListener)getDropComponent()).keyPressed(keyevent);
                }
                catch(Exception exception)
                {
                    System.out.println("Did you implement the key listener for the drop down?");
                }
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    /**
     * With a non-editable field a mouse press opens the list; getEditable also reads false when
     * there is no edit field.
     */
    public void onEditMouseDown()
    {
        if(!getEditable())
            showDropDown();
    }

    public void onTextValueChanged()
    {
    }

    /**
     * Draws a two-pixel sunken bevel, with dark lines on the top and left and light lines on the
     * bottom and right; setBounds leaves exactly this margin around the pull-down panel.
     */
    public void paint(Graphics g)
    {
        Dimension dimension = getSize();
        g.setColor(SystemColor.controlShadow);
        g.drawLine(0, 0, dimension.width, 0);
        g.drawLine(0, 0, 0, dimension.height);
        g.setColor(SystemColor.controlDkShadow);
        g.drawLine(1, 1, -1 + dimension.width, 1);
        g.drawLine(1, 1, 1, -1 + dimension.height);
        g.setColor(SystemColor.controlHighlight);
        g.drawLine(2, -2 + dimension.height, -2 + dimension.width, -2 + dimension.height);
        g.drawLine(-2 + dimension.width, 2, -2 + dimension.width, -2 + dimension.height);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(-1 + dimension.width, 1, -1 + dimension.width, -1 + dimension.height);
        g.drawLine(1, -1 + dimension.height, -1 + dimension.width, -1 + dimension.height);
    }

    /**
     * Returns its argument unchanged; itemStateChanged and showDropDown pass data through it, and
     * toList gives the direction.
     */
    public Object prepareData(Object obj, boolean toList)
    {
        return obj;
    }

    /**
     * With no listener registered, the event is dropped.
     */
    public void processActionEvent(ActionEvent actionevent)
    {
        if(actionListener != null)
            actionListener.actionPerformed(actionevent);
    }

    public void removeActionListener(ActionListener actionlistener)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, actionlistener);
    }

    /**
     * Because isFocusTraversable returns false here, focus goes to the edit component.
     */
    public void requestFocus()
    {
        if(!isFocusTraversable())
            getEditComponent().requestFocus();
        else
            super.requestFocus();
    }

    public void setBorderColor(Color color)
    {
        m_dpDropDown.setBorderColor(color);
    }

    public void setBorderInsets(Insets insets)
    {
        m_dpDropDown.setBorderInsets(insets);
    }

    public void setBorderStyle(int style)
    {
        m_dpDropDown.setBorderStyle(style);
    }

    /**
     * Resizing first closes an open list, whose position was computed from the old bounds. The
     * inner panel fills the box minus the 2-pixel bevel, so at 160 by 25 it sits at (2, 2) and is
     * 156 by 21.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        hideDropDown();
        super.setBounds(x, y, width, height);
        m_efSelectedBox.setBounds(2, 2, width - 4, height - 4);
    }

    public void setButtonAlignment(int alignment)
    {
        m_efSelectedBox.setButtonPosition(alignment);
    }

    public void setButtonWidth(int width)
    {
        m_efSelectedBox.setButtonWidth(width);
    }

    public void setConstrainWidth(boolean constrain)
    {
        m_bConstrainWidth = constrain;
    }

    /**
     * Creates the list through its no-argument constructor. A null class, a failed creation, or a
     * class that is not both a ListBox and a Component leaves the current list in place, and each
     * failure only prints a message.
     */
    public void setDropComponent(Class dropClass)
    {
        if(dropClass == null)
            return;
        Object obj;
        try
        {
            obj = dropClass.newInstance();
        }
        catch(Exception exception)
        {
            System.out.println("Can not create object of " + dropClass.getName());
            System.out.println(exception.toString());
            return;
        }
        if(!(obj instanceof ListBox))
        {
            System.out.println("The class " + dropClass.getName() + " does not implement IDropDown.");
            return;
        }
        if(!(obj instanceof Component))
        {
            System.out.println("The drop component must be derived from Component.");
            return;
        } else
        {
            ((Component) (obj)).addFocusListener(this);
            ((Component) (obj)).addKeyListener(this);
            ((ListBox)obj).addItemListener(this);
            // Before this call the combo registers for focus, keys and selections on the new list,
            // which is how keyPressed and itemStateChanged receive its events.
            setDropComponent((ListBox)obj);
            return;
        }
    }

    public void setDropComponent(ListBox itemselectable)
    {
        m_dpDropDown.setDropComponent(itemselectable);
    }

    public void setDropDownCharacter(int keyCode)
    {
        m_nDropDownCharacter = keyCode;
    }

    public void setEditable(boolean editable)
    {
        AlignedTextField aligntextfield;
        if((aligntextfield = getEditComponent()) != null)
            aligntextfield.setEditable(editable);
    }

    /**
     * Builds both panels for an instance made with the no-argument constructor, in the same order
     * as the two-class constructor: list panel first, then the pull-down panel and its edit field.
     */
    public void setEditClasses(Class editClass, Class dropClass)
    {
        m_dpDropDown = new DropDownPanel();
        add(m_dpDropDown);
        m_dpDropDown.setVisible(false);
        setDropComponent(dropClass);
        m_efSelectedBox = new PullDownPanel();
        m_efSelectedBox.addActionListener(this);
        add(m_efSelectedBox);
        setEditComponent(editClass);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    }

    /**
     * Runs the same checks as setDropComponent(Class), with AlignedTextField in place of ListBox.
     */
    public void setEditComponent(Class editClass)
    {
        if(editClass == null)
            return;
        Object obj;
        try
        {
            obj = editClass.newInstance();
        }
        catch(Exception exception)
        {
            System.out.println("Can not create object of " + editClass.getName());
            return;
        }
        if(!(obj instanceof AlignedTextField))
        {
            System.out.println("The class " + editClass.getName() + " does not implement IEditCombo.");
            return;
        }
        if(!(obj instanceof Component))
        {
            System.out.println("The edit component must be derived from Component.");
            return;
        }
        // Key, text and mouse listeners are attached only to a focus-traversable field; otherwise
        // keyPressed, textValueChanged and onEditMouseDown never hear from it.
        if(((Component) (obj)).isFocusTraversable())
        {
            ((AlignedTextField)obj).addTextListener(this);
            ((Component) (obj)).addKeyListener(this);
            ((Component) (obj)).addMouseListener(new EditMouseListener(this));
        }
        setEditComponent((AlignedTextField)obj);
    }

    public void setEditComponent(AlignedTextField aligntextfield)
    {
        // The field must also be a HighlightTextField, or this cast throws ClassCastException.
        m_efSelectedBox.setEditComponent((HighlightTextField)aligntextfield);
    }

    public void setEscapeCharacter(int keyCode)
    {
        m_nEscapeCharacter = keyCode;
    }

    public void setHidePanelAfterSelection(boolean hide)
    {
        m_bHidePanelAfterSelection = hide;
    }

    /**
     * Values other than LEFT, CENTER and RIGHT are ignored.
     */
    public void setHorizontalAlignment(int alignment)
    {
        if(alignment == m_nHorizontalAlign)
            return;
        if(alignment == LEFT || alignment == CENTER || alignment == RIGHT)
            m_nHorizontalAlign = alignment;
    }

    public void setMaximumHeight(int height)
    {
        // Any value below 1 becomes 0, which showDropDown reads as no maximum.
        if(height < 1)
            m_nMaximumHeight = 0;
        else
            m_nMaximumHeight = height;
    }

    public void setMinimumHeight(int height)
    {
        // The value is not checked; showDropDown raises the list's height to at least this value.
        m_nMinimumHeight = height;
    }

    public void setSendKeystrokes(boolean send)
    {
        m_bSendKeystrokes = send;
    }

    public void setVerticalAlignment(int alignment)
    {
        if(alignment == m_nVerticalAlign)
            return;
        if(alignment == ABOVE || alignment == BELOW)
            m_nVerticalAlign = alignment;
    }

    public void setVisible(boolean visible)
    {
        // Hiding the box closes its list first, because the list lives in the parent and would
        // otherwise stay visible.
        if(!visible)
            hideDropDown();
        m_efSelectedBox.setVisible(visible);
        super.setVisible(visible);
    }

    public void showDropDown()
    {
        // Opening a list that is already open does nothing, so DROP_DOWN_OPENED fires once per
        // opening.
        if(m_dpDropDown.isShowing())
            return;
        prepareData(getEditComponent().getValue(), true);
        int x = 0;
        int y = 0;
        Rectangle rectangle = getBounds();
        Dimension dimension = m_dpDropDown.getPreferredSize();
        // With RIGHT, a box at x=10 and 160 wide and a list of 200, the list starts at -30.
        if(m_bConstrainWidth)
            x = rectangle.x;
        else
            if(getHorizontalAlignment() == RIGHT)
                x = (rectangle.x + rectangle.width) - dimension.width;
            else
                if(getHorizontalAlignment() == CENTER)
                    x = (rectangle.x + rectangle.width / 2) - dimension.width / 2;
                else
                    x = rectangle.x;
        // A constrained list takes the box's x and width; otherwise it uses its own preferred
        // width. With CENTER, a box at x=10 that is 160 wide and a list 100 wide give x = 10 + 80
        // - 50 = 40.
        int width = 0;
        int height;
        if(m_bConstrainWidth)
            width = rectangle.width;
        else
            width = dimension.width;
        // The minimum is applied before the maximum, so the maximum wins when they conflict:
        // preferred 50, minimum 100 and maximum 80 give 80.
        if((height = dimension.height) < m_nMinimumHeight)
            height = m_nMinimumHeight;
        if(height > m_nMaximumHeight && m_nMaximumHeight > 0)
            height = m_nMaximumHeight;
        // Above the box, the list ends at the box's top edge whatever height it was given.
        if(getVerticalAlignment() == ABOVE)
            y = rectangle.y - height;
        else
            y = rectangle.y + rectangle.height;
        m_dpDropDown.setBounds(x, y, width, height);
        // Index 0 puts the list first in the parent's child order, which AWT paints over its
        // siblings; adding it there also takes it out of this panel.
        getParent().add(m_dpDropDown, 0);
        // Layout is validated before the list becomes visible, then focus moves into the list and
        // the button is toggled to match.
        m_dpDropDown.validate();
        m_dpDropDown.setVisible(true);
        m_dpDropDown.requestFocus();
        m_efSelectedBox.togglePullDown();
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DROP_DOWN_OPENED));
    }

    /**
     * Text changes in the edit field go to onTextValueChanged, which does nothing here.
     */
    public void textValueChanged(TextEvent textevent)
    {
        onTextValueChanged();
    }

    /**
     * Calling paint straight from update skips AWT's default clearing of the background.
     */
    public void update(Graphics g)
    {
        paint(g);
    }
}
