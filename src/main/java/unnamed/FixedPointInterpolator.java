package unnamed;

public final class FixedPointInterpolator implements Interpolator {
    private static final int halfShift = FixedPoint.shift >> 1;

    /**
     * Returns (width - height) * (x / y)^2 in fixed point, rounded to nearest. A y of 0 throws
     * ArithmeticException.
     */
    public final int interpolate(int x, int y, int height, int width) {
        // The ratio carries the fraction bits left after the halfShift divisor, so squaring it
        // brings them back toward full scale.
        long ratio = ((long) x << FixedPoint.shift) / ((long) y << halfShift);
        long delta = (width - height) * (ratio * ratio);
        long fractional_value = delta & FixedPoint.mask;
        long number = (int) (delta >> FixedPoint.shift);
        // round up when the fraction is past one half
        number += (((FixedPoint.one - fractional_value) < fractional_value) ? 1 : 0);
        return (int) number;
    }
}
