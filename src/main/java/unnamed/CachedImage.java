/*
 * Wraps an LCDUI Image and records its width and height once, at construction. The region
 * constructors copy a sub-rectangle of a source image in one of two ways, chosen by
 * HandsetConfig.createRgbImage. Drawing goes through GraphicsUtil, always anchored at the top
 * left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CachedImage {
    /**
     * Read from the wrapped image once by each constructor, so the getters never query the Image
     * again.
     */
    private int width;
    private int height;
    private Image image;

    public CachedImage(Image image) {
        this.image = image;
        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
    }

    public CachedImage(Image image, int x, int y, int regionWidth, int regionHeight) {
        // When the flag is set, the region is copied as ARGB pixels with alpha processing on.
        // Otherwise the platform crops the region directly, with transform 0.
        if (HandsetConfig.createRgbImage) {
            this.image = Image.createRGBImage(ImageUtils.extractMaskedPixels(image, x, y, regionWidth, regionHeight), regionWidth, regionHeight, true);
        } else {
            this.image = Image.createImage(image, x, y, regionWidth, regionHeight, 0);
        }

        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
    }

    /**
     * Crops from the source's underlying Image, so the new object shares nothing with the source
     * except the pixels it copies.
     */
    public CachedImage(CachedImage source, int x, int y, int regionWidth, int regionHeight) {
        this(source.image, x, y, regionWidth, regionHeight);
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void drawAt(int x, int y) {
        GraphicsUtil.drawImageClamped(this.image, x, y, Graphics.LEFT, Graphics.TOP);
    }

    public final void drawRegion(int x, int y, int srcX, int srcY, int regionWidth, int regionHeight) {
        // A request for the whole image uses the plain draw. Any sub-region uses the anchored draw
        // at the top left.
        if (srcX == 0 && srcY == 0 && regionWidth == this.width && regionHeight == this.height) {
            this.drawAt(x, y);
        } else {
            GraphicsUtil.drawRegionAnchored(this.image, srcX, srcY, regionWidth, regionHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * The pixels are extracted again on each call, covering the whole image from (0, 0).
     */
    public final int[] getRgbData() {
        return ImageUtils.extractMaskedPixels(this.image, 0, 0, this.width, this.height);
    }

    public final Image getImage() {
        return this.image;
    }
}
