/*
 * Button label that reports press actions through notifyAction with the command name: 1000 on
 * press and 1001 on release. When repeatable, it sends 1002 once the hold passes repeatDelay and
 * 1003 instead of 1001 on the release that follows. Presses come from screen events, the fire key
 * or setPressed, and update adds up the hold time. While pressed, a focusable button draws with
 * the skin's pressed child style.
 */
package unnamed;

public final class ToggleButton extends ScrollingLabel {
    private boolean pressed;
    private boolean repeatable = false;
    private int repeatDelay = 300;
    private String commandName;
    private boolean repeating;
    private int repeatCounter = 0;

    public ToggleButton(String name) {
        super("button", name);
        setEnabled(true);
        setPaddingX(1);
        setPaddingY(2);
    }

    public final Component createChild(String name) {
        ToggleButton item = new ToggleButton(name);
        // copyTo carries the pressed, repeat and command state but not repeatDelay or
        // repeatCounter, so the copy keeps its own values.
        copyTo(item);
        return item;
    }

    public final void copyTo(Component dest) {
        super.copyTo(dest);
        ToggleButton button = (ToggleButton) dest;
        button.repeating = repeating;
        button.repeatable = repeatable;
        button.pressed = pressed;
        button.commandName = commandName;
    }

    public final Style getSkin() {
        Style skin = super.getSkin();
        if (skin != null && isFocusable()) {
            if (pressed) {
                Style child = skin.getChild("pressed");
                if (child != null) {
                    // Swapping the skin also invalidates the component so it is redrawn; without a
                    // pressed child style the normal skin is kept.
                    skin = child;
                    invalidate();
                }
            }
        }
        return skin;
    }

    public final boolean handleScreenEvent(int type, Point e) {
        // Type 0 presses and type 1 releases, each acting only when the state changes, and both
        // types are consumed even when the state already matches.
        if (type == 0) {
            if (!pressed) {
                setVisibleAndNotify(true, false);
                setPressed(true);
            }
            return true;
        }
        if (type == 1) {
            if (pressed) {
                setVisibleAndNotify(false, false);
                setPressed(false);
            }
            return true;
        }

        return false;
    }

    public final boolean handleKeyEvent(int type, int button) {
        if (type == 0) {
            // Only the fire key presses the button, but a release of any key releases it while
            // pressed, and every type 1 event is consumed.
            if (button == HandsetConfig.fireKeyCode) {
                if (!pressed) {
                    setPressed(true);
                }
                return true;
            }
        } else if (type == 1) {
            if (pressed) {
                setPressed(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds the elapsed time while held. With repeatDelay 300 and steps of 100, 1002 fires on the
     * fourth step, and only once per press, since repeating stays set until release. Always
     * returns true.
     */
    public final boolean update(int elapsed) {
        if (repeatable) {
            if (pressed) {
                if (!repeating) {
                    repeatCounter = repeatCounter + elapsed;
                    if (repeatCounter > repeatDelay) {
                        repeating = true;
                        super.notifyAction(1002, commandName, null);
                    }
                }
            }
        }
        return true;
    }

    protected final void notifyAction(int type, String name, Object content) {
        super.notifyAction(type, name, content);
    }

    public final void setPressed(boolean pressed) {
        // A call with the current state fires nothing; each real change resets the repeat state so
        // the next hold counts from zero.
        if (this.pressed != pressed) {
            if (pressed) {
                super.notifyAction(1000, commandName, null);
            } else if (repeatable && repeating) {
                super.notifyAction(1003, commandName, null);
            } else {
                super.notifyAction(1001, commandName, null);
            }
            repeating = false;
            repeatCounter = 0;
            this.pressed = pressed;
        }
    }

    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // Clears the press and repeat state directly, without sending a release action.
        pressed = repeating = false;
        repeatCounter = 0;
    }

    public final void setCommandName(String name) {
        commandName = name;
    }

    public final void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public final void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
    }
}
