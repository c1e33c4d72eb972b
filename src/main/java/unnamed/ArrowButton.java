/*
 * Paints a small filled arrow, sometimes with a bar beside it, as the face of a ButtonCanvas.
 * drawButton picks a start point and size from the current width, height and direction code, and
 * drawFace then fills the triangle one line at a time in the enabled or disabled color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

public final class ArrowButton extends ButtonCanvas implements Serializable {
   /**
    * Direction code 1 to 6; any other value makes drawButton paint nothing. setDirection repaints,
    * but assigning the field directly does not.
    */
   public int direction;
   public java.awt.Color enabledColor;
   public java.awt.Color disabledColor;

   public ArrowButton() {
      this(3);
   }

   public ArrowButton(int direction) {
      // The direction is also passed to the superclass, boxed as an Integer.
      super(new Integer(direction));
      this.enabledColor = Color.black;
      this.disabledColor = Color.darkGray;
      this.direction = direction;
   }

   public final void setDirection(int dir) {
      this.direction = dir;
      this.repaint();
   }

   /**
    * The pushed flag is not read here, and the triangle size is always a quarter of the height.
    * Example: a 40x20 button with direction 1 calls drawFace(g, 15, 12, 5, 1, ...), which draws
    * rows 12 up to 8, narrowing from x 15..24 to 19..20.
    */
   public final void drawButton(Graphics g, boolean pushed) {
      Dimension dim = super.getSize();
      switch(this.direction) {
      case 1:
         this.drawFace(g, dim.width / 2 - dim.height / 4, dim.height * 5 / 8, dim.height / 4, 1, this.isEnabled());
         return;
      case 2:
         this.drawFace(g, dim.width / 2 - dim.height / 4, dim.height * 3 / 8, dim.height / 4, 2, this.isEnabled());
         return;
      case 3:
         this.drawFace(g, dim.width / 2 + dim.height / 8, dim.height / 4, dim.height / 4, 3, this.isEnabled());
         return;
      case 4:
         this.drawFace(g, dim.width / 2 - dim.height / 8, dim.height / 4, dim.height / 4, 4, this.isEnabled());
         return;
      // Draws a triangle pointing left that ends one pixel left of center, then a bar three pixels
      // wide and half the height tall, starting two pixels right of center.
      case 5:
         this.drawFace(g, dim.width / 2 - 1, dim.height / 4, dim.height / 4, 3, this.isEnabled());
         if (this.isEnabled()) {
            g.setColor(this.enabledColor);
         } else {
            g.setColor(this.disabledColor);
         }

         g.fillRect(dim.width / 2 + 2, dim.height / 4, 3, dim.height / 2);
         return;
      // This mirrors case 5: a triangle pointing right starts one pixel right of center, and the
      // bar covers four to two pixels left of center.
      case 6:
         this.drawFace(g, dim.width / 2 + 1, dim.height / 4, dim.height / 4, 4, this.isEnabled());
         if (this.isEnabled()) {
            g.setColor(this.enabledColor);
         } else {
            g.setColor(this.disabledColor);
         }

         g.fillRect(dim.width / 2 - 4, dim.height / 4, 3, dim.height / 2);
         return;
      default:
         return;
      }
   }

   /**
    * Draws size lines, each one pixel shorter at both ends than the one before, so the base is
    * 2*size pixels and the tip is 2 pixels wide. Direction 1 steps up from y, 2 steps down, 3
    * steps left from x and 4 steps right. A size of zero or less draws nothing.
    */
   private void drawFace(Graphics g, int x, int y, int size, int dir, boolean enabled) {
      if (enabled) {
         g.setColor(this.enabledColor);
      } else {
         g.setColor(this.disabledColor);
      }

      for(int i = 0; i < size; ++i) {
         switch(dir) {
         case 1:
            g.drawLine(x + i, y - i, x + 2 * size - i - 1, y - i);
            break;
         case 2:
            g.drawLine(x + i, y + i, x + 2 * size - i - 1, y + i);
            break;
         case 3:
            g.drawLine(x - i, y + i, x - i, y + 2 * size - i - 1);
            break;
         case 4:
            g.drawLine(x + i, y + i, x + i, y + 2 * size - i - 1);
         }
      }

   }
}
