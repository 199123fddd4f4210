package unnamed;

public final class PositionState extends AnimationValue
{
    private Rect position = new Rect();

    private PositionState(Rect rect) {
        this.position.setRect(rect);
    }

    public final Rect getPosition() {
        return this.position;
    }

    public final AnimationValue copy() {
        return new PositionState(this.position);
    }

    /**
     * other must be a PositionState, otherwise the cast throws.
     */
    protected final void setParent(AnimationValue other) {
        this.position.setRect(((PositionState)other).position);
    }

    /**
     * Interpolates all four edges. The rectangle is rewritten only when one of them differs, and
     * the result tells the caller whether anything moved.
     */
    protected final boolean updateTransition(int time, AnimationValue start, AnimationValue end, int duration, int easing) {
        int oldX = this.position.x;
        int oldY = this.position.y;
        int oldWidth = this.position.width;
        int oldHeight = this.position.height;
        Rect from = ((PositionState)start).position;
        Rect to = ((PositionState)end).position;
        int newX = interpolate(time, from.x, to.x, 0, duration, easing);
        int newY = interpolate(time, from.y, to.y, 0, duration, easing);
        int newWidth = interpolate(time, from.width, to.width, 0, duration, easing);
        int newHeight = interpolate(time, from.height, to.height, 0, duration, easing);
        boolean changed;
        if (changed = newX != oldX || newY != oldY || newWidth != oldWidth || newHeight != oldHeight) {
            this.position.setRect(newX, newY, newWidth, newHeight);
        }

        return changed;
    }
}
