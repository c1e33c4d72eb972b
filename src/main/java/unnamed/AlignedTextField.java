package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * A panel that draws and edits its own text. The text is a Vector of Paragraphs split at '\n',
 * wrapped at the width when autoWrap is on, aligned inside the border and m_inTextInsets. Keys,
 * mouse and focus go through the overridable hooks (insertChar, onLeftKey, onBackspaceKey, cut,
 * paste, select, gotFocus, ...), so subclasses such as MaskedTextField decide what an edit does.
 * Alignment codes follow GXStyle: 1 left/top, 2 right/bottom, 3 center; border styles 0 none,
 * 1 sunken, 2 raised, 3 thin inset.
 */
public class AlignedTextField extends Panel
{
    public static final String cursorMovedOutOfBound = "cursorMovedOutOfBound";
    public static final String textModified = "textModified";

    public Vector  m_vParagraphs;
    /**
     * Caret paragraph (y) and offset in it (x), derived from the cursor position on layout.
     */
    public Point   cursorPoint = new Point(0, 0);
    public int     scrollY;
    public Font    defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public int     borderStyle = 1;
    public Insets  m_inTextInsets = new Insets(1, 2, 1, 2);

    /**
     * Raw cursor position and selection anchor/end; getCursorPos returns what was set, values
     * out of the text are clamped only where they are used.
     */
    private int     cursorPos;
    private int     selStart;
    private int     selEnd;
    private int     hAlign = 1;
    private int     vAlign = 1;
    private int     xOffset;
    private int     widthOffset;
    private boolean allowEnter = true;
    private boolean autoWrap = true;
    private boolean allowHScroll = true;
    private boolean editable = true;
    private boolean modified;
    private boolean hasFocus;
    private boolean focusTaken;
    private boolean pressed;
    private ActionListener actionListener;
    private TextListener   textListener;

    public AlignedTextField()
    {
        this("");
    }

    public AlignedTextField(String text)
    {
        // Calls no overridable method: subclass fields are not initialised yet.
        setParagraphs(text);
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                     | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        setFocusable(true);
    }

    /**
     * Splits text into lines of at most width pixels (with wrap), one or more a paragraph; an
     * empty text gives one empty line.
     */
    public static Vector wrapText(String text, int width, boolean wrap, FontMetrics fm)
    {
        Vector v = new Vector();
        Vector ps = splitParagraphs(text, fm);
        for(int k = 0; k < ps.size(); k++)
        {
            Paragraph p = (Paragraph)ps.elementAt(k);
            p.wrap = wrap;
            p.setWidth(width);
            for(int i = 0; i < p.getLineCount(); i++)
            {
                String line = p.getLine(i);
                int n = line.length();
                // spaces at a wrap are not drawn
                while(i < p.getLineCount() - 1 && n > 0 && line.charAt(n - 1) == ' ')
                    n--;
                v.addElement(line.substring(0, n));
            }
        }
        return v;
    }

    // One paragraph for each '\n'-separated part of s, at least one.
    private static Vector splitParagraphs(String s, FontMetrics fm)
    {
        Vector v = new Vector();
        int start = 0;
        do
        {
            int end = s.indexOf('\n', start);
            if(end < 0)
                end = s.length();
            v.addElement(new Paragraph(s.substring(start, end), fm));
            start = end + 1;
        }
        while(start <= s.length());
        return v;
    }

    private void setParagraphs(String s)
    {
        m_vParagraphs = splitParagraphs(s == null ? "" : s, getFontMetrics(getFont() != null ? getFont() : defaultFont));
    }

    public String getText()
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            if(i > 0)
                sb.append('\n');
            sb.append(((Paragraph)m_vParagraphs.elementAt(i)).text);
        }
        return sb.toString();
    }

    // Replaces the text and puts the cursor at its end.
    public void setText(String s)
    {
        setParagraphs(s);
        cursorPos = selStart = selEnd = getText().length();
        update();
    }

    // Replaces the text, leaving cursor and selection alone.
    public void setText(String s, boolean redraw)
    {
        setParagraphs(s);
        if(redraw)
            update();
    }

    public Object getValue()
    {
        return getText();
    }

    public void setValue(Object o)
    {
        if(o != null)
            setText(o.toString());
    }

    private int clamp(int pos)
    {
        return Math.max(0, Math.min(pos, getText().length()));
    }

    private int getBorderWidth()
    {
        return borderStyle == 0 ? 0 : (borderStyle == 3 ? 1 : 2);
    }

    // The text area inside border and insets, less the width offset on the right.
    private Rectangle getTextArea()
    {
        int b = getBorderWidth();
        Dimension d = getSize();
        return new Rectangle(b + m_inTextInsets.left, b + m_inTextInsets.top,
                             d.width - widthOffset - 2 * b - m_inTextInsets.left - m_inTextInsets.right,
                             d.height - 2 * b - m_inTextInsets.top - m_inTextInsets.bottom);
    }

    // Shift of a line or block that leaves free pixels; text that does not fit is not shifted.
    private static int alignShift(int free, int align)
    {
        return (free <= 0 || align == 1) ? 0 : (align == 2 ? free : free / 2);
    }

    private int getLineX(Rectangle r, Paragraph p, int line)
    {
        return r.x - xOffset + alignShift(r.width - p.fontMetrics.stringWidth(p.getLine(line)), hAlign);
    }

    private int getTextHeight()
    {
        int h = 0;
        for(int i = 0; i < m_vParagraphs.size(); i++)
            h += ((Paragraph)m_vParagraphs.elementAt(i)).getTotalHeight();
        return h;
    }

    private int getTextTop(Rectangle r)
    {
        return r.y - scrollY + alignShift(r.height - getTextHeight(), vAlign);
    }

    // Top of the caret line, from the top of the text.
    private int getCaretTop()
    {
        int y = 0;
        for(int i = 0; i < cursorPoint.y; i++)
            y += ((Paragraph)m_vParagraphs.elementAt(i)).getTotalHeight();
        Paragraph p = (Paragraph)m_vParagraphs.elementAt(cursorPoint.y);
        return y + p.getCursorLocation().y - p.fontMetrics.getHeight();
    }

    // Sets font, width and wrapping of the paragraphs and finds the caret paragraph.
    private void layoutText()
    {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : defaultFont);
        int w = getTextArea().width;
        int pos = clamp(cursorPos);
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
            p.fontMetrics = fm;
            p.wrap = autoWrap;
            p.setWidth(w);
            if(pos >= 0 && pos <= p.text.length())
            {
                cursorPoint.x = p.cursor = pos;
                cursorPoint.y = i;
            }
            pos -= p.text.length() + 1;
        }
    }

    /**
     * Lays the text out again, scrolls the caret into view and repaints.
     */
    public void update()
    {
        layoutText();
        Rectangle r = getTextArea();
        Paragraph p = (Paragraph)m_vParagraphs.elementAt(cursorPoint.y);
        int line = p.getLineOf(p.cursor);
        int x = getLineX(r, p, line) + xOffset - r.x + p.getCursorLocation().x;
        if(autoWrap || !allowHScroll)
            xOffset = 0;
        else
        {
            xOffset = Math.max(0, Math.min(xOffset, p.fontMetrics.stringWidth(p.getLine(line)) - r.width + 1));
            if(x - xOffset > r.width - 1)
                xOffset = x - r.width + 1;
            if(x < xOffset)
                xOffset = x;
        }
        onVerticalScroll();
        repaint();
    }

    // Keeps the caret line inside the text area.
    public void onVerticalScroll()
    {
        Rectangle r = getTextArea();
        int top = getCaretTop();
        int bottom = top + ((Paragraph)m_vParagraphs.elementAt(cursorPoint.y)).fontMetrics.getHeight();
        scrollY = Math.max(0, Math.min(scrollY, getTextHeight() - r.height));
        if(bottom - scrollY > r.height)
            scrollY = bottom - r.height;
        if(top < scrollY)
            scrollY = top;
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        layoutText();
        Dimension d = getSize();
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        if(borderStyle != 0)
        {
            g.setColor(SystemColor.control);
            g.draw3DRect(0, 0, d.width - 1, d.height - 1, borderStyle == 2);
            if(borderStyle != 3)
                g.draw3DRect(1, 1, d.width - 3, d.height - 3, borderStyle == 2);
        }
        Rectangle r = getTextArea();
        Graphics tg = g.create();
        tg.clipRect(r.x, r.y, r.width, r.height);
        int s = clamp(Math.min(selStart, selEnd));
        int e = clamp(Math.max(selStart, selEnd));
        int y = getTextTop(r);
        int start = 0;
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
            FontMetrics fm = p.fontMetrics;
            tg.setFont(fm.getFont());
            for(int j = 0; j < p.getLineCount(); j++, y += fm.getHeight())
            {
                int x = getLineX(r, p, j);
                tg.setColor(getForeground());
                tg.drawString(p.getLine(j), x, y + fm.getAscent());
                int a = Math.max(s, start + p.lines[j]) - start;
                int b = Math.min(e, start + p.lines[j + 1]) - start;
                if(a < b)
                {
                    int xa = x + fm.stringWidth(p.text.substring(p.lines[j], a));
                    tg.setColor(SystemColor.textHighlight);
                    tg.fillRect(xa, y, fm.stringWidth(p.text.substring(a, b)), fm.getHeight());
                    tg.setColor(SystemColor.textHighlightText);
                    tg.drawString(p.text.substring(a, b), xa, y + fm.getAscent());
                }
                if(hasFocus && i == cursorPoint.y && j == p.getLineOf(p.cursor))
                {
                    int xc = x + p.getCursorLocation().x;
                    tg.setColor(getForeground());
                    tg.drawLine(xc, y, xc, y + fm.getHeight() - 1);
                }
            }
            start += p.text.length() + 1;
        }
        tg.dispose();
        super.paint(g);
    }

    /**
     * Puts the caret (and the selection end) at the char place nearest to the point.
     */
    public void setCursorPosition(int x, int y)
    {
        layoutText();
        Rectangle r = getTextArea();
        int top = getTextTop(r);
        int start = 0;
        int pos = 0;
        for(int i = 0; i < m_vParagraphs.size(); i++)
        {
            Paragraph p = (Paragraph)m_vParagraphs.elementAt(i);
            for(int j = 0; j < p.getLineCount(); j++, top += p.fontMetrics.getHeight())
                if(top <= y || (i == 0 && j == 0))
                    pos = start + p.getOffset(j, x - getLineX(r, p, j));
            start += p.text.length() + 1;
        }
        cursorPos = selEnd = pos;
        repaint();
    }

    public void setCursorPos(int pos)
    {
        cursorPos = selStart = selEnd = pos;
        repaint();
    }

    public int getCursorPos()
    {
        return cursorPos;
    }

    public boolean isCursorOnEndPos()
    {
        return cursorPos >= getText().length();
    }

    // Selects from s (the anchor) to e, where the cursor goes; s may be above e.
    public void select(int s, int e)
    {
        selStart = s;
        cursorPos = selEnd = e;
        repaint();
    }

    public int getSelectionStart()
    {
        return selStart;
    }

    public int getSelectionEnd()
    {
        return selEnd;
    }

    public boolean isSelected()
    {
        return selStart != selEnd;
    }

    public void unselectAll()
    {
        selStart = selEnd = cursorPos;
        repaint();
    }

    // Moves the cursor; with shift 1 the selection is extended from its anchor.
    private void moveTo(int pos, int shift)
    {
        pos = clamp(pos);
        cursorPos = selEnd = pos;
        if(shift != 1)
            selStart = pos;
        repaint();
    }

    public void onLeftKey(int shift)
    {
        int pos = clamp(cursorPos);
        if(pos == 0 && shift != 1)
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
        moveTo(pos - 1, shift);
    }

    public void onRightKey(int shift)
    {
        int pos = clamp(cursorPos);
        if(pos == getText().length() && shift != 1)
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
        moveTo(pos + 1, shift);
    }

    // Home and End go to the start and end of the paragraph.
    public void onHomeKey(int shift)
    {
        moveTo(getText().lastIndexOf('\n', clamp(cursorPos) - 1) + 1, shift);
    }

    public void onEndKey(int shift)
    {
        int end = getText().indexOf('\n', clamp(cursorPos));
        moveTo(end < 0 ? getText().length() : end, shift);
    }

    // Up and Down move to the nearest place on the line above or below.
    private void onVerticalKey(int dir, int shift)
    {
        layoutText();
        Rectangle r = getTextArea();
        Paragraph p = (Paragraph)m_vParagraphs.elementAt(cursorPoint.y);
        int h = p.fontMetrics.getHeight();
        int anchor = selStart;
        setCursorPosition(getLineX(r, p, p.getLineOf(p.cursor)) + p.getCursorLocation().x,
                          getTextTop(r) + getCaretTop() + h / 2 + dir * h);
        selStart = shift == 1 ? anchor : selEnd;
    }

    // Replaces the selection (or inserts at the cursor) with s.
    private void replace(String s)
    {
        String t = getText();
        int a = clamp(Math.min(selStart, selEnd));
        int b = clamp(Math.max(selStart, selEnd));
        setParagraphs(t.substring(0, a) + s + t.substring(b));
        cursorPos = selStart = selEnd = a + s.length();
        modified = true;
        if(textListener != null)
            textListener.textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        update();
    }

    public boolean insertChar(char c)
    {
        replace(String.valueOf(c));
        return true;
    }

    public void onBackspaceKey()
    {
        if(cut())
            return;
        int pos = clamp(cursorPos);
        if(pos > 0)
        {
            selStart = pos - 1;
            selEnd = pos;
            replace("");
        }
    }

    public void onDeleteKey()
    {
        if(cut())
            return;
        int pos = clamp(cursorPos);
        if(pos < getText().length())
        {
            selStart = pos;
            selEnd = pos + 1;
            replace("");
        }
    }

    /**
     * Removes the selection; false when nothing is selected. The clipboard is filled by the
     * Ctrl+X key, not here.
     */
    public boolean cut()
    {
        if(!isSelected())
            return false;
        replace("");
        return true;
    }

    public boolean paste(int pos, String s)
    {
        cursorPos = selStart = selEnd = pos;
        replace(s);
        return true;
    }

    // Selects the word at the cursor.
    public void onDoubleClicked()
    {
        String t = getText();
        int s = clamp(cursorPos);
        int e = s;
        while(s > 0 && Character.isLetterOrDigit(t.charAt(s - 1)))
            s--;
        while(e < t.length() && Character.isLetterOrDigit(t.charAt(e)))
            e++;
        select(s, e);
    }

    // Called on focus gain; the cursor is left where it is.
    public void gotFocus()
    {
    }

    public void processKeyEvent(KeyEvent e)
    {
        if(e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed())
        {
            // A key handed on before the asked-for focus arrives (the grid starting an edit)
            // takes the focus now, so that gotFocus places the cursor before the key, not after.
            if(!hasFocus && !focusTaken)
            {
                focusTaken = true;
                gotFocus();
            }
            int shift = e.isShiftDown() ? 1 : 0;
            char c = e.getKeyChar();
            switch(e.getKeyCode())
            {
                case KeyEvent.VK_LEFT:
                    onLeftKey(shift);
                    break;
                case KeyEvent.VK_RIGHT:
                    onRightKey(shift);
                    break;
                case KeyEvent.VK_HOME:
                    onHomeKey(shift);
                    break;
                case KeyEvent.VK_END:
                    onEndKey(shift);
                    break;
                case KeyEvent.VK_UP:
                    onVerticalKey(-1, shift);
                    break;
                case KeyEvent.VK_DOWN:
                    onVerticalKey(1, shift);
                    break;
                case KeyEvent.VK_BACK_SPACE:
                    if(isEditable())
                        onBackspaceKey();
                    break;
                case KeyEvent.VK_DELETE:
                    if(isEditable())
                        onDeleteKey();
                    break;
                case KeyEvent.VK_ENTER:
                    if(isEditable() && allowEnter)
                        replace("\n");
                    break;
                default:
                    if(e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_C || e.getKeyCode() == KeyEvent.VK_X
                                             || e.getKeyCode() == KeyEvent.VK_V))
                    {
                        try
                        {
                            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                            String t = getText();
                            int s = clamp(Math.min(selStart, selEnd));
                            int end = clamp(Math.max(selStart, selEnd));
                            if(e.getKeyCode() != KeyEvent.VK_V && s < end)
                                clipboard.setContents(new StringSelection(t.substring(s, end)), null);
                            if(e.getKeyCode() == KeyEvent.VK_X && isEditable())
                                cut();
                            if(e.getKeyCode() == KeyEvent.VK_V && isEditable())
                            {
                                String data = (String)clipboard.getData(DataFlavor.stringFlavor);
                                cut();
                                paste(getCursorPos(), data);
                            }
                        }
                        catch(Exception ex) {}
                    }
                    else if(c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c) && !e.isControlDown()
                            && !e.isAltDown() && !e.isMetaDown() && isEditable())
                        insertChar(c);
                    break;
            }
            update();
        }
        super.processKeyEvent(e);
    }

    public void processMouseEvent(MouseEvent e)
    {
        switch(e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
                requestFocus();
                if(e.getClickCount() == 2)
                    onDoubleClicked();
                else
                {
                    pressed = true;
                    setCursorPosition(e.getX(), e.getY());
                    selStart = selEnd;
                }
                update();
                break;
            case MouseEvent.MOUSE_RELEASED:
                // A release without a press (the grid passes only the release) is a click; the
                // release of a double click keeps the word selected.
                if(e.getClickCount() < 2)
                {
                    setCursorPosition(e.getX(), e.getY());
                    if(!pressed)
                        selStart = selEnd;
                }
                pressed = false;
                update();
                break;
        }
        super.processMouseEvent(e);
    }

    public void processMouseMotionEvent(MouseEvent e)
    {
        if(e.getID() == MouseEvent.MOUSE_DRAGGED)
        {
            setCursorPosition(e.getX(), e.getY());
            update();
        }
        super.processMouseMotionEvent(e);
    }

    public void processFocusEvent(FocusEvent e)
    {
        hasFocus = e.getID() == FocusEvent.FOCUS_GAINED;
        if(hasFocus && !focusTaken)
            gotFocus();
        focusTaken = false;
        update();
        super.processFocusEvent(e);
    }

    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void processActionEvent(ActionEvent e)
    {
        if(actionListener != null)
            actionListener.actionPerformed(e);
    }

    public void addTextListener(TextListener l)
    {
        textListener = AWTEventMulticaster.add(textListener, l);
    }

    public boolean getModified()
    {
        return modified;
    }

    public void setModified(boolean b)
    {
        modified = b;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public boolean isEditableNow()
    {
        return isEditable();
    }

    public void setEditable(boolean b)
    {
        editable = b;
        repaint();
    }

    public void setAllowEnter(boolean b)
    {
        allowEnter = b;
    }

    public boolean isAllowEnter()
    {
        return allowEnter;
    }

    public void setAutoWrap(boolean b)
    {
        autoWrap = b;
        repaint();
    }

    public boolean isAutoWrap()
    {
        return autoWrap;
    }

    public void setAllowHScroll(boolean b)
    {
        allowHScroll = b;
        repaint();
    }

    public void setHAlign(int align)
    {
        hAlign = align;
        repaint();
    }

    public void setVAlign(int align)
    {
        vAlign = align;
        repaint();
    }

    public void setInsets(Insets insets)
    {
        m_inTextInsets = insets;
        repaint();
    }

    public void setBorderStyle(int style)
    {
        borderStyle = style;
        repaint();
    }

    public int getBorderStyle()
    {
        return borderStyle;
    }

    public void setXOffset(int x)
    {
        xOffset = x;
        repaint();
    }

    // Pixels on the right kept free of text, e.g. for spin buttons.
    public void setWidthOffset(int offset)
    {
        widthOffset = offset;
        repaint();
    }

    public int getWidthOffset()
    {
        return widthOffset;
    }
}
