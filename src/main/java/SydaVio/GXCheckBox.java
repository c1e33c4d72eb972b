/*
 * Check box editor for grid cells, drawn by hand on a Canvas. A cell's checked state is kept in
 * the style's user attributes as the text "true". onSetGXStyle loads that state along with the
 * label, alignment and colours, and records it in savedState so getModify and onCancelEdit can
 * compare against it and roll back. Releasing the mouse inside the component, or releasing the
 * action key, flips the state, fires an ItemEvent and repaints. For cells not being edited, draw
 * paints the same box directly from the style without using the component.
 */
package SydaVio;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import unnamed.GridCheckBoxListener;

public class GXCheckBox extends Canvas implements GXControl, ItemSelectable  
{    
   
    public GXCore1 grid;
    
    /**
     * Live checked state. Toggled by mouse and key, and written back to the style as "true" or
     * "false".
     */
    public boolean state;
    
    /**
     * State as last loaded from the style. It differs from state only after the user toggles,
     * which is what getModify detects.
     */
    public boolean savedState;
    
    public String label;
    
    /**
     * Compared in paint with coHorzAlignCenter and coHorzAlignRight. Any other value draws from
     * the left.
     */
    public int align;
    
    public GXCheckBox(GXCore1 grid)
    {
        super();
        
        // Space is the default toggle key; processKeyEvent compares key codes against this field.
        m_nActionKey = KeyEvent.VK_SPACE;
        
        this.grid = grid;
        
        // This class's own addItemListener chains the grid listener into itemListener, so the grid
        // hears every toggle.
        addItemListener(new GridCheckBoxListener(grid));
        addKeyListener(new GXNavigateCommands(grid)); 
        addMouseMotionListener(new GXMouseMoveCommands(grid)); 
        
        //needs event handlers for focus, mouse and keyboard interaction
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }
    
    public void setState(boolean state)
    {
        this.state = state;
    }
    
    public boolean getState()
    {
        return state;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public void setAlign(int align)
    {
        this.align = align;
    }
    
    public int getAlign()
    {
        return align;
    }  
    
     
    public GXCore1 grid()
    {
        return grid;
    }    
    
    public boolean getModify()
    {
        // Toggling back to the loaded value counts as unmodified. Example: loaded false, clicked
        // twice, state false again, so this returns false.
        if (getState() == savedState)
            return false;
        else 
            return true;
    }
    
    public void onSetGXStyle(GXStyle style, boolean toEditor)
    {
        if (toEditor)
        {           
            // Falls back to an empty label rather than keeping a label from an earlier load.
            if (style.getIncludeValue())
                setLabel(style.getValue());   
            else
                setLabel("");   
            
            String attrs = style.getUserAttrs();
            // Only the exact text "true" checks the box; null, "True" or any other text leaves it
            // unchecked.
            if (attrs != null && attrs.equals("true"))            
                setState(true);
            else 
                setState(false);
            
            if (style.getIncludeHorizontalAlignment())
                 setAlign(style.getHorizontalAlignment());
            else 
                 setAlign(GXStyle.coHorzAlignLeft); 
            
            if (style.getIncludeFont())
                setFont(style.getFont());
            
            // A missing colour falls back to the grid's, so no colour from an earlier style
            // carries over.
            if (style.getIncludeBackground())
                setBackground(style.getBackground()); 
            else
                setBackground(grid().getBackground());
            
            if (style.getIncludeForeground())
                setForeground(style.getForeground());
            else
                setForeground(grid().getForeground());         
            
            // The snapshot is taken last, after setState above, so a freshly loaded control
            // reports no modification.
            savedState = getState();
        }
        else if(getModify())
        {
            // Stores "true" or "false", the form that loading the style reads back.
            style.setUserAttrs(String.valueOf(state));
        }
    }
    
    public boolean onValidate()
    {
        // always true for check box
        return true;
    }
    
    public boolean onCancelEdit()
    {
        // Restores the loaded state only if it changed, and always returns true so a cancel never
        // fails.
        if(getModify())
            setState(savedState);   
        return true;
    }
    
    public void draw(Graphics g, Rectangle rect, int row, int col, GXStyle style)
    {
        GXCell cell = grid().getCurrentCell();
        // On screen, the current cell is skipped while the live control is showing, because the
        // control paints itself there. When printing, the cell is always drawn.
        if (cell != null && cell.equals(new GXCell(row, col)) 
            && isShowing() && !(g instanceof PrintGraphics))
            return; 
        
        draw(g, rect.x , rect.y, rect.width, rect.height, row, col, style);        
    }   
            
    public void draw(Graphics g, int x, int y, int width, int height, int row, int col, GXStyle style)
    {                
        // The background fill covers the whole cell before the box and text are drawn on top.
        if (style.getIncludeBackground())
            g.setColor(style.getBackground());
        else
            g.setColor(grid().getBackground());
        g.fillRect(x, y, width, height);
        
        // The caller's font is saved so it can be restored at the end. It is only replaced when
        // the style has a font.
        Font currentFont = g.getFont();
        Font styleFont = style.getFont();        
        FontMetrics fm;
        if (styleFont != null)
        {
            g.setFont(styleFont);
            fm = grid().getFontMetrics(styleFont);
        }
        else 
        {
            fm = grid().getFontMetrics(currentFont);
        } 
        
        int textHeight = fm.getHeight();
        // Unlike paint, the alignment comes straight from the style, without checking
        // getIncludeHorizontalAlignment.
        int align = style.getHorizontalAlignment();        
        // 20 px covers the box and the gap before the text. Example: value 40 px wide, cell 100
        // px, align 3 gives x + 50 - 30 = x + 20.
        int textWidth = 20 + (style.getValue() == null ? 0 : fm.stringWidth(style.getValue()));
        
        // Example for right alignment: width 100 and textWidth 60 give x + 35, leaving a 5 px
        // margin. Left or unknown alignment indents 5 px.
        switch(align)
        {
        case GXStyle.coHorzAlignCenter: 
            x = x + width/2 - textWidth/2;
            break;
        case GXStyle.coHorzAlignRight: 
            x = x + width - textWidth - 5;
            break;
        default:
            x = x + 5;
        }        
        
        // Draw rectangle
        g.setColor(grid().getControlColor());
        // The box sits vertically centred, its top 6 px above the cell's middle. The two highlight
        // lines brighten its inner left and top edges.
        g.draw3DRect(x, y + height/2 - 6, 11, 11, false);
        g.setColor(grid().getControlLtHighlightColor());
        g.drawLine(x + 1, y + height/2 - 5, x + 1, y + height/2 + 4);
        g.drawLine(x + 1, y + height/2 - 5, x + 10, y + height/2 - 5);
        
        // Check the value
        String strValue = style.getValue();
        String userAttrs = style.getUserAttrs();
        if (style.getIncludeForeground())
            g.setColor(style.getForeground());
        else
            g.setColor(grid().getForeground());
            
        // The tick is made of three short strokes going down and three longer strokes going up.
        // Each group is drawn three times, one pixel lower each time, to thicken it.
        if (userAttrs != null && userAttrs.equals("true"))
        {    
            g.drawLine(x + 3, y + height/2 - 1, x + 5, y + height/2 + 1);
            g.drawLine(x + 3, y + height/2, x + 5, y + height/2 + 2);
            g.drawLine(x + 3, y + height/2 + 1, x + 5, y + height/2 + 3);
            g.drawLine(x + 5, y + height/2 + 1, x + 9, y + height/2 - 3);
            g.drawLine(x + 5, y + height/2 + 2, x + 9, y + height/2 - 2);
            g.drawLine(x + 5, y + height/2 + 3, x + 9, y + height/2 - 1);
        }
        
        // Draw the label
        if (strValue != null)
            g.drawString(strValue, x + 20, y + height/2
                     + textHeight/2 - fm.getLeading());
            
        // Restores the font so later cells painted with the same Graphics are not affected.
        if (styleFont != null)
            g.setFont(currentFont);                   
    }
    
    /**
     * Paints the live control from its own fields (state, label and align) instead of from a
     * style, using the same layout as the style-based draw.
     */
    public void paint(Graphics g)
    {   
        // Only the size of the bounds is used. Drawing starts at 0,0 because this Graphics works
        // in the component's own coordinates.
        Rectangle rect = this.getBounds();        
        int x = 0, y = 0;
        int width = rect.width;
        int height = rect.height;
        
        FontMetrics fm = g.getFontMetrics();
        final int textHeight = fm.getHeight();
        int align = getAlign();
        int textWidth = 20 + fm.stringWidth(label);  
        switch(align)
        {
        case GXStyle.coHorzAlignCenter: 
            x = x + width/2 - textWidth/2;
            break;
        case GXStyle.coHorzAlignRight: 
            x = x + width - textWidth - 5;
            break;
        default:
            x = x + 5;
        }
                
        // Draw rectangle
        g.setColor(grid().getControlColor());
        g.draw3DRect(x, y + height/2 - 6, 11, 11, false);
        g.setColor(grid().getControlLtHighlightColor());
        g.drawLine(x + 1, y + height/2 - 5, x + 1, y + height/2 + 4);
        g.drawLine(x + 1, y + height/2 - 5, x + 10, y + height/2 - 5); 
        // The tick uses the component's foreground, which onSetGXStyle set from the style or the
        // grid.
        g.setColor(getForeground());
        if (state)
        {    
            g.drawLine(x + 3, y + height/2 - 1, x + 5, y + height/2 + 1);
            g.drawLine(x + 3, y + height/2, x + 5, y + height/2 + 2);
            g.drawLine(x + 3, y + height/2 + 1, x + 5, y + height/2 + 3);
            g.drawLine(x + 5, y + height/2 + 1, x + 9, y + height/2 - 3);
            g.drawLine(x + 5, y + height/2 + 2, x + 9, y + height/2 - 2);
            g.drawLine(x + 5, y + height/2 + 3, x + 9, y + height/2 - 1);
        }
        
        // Draw the label
        if (label != null)
            g.drawString(label, x + 20, y + height/2
                     + textHeight/2 - fm.getLeading());                
    }
    
     
    /**
     * Toggles only on a release inside the component. A press, or a release after dragging
     * outside, changes nothing.
     */
    public void processMouseEvent(MouseEvent me)
    {
        Point pt = me.getPoint();
        Rectangle rect = new Rectangle(0, 0, getSize().width, getSize().height );
        
        if ( rect.contains( pt.x, pt.y ) )
        {
            switch( me.getID() )
            {
                case MouseEvent.MOUSE_RELEASED:
                {
                    state = !state;
                    if (state)
                        processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
                    else
                        processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.DESELECTED));
                    repaint();
                }
            }
        }
        // Passing the event on keeps normal AWT mouse dispatch working.
        super.processMouseEvent(me);
    }
    
    public void processKeyEvent(KeyEvent ke)
    {
        // Only the action key counts. KEY_PRESSED is excluded here, and KEY_TYPED fails the inner
        // test, so one press-and-release gives exactly one toggle.
        if( ke.getKeyCode() == m_nActionKey &&
            ke.getID() != KeyEvent.KEY_PRESSED )
        {
            if( ke.getID() == KeyEvent.KEY_RELEASED )
            {
                state = !state;     
                if (state)
                    processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
                else
                    processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.DESELECTED));
                
                repaint();
            }
        }
        super.processKeyEvent(ke);
    } 

    
    /**
     * Returns ideal size to display the CheckBox
     */    
    public Dimension getPreferredSize()
    {
        // Preferred and minimum size are both 20 by 16 px.
        return( getMinimumSize() );
    }
    
    public Dimension getMinimumSize()
    {
        return( new Dimension( 20, 16 ) );
    }
    
    
    /**************************************************
     * ItemSelectable methods
    **************************************************/
    
    
    public void addItemListener(ItemListener listener)
    {
        // The multicaster chains listeners. Adding to null gives the listener itself, and removing
        // the last one leaves null, which processItemEvent checks for.
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }   
    
    public void removeItemListener(ItemListener listener)
    {
        itemListener = AWTEventMulticaster.remove(itemListener, listener);
    }  
    
    /**
     * Delivers the event to every chained listener, on the calling thread, before returning.
     */
    public void processItemEvent(ItemEvent itemEvent)
    {
        if (itemListener != null)           
            itemListener.itemStateChanged(itemEvent);
    }
    
    /**
     * While checked, returns the label as the single selected object; while unchecked, returns
     * null.
     */
    public Object[] getSelectedObjects() 
    {
        if (state)  
        {
            Object[] val = new Object[1];
            val[0] = label;
            return val;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Key code that processKeyEvent compares against; it is public, so the toggle key can be
     * changed.
     */
    public int m_nActionKey;    
    
    public ItemListener itemListener;    
}
