/*
 * Builds a proportional bitmap font by cutting one strip image into glyph images, then measures
 * and draws text with them. loadFont reads three kinds of marker from the image: a palette column,
 * a baseline column and a row of width markers, and slices the glyphs between them. Glyph slot i
 * stands for character code 32 + i, and every measuring and drawing method uses that offset.
 * withPalette makes a recoloured copy that keeps the metrics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont extends TextFont
{
    /**
     * Glyph height: the source image height minus the marker row.
     */
    private int lineHeight;
    /**
     * Row of the first opaque pixel in the baseline column, or -1 when that column has none.
     */
    private int baseline;
    /**
     * Slot 0 (the space) stays null, so spaces move the pen without drawing.
     */
    private Image[] glyphs;
    /**
     * Pixel advance per slot; fonts made by withPalette are handed this same array.
     */
    private byte[] advances;
    private Palette palette;

    private BitmapFont(Image[] glyphs, byte[] advances, int lineHeight, int baseline, Palette palette)
    {
        this.glyphs = glyphs;
        this.advances = advances;
        this.lineHeight = lineHeight;
        this.baseline = baseline;
        this.palette = palette;
    }

    public static BitmapFont loadFont(Image img)
    {
        // Slot 0 plus up to 96 glyphs; more than 96 width markers make the loop below throw
        // ArrayIndexOutOfBoundsException.
        int FONT_CHARCOUNT = 97;

        Image[] glyphs = new Image[FONT_CHARCOUNT];
        byte[] advances = new byte[FONT_CHARCOUNT];

        int imgWidth;
        int imgHeight;
        {
            imgWidth = img.getWidth();
            imgHeight = img.getHeight();

            // The bottom row holds width markers, not glyph pixels.
            int markerRow = imgHeight - 1;

            // column 0: colour map, column 1: baseline marker, last row: glyph width markers
            CachedImage paletteColumn = new CachedImage(img, 0, 0, 1, imgHeight);
            Palette palette = new Palette(paletteColumn.getImage());

            int[] baselinePixels = null;
            int baseline = -1;

            CachedImage baselineStrip = new CachedImage(img, 1, 0, 1, imgHeight);

            baselinePixels = baselineStrip.getRgbData();
            // The loop stops at the first opaque pixel, so only the topmost marker counts.
            for (int baselinePixelIdx = 0; baseline == -1 && baselinePixelIdx < baselinePixels.length; baselinePixelIdx++)
            {
                // alpha channel only
                int pixel = baselinePixels[baselinePixelIdx] & 0xff000000;

                if (pixel != 0)
                    baseline = baselinePixelIdx;
            }


            int[] advanceRows = null;
            int charIndex = 1;

            // Width markers start at x = 2, past the palette and baseline columns, so marker
            // offsets are measured from the first glyph's left edge.
            CachedImage advanceStrip = new CachedImage(img, 2, markerRow, imgWidth - 2, 1);

            advanceRows = advanceStrip.getRgbData();
            // advance holds the previous marker's offset, starting at -1, so each marker closes a
            // glyph running from the pixel after the last marker through this one: markers at 3
            // and 8 give widths 4 and 5.
            for (int advance = -1, advancePixelIdx = 0; advancePixelIdx < advanceRows.length; advancePixelIdx++)
            {
                // alpha channel only
                int pixel = advanceRows[advancePixelIdx] & 0xff000000;

                if (pixel != 0)
                {
                    advances[charIndex++] = (byte)(advancePixelIdx - advance);
                    advance = advancePixelIdx;
                }
            }

            // The space slot takes the first glyph's width but gets no image.
            advances[0] = advances[1];


            int lineHeight = imgHeight - 1;
            int imageX = 2;
            CachedImage glyphImg = new CachedImage(img, imageX, 0, imgWidth - 2, lineHeight);
            imageX = 0;
            // Glyphs are cut left to right in marker order, each starting where the previous one
            // ended, so slot i gets the strip after the first i - 1 widths.
            for (int i = 1; i < charIndex; ++i)
            {
                int advance = advances[i];
                Image glyph = (new CachedImage(glyphImg, imageX, 0, advance, lineHeight)).getImage();
                imageX += advance;

                glyphs[i] = glyph;
            }

            return new BitmapFont(glyphs, advances, lineHeight, baseline, palette);
        }
    }

    public final BitmapFont withPalette(Palette newPalette)
    {
        Image[] newGlyphs = new Image[glyphs.length];

        // Slot 0 is always null after loadFont, so it is skipped; each other glyph is recoloured
        // from this font's palette into the new one.
        for (int idx = 1; idx < glyphs.length; idx++) {

            if (glyphs[idx] != null)
                newGlyphs[idx] = palette.remap(glyphs[idx], newPalette);
        }

        return new BitmapFont(newGlyphs, advances, lineHeight, baseline, newPalette);
    }

    public final int getHeight()
    {
        return lineHeight;
    }

    /**
     * There is no range check: a character below 32 or past the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int charWidth(char ch)
    {
        return (advances[ch-32]);
    }

    public final int stringWidth(String s)
    {
        if (s == null || s.equals("")) return 0;
        return measureWidth(s, 0, s.length());
    }

    /**
     * Sums advances for the first lineLen characters and skips control characters below 32. A
     * character past the table is logged through Log.logFatal and adds nothing to the width.
     */
    private int measureWidth(String text, int lineStart, int lineLen) {
        if (StringUtils.isBlank(text)) return 0;

        int totalWidth = 0;
        for (int chIdx = 0; chIdx < lineLen; chIdx++) {

            char ch = text.charAt(chIdx);

            if (ch < 32)
                continue;

            try {
                totalWidth += advances[ch-32];
            } catch (Exception e) {
                Log.logFatal(this, "stringWidth", e);
            }
        }

        return totalWidth;
    }
    
    /**
     * Draws the glyph with its top-left corner at (x, y). There is no range check, and a space
     * draws nothing.
     */
    public final void drawChar(Graphics g, char c, int x, int y)
    {
        Image ch = glyphs[c-32];

        if (null != ch) g.drawImage(ch, x, y, Graphics.LEFT|Graphics.TOP);
    }

    /**
     * Draws each character left to right from (x, y). x moves by the advance even when the glyph
     * is null, so spaces leave a gap. Characters outside the table are skipped and do not move x.
     */
    public final void drawString(Graphics g, String s, int x, int y)
    {
        int slen = s.length();
        for (int i = 0; i < slen; ++i)
        {
            char t = s.charAt(i);
            int ix = t-32;
            
            if (0 > ix || ix >= glyphs.length) continue;
            Image ch = glyphs[ix];

            if (null != ch) g.drawImage(ch, x, y, Graphics.LEFT|Graphics.TOP);
            x += advances[ix];
        }
    }

    public final void drawBidiString(Graphics g, String s, int x, int y) {
    }
}
