package unnamed;

/**
 * The shared easings that animations name in their "interpolator" attribute.
 */
final class Easings {
    /** bounce: overshoots the end, comes back, then settles */
    static final Interpolator BOUNCE = new PiecewiseEase();
    /** linear */
    static final Interpolator LINEAR = new DefaultInterpolator();
    /** accel: starts slow, speeds up */
    static final Interpolator ACCEL = new FixedPointInterpolator();
    /** decel: starts fast, slows down */
    static final Interpolator DECEL = new SmoothEase();
    /** inertial: speeds up over the first quarter and slows down over the last */
    static final Interpolator INERTIAL = new EaseInterpolator();
}
