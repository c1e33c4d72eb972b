/*
 * Lightweight component that draws one image at its top-left corner and sizes itself to it.
 * setImage registers the image with ImageTracker, takes the image's width and height as the size,
 * and repaints if showing. Minimum and preferred sizes both report the image's dimensions, or 0x0
 * before an image is set. update calls paint directly without clearing first.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public final class ImageCanvas extends Component {
   private Image image;

   public final void paint(Graphics g) {
      if (this.image != null) {
         g.drawImage(this.image, 0, 0, this);
      }

   }

   public final void update(Graphics g) {
      this.paint(g);
   }

   public final void setImage(Image img) {
      ImageTracker.track(this, img);
      this.image = img;
      this.setSize(img.getWidth(this), img.getHeight(this));
      if (this.isShowing()) {
         this.repaint();
      }

   }

   public final Dimension minimumSize() {
      if (this.image != null) {
         return new Dimension(this.image.getWidth(this), this.image.getHeight(this));
      } else {
         return new Dimension(0, 0);
      }
   }

   public final Dimension getMinimumSize() {
      return this.minimumSize();
   }

   public final Dimension preferredSize() {
      return this.minimumSize();
   }

   public final Dimension getPreferredSize() {
      return this.preferredSize();
   }
}
