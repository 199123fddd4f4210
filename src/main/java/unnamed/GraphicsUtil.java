/*
 * Static drawing helpers that all act on one shared Graphics, which setGraphics must supply before
 * any other call. Fixed-depth stacks let callers save and later restore the clip rectangle and the
 * translation; each save needs a matching restore, in last-in, first-out order. Image drawing
 * offers aligned single placement and tiling, and text drawing adds an optional shadow and
 * right-to-left support.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
   private static Graphics graphics;
   /**
    * Saved clips as x, y, width, height; clipTop is the next free slot, so at most 20 saves can be
    * nested.
    */
   private static int[][] clipStack = new int[20][4];
   private static int clipTop = 0;
   /**
    * Saved origins as x, y, with translateTop as the next free slot; it holds up to 20 nested
    * saves.
    */
   private static int[][] translateStack = new int[20][2];
   private static int translateTop = 0;

   public static void setGraphics(Graphics g) {
      graphics = g;
   }

   public static Graphics getGraphics() {
      return graphics;
   }

   public static void setClip(int x, int y, int w, int h) {
      graphics.setClip(x, y, w, h);
   }

   public static void clipRect(int x, int y, int w, int h) {
      graphics.clipRect(x, y, w, h);
   }

   public static void translate(int dx, int dy) {
      graphics.translate(dx, dy);
   }

   public static void saveClip() {
      clipStack[clipTop][0] = graphics.getClipX();
      clipStack[clipTop][1] = graphics.getClipY();
      clipStack[clipTop][2] = graphics.getClipWidth();
      clipStack[clipTop++][3] = graphics.getClipHeight();
   }

   public static void saveTranslate() {
      translateStack[translateTop][0] = graphics.getTranslateX();
      translateStack[translateTop++][1] = graphics.getTranslateY();
   }

   public static void restoreClip() {
      int[] clip = clipStack[--clipTop];
      graphics.setClip(clip[0], clip[1], clip[2], clip[3]);
   }

   public static void restoreTranslate() {
      int[] trans = translateStack[--translateTop];
      // Graphics.translate is relative, so the difference between the saved and current origins is
      // applied. For example, saved 10,5 and current 30,8 gives a translate by -20,-3, which lands
      // exactly on the saved origin.
      graphics.translate(trans[0] - graphics.getTranslateX(), trans[1] - graphics.getTranslateY());
   }

   public static void drawRegionAnchored(Image img, int srcX, int srcY, int width, int height, int transform, int destX, int destY, int anchor) {
      graphics.drawRegion(img, srcX, srcY, width, height, transform, destX, destY, anchor);
   }

   public static void drawImageClamped(Image img, int x, int y, int anchorH, int anchorV) {
      // Offsets come from alignOffset with a zero-size area and the image size, and drawImage then
      // uses anchor 0.
      int drawX = ImageUtils.alignOffset(Graphics.LEFT, x, 0, img.getWidth());
      int drawY = ImageUtils.alignOffset(Graphics.TOP, y, 0, img.getHeight());
      graphics.drawImage(img, drawX, drawY, 0);
   }

   public static void drawTiled(CachedImage image, int x, int y, int w, int h, int fitMethod, int alignX, int alignY) {
      int drawX;
      int drawY;
      fit:
      switch(fitMethod) {
      // Method 10 draws the image once, placed by alignOffset within the w x h area using the
      // image's own size, then falls into default and breaks.
      case 10:
         drawX = ImageUtils.alignOffset(alignX, x, w, image.getWidth());
         drawY = ImageUtils.alignOffset(alignY, y, h, image.getHeight());
         image.drawAt(drawX, drawY);
      default:
         break;
      // Method 11 and any unrecognised method draw nothing.
      case 11:
         break;
      case 12:
         // fill the w x h area by repeating the image, cropping the last row and column
         if (image != null) {
            int tileWidth = image.getWidth();
            int tileHeight = image.getHeight();
            int offsetY = 0;

            // Rows stop, through break fit, once offsetY reaches h; a zero or negative h draws
            // nothing.
            while(true) {
               if (offsetY >= h) {
                  break fit;
               }

               int limitY = Math.min(tileHeight, h - offsetY);

               int limitX;
               for(int offsetX = 0; offsetX < w; offsetX += limitX) {
                  // The last column is cut to the space left. For example, a 16-pixel tile over w
                  // = 40 draws widths 16, 16 and 8 at offsets 0, 16 and 32; rows are cropped the
                  // same way with limitY.
                  limitX = Math.min(tileWidth, w - offsetX);
                  image.drawRegion(x + offsetX, y + offsetY, 0, 0, limitX, limitY);
               }

               offsetY += limitY;
            }
         }
      }

   }

   public static void drawAlignedText(TextStyle style, String text, int x, int y, int width, int height, int alignX, int alignY) {
      if (text != null) {
         int h = style.getHeight();
         // Horizontal placement uses the measured text width and vertical placement uses the
         // style's line height; a null text draws nothing.
         int drawX = ImageUtils.alignOffset(alignX, x, width, style.getWidthFor(text));
         int drawY = ImageUtils.alignOffset(alignY, y, height, h);
         // The shadow is drawn first, offset by the shadow offsets, so the text in the font lies on
         // top of it.
         if (style.getShadowFont() != null) {
            drawText(style.getShadowFont(), text, drawX + style.getShadowOffsetX(), drawY + style.getShadowOffsetY());
         }

         drawText(style.getFont(), text, drawX, drawY);
      }

   }

   private static void drawText(TextFont font, String text, int x, int y) {
      // The right-to-left flag picks drawing that reorders right-to-left runs, for every text call.
      if (AppRegistry.isRightToLeft()) {
         font.drawBidiString(graphics, text, x, y);
      } else {
         font.drawString(graphics, text, x, y);
      }

   }

   public static void setColor(int argb32) {
      graphics.setColor(argb32);
   }

   public static void drawRectOutline(int x, int y, int width, int height) {
      // Graphics.drawRect covers width+1 by height+1 pixels, so one is subtracted to make the
      // outline exactly width by height.
      graphics.drawRect(x, y, width - 1, height - 1);
   }

   public static void fillRectangle(int x, int y, int width, int height) {
      graphics.fillRect(x, y, width, height);
   }

   public static void drawLine(int x1, int y1, int x2, int y2) {
      graphics.drawLine(x1, y1, x2, y2);
   }
}
