/*
 * Eases in three pieces that meet at two points of the duration, each piece decelerating toward
 * its own target value. The break pairs fix, through FixedPoint.scale, where in the duration the
 * pieces meet. The step pairs fix the value reached at each meeting point.
 */
package unnamed;

public final class PiecewiseEase implements Interpolator {
    private int[] breaksA;
    private int[] breaksB;
    private int[] stepsA;
    private int[] stepsB;

    public PiecewiseEase() {
        breaksA = new int[]{13, 16};
        breaksB = new int[]{15, 16};
        stepsA = new int[]{17, 16};
        stepsB = new int[]{31, 32};
    }

    public final int interpolate(int time, int duration, int begin, int end) {
        if (begin == end) {
            return 0;
        } else if (time == 0) {
            return 0;
        }
        // Results are measured from begin, so zero time gives 0 and the full duration gives
        // change; each piece therefore adds back the offset it starts from.
        int change = end - begin;
        if (time == duration) {
            return change;
        } else {
            int offset = 0;
            int segmentA = FixedPoint.scale(breaksA[0], breaksA[1], duration);
            int segmentB = FixedPoint.scale(breaksB[0], breaksB[1], duration);
            int stepA = FixedPoint.scale(stepsA[0], stepsA[1], change);
            int stepB = FixedPoint.scale(stepsB[0], stepsB[1], change);
            // With segmentA 130 and segmentB 150, time 140 lands in the middle piece, which runs
            // over 20 units from stepA to stepB with time rebased to 10.
            if (time < segmentA) {
                duration = segmentA;
                end = begin + stepA;
            } else if (time < segmentB) {
                offset = stepA;
                end = begin + stepB;
                begin += stepA;
                time -= segmentA;
                duration = segmentB - segmentA;
            } else {
                offset = stepB;
                begin += stepB;
                time -= segmentB;
                duration -= segmentB;
            }
            // Each piece is eased by the decel easing, and the piece's starting offset is then added
            // back.
            return ((int) Easings.DECEL.interpolate(time, duration,
                    begin, end)) + offset;
        }
    }
}
