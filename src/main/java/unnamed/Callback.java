package unnamed;

/**
 * An Animator's listener: onAnimationStart runs as it starts and onAnimationEnd, given the
 * Animator, as it ends.
 */
public interface Callback {
    void onAnimationStart();

    void onAnimationEnd(Animator animator);
}
