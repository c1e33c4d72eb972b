/*
 * A masked text field with up and down arrow buttons on its right edge that step the number in one
 * mask field. Fields are runs of data positions in the parsed mask, separated by literal
 * characters and counted from zero. m_nCurrentField is set by mouse presses through onLocateField
 * and by the left and right keys through onPrevField and onNextField. The up and down buttons and
 * keys read the field with getValue and compute the next or previous number. They write it back
 * zero-padded with setValue, reselect the field and fire VALUE_CHANGED. The width offset reserves
 * room for the buttons, and paragraph widths are narrowed to match.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class MaskedSpinField extends MaskedTextField
    implements ActionListener, Serializable
{
    public ArrowButton up;
    public ArrowButton down;
    public boolean m_bShowButton = true;
    /**
     * Width reserved for the buttons; setButtonSize and setShowButton keep the width offset in
     * step with it.
     */
    public int m_nButtonSize = 16;
    public static final String VALUE_CHANGED = "VALUE_CHANGED";
    /**
     * Zero-based index of the mask field last selected.
     */
    public int m_nCurrentField;
    /**
     * Set on a press that moved the selection to another field. The matching release is then
     * swallowed instead of going to the superclass.
     */
    public boolean bLocateField = false;

    public MaskedSpinField(String text)
    {
        super(text);
        // Reserves the button width before the buttons exist, since m_nButtonSize already has its
        // initial value.
        setWidthOffset(m_nButtonSize);
        up = new ArrowButton(1);
        down = new ArrowButton(2);
        up.setActionCommand("up");
        up.addActionListener(this);
        up.setContinueType(true);
        down.setActionCommand("down");
        down.addActionListener(this);
        down.setContinueType(true);
        add(up);
        add(down);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // Both the source and the command must match, so other action events reaching this
        // listener are ignored.
        if(e.getSource() == up && command.equalsIgnoreCase("up"))
        {
            onUpButton();
        } 
        else if(e.getSource() == down && command.equalsIgnoreCase("down"))
        {
            onDownButton();
        }
    }

    public synchronized void doLayout()
    {
        Dimension d = getSize();
        if(m_bShowButton)
        {
            // Border styles 1 and 2 inset the buttons 2 pixels from the top and 1 from the right.
            // For example, a height of 20 gives up at y=2 and down at y=11, each 9 high. Other
            // styles place them flush: up is 11 high at y=0, and down is 10 high at y=11.
            if(getBorderStyle() == 2 || getBorderStyle() == 1)
            {
                up.setBounds(d.width - m_nButtonSize - 1, 2, m_nButtonSize, d.height / 2 - 1);
                down.setBounds(d.width - m_nButtonSize - 1, d.height / 2 + 1, m_nButtonSize, d.height / 2 - 1);
            } 
            else
            {
                up.setBounds(d.width - m_nButtonSize, 0, m_nButtonSize, d.height / 2 + 1);
                down.setBounds(d.width - m_nButtonSize, d.height / 2 + 1, m_nButtonSize, d.height / 2);
            }
            up.setVisible(true);
            down.setVisible(true);
        } 
        else
        {
            up.setVisible(false);
            down.setVisible(false);
        }
    }

    public int getButtonSize()
    {
        return m_nButtonSize;
    }

    public int getCurrentField()
    {
        return m_nCurrentField;
    }

    /**
     * Parses the text as a decimal int. Empty or non-numeric text gives null, which makes
     * onUpButton do nothing. For example, "09" gives 10. Integer.MAX_VALUE wraps to a negative
     * value, which setValue then rejects.
     */
    public Object getNextValue(Object with_object)
    {
        String str = (String)with_object;
        try
        {
            int i = Integer.parseInt(str);
            return new Integer(i + 1);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    public Dimension getPreferredSize()
    {
        Dimension d = getSize();
        // A size already set takes priority; otherwise the display string plus the button width
        // and padding is measured.
        if(d.width > 0 && d.height > 0)
            return d;
        try
        {
            int wButton = getButtonSize();
            String displayStr = getDisplayString();
            FontMetrics fontmetrics = getFontMetrics(getFont());
            int h = fontmetrics.getHeight();
            int w = fontmetrics.stringWidth(displayStr);
            return new Dimension(20 + w + wButton, 10 + h);
        }
        catch(Exception e)
        {
            return getMinimumSize();
        }
    }

    /**
     * "00" gives -1, which setValue refuses because of the minus sign, so a field never steps
     * below zero.
     */
    public Object getPrevValue(Object with_object)
    {
        String str = (String)with_object;
        try
        {
            int i = Integer.parseInt(str);
            return new Integer(i - 1);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Walks field by field. The inner scan stops at the next literal or the mask end, and
     * getNextDataPos gives the start of the following field. nField must name an existing field:
     * past the last one, i stops advancing and the loop does not end.
     */
    public Object getValue(int nField)
    {
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int i = 0;
        while(i < nField)
        {
            for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            if(nCurPos < nSize)
            {
                i++;
                nPos = getNextDataPos(nCurPos);
            }
        }

        // The field spans from nPos up to the character before the next literal or the mask end.
        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int endPos = nCurPos - 1;
        String oldstr = getText();
        char EmpChar = getPromptChar();
        String s = new String();
        // Prompt characters are dropped, so a half-filled field such as "1" followed by one prompt
        // gives "1", and an empty field gives "".
        for(int j = nPos; j <= endPos; j++)
            if(oldstr.charAt(j) != EmpChar)
                s = s + oldstr.charAt(j);

        return s;
    }

    public boolean isShowButton()
    {
        return m_bShowButton;
    }

    /**
     * Any exception is swallowed, so a failure leaves the text unchanged and fires no event.
     */
    public synchronized void onDownButton()
    {
        try
        {
            String promotCurValue = getValue(m_nCurrentField).toString();
            Object obj = getPrevValue(promotCurValue);
            if(obj == null)
                return;
            // setValue replaces the text, so the field is selected again before
            // ActionEvent.ACTION_PERFORMED is fired with VALUE_CHANGED.
            setValue(getPrevValue(promotCurValue).toString(), m_nCurrentField);
            selectField(m_nCurrentField);
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED));
        }
        catch(Exception exception) { }
    }

    /**
     * Finds the field holding the selection start, which the superclass has just placed. It
     * selects that whole field only if it differs from the current one. Returns true only on a
     * change; the x and y arguments are not read.
     */
    public boolean onLocateField(int x, int y)
    {
        boolean returnVal = false;
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int selStart = getSelectionStart();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int nField = 0;
        while(nCurPos < selStart) 
        {
            for(nCurPos = nPos + 1; nCurPos < selStart && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            // A literal found before selStart, or exactly at it, means the caret is past that
            // field, so a caret sitting on a literal counts toward the next field.
            if(nCurPos < selStart || nCurPos == selStart && nCurPos < nSize && isLiteralChar(str.charAt(nCurPos)))
            {
                nField++;
                nPos = getNextDataPos(nCurPos);
            }
        }

        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int selEnd = nCurPos;
        if(m_nCurrentField != nField)
        {
            returnVal = true;
            m_nCurrentField = nField;
            select(nPos, selEnd);
        }
        return returnVal;
    }

    /**
     * Walks forward until field m_nCurrentField + 1 starts. On the last field no further literal
     * is found, nField stays the same, and false is returned with the selection untouched.
     */
    public boolean onNextField()
    {
        boolean returnVal = false;
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int nField = 0;
        while(nCurPos < nSize) 
        {
            for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            if(nCurPos < nSize && isLiteralChar(str.charAt(nCurPos)))
            {
                nField++;
                nPos = getNextDataPos(nCurPos);
                if(nField == m_nCurrentField + 1)
                    break;
            }
        }

        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int selEnd = nCurPos;
        if(m_nCurrentField != nField)
        {
            returnVal = true;
            m_nCurrentField = nField;
            select(nPos, selEnd);
        }
        return returnVal;
    }

    public boolean onPrevField()
    {
        // The first field has no predecessor.
        if(m_nCurrentField == 0)
            return false;
        boolean returnVal = false;
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int nField = 0;
        while(nCurPos < nSize) 
        {
            for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            // This check covers a current field of 1, where the first field is already the target
            // and nPos is still the first data position.
            if(nField == m_nCurrentField - 1)
                break;
            if(nCurPos < nSize && isLiteralChar(str.charAt(nCurPos)))
            {
                nField++;
                nPos = getNextDataPos(nCurPos);
                if(nField == m_nCurrentField - 1)
                    break;
            }
        }

        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int selEnd = nCurPos;
        if(m_nCurrentField != nField)
        {
            returnVal = true;
            m_nCurrentField = nField;
            select(nPos, selEnd);
        }
        return returnVal;
    }

    public synchronized void onUpButton()
    {
        try
        {
            String promotCurValue = getValue(m_nCurrentField).toString();
            Object obj = getNextValue(promotCurValue);
            if(obj == null)
                return;
            setValue(getNextValue(promotCurValue).toString(), m_nCurrentField);
            selectField(m_nCurrentField);
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED));
        }
        catch(Exception exception) { }
    }

    /**
     * The arrow keys act on fields only while a range is selected; with a bare caret they go to
     * the superclass for ordinary cursor movement. Handled keys are consumed, so the superclass
     * never sees them.
     */
    public void processKeyEvent(KeyEvent e)
    {
        if(e.getID() == KeyEvent.KEY_PRESSED)
            switch(e.getKeyCode())
            {
            default:
                break;

            case KeyEvent.VK_LEFT:
                if(getSelectionStart() != getSelectionEnd())
                {
                    onPrevField();
                    e.consume();
                }
                break;

            case KeyEvent.VK_UP:
                if(getSelectionStart() != getSelectionEnd())
                {
                    onUpButton();
                    e.consume();
                }
                break;

            case KeyEvent.VK_RIGHT:
                if(getSelectionStart() != getSelectionEnd())
                {
                    onNextField();
                    e.consume();
                }
                break;

            case KeyEvent.VK_DOWN:
                if(getSelectionStart() != getSelectionEnd())
                {
                    onDownButton();
                    e.consume();
                }
                break;
            }
        if(!e.isConsumed())
            super.processKeyEvent(e);
    }

    public void processMouseEvent(MouseEvent e)
    {
        Point p = e.getPoint();
        switch(e.getID())
        {
        case MouseEvent.MOUSE_PRESSED:
            // A double click is handled entirely by onDoubleClicked and skips the superclass.
            if(e.getClickCount() == 2)
            {
                onDoubleClicked();
                return;
            }
            // The superclass runs first so the selection start reflects the click before
            // onLocateField reads it.
            super.processMouseEvent(e);
            bLocateField = onLocateField(p.x, p.y);
            return;

        case MouseEvent.MOUSE_RELEASED:
            if(bLocateField)
            {
                bLocateField = false;
                return;
            }
            // fall through

        default:
            super.processMouseEvent(e);
            break;
        }
    }

    public void processMouseMotionEvent(MouseEvent e)
    {
        // Motion events go to the superclass processMouseEvent rather than
        // processMouseMotionEvent. Drags are dropped and never reach the superclass.
        switch(e.getID())
        {
        case MouseEvent.MOUSE_MOVED:
            super.processMouseEvent(e);
            break;

        case MouseEvent.MOUSE_DRAGGED:
            return;

        default:
            break;
        }
    }

    /**
     * Uses the same walk as getValue and the same precondition on nField. It selects from the
     * field start to the next literal's position, or to the mask end.
     */
    public void selectField(int nField)
    {
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int i = 0;
        while(i < nField)
        {
            for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            if(nCurPos < nSize)
            {
                i++;
                nPos = getNextDataPos(nCurPos);
            }
        }
        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int selEnd = nCurPos;
        select(nPos, selEnd);
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        // Lays the buttons out again for the new size. While the buttons show, each paragraph is
        // narrowed by the width offset.
        doLayout();
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
            if(m_bShowButton)
                p.setWidth(width - getWidthOffset());
            else
                p.setWidth(width);
        }

    }

    /**
     * For example, an offset of 16 with a button size of 16, set to 20, gives an offset of 20.
     */
    public void setButtonSize(int nSize)
    {
        // While the buttons are shown, changes the offset by the size difference, keeping any other
        // part of it. For example, an offset of 16 with size 16 set to 20 gives 20.
        if(m_bShowButton)
            setWidthOffset(getWidthOffset() + (nSize - m_nButtonSize));
        m_nButtonSize = nSize;
        repaint();
    }

    public void setShowButton(boolean bShow)
    {
        // Returning early on no change keeps the button width from being added or removed twice.
        if(bShow == m_bShowButton)
            return;
        m_bShowButton = bShow;
        if(m_bShowButton)
            setWidthOffset(getWidthOffset() + m_nButtonSize);
        else
            setWidthOffset(getWidthOffset() - m_nButtonSize);
        doLayout();
    }

    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
            if(m_bShowButton)
                p.setWidth(width - getWidthOffset());
            else
                p.setWidth(width);
        }

    }

    public void setValue(String promotValue, int nField)
    {
        String curText = new String();
        String str = parseMaskString(getMask());
        int nSize = str.length();
        int nPos = getFirstDataPos();
        int nCurPos = 0;
        int i = 0;
        while(i < nField)
        {
            for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
            if(nCurPos < nSize)
            {
                i++;
                nPos = getNextDataPos(nCurPos);
            }
        }

        for(nCurPos = nPos + 1; nCurPos < nSize && !isLiteralChar(str.charAt(nCurPos)); nCurPos++);
        int endPos = nCurPos - 1;
        // A value the field cannot hold, longer than the field or below zero, leaves the text as
        // it is.
        if(promotValue.length() > endPos - nPos + 1 || promotValue.startsWith("-"))
            return;
        String pad = new String("");
        // Left-pads with zeros to the field width; for example, "7" in a 2-wide field becomes
        // "07".
        for(int j = endPos - nPos + 1 - promotValue.length(); j > 0; j--)
            pad = "0" + pad;

        promotValue = pad + promotValue;
        String oldtext = getText();
        // Splices the padded value in place of the field's characters. For example, a field at
        // positions 3 and 4 with "7" gives text[0..3) + "07" + text[5..).
        String sb = oldtext.substring(0, nPos);
        String se = oldtext.substring(endPos + 1);
        curText = sb + promotValue + se;
        setData(curText, false);
    }

}
