/*
 * Text font on a device lcdui Font. At construction it renders a sample and measures where the ink
 * really falls, then uses that to shift drawing by yOffset and to report a tight line height.
 * createFont turns a three-letter descriptor into face, style and size, builds and measures the
 * device font, and records the descriptor and color. withColor makes a copy that shares the
 * measurements. drawBidiString uses UnicodeScriptDetector to pick the drawing path: a result of 0
 * draws the string as given, 1 draws it all reversed with mirrored brackets, and anything else
 * splits it into runs by range index.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SystemFont extends TextFont
{
    private Font font = null;
    private int yOffset = 0;
    private int color = 0;
    private int lineHeight;
    private int baseline;
    private int extraSpacing;
    private String text;

    static {new UnicodeScriptDetector();}

    /**
     * Leaves font null and every measure at zero; only the private constructors fill them in.
     */
    SystemFont()
    {
        extraSpacing = 0;
    }

    private SystemFont(Font deviceFont)
    {
        extraSpacing = 0;
        font = deviceFont;
        // The sample mixes brackets, tall letters and descenders, so its first and last ink rows
        // bound the font's vertical extent.
        String sample = "{[(|Mqyl^_/";
        int fontHeight = font.getHeight();
        // The canvas is 1.5 times the sample width and 3 times the font height, and the text is
        // drawn one font height down, so ink above or below the nominal box still lands on it. A
        // 12-pixel font gives 36 rows, with the text top at row 12.
        Image canvas = Image.createImage(font.stringWidth(sample) * 3 / 2, fontHeight * 3);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Graphics g = canvas.getGraphics();
        g.setColor(0);
        g.setFont(font);
        g.drawString(sample, 0, fontHeight, 0);
        // scan the rendered sample for the first and last rows that contain ink
        int pixels[] = ImageUtils.extractMaskedPixels(canvas, 0, 0, width, height);
        // The top-left pixel counts as background; pixels that differ from it are treated as ink.
        int background = pixels[0];
        int firstInkRow = -1;
        // The scan stops at the first row holding any ink. If nothing was drawn, both rows stay
        // -1.
        for (int row = 0; (row < height) && (firstInkRow == -1); row++)
            for (int column = 0; column < width; column++)
                if (pixels[(column + row * width)] != background)
                {
                    firstInkRow = row;
                    break;
                }
        int lastInkRow = -1;
        for (int row = height - 1; (row >= 0) && (lastInkRow == -1); row--)
            for (int column = 0; column < width; column++)
                if (pixels[(column + row * width)] != background)
                {
                    lastInkRow = row;
                    break;
                }
        // yOffset is fontHeight minus the first ink row. With fontHeight 12 and ink from row 14,
        // yOffset is -2, so a glyph drawn at y with a TOP anchor has its top ink at y.
        yOffset = (-(firstInkRow - fontHeight));
        // Inclusive row count: ink on rows 14 to 23 gives a height of 10.
        lineHeight = (lastInkRow - firstInkRow + 1);
        Log.logDebug(this, "computeValues() yOffset=" + yOffset + " height=" + lineHeight + " firstLineFull=" + firstInkRow + " lastLineFull=" + lastInkRow);
        // The font baseline is moved up by half the unused height, using integer division:
        // baseline 10, height 12 and lineHeight 10 give 10 - 1 = 9.
        this.baseline = (font.getBaselinePosition() - (font.getHeight() - this.lineHeight) / 2);
    }

    private SystemFont(SystemFont other)
    {
        // The copy shares the device Font and every measured value, so no sample is rendered
        // again.
        this.extraSpacing = 0;this.font = other.font;
        this.lineHeight = other.lineHeight;
        this.yOffset = other.yOffset;
        this.color = other.color;
        this.baseline = other.baseline;
        this.text = other.text;
        this.extraSpacing = other.extraSpacing;
    }

    // descriptor holds three letters: face, style and size
    public static SystemFont createFont(String descriptor, int color)
    {
        // The defaults are proportional, plain and small. A null or short descriptor keeps the
        // defaults for the letters it lacks, because the charAt exception is caught after the
        // earlier letters have been read.
        int face = Font.FACE_PROPORTIONAL;
        int style = Font.STYLE_PLAIN;
        int size = Font.SIZE_SMALL;
        char faceLetter = 'P';
        char styleLetter = 'P';
        char sizeLetter = 'S';
        try
        {
            faceLetter = descriptor.charAt(0);
            styleLetter = descriptor.charAt(1);
            sizeLetter = descriptor.charAt(2);
        }
        catch (Exception e) {}
        // Face: M is monospace, S is system, anything else is proportional.
        switch (faceLetter)
        {
            case 'M':
            case 'm':
                face = Font.FACE_MONOSPACE;
                break;
            case 'S':
            case 's':
                face = Font.FACE_SYSTEM;
                break;
            default:
                break;
        }
        switch (styleLetter)
        {
            case 'B':
            case 'b':
                // Incrementing STYLE_PLAIN (0) gives STYLE_BOLD (1), so "MBL" means monospace,
                // bold and large.
                style++;
                break;
            case 'I':
            case 'i':
                style = Font.STYLE_ITALIC;
                break;
            default:
                break;
        }
        // Size: L is large, M is medium, anything else is small.
        switch (sizeLetter)
        {
            case 'L':
            case 'l':
                size = Font.SIZE_LARGE;
                break;
            case 'M':
            case 'm':
                size = Font.SIZE_MEDIUM;
                break;
            default:
                break;
        }
        new StringBuffer().append(descriptor).append(color).toString();
        Font deviceFont = Font.getFont(face, style, size);
        // Each call builds and measures a new font by rendering the sample.
        SystemFont font = new SystemFont(deviceFont);
        font.text = descriptor;
        font.color = color;
        return font;
    }

    public final int getHeight()
    {
        return this.lineHeight;
    }

    public final SystemFont withColor(int color)
    {
        SystemFont copy = new SystemFont(this);
        copy.color = color;
        return copy;
    }

    public final int charWidth(char ch)
    {
        return this.font.charWidth(ch);
    }

    public final int stringWidth(String text)
    {
        // Blank text measures 0 and gets no extra spacing. Otherwise extraSpacing is added once
        // per string, not per character: 40 plus spacing 2 gives 42.
        if (StringUtils.isBlank(text))
        {
            return 0;
        }
        return this.font.stringWidth(text) + this.extraSpacing;
    }

    /**
     * yOffset moves the text so that y marks the first ink row.
     */
    public final void drawChar(Graphics g, char ch, int x, int y)
    {
        g.setFont(this.font);
        g.setColor(this.color);
        g.drawChar(ch, x, y + this.yOffset, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawString(Graphics g, String text, int x, int y)
    {
        g.setFont(this.font);
        g.setColor(this.color);
        g.drawString(text, x, y + this.yOffset, Graphics.TOP | Graphics.LEFT);
    }

    private int drawChars(Graphics g, int x, int y, char[] chars, int start, int end, boolean reversed)
    {
        g.setFont(this.font);
        g.setColor(this.color);
        int advance = 0;
        if (reversed)
        {
            // right-to-left run: drawn backwards with mirrored brackets
            for (int index = end; index >= start; index--)
            {
                char c = chars[index];
                drawChar(g, TextFont.getMatchingBracket(c), x + advance, y);
                advance += charWidth(c);
            }
        }
        else
        {
            for (int index = start; index <= end; index++)
            {
                char c = chars[index];
                drawChar(g, c, x + advance, y);
                advance += charWidth(c);
            }
        }
        // Returns the total advance, which callers add to x to place the next run.
        return advance;
    }

    // draws text that may mix left-to-right and right-to-left scripts
    public final void drawBidiString(Graphics g, String text, int x, int y)
    {
        int length = text.length();
        if (length > 0)
        {
            char[] chars = text.toCharArray();
            int script = UnicodeScriptDetector.detectScript(chars);
            if (script == 0)
            {
                g.setFont(this.font);
                g.setColor(this.color);
                drawString(g, text, x, y);
                return;
            }
            if (script == 1)
            {
                drawChars(g, x, y, chars, 0, chars.length - 1, true);
                return;
            }
            int runStart;
            // Leading characters that are not punctuation and have a nonzero range index form a
            // first run, drawn in order.
            for (runStart = 0; (runStart < chars.length) && (!StringUtils.isPunctuation(chars[runStart])) && (UnicodeScriptDetector.findRangeIndex(chars[runStart]) != 0); runStart++) {}
            if (runStart > 0)
                x += drawChars(g, x, y, chars, 0, runStart - 1, false);
            // reverse the rest of the text in place, mirroring brackets
            int back = chars.length - 1;
            for (int front = runStart; front <= back; front++, back--)
            {
                char swapped = chars[front];
                chars[front] = TextFont.getMatchingBracket(chars[back]);
                chars[back] = TextFont.getMatchingBracket(swapped);
            }
            char first = chars[runStart];
            // A leading punctuation mark puts the first run in range 1.
            int runRange = (StringUtils.isPunctuation(first)) ? 1 : UnicodeScriptDetector.findRangeIndex(first);
            int index;
            for (index = runStart + 1; index < length; index++)
            {
                char ch = chars[index];
                int range = runRange;
                boolean separator = false;
                // Spaces and punctuation stay in the current run unless the next character has
                // another range or is punctuation, which makes them separators. A trailing one
                // always stays in the run.
                if ((ch != ' ') && (!StringUtils.isPunctuation(ch)))
                {
                    range = UnicodeScriptDetector.findRangeIndex(ch);
                }
                else if (index < length - 1)
                {
                    char nextCh = chars[index + 1];
                    int nextRange = UnicodeScriptDetector.findRangeIndex(nextCh);
                    if ((nextRange != runRange) || (StringUtils.isPunctuation(nextCh)))
                    {
                        range = nextRange;
                        separator = true;
                    }
                }
                if ((range != runRange) || separator)
                {
                    x += drawChars(g, x, y, chars, runStart, index - 1, runRange == 0);
                    runRange = range;
                    if (separator)
                    {
                        // A separator is drawn on its own and skipped. The new run starts after
                        // it, with the next character's range already read as nextRange.
                        index++;
                        g.setFont(this.font);
                        g.setColor(this.color);
                        drawChar(g, ch, x, y);
                        x += this.font.charWidth(ch);
                    }
                    runStart = index;
                }
            }
            // Draws the last open run. Its advance is not needed because nothing is drawn after
            // it.
            drawChars(g, x, y, chars, runStart, index - 1, runRange == 0);
        }
    }

    public final void setExtraSpacing(int spacing)
    {
        // Only stringWidth adds this value; the draw methods ignore it.
        this.extraSpacing = spacing;
    }
}
