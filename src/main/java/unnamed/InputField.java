package unnamed;

/**
 * Text entry component. The caption field holds the name of the char map used for key input and is
 * set by setFilter.
 */
public final class InputField extends Component {
    private String caption;
    private T9Input helper;
    private boolean captionLocked;
    private boolean dirty = false;

    public InputField(String paramString) {
        super("inputfield", paramString);
        setFocusable(true);
        this.helper = new T9Input(this);
    }

    /**
     * Null becomes an empty string. The helper gets the same value so that it matches the shown
     * text.
     */
    public final void setText(String paramString) {
        if (paramString == null)
            paramString = "";
        super.setText(paramString);
        this.helper.setText(paramString);
        layoutIfNeeded();
    }

    /**
     * The text is read back from the helper after its state changes, so edits made while focused
     * become the text.
     */
    public final void setFocused(boolean paramBoolean) {
        super.setFocused(paramBoolean);
        this.helper.setBlinkEnabled(paramBoolean);
        this.helper.setSpaceEnabled(paramBoolean);
        this.text = this.helper.getDisplayText();
    }

    public final Component createChild(String paramString) {
        InputField localField = new InputField(paramString);
        copyTo(localField);
        return localField;
    }

    public final void copyTo(Component paramComponent) {
        super.copyTo(paramComponent);
        InputField localField = (InputField) paramComponent;
        localField.caption = this.caption;
    }

    /**
     * Only event kind 0 on a visible field is handled here. Fire posts 1041 with the current text,
     * up and down go to the superclass, and any other key is fed to the helper and consumed.
     */
    public final boolean handleKeyEvent(int paramInt1, int paramInt2) {
        if (super.handleKeyEvent(paramInt1, paramInt2)) return true;
        String str = new StringBuffer().append("keyEvent in InputField ").append(paramInt2 + " " + isVisible() + " " + paramInt1 + " " + false).toString();
        Log.logInfo(this, str);
        if ((
        paramInt1 == 0) && (isVisible()))
        {
            if (paramInt2 == HandsetConfig.fireKeyCode)
            {
                notifyAction(1041, null, this.text);
                return true;
            }
            if ((paramInt2 == HandsetConfig.upKeyCode) || (paramInt2 == HandsetConfig.downKeyCode))
                return super.handleKeyEvent(paramInt1, paramInt2);
            str = "keyEvent in InputField " + paramInt2;
            Log.logInfo(this, str);
            // When locked, the helper is cleared before each key. Otherwise it uses the char map
            // named by setFilter, or the current map if none is set.
            if (this.captionLocked) {
                this.helper.reset();
            } else {
                char[][] arrayOfChar = null;
                if (this.caption == null)
                    arrayOfChar = AppRegistry.getInputCharMap();
                else
                    arrayOfChar = AppRegistry.getCharMap(this.caption);
                this.helper.setKeyTable(arrayOfChar);
            }
            this.helper.keyPressed(paramInt2);
            return true;
        }
        return super.handleKeyEvent(paramInt1, paramInt2);
    }

    /**
     * Null or empty text uses the "notext" child skin when one exists.
     */
    public final Style getSkin() {
        Style localSkin = super.getSkin();
        if (localSkin != null) {
            if ((this.text == null) || (this.text.equals(""))) {
                Style localSkin1 = localSkin.getChild("notext");
                if (localSkin1 != null)
                    localSkin = localSkin1;
            }
        }
        return localSkin;
    }

    public final boolean update(int paramInt) {
        if (isVisible()) {
            this.helper.update(paramInt);
            return true;
        }
        return false;
    }

    protected final void drawContent() {
        TextStyle localImagePair;
        if (getSkin() != null) {
            localImagePair = getSkin().getTextStyle();
            if (localImagePair != null && text != null) {
                GraphicsUtil.drawAlignedText(localImagePair, this.helper.getDisplayText(), 0, 0, getInnerWidth(), getInnerHeight(), getPaddingX(), getPaddingY());
            }
        }
    }

    public final int getContentWidth() {
        return 80;
    }

    /**
     * Height comes from the skin layout image, or 20 when there is none. Width is always 80.
     */
    public final int getContentHeight() {
        int i = 20;
        Style localSkin = getSkin();
        if (localSkin != null) {
            TextStyle localImagePair = localSkin.getTextStyle();
            if (localImagePair != null)
                i = localImagePair.getHeight();
        }
        return i;
    }

    public final void setCaption(String paramString) {
        System.out.println(new StringBuffer().append("CAPTION string changed: ").append(paramString).toString());
        this.text = paramString;
        notifyAction(1040, null, paramString);
    }

    public final void syncCaption() {
        System.out.println(new StringBuffer().append("CAPTION keyPressed: ").append(this.helper.getDisplayText()).toString());
        this.text = this.helper.getDisplayText();
    }

    public final void setFilter(String paramString) {
        this.caption = paramString;
    }

    public final void lockCaption(boolean paramBoolean) {
        this.captionLocked = paramBoolean;
    }

    /**
     * Any screen event focuses the field first and is always reported as handled.
     */
    public final boolean handleScreenEvent(int paramInt, Point paramBounds) {
        setFocused(true);
        super.handleScreenEvent(paramInt, paramBounds);
        return true;
    }
}
