/*
 * Base for components that run HTTP tasks through a task queue each instance owns; one static
 * Timer is shared by all subclasses.
 */
package unnamed;

import java.util.Timer;

public abstract class TimedComponent {

    public static final Timer TIMER = new Timer();

    protected TaskQueue scheduler;

    public TimedComponent() {
        this.scheduler = new TaskQueue();
    }

    // schedules the task after the given delay
    public final void schedule(HttpTask task, long delay) {
        this.scheduler.scheduleTask(task,delay);
    }

    /**
     * Uses the queue's as-soon-as-possible path instead of a delay.
     */
    public final void scheduleNow(HttpTask task) {
        this.scheduler.enqueueAsap(task);
    }
}
