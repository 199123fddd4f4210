/*
 * Subclasses fill in the onStart and onEnd hooks. startAll gives each animator its stored
 * direction and subscribes the group, starts them all, and then calls onStart once. onEnd runs
 * each time one of the animators ends. With the no-argument constructor the arrays are empty, so
 * startAll only calls onStart.
 */
package unnamed;

/**
 * Starts its animators together and is told when each of them ends.
 */
class AnimatorGroup implements Callback
{
    /**
     * Parallel arrays: reverseFlags[i] is the direction used for animators[i].
     */
    private Animator[] animators = new Animator[0];
    private boolean[]reverseFlags = new boolean[0];

    public AnimatorGroup()
    {
    }

    public AnimatorGroup(Animator animator, boolean reverseSwitch)
    {
        animators = new Animator[]{animator};
        reverseFlags = new boolean[]{reverseSwitch};
    }

    public final void startAll()
    {
        for (int i = 0; i < animators.length; i++)
        {
            animators[i].setReverse(reverseFlags[i]);
            // Removing before adding keeps repeated startAll calls from stacking the group as a
            // listener.
            animators[i].removeListener(this);
            animators[i].addListener(this);
            animators[i].start();
        }
        onStart();
    }

    public void onStart()
    {
    }

    public void onEnd()
    {
    }

    public final void onAnimationStart()
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        // Unsubscribes before the hook, so the group hears each run's end only once.
        animator.removeListener(this);
        onEnd();
    }
}
