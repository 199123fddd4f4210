/*
 * Multi-line text component that wraps its text to the inner width when the text is set, then
 * draws the wrapped lines with a chosen vertical alignment. The wrapped lines are cached in
 * lineArray, so drawing and height queries reuse them until the text changes. As an
 * AnimationListener it takes a horizontal scroll offset from an animation timer and applies it to
 * every line.
 */
package unnamed;

public final class TextArea extends Component implements AnimationListener {
    private int scrollSpeed = 20;
    private int scrollThreshold = 2000;
    private int scrollMode = 20;
    private int scrollOffset;
    private int pausedTime;
    private int lineSpacing;
    private int textTop = 0;
    /**
     * Wrapped lines from the skin's font; null until text is set while a text style is available.
     */
    private Object[] lineArray;

    private TextArea(String type, String text) {
        super(type, text);
    }

    public TextArea(String text) {
        this("textarea", text);
    }

    public final Component createChild(String text) {
        TextArea area = new TextArea(text);
        this.copyTo(area);
        return area;
    }

    /**
     * Copies only the scroll settings; lineSpacing, the offset and the wrapped lines are not
     * carried over.
     */
    public final void copyTo(Component target) {
        super.copyTo(target);
        TextArea area = (TextArea) target;
        area.scrollSpeed = this.scrollSpeed;
        area.scrollThreshold = this.scrollThreshold;
        area.scrollMode = this.scrollMode;
    }

    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public final void setText(String text) {
        String current;
        // Equal text, or null set over null, returns early so the lines are not wrapped again.
        if ((current = super.text) != null && text != null && text.equals(current) || current == null && text == null) {
            return;
        }
        super.setText(text);
        // Layout runs before the inner width is read, so wrapping uses the current size.
        this.layoutIfNeeded();
        this.lineArray = null;
        int width = this.getInnerWidth();
        Style skin;
        TextStyle layout;
        // Without a skin or text style, lineArray stays null and drawContent draws nothing.
        if ((skin = this.getSkin()) != null && (layout = skin.getTextStyle()) != null) {
            this.lineArray = layout.getFont().wrapText(this.text, width).toArray();
        }
    }

    public final int getContentWidth() {
        return 100;
    }

    /**
     * Line height times line count, without lineSpacing: 3 lines of height 12 give 36. Returns 20
     * when no lines have been wrapped.
     */
    public final int getContentHeight() {
        int height = 20;
        Style skin;
        TextStyle layout;
        if ((skin = this.getSkin()) != null && (layout = skin.getTextStyle()) != null && this.lineArray != null) {
            height = layout.getHeight() * this.lineArray.length;
        }

        return height;
    }

    public final boolean acceptsKey(int key) {
        return false;
    }

    protected final void drawContent() {
        if (this.getSkin() != null) {
            TextStyle layout = this.getSkin().getTextStyle();
            if (layout != null && this.text != null && this.lineArray != null) {
                int lineStep = layout.getHeight() + this.lineSpacing;
                int top = 0;
                // getPaddingY selects the vertical alignment: 2 centres the block, 32 puts its
                // last line at the bottom, and any other value starts at the top. With inner
                // height 100, 3 lines of height 12 and spacing 4, the block is 2 * 16 + 12 = 44
                // tall. Centring gives (100 - 44) >> 1 = 28, and bottom alignment gives 56.
                switch(this.getPaddingY()) {
                case 2: {
                    int step = this.getSkin().getTextStyle().getHeight() + this.lineSpacing;
                    // The shift halves the whole difference, so a block taller than the area gives
                    // a negative top.
                    top = this.getInnerHeight() - ((this.lineArray.length - 1) * step + this.getSkin().getTextStyle().getHeight()) >> 1;
                    break;
                }
                case 32: {
                    int step = this.getSkin().getTextStyle().getHeight() + this.lineSpacing;
                    top = this.getInnerHeight() - ((this.lineArray.length - 1) * step + this.getSkin().getTextStyle().getHeight());
                    break;
                }
                default:
                    break;
                }

                this.textTop = top;
                int y = this.textTop;

                for(int i = 0; i < this.lineArray.length; ++i) {
                    // scrollOffset is the horizontal position passed for every line.
                    GraphicsUtil.drawAlignedText(layout, (String)this.lineArray[i], this.scrollOffset, y, this.getInnerWidth(), layout.getHeight(), this.getPaddingX(), this.getPaddingY());
                    y += lineStep;
                }
            }

        }
    }

    public final void setLineSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    /**
     * Takes the value from the timer's start value.
     */
    public final void onAnimationStep(AnimationTimer timer) {
        this.scrollOffset = ((IntAnimationValue)timer.getStart()).getValue();
    }

    /**
     * scrollMode 21 or 22 resets the position and 23 toggles the timer. The timer reset and
     * pausedTime clear happen in every case.
     */
    public final void onAnimationEnd(AnimationTimer timer) {
        switch(this.scrollMode) {
        case 21:
            this.scrollOffset = 0;
            break;
        case 22:
            this.scrollOffset = 0;
            break;
        case 23:
            timer.toggle();
        }

        timer.reset();
        this.pausedTime = 0;
    }
}
