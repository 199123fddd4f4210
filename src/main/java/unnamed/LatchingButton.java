/*
 * Toggle button on a ScrollingLabel with the togglebutton skin. It latches pressed on fire and
 * reports each change as action 1000 (pressed) or 1001 (released), carrying its group string. When
 * it belongs to a SelectionGroup, pressing it calls deactivateOthers on that group, and a further
 * fire leaves it pressed. Without a group, fire toggles it. Copies join a group named "[cloned]"
 * plus the source group's name, which is created on first use, so clones form their own set apart
 * from the originals.
 */
package unnamed;

public final class LatchingButton extends ScrollingLabel {
    private boolean pressed;
    private String group;
    private SelectionGroup pressedGroup;

    public LatchingButton(String paramString) {
        this("togglebutton", paramString);
    }

    private LatchingButton(String paramString1, String paramString2) {
        super(paramString1, paramString2);
        setFocusable(true);
        setPaddingX(1);
        setPaddingY(2);
    }

    public final Component createChild(String title) {
        LatchingButton copy = new LatchingButton(title);
        copyTo(copy);
        return copy;
    }

    public final void copyTo(Component paramComponent) {
        super.copyTo(paramComponent);
        LatchingButton localToggle = (LatchingButton) paramComponent;
        if (this.pressedGroup != null) {
            String str = "[cloned]" + this.pressedGroup.getName();
            // Looking the name up first means all clones of one group's members end up in the same
            // cloned group instead of one group each.
            SelectionGroup localGroup = SelectionGroup.lookup(str);
            if (localGroup == null)
                localGroup = new SelectionGroup(str);
            localGroup.addItem(localToggle);
            localToggle.pressedGroup = localGroup;
        }
        // The copy takes the pressed state directly, so no 1000 or 1001 action is sent for it.
        localToggle.pressed = this.pressed;
        localToggle.group = this.group;
    }

    public final Style getSkin() {
        Style skin = super.getSkin();
        // The pressed skin is used while pressed, focused or not, and it invalidates only then.
        if ((skin != null) && (this.pressed)) {
            Style pressedSkin = skin.getChild("pressed");
            if (pressedSkin != null) {
                skin = pressedSkin;
                invalidate();
            }
        }
        return skin;
    }

    public final boolean handleKeyEvent(int type, int keyCode) {
        // Only type 0 fire is handled. Every other key and type returns false without asking the
        // superclass.
        if (type == 0) {
            if (keyCode == HandsetConfig.fireKeyCode) {
                if (!this.pressed) {
                    press(true);
                } else if (this.pressedGroup == null) {
                    press(false);
                }
                return true;
            }
        }
        return false;
    }

    protected final void notifyAction(int type, String text, Object object) {
        super.notifyAction(type, text, object);
    }

    public final boolean isPressed() {
        return this.pressed;
    }

    public final void press(boolean pressed) {
        // Nothing is sent when the state does not change, so press(true) on a pressed button is
        // silent.
        if (this.pressed != pressed)
            if (pressed) {
                // The action goes out before pressed is set, so a listener calling isPressed
                // during it still sees false.
                super.notifyAction(1000, this.group, null);
                this.pressed = true;
                // deactivateOthers runs after this button is marked pressed.
                if (this.pressedGroup != null)
                    this.pressedGroup.deactivateOthers(this);
            } else {
                super.notifyAction(1001, this.group, null);
                this.pressed = false;
            }
    }

    public final void setFocused(boolean paramBoolean) {
        super.setFocused(paramBoolean);
    }

    public final void setGroup(String paramString) {
        this.group = paramString;
    }

    public final void setPressedGroup(SelectionGroup paramSelectionGroup) {
        this.pressedGroup = paramSelectionGroup;
    }
}
