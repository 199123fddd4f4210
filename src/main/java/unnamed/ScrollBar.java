package unnamed;

/*
 * A simple, but configurable Scrollbar, which is drawn internally by its parent component.
 * The Scrollbar provides an API for manipulating the current position, range of allowed
 * values and step size. The ScrollBar itself does not respond to events, it is the
 * responsibility of the parent component to configure and forward the scroll events to it.
 */
public final class ScrollBar {

    /**
     * minPosition is never assigned in this class, so it stays 0. range always equals maxPosition
     * minus minPosition, and barX..barH hold the bar's bounds.
     */
    private int position, minPosition, maxPosition;
    private int step = 20;
    private int range;
    private int orientation;
    private boolean visible;
    private Component host;
    private int barX, barY, barW, barH;
    private int arrowW, arrowH;
    private Style skin;
    private boolean showArrows;
    private int trackLength;

    /**
     * Creates a new scroll bar, which either has a vertical (1) or horizontal (2) orientation.
     * The orientation decides how the bar is laid out inside the parent component.
     *
     * @param step not used; the step size starts at 20 and is changed with <code>setStep</code>.
     * @param orientation 1 for vertical, 2 for horizontal.
     * @see #setStep
     */
    public ScrollBar(int step, int orientation) {
        this.orientation = orientation;
    }

    /**
     * Enables or disables the display of the scrollbar.
     *
     * @param enabled if <code>true</code>, the scrollbar is to be rendered by the parent component.
     * @see #isVisible
     */
    public final void setVisible(boolean enabled) {
        this.visible = enabled;
    }

    /**
     * Used by the parent component to check if a scrollbar should be rendered.
     *
     * @return <code>true</code> if the scrollbar must be rendered, <code>false</code> otherwise.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Specifies the new scroll step size of the scroll bar. Whenever stepForward or stepBackward is called
     * on the scroll bar, it will be incremented or decremented by that many units.
     *
     * @param step the step size to be used for scrolling forward and backward.
     * @see #stepForward
     * @see #stepBackward
     */
    public final void setStep(int step) {
        this.step = step;
    }

    /**
     * Returns the current position of the scroll bar.
     *
     * @return the position.
     */
    public final int getPosition() {
        return this.position;
    }

    /**
     * Sets the maximum position of the scroll bar. The range runs from the current
     * minimum position to this value; the current position is left unchanged.
     *
     * @param size the maximum position
     * @see #stepForward
     * @see #stepBackward
     */
    public final void setRange(int size) {
        // range is recomputed only here. position is not clamped again, so after shrinking the
        // range it may lie beyond the new maximum until the next step.
        this.maxPosition = size;
        this.range = maxPosition - minPosition;
    }

    /*
     * Internally called to move the current scroll position of the scrollbar by delta units.
     * The new position will be clamped to be inside the range specified before.
     */
    private int movePosition(int delta) {
        // Example: position 90, maximum 100, step 20 gives 110, clamped to 100; a step of -20 from
        // 10 gives -10, clamped to 0.
        position += delta;
        if (position < minPosition) {
            position = minPosition;
        } else if (position >= maxPosition) {
            position = maxPosition;
        }
        return position;
    }

    /**
     * Scrolls the scroll bar forward by the current step size. The position
     * does not move past the maximum position.
     *
     * @see #setStep
     */
    public final void stepForward() {
        movePosition(step);
    }

    /**
     * Scrolls the scroll bar backward by the current step size. The position
     * does not move past the minimum position.
     *
     * @see #setStep
     */
    public final void stepBackward() {
        movePosition(-step);
    }

    /**
     * The knob shrinks as the range grows: track 100 and range 300 give 10000 / 400 = 25; range 0
     * gives the full track.
     */
    private int computeKnobSize() {
        int size = trackLength * trackLength / (range + trackLength);
        if (size > trackLength) {
            size = trackLength;
        }
        return size;
    }

    /**
     * Used by a parent Component to associate the scroll bar with it. The "scrollbar" child
     * of the parent's skin is used when drawing the bar, otherwise the default scrollbar skin.
     * The bounds of the bar are computed from the parent's bounds.
     *
     * @see #setVisible
     */
    public final void attach(Component parent) {
        // The parent's "scrollbar" skin child wins; otherwise the shared "default_scrollbar"
        // resource is used. Without any skin the bar keeps no bounds and draws nothing.
        this.host = parent;
        this.skin = parent.getSkin();
        if (skin != null && skin.hasChild("scrollbar")) {
            this.skin = skin.getChild("scrollbar");
        } else {
            this.skin = ComponentRegistry.getStyle("default_scrollbar");
        }

        if (this.skin != null) {
            this.showArrows = skin.getIntProperty("showArrows") != 0;
            this.arrowW = skin.getIntProperty("arrowW");
            this.arrowH = skin.getIntProperty("arrowH");
            // Arrow sizes of 0 or missing default to 16 pixels.
            if (arrowW == 0) {
                arrowW = 16;
            }
            if (arrowH == 0) {
                arrowH = 16;
            }

            switch (orientation) {

                // Vertical bar: alignH defaults to right, where the bar is centred in the right
                // margin if there is one; size "full" spans the whole height. Example: margin 20,
                // arrowW 16 puts the bar 2 pixels right of the inner edge.
                case 1:
                    String alignH = skin.getProperty("alignH");
                    String size = skin.getProperty("size");
                    barX = host.getRight() - arrowW;
                    if (alignH == null || alignH.equals("right")) {
                        if (host.getMarginRight() > 0) {
                            barX = host.getInnerRight() + ((host.getMarginRight() - arrowW) / 2);
                        }
                        if ("full".equals(size)) {
                            barX = host.getRight() - arrowW;
                        }
                    } else if (alignH.equals("center")) {
                        barX = host.getOuterX() + ((host.getInnerWidth() - arrowW) / 2);
                    } else if (alignH.equals("left")) {
                        barX = host.getOuterX() - ((host.getMarginLeft() - arrowW) / 2);
                        if ("full".equals(size)) {
                            barX = host.getX();
                        }
                    }
                    if (size == null || size.equals("inner")) {
                        barY = host.getAbsoluteY();
                        barH = host.getInnerHeight();
                    } else if (size.equals("full")) {
                        barY = host.getY();
                        barH = host.getHeight();
                    }
                    barW = arrowW;
                    break;
                // Horizontal bar: a strip along the bottom across the inner width; alignH and size
                // are not read.
                case 2:
                    barW = host.getInnerWidth();
                    barH = arrowH;
                    barX = host.getOuterX();
                    barY = host.getBottom() - arrowH;

                    break;
            }
        }
    }

    /**
     * Draws the track, the knob and, for a vertical bar with arrows, the arrows.
     * This method is called by the parent component.
     */
    protected final void draw() {
        if (skin != null) {
            // Usable track is the bar length minus both arrows when shown: height 200 with arrowH
            // 16 leaves 168.
            trackLength = orientation == 1 ? barH - (showArrows ? arrowH << 1 : 0) : barW - (showArrows ? arrowW << 1 : 0);

            ItemContainer track = skin.getBackground();
            Style knob = skin.getChild("knob");
            // A focused host draws the knob from its "focused" skin child.
            if (host.isFocused()) {
                knob = knob.getChild("focused");
            }
            ItemContainer knobBg = knob.getBackground();
            ItemContainer knobFg = knob.getChild("knob").getForeground();

            if (track != null) {
                track.paintItems(barX, barY, barW, barH);
            }

            int knobSize = computeKnobSize();
            // Maps position onto the free track, multiplying before dividing to keep integer
            // precision: track 168 and range 504 give a knob of 42, and position 252 gives 252 *
            // 126 / 504 = 63. A range of 0 leaves the knob at the start.
            int knobPos = range == 0 ? 0 : (position - minPosition) * (trackLength - computeKnobSize()) / range;
            if (knobBg != null) {
                knobBg.paintItems(barX, barY, barW, barH);
            }

            if (orientation == 1) {
                int knobY = barY;
                if (showArrows) {
                    knobY += arrowH;
                }
                knobFg.paintItems(barX, knobY + knobPos, barW, knobSize);
            } else {
                int knobX = barX;
                if (showArrows) {
                    knobX += arrowW;
                }
                knobFg.paintItems(knobX + knobPos, barY, knobSize, barH);
            }

            // Arrows are drawn only for a vertical bar; each switches to its "disabled" child when
            // the position is at that end.
            if (showArrows && orientation == 1) {
                Style arrowUp = skin.getChild("arrowUp");
                if (position == minPosition) {
                    arrowUp = arrowUp.getChild("disabled");
                }
                Style arrowDown = skin.getChild("arrowDown");
                if (position == maxPosition) {
                    arrowDown = arrowDown.getChild("disabled");
                }
                arrowUp.getBackground().paintItems(barX, barY, arrowW, arrowH);
                arrowDown.getBackground().paintItems(barX, barY + barH - arrowH, arrowW, arrowH);
            }
        }
    }
}
