package unnamed;

public interface Interpolator {
    /**
     * The third argument is height and the fourth is width.
     */
    public int interpolate(int x, int y, int height, int width);
}
