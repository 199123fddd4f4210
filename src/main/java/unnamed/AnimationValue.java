/*
 * Abstract base for a value that can be animated: subclasses copy themselves and step from one
 * value to another by easing, duration and elapsed time, and the static interpolate computes one
 * integer of such a step in fixed point.
 */
package unnamed;

public abstract class AnimationValue
{
    public abstract AnimationValue copy();
    
    protected abstract void copyFrom(final AnimationValue other);
    
    protected abstract boolean updateTransition(final int easing, final AnimationValue from, final AnimationValue to, final int duration, final int elapsed);
    
    // Fixed-point interpolation: 0 = linear, 1 = ease-in, 2 = ease-out
    protected static int interpolate(final int function, final int startValue, final int endValue, final int targetValue, final int duration, final int elapsed) {
        // A zero duration or equal endpoints return startValue and also avoid dividing by zero.
        if (duration == 0 || endValue == startValue) {
            return startValue;
        }
        long x = 0L;
        int ret = 0;
        switch (function) {
            case 0: {
                // E.g. 0 to 100 over 1000 at 500 gives x = 32 and 50; ease-in gives 25; ease-out
                // gives 75.
                x = ((long)elapsed << 12) / ((long)duration << 6);
                // x is elapsed/duration in 64ths, and x << 6 makes it 4096ths, which the shift by
                // 12 removes.
                ret = startValue + (int)((endValue - startValue) * (x << 6) >> 12);
                break;
            }
            case 1: {
                x = ((long)elapsed << 12) / ((long)duration << 6);
                // x * x is likewise in 4096ths, so the progress is squared.
                ret = startValue + (int)((endValue - startValue) * (x * x) >> 12);
                break;
            }
            case 2: {
                // x here is negative until elapsed reaches duration; its square is the share of
                // the range still left.
                x = ((long)(elapsed - duration) << 12) / ((long)duration << 6);
                ret = endValue - (int)((endValue - startValue) * (x * x) >> 12);
                break;
            }
            // Any other function leaves ret at 0.
            default:
                break;
        }
        return ret;
    }
}
