/*
 * Animation value that holds a rectangle, so position and size animate together. updateTransition
 * computes x, y, width and height for the elapsed time from a start state and an end state. It
 * writes them into this state's own Rect and reports whether anything changed.
 */
package unnamed;

public final class PositionState extends AnimationValue
{
    /**
     * Each state creates its own Rect here, so setRect calls in this class change only this
     * state's rectangle.
     */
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
     * other must be a PositionState, or the cast throws ClassCastException.
     */
    protected final void copyFrom(AnimationValue other) {
        this.position.setRect(((PositionState)other).position);
    }

    /**
     * Each coordinate is interpolated on its own with the same easing. The rectangle is rewritten
     * only when at least one value differs, and the return value says whether it changed.
     */
    protected final boolean updateTransition(int easing, AnimationValue start, AnimationValue end, int duration, int elapsed) {
        int oldX = this.position.x;
        int oldY = this.position.y;
        int oldWidth = this.position.width;
        int oldHeight = this.position.height;
        Rect from = ((PositionState)start).position;
        Rect to = ((PositionState)end).position;
        int newX = interpolate(easing, from.x, to.x, 0, duration, elapsed);
        int newY = interpolate(easing, from.y, to.y, 0, duration, elapsed);
        int newWidth = interpolate(easing, from.width, to.width, 0, duration, elapsed);
        int newHeight = interpolate(easing, from.height, to.height, 0, duration, elapsed);
        boolean changed;
        if (changed = newX != oldX || newY != oldY || newWidth != oldWidth || newHeight != oldHeight) {
            this.position.setRect(newX, newY, newWidth, newHeight);
        }

        return changed;
    }
}
