package unnamed;

/**
 * Colours are 0xRRGGBB and higher bits are ignored. Orientation 1 draws horizontal lines down the
 * height; any other value draws vertical lines across the width.
 */
public final class GradientPainter implements Drawable {
    private Insets margin;
    private int orientation;
    private int startColor = 0;
    private int endColor = 0xffffff;

    public final void setColors(int start, int end) {
        this.startColor = start;
        this.endColor = end;
        // Setting colours also switches to vertical lines.
        this.orientation = 2;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void draw(int x0, int y0, int width, int height) {
        if (this.margin != null) {
            x0 += this.margin.left;
            y0 += this.margin.top;
            width -= this.margin.left + this.margin.right;
            height -= this.margin.top + this.margin.bottom;
        }
        int steps = this.orientation == 1 ? height : width;
        // The weight falls from steps on the first line to 0 on the last. With 3 steps the weights
        // are 3, 1, 0, so the first line is pure start colour and the last pure end colour. A single
        // line is pure start colour.
        for (int step = 0; step < steps; step++) {
            // share of the start colour in this line
            int weight = steps > 1 ? steps * (steps - 1 - step) / (steps - 1) : steps;
            int r = ((this.startColor >> 16 & 0xff) * weight + (this.endColor >> 16 & 0xff) * (steps - weight)) / steps;
            int g = ((this.startColor >> 8 & 0xff) * weight + (this.endColor >> 8 & 0xff) * (steps - weight)) / steps;
            int b = ((this.startColor & 0xff) * weight + (this.endColor & 0xff) * (steps - weight)) / steps;
            int color = r << 16 | g << 8 | b;
            GraphicsUtil.setColor(color);
            if (this.orientation == 1) {
                GraphicsUtil.drawLine(x0, y0 + step, x0 + width - 1, y0 + step);
            } else {
                GraphicsUtil.drawLine(x0 + step, y0, x0 + step, y0 + height - 1);
            }
        }
    }

    public final void setMargin(Insets margin) {
        if (this.margin == null) {
            this.margin = new Insets();
        }
        this.margin.copyFrom(margin);
    }
}
