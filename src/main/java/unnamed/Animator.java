/*
 * Plays one Segment against a target Component, driven by time deltas from AnimationLoop. start
 * registers with the scheduler, notifies listeners and stores the direction in the value table
 * under "MODE". Each advance call adds the delta to the elapsed time and maps it to a position,
 * mirrored when reversed. AnimationState then picks a frame, which the segment applies to the
 * target. When elapsed reaches the segment end, stop applies the final frame and notifies
 * listeners. The target itself listens whenever it is a Callback.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Runs an animation on a target item and notifies its listeners.
 */
public final class Animator
{
    private String targetName;
    private Component target = null;
    private Segment animation = null;
    /**
     * Per-target working table from createTable. It stays empty when the animation or target is
     * missing at construction.
     */
    private Hashtable values = new Hashtable();
    private boolean running;
    private int elapsed;
    private boolean reverse = false;

    private ObjectList listeners = new ObjectList(10, 10, false);
    private AnimationLoop scheduler = null;
    private AnimationState frameStepper = new AnimationState();

    public Animator()
    {
    }

    public Animator(String targetName, Component target, Segment animation)
    {
        this.targetName = targetName;
        this.target = target;
        if (animation != null)
        {
            this.animation = animation;
        }
        if (this.animation != null && this.target != null)
        {
            values = this.animation.createTable(this.target);
        }
        scheduler = AnimationLoop.getInstance();
    }

    /**
     * The direction is read directly by advance, so a change during a run alters the position
     * mapping at once. Only start passes the direction on to frameStepper and to MODE.
     */
    public final void setReverse(boolean reversed)
    {
        if (reversed != reverse)
        {
            reverse = reversed;
        }
    }

    /**
     * Flips the direction the animation plays in.
     */
    public final void toggle()
    {
        setReverse(!reverse);
    }

    public final void start()
    {
        if (target == null)
        {
            throw new RuntimeException("Could not start an animator without a target!");
        }
        if (target instanceof Callback)
        {
            addListener((Callback)target);
        }
        // Restarting always begins from zero elapsed time.
        elapsed = 0;
        running = true;
        scheduler.addAnimator(this);
        fireStart();
        frameStepper.setActive(reverse);
        values.put("MODE", new Boolean(reverse));
    }

    /**
     * Jumps to the final frame: offset when reversed, otherwise the end. Listeners then get
     * onAnimationStart followed by onAnimationEnd. Without a target only the flags change.
     * animation must be set.
     */
    public final void stop()
    {
        running = false;
        // Marks the run as complete, whatever point it had reached.
        elapsed = animation.getEnd();
        if (target != null)
        {
            scheduler.removeAnimator(this);
            animation.dispatchAt(target, values, reverse ? animation.offset : animation.getEnd());
            Log.logDebug(this, new StringBuffer().append("Stoping the animation ").append(animation.getName()).append(" on component: ").append(target.getTitle()).append("-->").append(target.getBounds()).toString());

            fireStart();
            fireEnd();
        }
    }

    public final void advance(int deltaTime)
    {
        if (running)
        {
            try
            {
                elapsed += deltaTime;
                // The position is mirrored when reversed. With an end of 1000 and 300 ms elapsed,
                // the position is 300 going forward and 700 in reverse.
                int i = !reverse ? elapsed : animation.getEnd() - elapsed;
                // The end test uses elapsed rather than the mapped position, so both directions
                // finish after the same total time.
                if (elapsed >= animation.getEnd())
                {
                    stop();
                    return;
                }
                boolean changed = false;
                // The frame stepper returns -1 when no frame should be dispatched; otherwise its
                // result is the position to apply.
                if ((i = frameStepper.update(i, animation)) != -1)
                {
                    changed = animation.dispatchAt(target, values, i);
                }
                // onAnimationStart is also sent after each frame that changed something, not only
                // at the start.
                if (changed)
                {
                    fireStart();
                }
            }
            catch (Exception e)
            {
                // After a failure the animator stays registered with the scheduler, but advance
                // does nothing until start runs again.
                running = false;
                Log.logFatal(this, new StringBuffer().append(targetName).append(" loop").toString(), e);
            }
        }
    }

    public final void addListener(Callback listener)
    {
        listeners.add(listener);
    }

    public final void removeListener(Callback listener)
    {
        listeners.remove(listener);
    }

    /**
     * Listeners are copied first so a callback may remove itself, as AnimatorGroup does in
     * onAnimationEnd.
     */
    private void fireStart()
    {
        Callback snapshot[] = new Callback[listeners.size()];
        listeners.copyTo(snapshot);
        for (int i = 0; i < snapshot.length; i++)
        {
            snapshot[i].onAnimationStart();
        }
    }

    /**
     * Passes this animator so a listener can tell which one ended.
     */
    private void fireEnd()
    {
        Callback snapshot[] = new Callback[listeners.size()];
        listeners.copyTo(snapshot);
        for (int i = 0; i < snapshot.length; i++)
        {
            snapshot[i].onAnimationEnd(this);
        }
    }
}
