package unnamed;

/**
 * an animation of an integer value
 */
public final class IntAnimationValue extends AnimationValue
{
    private int value;

    public IntAnimationValue(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int newValue)
    {
        value = newValue;
    }

    public final AnimationValue copy()
    {
        return new IntAnimationValue(value);
    }

    /**
     * The other value must be an IntAnimationValue.
     */
    protected final void copyFrom(AnimationValue other)
    {
        value = ((IntAnimationValue)other).value;
    }

    /**
     * Interpolates between the start and end values over 0..duration. Returns true only if the stored
     * value changed. Both values must be IntAnimationValue.
     */
    protected final boolean updateTransition(int easing, AnimationValue startValue, AnimationValue endValue, int duration, int elapsed)
    {
        int oldValue = value;
        int newValue = interpolate(easing, ((IntAnimationValue)startValue).value, ((IntAnimationValue)endValue).value, 0, duration, elapsed);
        boolean changed = oldValue != newValue;
        value = newValue;
        return changed;
    }
}
