/*
 * Drives a timed transition of an AnimationValue between two endpoints and reports progress to a
 * listener. setRange must come first: it keeps a copy of the begin endpoint as the moving value,
 * and tick, finish and reset all work on that copy. startAnimation zeroes the clock and, when
 * events are on, registers with the AnimationManager. Each tick adds elapsed time and either asks
 * the moving value to interpolate or, once the duration is reached, finishes by snapping it to the
 * end endpoint, unregistering and notifying the listener.
 */
package unnamed;

public final class AnimationTimer
{
    /**
     * Endpoints: current is where the transition begins and end is where it stops. start is the
     * value that actually moves between them.
     */
    private AnimationValue current;
    private AnimationValue start;
    private AnimationValue end;
    private AnimationListener listener;
    private boolean          running;
    private int              duration;
    private int              elapsed;
    private boolean          fireEvents;
    private boolean          reversed;
    /**
     * Passed through to updateTransition; setReversed swaps 1 and 2 and leaves any other value
     * alone.
     */
    private int              easingState;
    private String           name;
    
    public AnimationTimer(final String name, final AnimationListener listener) {
        this(name, listener, true);
    }
    
    public AnimationTimer(final String name, final AnimationListener listener, final boolean fireEvents) {
        this.reversed = false;
        this.easingState = 0;
        this.name = name;
        this.listener = listener;
        this.fireEvents = fireEvents;
    }
    
    public final boolean isRunning() {
        return this.running;
    }
    
    public final AnimationValue getStart() {
        return this.start;
    }
    
    public final void toggle() {
        this.setReversed(!this.reversed);
    }
    
    /**
     * Reversing swaps the endpoints and mirrors the elapsed time. With duration 300 and elapsed
     * 100, the new elapsed is 200, leaving 100 to run back toward the old begin endpoint.
     */
    public final void setReversed(final boolean reversed) {
        if (reversed != this.reversed) {
            final AnimationValue current = this.current;
            this.current = this.end;
            this.end = current;
            this.elapsed = this.duration - this.elapsed;
            switch (this.easingState) {
                default: {
                    break;
                }
                case 1: {
                    this.easingState = 2;
                    break;
                }
                case 2: {
                    this.easingState = 1;
                    break;
                }
            }
            this.reversed = reversed;
        }
    }
    
    public final boolean isReversed() {
        return this.reversed;
    }
    
    public final void setRange(final AnimationValue current, final AnimationValue end) {
        this.start = current.copy();
        this.current = current;
        this.end = end;
    }
    
    public final void setDuration(final int duration) {
        this.duration = duration;
    }
    
    public final void setEasing(final int easingState) {
        this.easingState = easingState;
    }
    
    /**
     * Returns the moving value to the begin endpoint and stops the timer, without notifying the
     * listener or unregistering.
     */
    public final void reset() {
        if (this.start != null) {
            this.start.copyFrom(this.current);
        }
        this.running = false;
        this.elapsed = 0;
    }
    
    /**
     * With events off, neither the registration nor the first step callback happens.
     */
    public final void startAnimation() {
        this.elapsed = 0;
        this.running = true;
        if (this.fireEvents) {
            AnimationManager.getInstance().register(this);
            if (this.listener != null) {
                this.listener.onAnimationStep(this);
            }
        }
    }
    
    /**
     * Snaps the moving value to the end endpoint; unregistering and both callbacks happen only
     * when a listener is set.
     */
    public final void finish() {
        this.start.copyFrom(this.end);
        this.running = false;
        this.elapsed = 0;
        if (this.listener != null) {
            if (this.fireEvents) {
                AnimationManager.getInstance().unregister(this);
            }
            this.listener.onAnimationStep(this);
            this.listener.onAnimationEnd(this);
        }
    }
    
    /**
     * The listener hears of a step only when updateTransition reports a change. Any exception is
     * logged under the timer's name and swallowed, so it never reaches the caller.
     */
    public final void tick(final int delta) {
        if (this.running) {
            try {
                this.elapsed += delta;
                if (this.elapsed >= this.duration) {
                    if (this.listener != null) {
                        this.finish();
                    }
                }
                else {
                    final boolean changed = this.start.updateTransition(this.easingState, this.current, this.end, this.duration, this.elapsed);
                    if (changed && this.listener != null) {
                        this.listener.onAnimationStep(this);
                    }
                }
            }
            catch (Throwable t) {
                Log.logFatal(this, this.name + " loop", t);
            }
        }
    }
}
