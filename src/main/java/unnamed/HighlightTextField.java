/*
 * A text field that switches to the system highlight colours when it gains focus and puts its
 * earlier colours back when it loses focus, but only while it is not editable. processFocusEvent
 * records the focus state and passes it to highlight. highlight saves the current colours before
 * painting over them and restores them on the way out. getValue and setValue read and write the
 * text, and addTextListener ignores its argument.
 */
package unnamed;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.TextListener;

public class HighlightTextField extends AlignedTextField
{
  public Color   savedBackground;
  public Color   savedForeground;
  public boolean focused;

  public HighlightTextField()
  {
    focused = false;

    setVAlign(3);
    setAllowEnter(false);
    setAutoWrap(false);
  }

  public void addTextListener(TextListener tl)  {}
  /**
   * final and bound to the superclass isEditable, so a subclass override of isEditable does not
   * change whether highlight skips the field.
   */
  public final boolean isEditableNow() {return super.isEditable();}
  public Object getValue() {return getText();}

  public boolean isFocusTraversable()
  {
    return true;
  }

  // Highlight on focus
  public void processFocusEvent(FocusEvent e)
  {
    switch(e.getID())
    {
      case FocusEvent.FOCUS_GAINED:
        focused = true;
        break;

      case FocusEvent.FOCUS_LOST:
        focused = false;
        break;
    }

    // Runs for every focus event ID; any other ID leaves focused as it was and applies that state
    // again.
    highlight(focused);

    super.processFocusEvent(e);
  }

  public void setEditable(boolean editable)
  {
    super.setEditable(editable);
  }

  public void highlight(boolean bHighlight)
  {
      // Editable fields are not highlighted
      if(bHighlight && isEditableNow())
          return;

      if(bHighlight)
      {
          savedBackground = getBackground();
          savedForeground = getForeground();
          setBackground(SystemColor.textHighlight);
          setForeground(SystemColor.textHighlightText);
      }
      else
      {
          // The null checks make an unhighlight with nothing saved a no-op, for example when the
          // field was editable at focus gain and highlight returned early.
          if(savedBackground != null)
             setBackground(savedBackground);

          if(savedForeground != null)
             setForeground(savedForeground);

          savedBackground = null;
          savedForeground = null;
      }
  }

  /**
   * A null value leaves the current text in place instead of clearing it.
   */
  public void setValue(Object o)
  {
    if(o != null)
      setText(o.toString());
  }
}
