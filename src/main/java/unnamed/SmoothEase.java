/*
 * Eases out quadratically and returns the distance covered from beginValue; ratio counts the
 * remaining time in 64ths.
 */
package unnamed;

public final class SmoothEase implements Interpolator {
    private int range = 4096;

    public final int interpolate(int time, int duration, int beginValue,
            int endValue) {
        // Duration 100 and time 50 give ratio 32 and a square of 1024, so a change of 100 returns
        // 100 - 25 = 75.
        long ratio = ((long) (duration - time) << 12) / ((long) duration << 6);
        long result = (endValue - beginValue) * (ratio * ratio);
        int rounding = (int) (result & 4095) > this.range - (int) (result
                & 4095) ? -1 : 0;
        return (int) (((long) (endValue - beginValue)) - (result >> 12)) +
                rounding;
    }
}
