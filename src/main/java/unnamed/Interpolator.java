package unnamed;

public interface Interpolator {
    /**
     * The value at the given time of the duration, moving from the start value to the end value.
     */
    public int interpolate(int time, int duration, int from, int to);
}
