/*
 * Timer task that, each time the timer runs it, puts the given task on the queue through
 * enqueueAsap.
 */
package unnamed;

import java.util.TimerTask;

final class TimerCallbackTask extends TimerTask {
    private Task task;
    private final TaskQueue target;

    public TimerCallbackTask(TaskQueue queue, Task task) {
        this.target = queue;
        this.task = task;
    }

    public final void run() {
        this.target.enqueueAsap(this.task);
    }
}
