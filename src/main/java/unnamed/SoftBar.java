/*
 * Shows two soft keys and slides a MenuScreen in and out for each. A press or tap on a soft key
 * opens its menu or closes the open one, or fires action 1030 when its menu is empty; while a menu
 * is open, other input goes to it. The state field drives this: 0 is idle, 1 is opening and 2 is
 * closing, and input is swallowed while sliding. The slider advances only when update is called,
 * and its end fires the opened or closed action and returns to state 0. attachTo must run before
 * setItems, which uses both key buttons directly.
 */
package unnamed;

/**
 * SoftBar - Emulates the softkeys area of the terminals.
 */
public final class SoftBar extends AttachableWidget implements ComponentHandler,
                                                               AnimationListener {
    /**
     * Layout 1 slides menus horizontally in from the screen's right; any other value slides them
     * up from the bar's bottom, and layout 2 also centers them over their key.
     */
    private int layout;
    public static int slideDuration;
    public static int slideBackDuration;
    /**
     * Drives both the opening and the closing slide, with this bar as its listener.
     */
    private AnimationTimer slider;
    /**
     * 0 idle, 1 opening, 2 closing; onAnimationEnd sets it back to 0 whichever slide ended.
     */
    private int state;
    /**
     * The left key's text, saved before its menu opens and written back when the menu closes.
     */
    private String leftLabel;
    private String rightLabel;
    private ToggleButton leftKey;
    private ToggleButton rightKey;
    private MenuScreen leftItem;
    private MenuScreen rightItem;
    /**
     * The menu that is open or sliding, or null; every slide step moves this menu.
     */
    private MenuScreen selected;
    public static int defaultLayout;
    /**
     * True when opening the left menu had to enable the disabled right key, so that closing the
     * left menu disables it again.
     */
    private boolean ownsRight;

    /**
     * Creates a new instance of SoftBar
     * @param name - the name of the SoftBar component.
     */
    private SoftBar(String name, int layout) {
        super("softbar", name);
        this.layout = layout;
        setListener(this);
        layoutIfNeeded();
        slider = new AnimationTimer("slide", this);
    }

    public SoftBar(String name) {
        this(name, defaultLayout);
    }

    public final int getLayout() {
        return layout;
    }

    /**
     * Handles a key event.
     *
     * @param keyEventType - the event code.
     * @param keyCode - The code of the key being handled.
     *
     * @return true if the event was handled.
     */
    public final boolean handleKeyEvent(int keyEventType, int keyCode) {
        Log.logDebug(this, new StringBuffer().append("keyEvent state: ")
                .append(state).toString());
        // In state 0 a soft key acts only on event type 0 and only when its button is enabled. A
        // key not matched this way goes to the open menu and is consumed, or is left unhandled
        // when no menu is open.
        switch (state) {
        case 0:
            if ((keyCode == HandsetConfig.leftSoftKeyCode) && leftKey.isEnabled()) {
                if (keyEventType == 0) {
                    return this.activateLeft();
                }
            } else if ((keyCode == HandsetConfig.rightSoftKeyCode) &&
                       rightKey.isEnabled()) {
                if (keyEventType == 0) {
                    return this.activateRight();
                }
            } else {
                if (selected != null) {
                    selected.handleKeyEvent(keyEventType, keyCode);
                    return true;
                }
                return false;
            }
            break;
        case 1:
        case 2:
                    return true;
        default:
            return false;
        }
        return false;
    }

/**
 * Handles a screen event at the given coordinates.
 *
 * @param eventType - the event code.
 * @param coordinates - target coordinates with the event.
 *
 * @return true if the event was handled.
 */
    public final boolean handleScreenEvent(int eventType, Point coordinates) {
        Log.logDebug(this, new StringBuffer().append("screenEvent state: ")
                .append(state).toString());
        switch (state) {
        case 0:
            // Soft key hit tests use coordinates relative to the bar's content area, found by
            // removing the bar's position and its left and top margins.
            Point point = new Point(coordinates.x - getBounds().x -
                                     getMarginLeft(),
                                     coordinates.y - getBounds().y -
                                     getMarginTop());
            if (leftKey.containsPoint(point.x, point.y)) {
                if (eventType == 1) {
                    return this.activateLeft();
                }
            } else if (rightKey.containsPoint(point.x, point.y)) {
                if (eventType == 1) {
                    return this.activateRight();
                }
            } else {
                // The open menu is hit-tested with the raw coordinates but receives them made
                // local to itself. A tap outside both keys and the menu closes the menu, and
                // either way the tap is consumed.
                if (selected != null) {
                    if (selected.containsPoint(coordinates.x, coordinates.y)) {
                        int localX = coordinates.x - selected.getBounds().x -
                                     selected.getMarginLeft();
                        int localY = coordinates.y - selected.getBounds().y -
                                     selected.getMarginTop();
                        selected
                                .handleScreenEvent(eventType,
                                                   new Point(localX, localY));
                    } else {
                        this.slideBackToSelected();
                    }
                    return true;
                }
                return false;
            }
            break;
        case 1:
        case 2:
                    return true;
        default:
            return false;
        }
        return false;
    }

    public final void attachTo(ContainerComponent parent) {
        super.attachTo(parent);
        setParent(null);
        // The key buttons are looked up by name; a label is copied only when both the menu and its
        // button exist.
        leftKey = getButton("sk_left");
        rightKey = getButton("sk_right");
        if ((leftItem != null) && (leftKey != null)) {
            leftLabel = leftItem.getText();
            leftKey.setText(leftLabel);
        }
        if ((rightItem != null) && (rightKey != null)) {
            rightLabel = rightItem.getText();
            rightKey.setText(rightLabel);
        }
    }

    public final boolean isMenuOpen() {
        // True while a menu is open or sliding.
        return (selected != null) || (state == 2) || (state == 1);
    }

    /**
     * Advances the slide animation.
     *
     * @param tick - the current tick of the run cycle.
     * @return true while the slide animation is running.
     */
    public final boolean update(int tick) {
        if (slider.isRunning()) {
            slider.tick(tick);
            return true;
        }
        return false;
    }

    /**
     * Forces the softkey area to draw all components.
     */
    public final void drawAll() {
        if ((leftItem != null) && leftItem.isEnabled()) {
            leftItem.drawComponent();
        }
        if ((rightItem != null) && rightItem.isEnabled()) {
            rightItem.drawComponent();
        }
        drawComponent();
    }

    public final void setItems(MenuScreen leftItem, MenuScreen rightItem) {
        // Each menu gets this bar as its listener, so handle sees its 1032 command, and it stays
        // disabled until slid open; a null menu clears its key's label.
        this.leftItem = leftItem;
        if (this.leftItem != null) {
            this.leftItem.setListener(this);
            this.leftItem.setEnabled(false);
        }
        this.rightItem = rightItem;
        if (this.rightItem != null) {
            this.rightItem.setListener(this);
            this.rightItem.setEnabled(false);
        }
        if (this.leftItem != null) {
            leftLabel = this.leftItem.getText();
            leftKey.setText(leftLabel);
        } else {
            leftKey.setText(null);
        }
        if (this.rightItem != null) {
            rightLabel = this.rightItem.getText();
            rightKey.setText(rightLabel);
        } else {
            rightKey.setText(null);
        }
    }

    /**
     * Opens or closes the left item.
     *
     * @return always true.
     */
    private boolean activateLeft() {
        switch (state) {
        case 0:
            // Pressing left while the right menu is open only closes the right menu.
            if ((rightItem != null) && (rightItem == selected)) {
                this.slideBackToSelected();
            } else if (leftItem != null) {
                // A second press on left closes its own menu and restores the saved label.
                if ((leftItem != null) && (selected == leftItem)) {
                    leftKey.setText(leftLabel);
                    this.slideBackToSelected();
                } else if (!leftItem.isEmpty()) {
                    // The current key text is kept so that closing can restore it.
                    leftLabel = leftKey.getText();
                    this.slideTo(leftItem);
                    if (leftKey != null) {
                        leftItem.setMaxWidth(HandsetConfig.getScreenWidth());
                        leftItem.setMaxHeight(HandsetConfig
                                .getScreenHeight());
                        int px;
                        if (layout == 2) {
                            // Layout 2 centers the menu over the key and clamps it at the left
                            // edge: key x 10, key width 40 and menu width 100 give 10 - 30 = -20,
                            // which moves to 0.
                            px = leftKey.getX() -
                                 (leftItem.getWidth() - leftKey.getWidth()) /
                                 2;
                            if (px < 0) {
                                px = 0;
                            }
                            leftItem.setX(px);
                        }
                        if (layout == 1) {
                            // Layout 1 sets the menu's y so its bottom meets the bar's bottom,
                            // never above 0.
                            px = getBottom() - leftItem.getHeight();
                            if (px < 0) {
                                px = 0;
                            }
                            leftItem.setY(px);
                        }
                    }
                } else {
                    // A menu with no entries is not opened; the key fires 1030 with the menu as
                    // sender instead.
                    this.fireAction(leftItem, 1030, null,
                                    null);
                }
            }
            break;
        case 1:
        case 2:
            break;
        default:
            break;
        }
        return true;
    }

    private boolean activateRight() {
        switch (state) {
        case 0:
            if ((leftItem != null) && (leftItem == selected)) {
                this.slideBackToSelected();
            } else if (rightItem != null) {
                if (rightItem == selected) {
                    this.slideBackToSelected();
                } else if (!rightItem.isEmpty()) {
                    this.slideTo(rightItem);
                    if (rightKey != null) {
                        rightItem.setMaxWidth(HandsetConfig.getScreenWidth());
                        rightItem.setMaxHeight(HandsetConfig
                                .getScreenHeight());
                        int px;
                        if (layout == 2) {
                            // Layout 2 clamps the right edge instead: bar width 240, key x 200,
                            // key width 40 and menu width 100 give 170, which would end at 270, so
                            // x becomes 140.
                            px = rightKey.getX() -
                                 (rightItem.getWidth() - rightKey.getWidth()) /
                                 2;
                            if (px + rightItem.getWidth() > getWidth()) {
                                px = getWidth() - rightItem.getWidth();
                            }
                            rightItem.setX(px);
                        }
                        if (layout == 1) {
                            px = 0;
                            rightItem.setY(px);
                        }
                    }
                } else {
                    this.fireAction(rightItem, 1030, null,
                                    null);
                }
            }
            break;
        case 1:
        case 2:
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Fires 1033, then enables the menu and focuses it on its first entry, and slides it from 0 to
     * endX over slideDuration.
     */
    private void slideTo(MenuScreen item) {
        state = 1;
        selected = item;
        this.fireAction(selected, 1033, null, null);
        item.setEnabled(true);
        item.setFocused(true);
        item.setSelectedIndex(0);
        item.layoutIfNeeded();
        // The right key must be enabled while a menu is open so that pressing it can close the
        // menu; ownsRight records that this bar turned it on.
        if (!rightKey.isEnabled()) {
            ownsRight = true;
            rightKey.setEnabled(true);
        }
        ScreenManager.getInstance();
        int endX;
        // Layout 1 slides across the menu width plus the bar width; other layouts slide across the
        // menu height plus the bar height.
        if (layout == 1) {
            endX = item.getWidth() + getWidth();
        } else {
            endX = item.getHeight() + getHeight();
        }
        slider.setRange(new IntAnimationValue(0), new IntAnimationValue(endX));
        slider.setEasing(2);
        slider.setDuration(slideDuration);
        slider.startAnimation();
    }

    private void slideBackToSelected() {
        // Does nothing with no menu or while already closing, so a repeated close cannot restart
        // the slide.
        if ((selected != null) && (state != 2)) {
            state = 2;
            this.fireAction(selected, 1035, null, null);
            // Other layouts start from the menu's height alone; layout 1 uses the menu width plus
            // the bar width, as when opening.
            int startX = selected.getHeight();
            if (layout == 1) {
                startX = selected.getWidth() + getWidth();
            }
            // Slides from the open distance back to 0 over slideBackDuration.
            slider
                    .setRange(new IntAnimationValue(startX), new IntAnimationValue(0));
            slider.setEasing(2);
            slider.setDuration(slideBackDuration);
            slider.startAnimation();
            if (selected == leftItem) {
                leftKey.setText(leftItem.getText());
                // The right key is disabled again only if this bar enabled it for the left menu.
                if (ownsRight) {
                    ownsRight = false;
                    rightKey.setEnabled(false);
                }
            } else if (selected == rightItem) {
                rightKey.setText(rightItem.getText());
            }
        }
    }

    /**
     * Each step reads the value from getStart. Layout 1 sets x to the screen width minus that
     * value, and other layouts set y to the bar bottom minus it; for example, bottom 320 and value
     * 100 give y 220. selected must be set while the slider runs.
     */
    public final void onAnimationStep(AnimationTimer timer) {
        int px = 0;
        if (layout == 1) {
            px = ((IntAnimationValue) timer.getStart()).getValue();
            selected.setX(HandsetConfig.getScreenWidth() - px);
        } else {
            int py = ((IntAnimationValue) timer.getStart()).getValue();
            selected.setY(getBottom() - py);
        }
    }

    public final void onAnimationEnd(AnimationTimer timer) {
        // After opening it fires 1034; after closing it fires 1036, disables the menu and clears
        // selected; either way the state returns to 0.
        switch (state) {
        case 1:
            this.fireAction(selected, 1034, null, null);
            break;
        case 2:
            this.fireAction(selected, 1036, null, null);
            selected.setEnabled(false);
            selected = null;
            break;
        case 0:
            break;
        }
        state = 0;
    }

    public final boolean handle(Component sender, int commandId,
                                String commandLabel, Object payload) {
        // A menu's 1032 closes that menu, and the command is passed on with its original sender;
        // false is returned in every case.
        if (commandId == 1032) {
            this.slideBackToSelected();
            this
                    .fireAction(sender, commandId, commandLabel, payload);
        }
        return false;
    }

    static {
        // Defaults: opening takes 1000 and closing 700 in the slider's duration units, and new
        // bars use layout 2.
        slideDuration = 1000;
        slideBackDuration = 700;
        defaultLayout = 2;
    }
}
