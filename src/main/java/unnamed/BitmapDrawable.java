package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The "bitmap" drawable of a texture: one registered image, drawn by fit method and alignment
 * inside the bounds less the margins.
 */
public final class BitmapDrawable implements Drawable {
    private String imagePath;
    private int fitMethod = 10;
    private int alignH = Graphics.LEFT;
    private int alignV = Graphics.TOP;
    private Insets margin;

    /**
     * Sets the registry id of the image; it is looked up on every draw.
     */
    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Sets the fit method: 10 draws the image once, 12 tiles it (see GraphicsUtil.drawTiled).
     */
    public final void setFitMethod(int fitMethod) {
        this.fitMethod = fitMethod;
    }

    /**
     * Sets the horizontal alignment: Graphics.LEFT, HCENTER or RIGHT.
     */
    public final void setAlignH(int alignH) {
        this.alignH = alignH;
    }

    /**
     * Sets the vertical alignment: Graphics.TOP, VCENTER or BOTTOM.
     */
    public final void setAlignV(int alignV) {
        this.alignV = alignV;
    }

    public final void setMargin(Insets margin) {
        if (this.margin == null) {
            this.margin = new Insets();
        }
        this.margin.copyFrom(margin);
    }

    /**
     * Nothing is drawn while no image is registered under the id.
     */
    public final void draw(int x, int y, int w, int h) {
        CachedImage image = AppRegistry.getEntry(imagePath);
        if (image != null) {
            if (margin != null) {
                x += margin.left;
                y += margin.top;
                w -= margin.left + margin.right;
                h -= margin.top + margin.bottom;
            }
            GraphicsUtil.drawTiled(image, x, y, w, h, fitMethod, alignH, alignV);
        }
    }
}
