package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Loads images through a MediaTracker bound to the component that shows them.
 */
public final class ImageTracker {

   private ImageTracker() {
   }

   /**
    * Starts loading the image and returns at once.
    */
   public static void register(Component c, Image img) {
      tracker(c, img).checkID(0, true);
   }

   /**
    * Waits until the image has loaded or failed.
    */
   public static void track(Component c, Image img) {
      try {
         tracker(c, img).waitForID(0);
      } catch (InterruptedException e) {
         ;
      }
   }

   private static MediaTracker tracker(Component c, Image img) {
      MediaTracker tracker = new MediaTracker(c);
      tracker.addImage(img, 0);
      return tracker;
   }
}
