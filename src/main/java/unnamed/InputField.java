/*
 * Single-line text entry that hands type 0 key events on a visible field to a T9Input helper,
 * which holds the entered text and supplies the display text that drawContent paints.
 * handleKeyEvent first lets the superclass try the key. It then reports fire as action 1041 and
 * passes up and down back to the superclass. Any other key makes the helper load a key table,
 * either the named char map or the registry's default input map, before it receives the key. While
 * lockCaption(true) is in force the helper is reset instead. Focus changes switch the helper's
 * blink and space handling and copy its display text into text.
 */
package unnamed;

/**
 * Text entry component. The charMapName field holds the name of the char map used for key input and
 * is set by setFilter.
 */
public final class InputField extends Component {
    private String charMapName;
    private T9Input helper;
    private boolean captionLocked;
    private boolean dirty = false;

    public InputField(String title) {
        super("inputfield", title);
        setFocusable(true);
        // The helper keeps a reference to this field and is created once, so setText, setFocused,
        // update and drawContent all work on the same instance.
        this.helper = new T9Input(this);
    }

    public final void setText(String text) {
        // Null is turned into an empty string, so neither the component nor the helper ever holds
        // null from this path.
        if (text == null)
            text = "";
        super.setText(text);
        this.helper.setText(text);
        layoutIfNeeded();
    }

    public final void setFocused(boolean focused) {
        super.setFocused(focused);
        this.helper.setBlinkEnabled(focused);
        this.helper.setSpaceEnabled(focused);
        // text is refreshed from the helper, so getSkin's notext check and drawContent's null
        // check see what the helper now shows.
        this.text = this.helper.getDisplayText();
    }

    public final Component createChild(String title) {
        InputField copy = new InputField(title);
        copyTo(copy);
        return copy;
    }

    public final void copyTo(Component dest) {
        super.copyTo(dest);
        InputField field = (InputField) dest;
        field.charMapName = this.charMapName;
    }

    public final boolean handleKeyEvent(int type, int keyCode) {
        if (super.handleKeyEvent(type, keyCode)) return true;
        String message = new StringBuffer().append("keyEvent in InputField ").append(keyCode + " " + isVisible() + " " + type + " " + false).toString();
        Log.logInfo(this, message);
        // Only type 0 events on a visible field are handled below; every other event falls through
        // to the superclass call at the end.
        if ((
        type == 0) && (isVisible()))
        {
            if (keyCode == HandsetConfig.fireKeyCode)
            {
                // Fire reports action 1041 with the current text as its data and never reaches the
                // helper.
                notifyAction(1041, null, this.text);
                return true;
            }
            if ((keyCode == HandsetConfig.upKeyCode) || (keyCode == HandsetConfig.downKeyCode))
                return super.handleKeyEvent(type, keyCode);
            message = "keyEvent in InputField " + keyCode;
            Log.logInfo(this, message);
            // The key table is loaded again on every key, so a setFilter call takes effect on the
            // next key press.
            if (this.captionLocked) {
                this.helper.reset();
            } else {
                char[][] charMap = null;
                if (this.charMapName == null)
                    charMap = AppRegistry.getInputCharMap();
                else
                    charMap = AppRegistry.getCharMap(this.charMapName);
                this.helper.setKeyTable(charMap);
            }
            this.helper.keyPressed(keyCode);
            return true;
        }
        return super.handleKeyEvent(type, keyCode);
    }

    public final Style getSkin() {
        Style skin = super.getSkin();
        if (skin != null) {
            // While text is null or empty, the notext child skin is used if the skin has one.
            if ((this.text == null) || (this.text.equals(""))) {
                Style noTextSkin = skin.getChild("notext");
                if (noTextSkin != null)
                    skin = noTextSkin;
            }
        }
        return skin;
    }

    public final boolean update(int elapsed) {
        if (isVisible()) {
            // The helper advances only while the field is visible; the true result tells the
            // caller this component was updated.
            this.helper.update(elapsed);
            return true;
        }
        return false;
    }

    protected final void drawContent() {
        TextStyle textStyle;
        if (getSkin() != null) {
            textStyle = getSkin().getTextStyle();
            if (textStyle != null && text != null) {
                GraphicsUtil.drawAlignedText(textStyle, this.helper.getDisplayText(), 0, 0, getInnerWidth(), getInnerHeight(), getPaddingX(), getPaddingY());
            }
        }
    }

    public final int getContentWidth() {
        // The width is always 80, whatever the text.
        return 80;
    }

    public final int getContentHeight() {
        // Falls back to 20 when there is no skin or no text style.
        int height = 20;
        Style skin = getSkin();
        if (skin != null) {
            TextStyle textStyle = skin.getTextStyle();
            if (textStyle != null)
                height = textStyle.getHeight();
        }
        return height;
    }

    public final void setCaption(String caption) {
        System.out.println(new StringBuffer().append("CAPTION string changed: ").append(caption).toString());
        // Only text changes here, not the helper, so a later setFocused or syncCaption replaces it
        // with the helper's display text.
        this.text = caption;
        notifyAction(1040, null, caption);
    }

    public final void syncCaption() {
        System.out.println(new StringBuffer().append("CAPTION keyPressed: ").append(this.helper.getDisplayText()).toString());
        this.text = this.helper.getDisplayText();
    }

    public final void setFilter(String charMapName) {
        this.charMapName = charMapName;
    }

    public final void lockCaption(boolean locked) {
        this.captionLocked = locked;
    }

    public final boolean handleScreenEvent(int type, Point point) {
        // A screen event focuses the field before the superclass sees it, and it is reported as
        // handled whatever the superclass returns.
        setFocused(true);
        super.handleScreenEvent(type, point);
        return true;
    }
}
