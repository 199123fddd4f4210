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
     * The parent must be an IntAnimationValue.
     */
    protected final void setParent(AnimationValue parent)
    {
        value = ((IntAnimationValue)parent).value;
    }

    /**
     * Interpolates between the start and end values over 0..TIME. Returns true only if the stored
     * value changed. Both values must be IntAnimationValue.
     */
    protected final boolean updateTransition(int deltaTime, AnimationValue startValue, AnimationValue endValue, int TIME, int easingType)
    {
        int oldValue = value;
        int newValue = interpolate(deltaTime, ((IntAnimationValue)startValue).value, ((IntAnimationValue)endValue).value, 0, TIME, easingType);
        boolean changed = oldValue != newValue;
        value = newValue;
        return changed;
    }
}
