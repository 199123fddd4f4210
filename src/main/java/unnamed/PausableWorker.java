/*
 * Runs a loop on its own thread that sleeps getIntervalMillis between passes and parks on a
 * private lock while paused, calling the subclass hooks onInit, onPause, onResume and onStop along
 * the way. start creates the thread, pause and resume switch the paused flag, and stop clears
 * running so the loop exits.
 */
package unnamed;

public abstract class PausableWorker implements Runnable {
    /**
     * Each worker has its own lock, so a resume wakes only its own thread.
     */
    private final byte[] lock = new byte[0];
    private Thread thread = null;
    private String name;
    private boolean running;
    private boolean paused;

    public PausableWorker() {
        this("unknown");
    }

    public PausableWorker(String name) {
        this.name = name;
    }

    public final void start() {
        if (running) {
            Log.logError(this, "start " + name + ": already running");
            return;
        }
        running = true;
        // A new thread replaces the stored reference, so a thread left over from an earlier run
        // stops at the identity check in run.
        thread = new Thread(this);
        Log.logDebug(this, "start " + name + " Th:" + thread);
        thread.start();
    }

    public final void pause() {
        Log.logDebug(this, "pause " + name);
        paused = true;
    }

    public final void resume() {
        Log.logDebug(this, "resume " + name);
        synchronized (lock) {
            paused = false;
            lock.notify();
        }
    }

    /**
     * Ends the loop, a paused one too; onStop then runs on the worker thread.
     */
    public final void stop() {
        Log.logDebug(this, "stop " + name);
        synchronized (lock) {
            running = false;
            lock.notify();
        }
    }

    protected abstract void onInit();

    protected abstract int getIntervalMillis();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onResume();

    public final void run() {
        running = true;
        Log.logDebug(this, "started " + name + " runner=" + thread + " current=" + Thread.currentThread());
        onInit();
        while (running) {
            // Only the thread created by start keeps looping; calling run directly on any other
            // thread leaves the loop after onInit and goes straight to onStop.
            if (Thread.currentThread() != thread) break;
            int intervalMillis = getIntervalMillis();
            if (paused) {
                synchronized (lock) {
                    try {
                        // Rechecked under the lock: a resume or stop that ran between the outer
                        // check and here has already changed the flags, so the thread never waits
                        // for a notify that has already happened.
                        if (paused && running) {
                            onPause();
                            lock.wait();
                            // A stop during the pause wakes the wait with running false, so
                            // onResume is skipped and the loop ends in onStop.
                            if (running) {
                                onResume();
                            }
                        }
                    } catch (InterruptedException error) {
                    }
                }
            } else if (intervalMillis > 0) {
                try {
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException error) {
                }
            }
        }
        onStop();
        Log.logDebug(this, "died " + name + " running=" + running + " paused=" + paused + " runner=" + thread + " current=" + Thread.currentThread());
    }
}
