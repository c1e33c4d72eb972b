/*
 * A custom AWT spinner that steps through a list of items or, when the list is empty, through the
 * integer range minIndex..maxIndex, drawn as a number. String items are drawn as text and Color
 * items as a filled swatch. Mouse presses on the right-hand button strip, and the Up/Down keys,
 * set upPressed/downPressed and call step(). step() moves currentIndex and wraps around when
 * cycling is on; when cycling is off it sets atTop/atBottom, which block further steps that way
 * and grey out the arrow. Holding the mouse starts a thread whose run() keeps calling step() with
 * a shrinking delay until release or focus loss interrupts it. Index changes fire property-change
 * events, and each release fires one ActionEvent.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Vector;

public class ItemSpinner extends Canvas implements Runnable, Serializable {

   /**
    * The command string carried by every ActionEvent sent on release.
    */
   public String actionCommand;
   public ActionListener actionListener;
   /**
    * Set from the half of the button strip that was pressed, or from the arrow key; step() reads
    * them to decide the direction.
    */
   private boolean upPressed;
   private boolean downPressed;
   private boolean cycleEnabled;
   /**
    * These flags are raised only while cycling is off. A true flag stops step() from moving that
    * way and draws that arrow in m_cDisabled.
    */
   private boolean atTop;
   private boolean atBottom;
   private Vector items; // Array of objects, the current spinner value is one of them.
   public static Font defaultFont = new Font( "Dialog", Font.PLAIN, 12 );
   private FontMetrics fontMetrics;
   private int currentIndex; // The current selected items
   private int maxIndex; // The maximum possible value the Spinner can have.
   private int minIndex; // The minimum possible value the Spinner can have.
   /**
    * Starting auto-repeat delay in milliseconds; currentSleepTime is the working copy that run()
    * halves.
    */
   private int sleepTime;
   private int currentSleepTime;
   /**
    * The auto-repeat thread, or null when none is running. It is transient, so it is not
    * serialized.
    */
   private transient Thread thread;
   public int nIndentText;
   public int nIndentLeft;
   public int nIndentTop;
   /**
    * Width in pixels of the button strip at the right edge; it is used both for hit-testing and
    * for drawing.
    */
   public int nButtonSize;
   public int nTriSize;
   public Color m_c3D;
   public Color m_cEnabled;
   public Color m_cDisabled;
   /**
    * True while the spinner has keyboard focus; drawItem then paints the text on a highlight
    * background.
    */
   public boolean focused;
   private PropertyChangeSupport changeSupport;

   public ItemSpinner() {
      // Range 0..100 with cycling on.
      this( 0, 100, true );
   }

   /**
    * minIndex and currentIndex keep their default of 0 and maxIndex is set to 10.
    */
   public ItemSpinner( boolean bAllowCycle ) {
      upPressed = false;
      downPressed = false;
      atTop = false;
      atBottom = false;
      items = new Vector();
      maxIndex = 10;
      sleepTime = 1000;
      currentSleepTime = sleepTime;
      nIndentText = 7;
      nIndentLeft = 3;
      nIndentTop = 3;
      nButtonSize = 20;
      nTriSize = 3;
      m_c3D = SystemColor.control;
      m_cEnabled = Color.black;
      m_cDisabled = Color.darkGray;
      focused = false;
      changeSupport = new PropertyChangeSupport( this );
      actionCommand = "Current_Item_Changed";
      cycleEnabled = bAllowCycle;
      // With cycling off, the value starts at the bottom of the range, so stepping down is blocked
      // from the start.
      if ( !bAllowCycle )
         atBottom = true;
      setFont( defaultFont );
      enableEvents( AWTEvent.FOCUS_EVENT_MASK );
      enableEvents( AWTEvent.MOUSE_EVENT_MASK );
      enableEvents( AWTEvent.KEY_EVENT_MASK );
   }

   public ItemSpinner( int minIndex, int maxIndex, boolean bAllowCycle ) {
      upPressed = false;
      downPressed = false;
      atTop = false;
      atBottom = false;
      items = new Vector();
      // The 10 is overwritten by the maxIndex argument a few lines below.
      this.maxIndex = 10;
      sleepTime = 1000;
      currentSleepTime = sleepTime;
      nIndentText = 7;
      nIndentLeft = 3;
      nIndentTop = 3;
      nButtonSize = 20;
      nTriSize = 3;
      m_c3D = SystemColor.control;
      m_cEnabled = Color.black;
      m_cDisabled = Color.darkGray;
      focused = false;
      changeSupport = new PropertyChangeSupport( this );
      actionCommand = "Current_Item_Changed";
      this.minIndex = minIndex;
      this.maxIndex = maxIndex;
      currentIndex = minIndex;
      cycleEnabled = bAllowCycle;
      if ( !bAllowCycle )
         atBottom = true;
      setFont( defaultFont );
      enableEvents( AWTEvent.FOCUS_EVENT_MASK );
      enableEvents( AWTEvent.MOUSE_EVENT_MASK );
      enableEvents( AWTEvent.KEY_EVENT_MASK );
   }

   /**
    * A minimum above the current maximum is ignored. currentIndex is not clamped to the new
    * minimum.
    */
   public void setMin( int nNewMin ) {
      if ( nNewMin > maxIndex )
         return;
      minIndex = nNewMin;
   }

   /**
    * A maximum below the current minimum is ignored, and currentIndex is left unchanged.
    */
   public void setMax( int nNewMax ) {
      if ( minIndex > nNewMax )
         return;
      maxIndex = nNewMax;
   }

   /**
    * Checks only the numeric range, not the item list. Without cycling, the end flags follow the
    * new value. It fires "value" with the old and new index, which PropertyChangeSupport drops
    * when they are equal.
    */
   public void setValue( int nNewValue ) {
      if ( nNewValue < minIndex || nNewValue > maxIndex )
         return;
      int oldValue = currentIndex;
      currentIndex = nNewValue;
      atTop = atBottom = false;
      allowCycle( cycleEnabled );
      repaint();
      changeSupport.firePropertyChange( "value", new Integer( oldValue ), new Integer( nNewValue ) );
   }

   /**
    * Items are matched by identity (==). An object that is not in the list leaves the index
    * unchanged, yet the event is still fired with that object as the new value. getCurrentItem
    * throws when the list is empty.
    */
   public void setValue( Object obj ) {
      Object oldValue = getCurrentItem();
      int index;
      if ( ( index = getItemIndex( obj ) ) >= 0 )
         setCurrentItemIndex( index );
      repaint();
      changeSupport.firePropertyChange( "value", oldValue, obj );
   }

   public int getMin() {
      return minIndex;
   }

   public int getMax() {
      return maxIndex;
   }

   public int getValue() {
      return currentIndex;
   }

   public int countItems() {
      return items.size();
   }

   /**
    * The index is reset to 0 without firing an event; the end flags and the display are left as
    * they are.
    */
   public synchronized void clear() {
      items = new Vector();
      currentIndex = 0;
   }

   public synchronized void delItem( int nItemNumber ) {
      delItems( nItemNumber, nItemNumber );
   }

   /**
    * Deletes nFrom..nTo inclusive from the high end down, so the indices still to be removed do
    * not shift. currentIndex is adjusted only when it falls past the end: it moves to the last item.
    */
   public synchronized void delItems( int nFrom, int nTo ) {
      // An index outside the list makes Vector throw ArrayIndexOutOfBoundsException, and removals
      // made before that point remain.
      for ( int i = nTo; i >= nFrom; i-- )
         items.removeElementAt( i );
      // When the list is left empty, currentIndex keeps its old value.
      if ( currentIndex >= items.size() && items.size() > 0 )
         currentIndex = items.size() - 1;
   }

   public synchronized int getCurrentItemIndex() {
      return currentIndex;
   }

   /**
    * Indices outside the item list are ignored, so with an empty list this never changes the
    * value. Without cycling, the end flags follow the new index.
    */
   public synchronized void setCurrentItemIndex( int nNewSelection ) {
      if ( nNewSelection < 0 || nNewSelection >= items.size() )
         return;
      int oldValue = currentIndex;
      currentIndex = nNewSelection;
      atTop = atBottom = false;
      allowCycle( cycleEnabled );
      repaint();
      changeSupport.firePropertyChange( "currentItemIndex", new Integer( oldValue ), new Integer( currentIndex ) );
   }

   /**
    * Throws ArrayIndexOutOfBoundsException when the list is empty.
    */
   public synchronized Object getCurrentItem() {
      return items.elementAt( currentIndex );
   }

   public Object getItem( int nItemNumber ) {
      return items.elementAt( nItemNumber );
   }

   /**
    * Compares references, not equals(): a String equal to an item but a different object returns
    * -1.
    */
   public int getItemIndex( Object obj ) {
      for ( int i = 0; i < items.size(); i++ )
         if ( obj == items.elementAt( i ) )
            return i;
      return -1;
   }

   public synchronized void addItem( Object obj ) {
      addItem( obj, -1 );
   }

   public void setSleepTime( int nTime ) {
      sleepTime = nTime;
   }

   public int getSleepTime() {
      return sleepTime;
   }

   /**
    * Positions from 0 to size-1 insert; -1 and any out-of-range position append. With 3 items,
    * position 5 appends at index 3. currentIndex is not shifted: with [A,B,C] and index 1,
    * inserting X at 0 gives [X,A,B,C], and index 1 now shows A.
    */
   public synchronized void addItem( Object obj, int nPosition ) {
      if ( nPosition < -1 || nPosition >= items.size() )
         nPosition = -1;
      if ( nPosition == -1 ) {
         items.addElement( obj );
      } else {
         items.insertElementAt( obj, nPosition );
      }
   }

   /**
    * Replaces the contents but keeps currentIndex as it was, unless it is past the new end: it
    * then moves to the last item.
    */
   public void setItems( String items[] ) {
      this.items.removeAllElements();
      for ( int i = 0; i < items.length; i++ )
         this.items.addElement( items[i] );
      if ( currentIndex >= items.length && items.length > 0 )
         currentIndex = items.length - 1;
   }

   /**
    * Each item is converted with toString(), so a Color item comes back as its text form.
    */
   public String[] getItems() {
      String items[] = new String[this.items.size()];
      for ( int i = 0; i < this.items.size(); i++ )
         items[i] = this.items.elementAt( i ).toString();
      return items;
   }

   /**
    * For the last index the delete shrinks the list first, and addItem then appends. With size 3,
    * replacing at 2 deletes to size 2, then position 2 >= 2 appends back at index 2. currentIndex
    * stays as it was.
    */
   public synchronized void replaceItem( Object obj, int nPosition ) {
      int nIndex = currentIndex;
      delItem( nPosition );
      addItem( obj, nPosition );
      currentIndex = nIndex;
   }

   public void setAllowCycle( boolean bAllowCycle ) {
      allowCycle( bAllowCycle );
   }

   public boolean getAllowCycle() {
      return cycleEnabled;
   }

   /**
    * Turning cycling off only raises the end flags; it never lowers them. setValue and
    * setCurrentItemIndex clear both flags before calling this.
    */
   public void allowCycle( boolean bAllowCycle ) {
      cycleEnabled = bAllowCycle;
      if ( cycleEnabled ) {
         atBottom = false;
         atTop = false;
      } else {
         int nTopIndex, nBottomIndex;
         // The top index is exclusive: the item count, or maxIndex+1 for the number range. With 4
         // items and index 3, atTop is set. With an empty list, range 0..10 and value 10, the top
         // index is 11, so atTop is set.
         nTopIndex = items.size() != 0 ? items.size() : maxIndex + 1;
         nBottomIndex = items.size() != 0 ? 0 : minIndex;
         if ( currentIndex == nTopIndex - 1 )
            atTop = true;
         if ( currentIndex == nBottomIndex )
            atBottom = true;
      }
      repaint();
   }

   public void addActionListener( ActionListener l ) {
      // AWTEventMulticaster chains listeners, so processActionEvent reaches all of them with one
      // call.
      actionListener = AWTEventMulticaster.add( actionListener, l );
   }

   public void removeActionListener( ActionListener l ) {
      actionListener = AWTEventMulticaster.remove( actionListener, l );
   }

   public void processActionEvent( ActionEvent actionevent ) {
      if ( actionListener != null )
         actionListener.actionPerformed( actionevent );
   }

   /**
    * Press and release are handled by the event's ID, and the click position picks the button.
    */
   public void processMouseEvent( MouseEvent mouseevent ) {
      Dimension d = getSize();
      Point where = mouseevent.getPoint();
      switch ( mouseevent.getID() ) {
         case MouseEvent.MOUSE_PRESSED:
            requestFocus();
            startAutoRepeat();
            // With width 100 and nButtonSize 20, a press at x>80 in the upper half means up and in
            // the lower half means down. A press left of the strip, or exactly on the middle row,
            // sets neither, so step() changes nothing. The auto-repeat thread is started before
            // the flags are set, but its first step comes only after a sleep, by which time the
            // flags are set.
            upPressed = where.x > d.width - nButtonSize && where.y < d.height / 2;
            downPressed = where.x > d.width - nButtonSize && where.y > d.height / 2;
            step();
            break;
         // The action event goes out once per release, not once per step.
         case MouseEvent.MOUSE_RELEASED:
            if ( thread != null ) {
               thread.interrupt();
               thread = null;
            }
            downPressed = false;
            upPressed = false;
            processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );
            redraw();
            break;
      }
   }

   /**
    * Key presses step once per KEY_PRESSED event and start no auto-repeat thread; each release
    * fires one ActionEvent.
    */
   public void processKeyEvent( KeyEvent keyevent ) {
      if ( keyevent.getKeyCode() == KeyEvent.VK_UP ) {
         if ( keyevent.getID() == KeyEvent.KEY_PRESSED ) {
            upPressed = true;
            step();
         } else if ( keyevent.getID() == KeyEvent.KEY_RELEASED ) {
            downPressed = false;
            upPressed = false;
            processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );
            redraw();
         }
      } else if ( keyevent.getKeyCode() == KeyEvent.VK_DOWN ) {
         if ( keyevent.getID() == KeyEvent.KEY_PRESSED ) {
            downPressed = true;
            step();
         } else if ( keyevent.getID() == KeyEvent.KEY_RELEASED ) {
            downPressed = false;
            upPressed = false;
            processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );
            redraw();
         }
      }
      // The event is passed on so registered KeyListeners still receive it.
      super.processKeyEvent( keyevent );
   }

   public void processFocusEvent( FocusEvent focusevent ) {
      switch ( focusevent.getID() ) {
         case FocusEvent.FOCUS_GAINED:
            focused = true;
            repaint();
            break;

         case FocusEvent.FOCUS_LOST:
            // Auto-repeat is stopped here as well, because a release may never arrive once focus
            // has moved elsewhere.
            if ( thread != null ) {
               thread.interrupt();
               thread = null;
            }
            focused = false;
            repaint();
            break;
      }
      super.processFocusEvent( focusevent );
   }

   /**
    * Lets the spinner receive focus, which the arrow keys need.
    */
   public boolean isFocusTraversable() {
      return true;
   }

   public void paint( Graphics g ) {
      g.setFont( getFont() );
      drawControl( g );
   }

   /**
    * Clears the whole area, then draws the two half-height buttons, the divider and edge lines,
    * the arrows (greyed by atTop/atBottom), the current item, and finally the outer border.
    */
   public final void drawControl( Graphics g ) {
      Rectangle bounds = getBounds();
      g.setColor( getBackground() );
      g.fillRect( 0, 0, bounds.width, bounds.height );
      drawButton( g, bounds.width - nButtonSize, 2, nButtonSize - 3, bounds.height / 2 - 2, !upPressed );
      drawButton( g, bounds.width - nButtonSize, bounds.height / 2 + 1, nButtonSize - 3, ( bounds.height - 6 ) / 2, !downPressed );
      g.setColor( SystemColor.controlDkShadow );
      g.drawLine( bounds.width - nButtonSize, 3 + ( bounds.height - 6 ) / 2, bounds.width - 4, 3 + ( bounds.height - 6 ) / 2 );
      g.drawLine( bounds.width - 3, 2, bounds.width - 3, bounds.height - 3 );
      g.drawLine( bounds.width - nButtonSize, bounds.height - 3, bounds.width - 3, bounds.height - 3 );
      drawArrow( g, bounds.width - nButtonSize / 2 - 3 - nTriSize / 2, bounds.height / 4 + 2, nTriSize, 1, atTop );
      drawArrow( g, bounds.width - nButtonSize / 2 - 3 - nTriSize / 2, bounds.height * 3 / 4 - 2, nTriSize, 2, atBottom );
      g.setColor( getForeground() );
      drawItem( g, bounds );
      draw3DBorder( g, 0, 0, bounds.width, bounds.height, false );
   }

   /**
    * Skips the default clearing, because drawControl fills the background itself.
    */
   public void update( Graphics g ) {
      drawControl( g );
   }

   /**
    * Once the spinner has a real size it reports that size; before that it reports the 50x25
    * minimum.
    */
   public Dimension getPreferredSize() {
      Dimension size;
      if ( ( size = getSize() ).width > 0 && size.height > 0 )
         return size;
      else
         return getMinimumSize();
   }

   public Dimension getMinimumSize() {
      return new Dimension( 50, 25 );
   }

   /**
    * Font metrics can be obtained only after the peer exists, so they are cached here, falling
    * back to defaultFont when no font is set.
    */
   public void addNotify() {
      Font font;
      super.addNotify();
      if ( ( font = getFont() ) != null )
         fontMetrics = getFontMetrics( font );
      else
         fontMetrics = getFontMetrics( defaultFont );
   }

   /**
    * The text baseline is vertically centred: with height 25 and a font height of 15, it is 12 + 7
    * - 2 = 17.
    */
   public void drawItem( Graphics g, Rectangle bounds ) {
      int fontH;
      Dimension size = getSize();
      fontH = g.getFontMetrics().getHeight();
      if ( items.size() == 0 ) {
         if ( focused ) {
            g.setColor( SystemColor.textHighlight );
            g.fillRect( nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
            g.setColor( SystemColor.textHighlightText );
         } else {
            g.setColor( SystemColor.textText );
         }
         g.drawString( Integer.toString( currentIndex ), nIndentText, size.height / 2 + fontH / 2 - 2 );
         return;
      }

      // The exact class name is compared, so subclasses of String or Color are not drawn.
      if ( items.elementAt( currentIndex ).getClass().getName().equals( "java.lang.String" ) ) {
         if ( focused ) {
            g.setColor( SystemColor.textHighlight );
            g.fillRect( nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
            g.setColor( SystemColor.textHighlightText );
         } else {
            g.setColor( SystemColor.textText );
         }
         g.drawString( ( String ) items.elementAt( currentIndex ), nIndentText, size.height / 2 + fontH / 2 - 2 );
         return;
      }
      if ( items.elementAt( currentIndex ).getClass().getName().equals( "java.awt.Color" ) ) {
         g.setColor( ( Color ) items.elementAt( currentIndex ) );
         g.fillRect( nIndentLeft, nIndentTop, bounds.width - nButtonSize - 2 * nIndentLeft, bounds.height - 2 * nIndentTop );
         return;
      } else {
         return;
      }
   }

   /**
    * Draws size rows or columns, each one pixel shorter at both ends, starting 2*size wide. With
    * size 3 and t=1 the rows at y, y-1 and y-2 span x..x+5, x+1..x+4 and x+2..x+3, which points
    * up; t=2 points down, t=3 left and t=4 right.
    */
   private void drawArrow( Graphics g, int x, int y, int size, int t, boolean disabled ) {
      if ( disabled )
         g.setColor( m_cDisabled );
      else
         g.setColor( m_cEnabled );
      for ( int c = 0; c < size; c++ )
         switch ( t ) {
            case 1:
               g.drawLine( x + c, y - c, ( x + 2 * size ) - c - 1, y - c );
               break;

            case 2:
               g.drawLine( x + c, y + c, ( x + 2 * size ) - c - 1, y + c );
               break;

            case 3:
               g.drawLine( x - c, y + c, x - c, ( y + 2 * size ) - c - 1 );
               break;

            case 4:
               g.drawLine( x + c, y + c, x + c, ( y + 2 * size ) - c - 1 );
               break;
         }

   }

   /**
    * step() is called from the event thread for presses and keys, and from the auto-repeat thread
    * in run().
    */
   private void step() {
      int nOldValue, nTopIndex, nBottomIndex;
      nOldValue = currentIndex;
      // The top index is exclusive, as in allowCycle: with 3 items it is 3, and with an empty list
      // and max 10 it is 11.
      nTopIndex = items.size() != 0 ? items.size() : maxIndex + 1;
      nBottomIndex = items.size() != 0 ? 0 : minIndex;
      // With cycling on and 3 items, up at index 2 wraps to 0. With cycling off, up at index 1
      // moves to 2 and sets atTop, so the next up is blocked.
      if ( upPressed && !atTop ) {
         atBottom = false;
         if ( currentIndex == nTopIndex - 1 ) {
            currentIndex = cycleEnabled ? nBottomIndex : nTopIndex - 1;
         } else {
            currentIndex++;
            if ( currentIndex == nTopIndex - 1 && !cycleEnabled )
               atTop = true;
         }
      } else if ( downPressed && !atBottom ) {
         atTop = false;
         if ( currentIndex == nBottomIndex ) {
            currentIndex = cycleEnabled ? nTopIndex - 1 : nBottomIndex;
         } else {
            currentIndex--;
            if ( currentIndex == nBottomIndex && !cycleEnabled ) {
               atBottom = true;
            }
         }
      }
      redraw();
      // Fired on every call; PropertyChangeSupport drops the event when the old and new index are
      // equal.
      changeSupport.firePropertyChange( "currentItemIndex", new Integer( nOldValue ), new Integer( currentIndex ) );
   }

   /**
    * Paints at once instead of queueing a repaint, so the value changes visibly while a button is
    * held. It returns when getGraphics gives null, as it does before the component is displayable.
    */
   public final void redraw() {
      Rectangle bounds = getBounds();

      Graphics g = getGraphics();
      if ( g == null )
         return;
      // Painting is clipped to the interior, leaving the outer border pixels untouched while paint
      // draws the whole control.
      g.clipRect( 3, 3, bounds.width - 5, bounds.height - 6 );
      g.setColor( getBackground() );
      g.fillRect( 3, 3, bounds.width - 5, bounds.height - 6 );
      g.setColor( getForeground() );
      paint( g );
      g.dispose();
   }

   /**
    * Draws a two-pixel frame in four system shades. The depressed flag swaps which edges get the
    * light colours and which get the dark ones.
    */
   public static void draw3DBorder( Graphics g, int x, int y, int w, int h, boolean depressed ) {
      g.setColor( SystemColor.controlLtHighlight );
      if ( depressed ) {
         g.drawLine( x, y, x + w, y );
         g.drawLine( x, y, x, y + h );
      } else {
         g.drawLine( x + 1, y + h - 1, ( x + w ) - 1, y + h - 1 );
         g.drawLine( ( x + w ) - 1, y + 1, ( x + w ) - 1, ( y + h ) - 1 );
      }
      g.setColor( SystemColor.controlHighlight );
      if ( !depressed ) {
         g.drawLine( x + 1, ( y + h ) - 2, ( x + w ) - 2, ( y + h ) - 2 );
         g.drawLine( ( x + w ) - 2, y + 1, ( x + w ) - 2, ( y + h ) - 2 );
      }
      g.setColor( SystemColor.controlShadow );
      if ( depressed ) {
         g.drawLine( x + 1, y + h - 1, ( x + w ) - 1, y + h - 1 );
         g.drawLine( ( x + w ) - 1, y + 1, ( x + w ) - 1, ( y + h ) - 1 );
      } else {
         g.drawLine( x, y, ( x + w ) - 1, y );
         g.drawLine( x, y, x, ( y + h ) - 1 );
      }
      g.setColor( SystemColor.controlDkShadow );
      if ( depressed ) {
         g.drawLine( x, y + h, x + w, y + h );
         g.drawLine( x + w, y, x + w, y + h );
      } else {
         g.drawLine( x + 1, y + 1, ( x + w ) - 2, y + 1 );
         g.drawLine( x + 1, y + 1, x + 1, ( y + h ) - 2 );
      }
   }

   /**
    * up is true when the button is not pressed; the pressed state swaps the light and dark edges.
    */
   private void drawButton( Graphics g, int x, int y, int w, int h, boolean up ) {
      g.setColor( m_c3D );
      g.fillRect( x, y, w - 1, h - 1 );
      g.setColor( SystemColor.controlLtHighlight );
      if ( up ) {
         g.drawLine( x, y, x + w, y );
         g.drawLine( x, y, x, y + h );
      } else {
         g.drawLine( x + 1, y + h - 1, ( x + w ) - 1, y + h - 1 );
         g.drawLine( ( x + w ) - 1, y + 1, ( x + w ) - 1, ( y + h ) - 1 );
      }
      g.setColor( SystemColor.controlShadow );
      if ( up ) {
         g.drawLine( x + 1, y + h - 1, ( x + w ) - 1, y + h - 1 );
         g.drawLine( ( x + w ) - 1, y + 1, ( x + w ) - 1, ( y + h ) - 1 );
      } else {
         g.drawLine( x, y, ( x + w ) - 1, y );
         g.drawLine( x, y, x, ( y + h ) - 1 );
      }
      g.setColor( SystemColor.controlDkShadow );
      if ( up ) {
         g.drawLine( x, y + h, x + w, y + h );
         g.drawLine( x + w, y, x + w, y + h );
      } else {
         g.drawLine( x + 1, y + 1, ( x + w ) - 2, y + 1 );
         g.drawLine( x + 1, y + 1, x + 1, ( y + h ) - 2 );
      }
   }

   /**
    * Only one repeat thread runs at a time, and each new hold restarts the delay from sleepTime.
    */
   private void startAutoRepeat() {
      if ( thread == null ) {
         thread = new Thread( this );
         currentSleepTime = sleepTime;
         thread.start();
      }
   }

   // Auto-repeat: the delay is halved before every step, down to 50 ms.
   public void run() {
      do {
         try {
            // With sleepTime 1000 the repeats come after 500, 250, 125 and 62 ms, then every 50
            // ms. The interrupt sent on release or focus loss ends the thread.
            currentSleepTime = currentSleepTime / 2;
            if ( currentSleepTime <= 50 )
               currentSleepTime = 50;
            Thread.sleep( currentSleepTime );
         } catch ( InterruptedException _ex ) {
            return;
         }
         step();
      } while ( true );
   }

   public void addPropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.addPropertyChangeListener( l );
   }

   public void removePropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.removePropertyChangeListener( l );
   }

}
