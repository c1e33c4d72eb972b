/*
 * Resizes a paragraph text field's width to fit its text and keeps the cursor's line in view.
 * update calls resizeToText before the superclass update, so the new width is set before the
 * superclass update runs. resizeToText measures the text with the current font, or defaultFont
 * when none is set. onVerticalScroll moves scrollY by one line height per call toward the cursor's
 * line.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Insets;

public final class AutoSizeTextField extends ParagraphTextField {

    public int padding;
    public int maxWidth;

    public AutoSizeTextField () {
	this ("");
    }

    public AutoSizeTextField (String text) {
	super (text);
	padding = 15;
	maxWidth = 100;
	setAutoWrap(true);
	setAllowEnter(false);
	setInsets(new Insets(0,0,0,0));	
    }

    public final void update() {
	resizeToText();
	super.update();
    }

    private void resizeToText() {
	String text = getText();
	FontMetrics fontmetrics = getFontMetrics(getFont() != null ? getFont() : defaultFont);
	int textLen = fontmetrics.stringWidth(text);
	int newWidth;
	// A maxWidth of zero or below means no cap. For example, with padding 15 and maxWidth 100,
	// text 120 wide gives width 100 with wrapping, while text 50 wide gives 65 without wrapping.
	if(maxWidth > 0 && textLen + padding > maxWidth) {
	    newWidth = maxWidth;
	    setAutoWrap(true);
	} else {
	    setAutoWrap(false);
	    newWidth = textLen + padding;
	}
	if(getBounds().width != newWidth)
	    setBounds(getBounds().x, getBounds().y, newWidth, getBounds().height);
    }

    public final void onVerticalScroll() {
	int totalHeight = 0;
	int startLine = 0;
	int lastLineHeight=0;
	for(int i = 0; i <= cursorPoint.y; i++) {
	    lastLineHeight = ((Paragraph)m_vParagraphs.elementAt(i)).getTotalHeight();
	    totalHeight = totalHeight + lastLineHeight;	   
	    if(totalHeight > scrollY)
		startLine = totalHeight - scrollY;
	}
	Paragraph paragraph = (Paragraph)m_vParagraphs.elementAt(cursorPoint.y);
	// The result is the cursor's y below the visible top. For example, with paragraphs 20 high,
	// the cursor in the third, scrollY 10 and cursor y 5: the bottom is at 60, startLine is 50,
	// and 50 - 20 + 5 gives 35.
	totalHeight = startLine - paragraph.getTotalHeight() + paragraph.getCursorLocation().y;
	// border thickness depends on the border style
	int borderWidth = 2;
	if(borderStyle == 0)
	    borderWidth = 0;
	else
	if(borderStyle == 3)
	    borderWidth = 1;
	// Scrolls down when the cursor plus insets and both borders overruns the height. It scrolls up
	// when the cursor is above the top and scrollY is still positive.
	if(totalHeight + m_inTextInsets.top + m_inTextInsets.bottom + 2 * borderWidth > getSize().height)
	    scrollY = scrollY + paragraph.fontMetrics.getHeight();
	else
	if(totalHeight < 0 && scrollY > 0)
	    scrollY = scrollY - paragraph.fontMetrics.getHeight();
    }
}
