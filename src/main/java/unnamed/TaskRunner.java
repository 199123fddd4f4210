/*
 * Worker thread that takes tasks from a TaskQueue one at a time, forever. It polls under the
 * queue's lock; when the queue is empty it waits on that lock for up to 30 seconds or until
 * notified, then polls again. A task runs outside the lock, so others can add tasks meanwhile. It
 * gets state 2 before running, 3 after finishing and 4 if it throws.
 */
package unnamed;

final class TaskRunner extends Thread {
    private Task currentTask = null;
    private final TaskQueue queue;

    TaskRunner(TaskQueue queue) {
        this.queue = queue;
        this.currentTask = null;
    }

    public final void run() {
        while (true) {
            Log.logDebug(this, "Runner cicle...");
            synchronized (TaskQueue.getLock(queue)) {
                Log.logDebug(this, "Runner has got lock");
                currentTask = TaskQueue.pollNextTask(queue);
                Log.logDebug(this,
                        new StringBuffer().append("Got currentTask ")
                        .append(currentTask).toString());
                if (currentTask == null) {
                    try {
                        Log.logDebug(this,
                                "Runner has no task in queue, waiting()...");
                        // An interrupt only ends the wait early; the loop polls again rather than
                        // stopping.
                        TaskQueue.getLock(queue).wait(30000L);
                    } catch (InterruptedException ie) {
                    }
                }
            }
            // A cancelled task is dropped without any state change.
            if (currentTask != null && !currentTask.isCancelled()) {
                try {
                    Log.logDebug(this, "New task is being executed.");
                    currentTask.setState(2);
                    currentTask.run();
                    currentTask.setState(3);
                    Log.logDebug(this, "New task executed successfully.");
                } catch (Throwable ex) {
                    // Any Throwable, errors included, is logged and the runner goes on to the next
                    // task.
                    Log.logDebug(this, new StringBuffer()
                            .append("New task executed with an error . ")
                            .append(ex.toString()).toString());
                    currentTask.setState(4);
                } finally {
                    this.currentTask = null;
                }
            }
        }
    }
}
