package unnamed;

/**
 * Arranges supplied image tiles as a tiled scene. This allows one to
 * scale background images to an arbitrary scene size.
 */
public final class PatchLayout implements  Drawable {

    /**
     * Image slices that compose the entire
     * layout. Layout depends on {@link #layoutType}.
     */
    private TiledDrawable[] pieces;

    /**
     * Margins applied to the bounds before layout.
     */
    private Insets margins;

    /**
     * Calculated insets of the pieces.
     */
    private Insets insets;

    /**
     * Layout type code: 0 is a 9-piece patch, 1 a horizontal 3-piece
     * patch (left, center, right) and 2 a vertical 3-piece patch
     * (top, middle, bottom).
     */
    private int layoutType;
    
    /**
     * If set, draw the center piece. Enabled by default.
     */
    private boolean drawCenter = true;


    /**
     * Default constructor.
     */
    public PatchLayout() {
    }

    /**
     * Constructs a new instance, given a set of {@link TiledDrawable}.
     */
    private PatchLayout(TiledDrawable[] tiles) {
        pieces = tiles;
    }

    /**
     * Creates a {@link PatchLayout} from a {@link CachedImage}.
     *
     * @param imageId the registry key of a {@link CachedImage}.
     * @param type a layout descriptor: "9p", "3ph" or "3pv".
     */
    public static PatchLayout createLayout(String imageId, String type) {
        if(type.equals("9p")) {
            CachedImage image = (CachedImage)AppRegistry.getObject(imageId);
            TiledDrawable[] tiles = new TiledDrawable[9];
            int[] width = ImageUtils.splitIntoSlices(new CachedImage(image, 0, image.getHeight() - 1, image.getWidth(), 1));
            int[] height = ImageUtils.splitIntoSlices(new CachedImage(image, image.getWidth() - 1, 0, 1, image.getHeight()));

            // top row
            tiles[0] = new TiledDrawable(image, 0, 0, width[0], height[0]);
            tiles[1] = new TiledDrawable(image, width[0], 0, width[1], height[0]);
            tiles[2] = new TiledDrawable(image, width[0] + width[1], 0, width[2], height[0]);

            // middle row
            tiles[3] = new TiledDrawable(image, 0, height[0], width[0], height[1]);
            tiles[4] = new TiledDrawable(image, width[0], height[0], width[1], height[1]);
            tiles[5] = new TiledDrawable(image, width[0] + width[1], height[0], width[2], height[1]);

            // bottom row:
            tiles[6] = new TiledDrawable(image, 0, height[0] + height[1], width[0], height[2]);
            tiles[7] = new TiledDrawable(image, width[0], height[0] + height[1], width[1], height[2]);
            tiles[8] = new TiledDrawable(image, width[0] + width[1], height[0] + height[1], width[2], height[2]);

            PatchLayout result = new PatchLayout(tiles);
            result.layoutType = 0;
            return (result);
        } else if(type.equals("3ph")) {
            CachedImage image = (CachedImage)AppRegistry.getObject(imageId);
            TiledDrawable[] tiles = new TiledDrawable[3];
            int[] width = ImageUtils.splitIntoSlices(new CachedImage(image, 0, image.getHeight() - 1, image.getWidth(), 1));
            int height = image.getHeight() - 1;
            tiles[0] = new TiledDrawable(image, 0, 0, width[0], height);
            tiles[1] = new TiledDrawable(image, width[0], 0, width[1], height);
            tiles[2] = new TiledDrawable(image, width[0] + width[1], 0, width[2], height);
            PatchLayout result = new PatchLayout(tiles);
            result.layoutType = 1;
            return (result);
        } else if(type.equals("3pv")) {
            // Creates a vertical 3-piece layout
            CachedImage image = (CachedImage)AppRegistry.getObject(imageId);
            TiledDrawable[] tiles = new TiledDrawable[3];
            int[] height = ImageUtils.splitIntoSlices(new CachedImage(image, image.getWidth() - 1, 0, 1, image.getHeight()));
            int width = image.getWidth() - 1;
            tiles[0] = new TiledDrawable(image, 0, 0, width, height[0]);
            tiles[1] = new TiledDrawable(image, 0, height[0], width, height[1]);
            tiles[2] = new TiledDrawable(image, 0, height[0] + height[1], width, height[2]);
            PatchLayout result = new PatchLayout(tiles);
            result.layoutType = 2;
            return (result);
        }
        return (null);
    }

    /**
     * Returns the insets formed by the border pieces, computed once.
     */
    public final Insets getInsets() {
        if(insets == null) {
            switch(layoutType) {
                case 0:
                    insets = new Insets(pieces[0].getTileWidth(), pieces[2].getTileWidth(), pieces[0].getTileHeight(), pieces[6].getTileHeight());
                    break;
                case 1:
                    insets = new Insets(pieces[0].getTileWidth(), pieces[2].getTileWidth(), 0, 0);
                    break;
                case 2:
                    insets = new Insets(0, 0, pieces[0].getTileHeight(), pieces[2].getTileHeight());
                    break;
                default:
                    break;
            }
        }
        return (insets);
    }

    /**
     * Lays out and draws the pieces within the given bounds.
     */
    public final void draw(int x, int y, int width, int height) {
        // offset the layout according to margins:
        if(margins != null) {
            x += margins.left;
            y += margins.top;
            width -= margins.left + margins.right;
            height -= margins.top + margins.bottom;
        }
        try {
            switch(layoutType) {
                case 0: { // nine-piece layout:
                    int centerX = x + pieces[0].getTileWidth();
                    int centerY = y + pieces[0].getTileHeight();
                    int centerWidth = width - pieces[0].getTileWidth() - pieces[2].getTileWidth();
                    int centerHeight = height - pieces[0].getTileHeight() - pieces[7].getTileHeight();

                    // left side:
                    pieces[3].drawTiles(x, y + pieces[0].getTileHeight(), pieces[3].getTileWidth(), centerHeight);

                    // center:
                    if(drawCenter) {
                        if(pieces[4] != null) pieces[4].drawTiles(centerX, centerY, centerWidth, centerHeight);
                    }

                    // right side:
                    pieces[5].drawTiles(x + width - pieces[5].getTileWidth(), y + pieces[0].getTileHeight(), pieces[5].getTileWidth(), centerHeight);

                    // top sections:
                    pieces[0].drawAt(x, y);
                    pieces[1].drawTiles(x + pieces[0].getTileWidth(), y, centerWidth, pieces[1].getTileHeight());
                    pieces[2].drawAt(x + width - pieces[2].getTileWidth(), y);
                    // bottom sections:
                    y += height - pieces[6].getTileHeight();
                    pieces[6].drawAt(x, y);
                    pieces[7].drawTiles(x + pieces[0].getTileWidth(), y, centerWidth, pieces[7].getTileHeight());
                    pieces[8].drawAt(x + width - pieces[8].getTileWidth(), y);
                    break;
                }
                case 1: {
                    int centerWidth = width - pieces[0].getTileWidth() - pieces[2].getTileWidth();
                    GraphicsUtil.saveClip();
                    try {
                        if(centerWidth < 0) {
                            centerWidth = 0;
                            GraphicsUtil.setClip(x, y, width, height);
                        }
                        pieces[0].drawAt(x, y);
                        x += pieces[0].getTileWidth();
                        if(drawCenter) pieces[1].drawTiles(x, y, centerWidth, pieces[1].getTileHeight());
                        x += centerWidth;
                        pieces[2].drawAt(x, y);
                    } catch(Throwable e) {
                    }
                    GraphicsUtil.restoreClip();
                    break;
                }
                case 2: {
                    int middleHeight = height - pieces[0].getTileHeight() - pieces[2].getTileHeight();
                    pieces[0].drawAt(x, y);
                    if(drawCenter) {
                        pieces[1].drawTiles(x, y + pieces[0].getTileHeight(), pieces[1].getTileWidth(), middleHeight);
                    }
                    pieces[2].drawAt(x, y + height - pieces[2].getTileHeight());
                    break;
                }
                default:
                    break;
            }
        } catch(Throwable e) {
            Log.logFatal(this, "paint", e);
        }
    }

    /**
     * Sets whether the center piece is drawn.
     */
    public final void setDrawCenter(boolean center) {
        drawCenter = center;
    }

    /**
     * Sets the margins applied to the bounds before layout.
     * @param margins view margins, in pixels.
     */
    public final void setMargin(Insets margins) {
        if(this.margins == null) this.margins = new Insets();
        this.margins.copyFrom(margins);
    }
}
