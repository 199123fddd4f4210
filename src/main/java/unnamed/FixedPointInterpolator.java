package unnamed;

public final class FixedPointInterpolator implements Interpolator {
    private static final int halfShift = FixedPoint.shift >> 1;

    /**
     * Returns (to - from) * (time / duration)^2 in fixed point, rounded to nearest. A duration of 0
     * throws ArithmeticException.
     */
    public final int interpolate(int time, int duration, int from, int to) {
        // The ratio carries the fraction bits left after the halfShift divisor, so squaring it
        // brings them back toward full scale.
        long ratio = ((long) time << FixedPoint.shift) / ((long) duration << halfShift);
        long delta = (to - from) * (ratio * ratio);
        long fraction = delta & FixedPoint.mask;
        long number = (int) (delta >> FixedPoint.shift);
        // round up when the fraction is past one half
        number += (((FixedPoint.one - fraction) < fraction) ? 1 : 0);
        return (int) number;
    }
}
