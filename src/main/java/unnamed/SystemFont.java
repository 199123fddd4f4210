package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text font that is measured by its actual ink, so drawing at y puts the topmost ink row at y.
 */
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

    SystemFont()
    {
        extraSpacing = 0;
    }

    /**
     * Measures the font by rendering a sample string. Any pixel that differs from the top-left
     * pixel counts as ink.
     */
    private SystemFont(Font paramFont)
    {
        extraSpacing = 0;
        font = paramFont;
        String str = "{[(|Mqyl^_/";
        int i10 = font.getHeight();
        // The canvas is 1.5 sample widths wide and three font heights tall. Text is drawn with its
        // top at one font height, leaving room for ink above and below the nominal box.
        Image localImage1 = Image.createImage(font.stringWidth(str) * 3 / 2, i10 * 3);
        int i2 = localImage1.getWidth();
        int i12 = localImage1.getHeight();
        Graphics localGraphics = localImage1.getGraphics();
        localGraphics.setColor(0);
        localGraphics.setFont(font);
        localGraphics.drawString(str, 0, i10, 0);
        // scan the rendered sample for the first and last rows that contain ink
        int ai[] = ImageUtils.extractMaskedPixels(localImage1, 0, 0, i2, i12);
        int i14 = ai[0];
        int i = -1;
        for (int i6 = 0; (i6 < i12) && (i == -1); i6++)
            for (int i8 = 0; i8 < i2; i8++)
                if (ai[(i8 + i6 * i2)] != i14)
                {
                    i = i6;
                    break;
                }
        int i15 = -1;
        for (int i7 = i12 - 1; (i7 >= 0) && (i15 == -1); i7--)
            for (int i9 = 0; i9 < i2; i9++)
                if (ai[(i9 + i7 * i2)] != i14)
                {
                    i15 = i7;
                    break;
                }
        // Shift from the drawn top to the first ink row: font height 12 with first ink at row 14
        // gives -2.
        yOffset = (-(i - i10));
        // Ink height, both ends inclusive: rows 14 to 25 give 12. If no ink is found, both rows
        // stay -1 and the height is 1.
        lineHeight = (i15 - i + 1);
        Log.logDebug(this, "computeValues() yOffset=" + yOffset + " height=" + lineHeight + " firstLineFull=" + i + " lastLineFull=" + i15);
        // Font baseline raised by half the slack between font and ink height: baseline 11, height
        // 14 and ink 10 give 9.
        this.baseline = (font.getBaselinePosition() - (font.getHeight() - this.lineHeight) / 2);
    }

    private SystemFont(SystemFont paramTextFont)
    {
        this.extraSpacing = 0;this.font = paramTextFont.font;
        this.lineHeight = paramTextFont.lineHeight;
        this.yOffset = paramTextFont.yOffset;
        this.color = paramTextFont.color;
        this.baseline = paramTextFont.baseline;
        this.text = paramTextFont.text;
        this.extraSpacing = paramTextFont.extraSpacing;
    }

    // paramString holds three letters: face, style and size
    public static SystemFont createFont(String paramString, int paramInt)
    {
        int i9 = 64;
        int i10 = 0;
        int i11 = 8;
        char i6 = 'P';
        char i7 = 'P';
        char i8 = 'S';
        // A null or short string leaves the remaining letters at their defaults P, P and S, which
        // mean proportional, plain and small.
        try
        {
            i6 = paramString.charAt(0);
            i7 = paramString.charAt(1);
            i8 = paramString.charAt(2);
        }
        catch (Exception localException) {}
        // Face: M is monospace (32), S is system (0), anything else is proportional (64), using
        // the MIDP Font constants.
        switch (i6)
        {
            case 'M':
            case 'm':
                i9 = 32;
                break;
            case 'S':
            case 's':
                i9 = 0;
                break;
            default:
                break;
        }
        switch (i7)
        {
            case 'B':
            case 'b':
                i10++;
                break;
            case 'I':
            case 'i':
                i10 = 2;
                break;
            default:
                break;
        }
        // Size: L is large (16), M is medium (0), anything else is small (8).
        switch (i8)
        {
            case 'L':
            case 'l':
                i11 = 16;
                break;
            case 'M':
            case 'm':
                i11 = 0;
                break;
            default:
                break;
        }
        new StringBuffer().append(paramString).append(paramInt).toString();
        Font localFont = Font.getFont(i9, i10, i11);
        SystemFont localTextFont = new SystemFont(localFont);
        localTextFont.text = paramString;
        localTextFont.color = paramInt;
        return localTextFont;
    }

    public final int getHeight()
    {
        return this.lineHeight;
    }

    /**
     * Returns a copy with the new colour. This font keeps its own colour.
     */
    public final SystemFont withColor(int paramInt)
    {
        SystemFont copy = new SystemFont(this);
        copy.color = paramInt;
        return copy;
    }

    public final int charWidth(char paramChar)
    {
        return this.font.charWidth(paramChar);
    }

    public final int stringWidth(String paramString)
    {
        // Blank text measures 0. Otherwise extraSpacing is added once per string, not per
        // character, and charWidth never adds it.
        if (StringUtils.isBlank(paramString))
        {
            return 0;
        }
        return this.font.stringWidth(paramString) + this.extraSpacing;
    }

    /**
     * Anchor 20 is TOP|LEFT, and yOffset moves the text so that y marks the first ink row.
     */
    public final void drawChar(Graphics paramGraphics, char paramChar, int paramInt1, int paramInt2)
    {
        paramGraphics.setFont(this.font);
        paramGraphics.setColor(this.color);
        paramGraphics.drawChar(paramChar, paramInt1, paramInt2 + this.yOffset, 20);
    }

    public final void drawString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2)
    {
        paramGraphics.setFont(this.font);
        paramGraphics.setColor(this.color);
        paramGraphics.drawString(paramString, paramInt1, paramInt2 + this.yOffset, 20);
    }

    /**
     * Draws chars between the start and end index, both inclusive, and returns the total advance.
     * When reversed, each char is drawn mirrored but measured by its own width.
     */
    private int drawChars(Graphics paramGraphics, int paramInt1, int paramInt2, char[] paramArrayOfChar, int paramInt3, int paramInt4, boolean paramBoolean)
    {
        paramGraphics.setFont(this.font);
        paramGraphics.setColor(this.color);
        int i = 0;
        if (paramBoolean)
        {
            // right-to-left run: drawn backwards with mirrored brackets
            for (int j = paramInt4; j >= paramInt3; j--)
            {
                char c = paramArrayOfChar[j];
                drawChar(paramGraphics, TextFont.getMatchingBracket(c), paramInt1 + i, paramInt2);
                i += charWidth(c);
            }
        }
        else
        {
            for (int k = paramInt3; k <= paramInt4; k++)
            {
                char c = paramArrayOfChar[k];
                drawChar(paramGraphics, c, paramInt1 + i, paramInt2);
                i += charWidth(c);
            }
        }
        return i;
    }

    // draws text that may mix left-to-right and right-to-left scripts
    public final void drawBidiString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2)
    {
        // An empty string draws nothing. The array is a copy, so reordering it below leaves the
        // String untouched.
        int i = paramString.length();
        if (i > 0)
        {
            char[] arrayOfChar = paramString.toCharArray();
            int script = UnicodeScriptDetector.detectScript(arrayOfChar);
            // Script 0 draws the string as it is. Script 1 draws the whole string reversed.
            if (script == 0)
            {
                paramGraphics.setFont(this.font);
                paramGraphics.setColor(this.color);
                drawString(paramGraphics, paramString, paramInt1, paramInt2);
                return;
            }
            if (script == 1)
            {
                drawChars(paramGraphics, paramInt1, paramInt2, arrayOfChar, 0, arrayOfChar.length - 1, true);
                return;
            }
            int j;
            // Leading characters that are not punctuation and whose range index is not 0 are drawn
            // first, in order, and x advances past them.
            for (j = 0; (j < arrayOfChar.length) && (!StringUtils.isPunctuation(arrayOfChar[j])) && (UnicodeScriptDetector.findRangeIndex(arrayOfChar[j]) != 0); j++) {}
            if (j > 0)
                paramInt1 += drawChars(paramGraphics, paramInt1, paramInt2, arrayOfChar, 0, j - 1, false);
            // reverse the rest of the text in place, mirroring brackets
            int i5 = arrayOfChar.length - 1;
            for (int i6 = j; i6 <= i5; i6++, i5--)
            {
                char c1 = arrayOfChar[i6];
                arrayOfChar[i6] = TextFont.getMatchingBracket(arrayOfChar[i5]);
                arrayOfChar[i5] = TextFont.getMatchingBracket(c1);
            }
            char c4 = arrayOfChar[j];
            // A run that starts with punctuation is given range 1.
            int k = (StringUtils.isPunctuation(c4)) ? 1 : UnicodeScriptDetector.findRangeIndex(c4);
            int i8;
            for (i8 = j + 1; i8 < i; i8++)
            {
                char c2 = arrayOfChar[i8];
                int m = k;
                boolean separator = false;
                // A space or punctuation mark stays in the current run unless the next char is in
                // another range or is punctuation. In that case it is drawn alone as a separator
                // and the next run starts after it.
                if ((c2 != ' ') && (!StringUtils.isPunctuation(c2)))
                {
                    m = UnicodeScriptDetector.findRangeIndex(c2);
                }
                else if (i8 < i - 1)
                {
                    char c3 = arrayOfChar[i8 + 1];
                    int next = UnicodeScriptDetector.findRangeIndex(c3);
                    if ((next != k) || (StringUtils.isPunctuation(c3)))
                    {
                        m = next;
                        separator = true;
                    }
                }
                // When the range changes, the finished run is drawn (reversed when its range is 0)
                // and x moves by its width.
                if ((m != k) || separator)
                {
                    paramInt1 += drawChars(paramGraphics, paramInt1, paramInt2, arrayOfChar, j, i8 - 1, k == 0);
                    k = m;
                    if (separator)
                    {
                        i8++;
                        paramGraphics.setFont(this.font);
                        paramGraphics.setColor(this.color);
                        drawChar(paramGraphics, c2, paramInt1, paramInt2);
                        paramInt1 += this.font.charWidth(c2);
                    }
                    j = i8;
                }
            }
            // Draws the last run, which the loop leaves open.
            drawChars(paramGraphics, paramInt1, paramInt2, arrayOfChar, j, i8 - 1, k == 0);
        }
    }

    public final void setExtraSpacing(int paramInt)
    {
        this.extraSpacing = paramInt;
    }
}
