package unnamed;

/**
 * A single tile cut from a source image at x, y with the given width and height.
 */
public final class TiledDrawable {
    private int x;
    private int y;
    private int tileWidth;
    private int tileHeight;
    private CachedImage source;

    public TiledDrawable(CachedImage paramCachedImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        this.source = paramCachedImage;
        this.x = paramInt1;
        this.y = paramInt2;
        this.tileWidth = paramInt3;
        this.tileHeight = paramInt4;
    }

    public final void drawAt(int paramInt1, int paramInt2) {
        // Anchor 20 is TOP|LEFT, and transform 0 draws the tile unrotated.
        GraphicsUtil.drawRegionAnchored(this.source.getImage(), this.x, this.y, this.tileWidth, this.tileHeight, 0, paramInt1, paramInt2, 20);
    }

    /**
     * Fills the area with the tile and clips the last row and column: width 40 with tile width 16
     * draws 16, 16 and 8. Tile sizes must be positive.
     */
    public final void drawTiles(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int i = 0;
        for (int j = 0; j < paramInt4; j += i) {
            i = Math.min(this.tileHeight, paramInt4 - j);
            int k = 0;
            for (int m = 0; m < paramInt3; m += k) {
                k = Math.min(this.tileWidth, paramInt3 - m);
                this.source.drawRegion(paramInt1 + m, paramInt2 + j, this.x, this.y, k, i);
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
