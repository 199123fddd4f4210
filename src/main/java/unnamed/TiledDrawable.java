/*
 * Draws one fixed rectangle of a CachedImage, either once at a point or repeated to fill an area.
 * The rectangle's top-left x and y in the source image and its tile size are set at construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TiledDrawable {
    private int x;
    private int y;
    private int tileWidth;
    private int tileHeight;
    private CachedImage source;

    public TiledDrawable(CachedImage source, int x, int y, int width, int height) {
        this.source = source;
        this.x = x;
        this.y = y;
        this.tileWidth = width;
        this.tileHeight = height;
    }

    public final void drawAt(int x, int y) {
        // Transform 0 draws the tile unrotated.
        GraphicsUtil.drawRegionAnchored(this.source.getImage(), this.x, this.y, this.tileWidth, this.tileHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawTiles(int x, int y, int width, int height) {
        int rowHeight = 0;
        // Fills row by row. The last row and column are cut to the space left, and cut tiles take
        // the top-left part of the region. With tileWidth 16 and width 40, the columns are 16, 16
        // and 8 wide. A zero or negative width or height draws nothing.
        for (int offsetY = 0; offsetY < height; offsetY += rowHeight) {
            rowHeight = Math.min(this.tileHeight, height - offsetY);
            int columnWidth = 0;
            for (int offsetX = 0; offsetX < width; offsetX += columnWidth) {
                columnWidth = Math.min(this.tileWidth, width - offsetX);
                this.source.drawRegion(x + offsetX, y + offsetY, this.x, this.y, columnWidth, rowHeight);
            }
        }
    }

    public final int getTileWidth() {
        return this.tileWidth;
    }

    public final int getTileHeight() {
        return this.tileHeight;
    }
}
