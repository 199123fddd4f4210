package unnamed;

/**
 * Told by an AnimationTimer of each step of its run and of its end.
 */
public interface AnimationListener {
    void onAnimationStep(AnimationTimer timer);

    void onAnimationEnd(AnimationTimer timer);
}
