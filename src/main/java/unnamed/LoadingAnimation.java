/*
 * Loads its two frames on the first start and throws when either one is missing. update steps
 * frameIndex through 0 to 7, and draw maps that index to a frame and an orientation, so over one
 * eight-step cycle both images appear in each of four orientations.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loading indicator that alternates two images and rotates them; each update call advances one
 * step.
 */
final class LoadingAnimation extends ActiveComponent
{
   private CachedImage frame1 = null;
   private CachedImage frame2 = null;
   private int frameIndex;

   LoadingAnimation(LoadingScreen screen) {
      this.frameIndex = 0;
   }

   public final void start() {
      super.start();
      // Frames are looked up once, and later starts reuse them.
      if (this.frame1 == null) {
         this.frame1 = AppRegistry.getEntry("loading1");
         this.frame2 = AppRegistry.getEntry("loading2");
         if (this.frame1 == null || this.frame2 == null) {
            throw new RuntimeException("The loading images not found!");
         }
      }
   }

   public final void draw(int x, int y, int width, int height) {
      if (!active) {
         return;
      }
      CachedImage frame;
      if ((frame = (frameIndex % 2 == 0) ? this.frame1 : this.frame2) != null) {
         // Margins shift the origin and shrink the height used for vertical alignment. The
         // horizontal span comes from the loading view's content width, not from width.
         if (this.margins != null) {
            x += this.margins.left;
            y += this.margins.top;
            height -= this.margins.top + this.margins.bottom;
         }

         x = ImageUtils.alignOffset(1, x, LoadingScreen.loadingView.getContentWidth(), frame.getWidth());
         y = ImageUtils.alignOffset(2, y, height, frame.getHeight());
         Image image = frame.getImage();
         int frameWidth = frame.getWidth();
         int frameHeight = frame.getHeight();
         // Even indices draw frame1 and odd ones draw frame2. Index 0 falls to the default case
         // and is drawn untransformed.
         this.frameIndex = this.frameIndex % 8;
         // rotate the frame a quarter turn every two steps
         int transform;
         switch(this.frameIndex) {
            case 1:
            default:
               transform = 0;
               break;
            case 2:
            case 3:
               transform = 5;
               break;
            case 4:
            case 5:
               transform = 3;
               break;
            case 6:
            case 7:
               transform = 6;
         }

         GraphicsUtil.drawRegionAnchored(image, 0, 0, frameWidth, frameHeight, transform, x, y, 20);
      }
   }

   public final boolean update(int key) {
      // The key is ignored, and the method always returns true.
      ++this.frameIndex;
      this.frameIndex %= 8;
      return true;
   }
}
