package unnamed;

import java.awt.FontMetrics;
import java.awt.Point;

/**
 * One paragraph of an AlignedTextField: text without line breaks, wrapped into lines no wider
 * than the width. Spaces at a wrap stay at the end of their line, so the lines joined give the
 * text back.
 */
public class Paragraph
{
    public FontMetrics fontMetrics;
    public String      text;
    public boolean     wrap;
    public int         width;
    /**
     * Caret offset in the text, set by the field when the caret is in this paragraph.
     */
    public int         cursor;
    /**
     * Start offset of each line, followed by the text length.
     */
    public int[]       lines;

    public Paragraph(String text, FontMetrics fm)
    {
        this.text = text;
        fontMetrics = fm;
        setWidth(0);
    }

    // Stores the width and wraps the text again.
    public void setWidth(int width)
    {
        this.width = width;
        int[] starts = new int[text.length() + 2];
        int n = 0;
        int pos = 0;
        do
        {
            starts[n++] = pos;
            pos = wrap ? nextLine(pos) : text.length();
        }
        while(pos < text.length());
        starts[n] = text.length();
        lines = new int[n + 1];
        System.arraycopy(starts, 0, lines, 0, n + 1);
    }

    /**
     * Returns the start of the line after the one at from. A line holds at least one char, so a
     * width of zero or less gives one char a line; it breaks after the last space that fits,
     * else inside the word.
     */
    private int nextLine(int from)
    {
        int len = text.length();
        int w = 0;
        int pos = from;
        while(pos < len && (pos == from || w + fontMetrics.charWidth(text.charAt(pos)) <= width))
            w += fontMetrics.charWidth(text.charAt(pos++));
        if(pos >= len)
            return len;
        if(text.charAt(pos) == ' ')
        {
            while(pos < len && text.charAt(pos) == ' ')
                pos++;
            return pos;
        }
        int space = text.lastIndexOf(' ', pos - 1);
        return space >= from ? space + 1 : pos;
    }

    public int getLineCount()
    {
        return lines.length - 1;
    }

    public String getLine(int line)
    {
        return text.substring(lines[line], lines[line + 1]);
    }

    // An offset at a wrap belongs to the line it starts.
    public int getLineOf(int offset)
    {
        int line = getLineCount() - 1;
        while(line > 0 && lines[line] > offset)
            line--;
        return line;
    }

    public int getTotalHeight()
    {
        return getLineCount() * fontMetrics.getHeight();
    }

    /**
     * Caret position in pixels from the paragraph's top left, before alignment: x is the text
     * width before the caret on its line, y the bottom of the caret line.
     */
    public Point getCursorLocation()
    {
        int line = getLineOf(cursor);
        return new Point(fontMetrics.stringWidth(text.substring(lines[line], cursor)),
                         (line + 1) * fontMetrics.getHeight());
    }

    // Returns the offset of the caret place nearest to x on the line.
    public int getOffset(int line, int x)
    {
        int end = lines[line + 1];
        // Past the end of a wrapped line the caret stays before its last char, on that line.
        if(line < getLineCount() - 1)
            end--;
        int pos = lines[line];
        int w = 0;
        while(pos < end && w + fontMetrics.charWidth(text.charAt(pos)) / 2 < x)
            w += fontMetrics.charWidth(text.charAt(pos++));
        return pos;
    }
}
