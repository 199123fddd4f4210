/*
 * Tests pausing, resuming and stopping PausableWorker threads. The Worker subclass counts down a
 * latch in each lifecycle hook, so the test thread can wait, with a timeout, for a hook to have
 * run on the worker's thread. One test checks that resuming one paused worker leaves another
 * paused one untouched; the other stops a worker that is running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Pausing, resuming and stopping workers on their own threads. */
public class PausableWorkerTest {

    /**
     * Each latch starts at 1 and is released the first time its hook runs.
     */
    static final class Worker extends PausableWorker {
        final CountDownLatch inited = new CountDownLatch(1);
        final CountDownLatch pausedOnce = new CountDownLatch(1);
        final CountDownLatch resumed = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);

        Worker(String name) {
            super(name);
        }

        protected void onInit() {
            inited.countDown();
        }

        protected int getIntervalMillis() {
            // A 5 ms interval keeps the worker's loop turning quickly during the tests.
            return 5;
        }

        protected void onPause() {
            pausedOnce.countDown();
        }

        protected void onStop() {
            stopped.countDown();
        }

        protected void onResume() {
            resumed.countDown();
        }
    }

    /** Starts the worker and waits until it is blocked in its pause. */
    private static Worker paused(String name) throws InterruptedException {
        Worker worker = new Worker(name);
        // Pausing before start makes the worker pause right away, which onPause reports through
        // pausedOnce.
        worker.pause();
        worker.start();
        // A timed wait turns a hang into a failed assertion instead of a stuck test.
        assertTrue(worker.pausedOnce.await(5, TimeUnit.SECONDS));
        return worker;
    }

    @Test
    public void resumeWakesTheResumedWorkerOfTwoPaused() throws Exception {
        Worker first = paused("first");
        Worker second = paused("second");
        second.resume();
        assertTrue(second.resumed.await(2, TimeUnit.SECONDS));
        // Only the second worker was resumed, so the first one's resumed latch is still at 1.
        assertEquals(1, first.resumed.getCount());
        // Both workers are stopped and awaited, including the one still paused, so no thread
        // outlives the test.
        first.stop();
        second.stop();
        assertTrue(first.stopped.await(5, TimeUnit.SECONDS));
        assertTrue(second.stopped.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void stopEndsARunningWorkerAndRunsOnStop() throws Exception {
        Worker worker = new Worker("running");
        worker.start();
        // Waiting for onInit makes sure the worker thread is running before stop is called.
        assertTrue(worker.inited.await(5, TimeUnit.SECONDS));
        worker.stop();
        assertTrue(worker.stopped.await(5, TimeUnit.SECONDS));
    }
}
