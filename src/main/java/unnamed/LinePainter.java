/*
 * Paints a rectangle inside an optional margin: a fill, then a border outline on top of it, each
 * skipped when its colour is -1.
 */
package unnamed;

public final class LinePainter implements Drawable {
    private Insets margin;
    /**
     * Both colours start at -1, so nothing is drawn until setColors is called.
     */
    private int borderColor = -1;
    private int fillColor = -1;

    public final void setColors(int border, int fill) {
        this.borderColor = border;
        this.fillColor = fill;
    }

    public final void draw(int x0, int y0, int width, int height) {
        // The margin is taken off both sides. With left and right margins of 10 on a 100-wide
        // area, the painting starts 10 in and is 80 wide.
        if (this.margin != null) {
            x0 += this.margin.left;
            y0 += this.margin.top;
            width -= this.margin.left + this.margin.right;
            height -= this.margin.top + this.margin.bottom;
        }
        if (this.fillColor != -1) {
            GraphicsUtil.setColor(this.fillColor);
            GraphicsUtil.fillRectangle(x0, y0, width, height);
        }
        if (this.borderColor != -1) {
            GraphicsUtil.setColor(this.borderColor);
            GraphicsUtil.drawRectOutline(x0, y0, width, height);
        }
    }

    public final void setMargin( Insets margin) {
        if (this.margin == null) {
            this.margin = new Insets();
        }
        this.margin.copyFrom(margin);
    }
}
