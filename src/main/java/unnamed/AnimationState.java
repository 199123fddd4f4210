/*
 * Tracks where a time stands against a Segment: state 0 is before it, 1 is inside it and 2 is past
 * its end. update moves between these states and returns the time to apply, clamped to the
 * boundary just crossed, or -1 when the time stays on the same outer side. setActive(true) starts
 * past the end and setActive(false) starts before the start.
 */
package unnamed;

public final class AnimationState {
    private int state = 0;

    public final void setActive(boolean active) {
        if (!active) {
            state = 0;
        } else {
            state = 2;
        }
    }

    public final int update(int time, Segment segment) {
        int resultTime = -1;
        // With offset 100 and length 50, time 120 from state 0 enters and returns 100, a later 130
        // returns 130, and 200 leaves and returns 150; in state 2, time 160 returns -1.
        if (state == 0) {
            if ((time >= segment.offset) && (time < segment.getEnd())) {
                state = 1;
                resultTime = segment.offset;
            } else if (time >= segment.getEnd()) {
                state = 2;
                resultTime = segment.getEnd();
            }
        } else if (state == 1) {
            if (time < segment.offset) {
                state = 0;
                resultTime = segment.offset;
            } else if (time < segment.getEnd()) {
                resultTime = time;
            } else {
                state = 2;
                resultTime = segment.getEnd();
            }
        } else {
            if (state != 2) {
                throw new IllegalStateException(new StringBuffer()
                        .append("AnimationState can't be in state:")
                        .append(state).toString());
            }
            // Coming back inside from past the end reports the end itself; later calls inside
            // report the time.
            if ((time > segment.offset) && (time <= segment.getEnd())) {
                state = 1;
                resultTime = segment.getEnd();
            } else if (time <= segment.offset) {
                state = 0;
                resultTime = segment.offset;
            }
        }
        return resultTime;
    }
}
