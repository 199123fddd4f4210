/*
 * Draws one string inside a rectangle, shrunk by an optional margin, using the text style
 * registered under imageKey. Alignment and font size default to 4 and 16. Nothing is drawn when no
 * text is set or no style is found for the key.
 */
package unnamed;

public final class TextOverlay implements Drawable {

    private String text;
    private Insets margin;
    private int alignment;
    private int fontSize;
    private String imageKey;

    public final void draw(int x, int y, int width, int height) {
        if (text != null) {
            if (margin != null) {
                x += margin.left;
                y += margin.top;
                // The margin narrows the box: width 100 with left 5 and right 10 gives 85,
                // starting 5 further right.
                width = width - (margin.left + margin.right);
                height = height - (margin.top + margin.bottom);
            }
            TextStyle image = ComponentRegistry.getTextStyle(imageKey);
            if (image != null)
                GraphicsUtil.drawAlignedText(image, text, x, y, width, height, alignment, fontSize);
        }
    }

    public final void setText(String textValue) {
        // Null is ignored and keeps the old text. A value starting with '@lang:' is replaced by
        // the registry string for the rest of the value, so '@lang:title' looks up 'title'.
        if (textValue != null)
            if (textValue.startsWith("@lang:"))
                text = AppRegistry.lookupString(textValue.substring("@lang:".length()));
            else
                text = textValue;
    }

    public final void setImageKey(String key) {
        imageKey = key;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    public final void setFontSize(int value) {
        fontSize = value;
    }

    public final void setMargin(Insets cell) {
        // The margin is held in its own Insets, created on first use and filled by copyFrom on
        // each call.
        if (margin == null)
            margin = new Insets();
        margin.copyFrom(cell);
    }

    public TextOverlay() {
        alignment = 4;
        fontSize = 16;
    }
}
