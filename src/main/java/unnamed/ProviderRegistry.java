package unnamed;

/**
 * The shared easings that animations name in their "interpolator" attribute.
 */
final class ProviderRegistry {
    /** bounce: overshoots the end, comes back, then settles */
    static final Interpolator firstProvider = new PiecewiseEase();
    /** linear */
    static final Interpolator secondProvider = new DefaultInterpolator();
    /** accel: starts slow, speeds up */
    static final Interpolator thirdProvider = new FixedPointInterpolator();
    /** decel: starts fast, slows down */
    static final Interpolator fourthProvider = new SmoothEase();
    /** inertial: speeds up over the first quarter and slows down over the last */
    static final Interpolator fifthProvider = new EaseInterpolator();
}
