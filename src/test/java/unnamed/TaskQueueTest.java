/*
 * After four queued tasks named "a" are taken out, by removeAllByKey or by clearAll, five more are
 * enqueued and exactly four must run, so the per-name count has to drop with the removal. A first
 * task holds the worker on a latch so everything after it stays queued. A nameless last task
 * counts down done once the queue reaches it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The per-name limit (4 queued tasks of a name) after queued tasks are taken out. */
public class TaskQueueTest {

    /**
     * Its title is the name that removeAllByKey and the per-name limit go by; run just calls the
     * body.
     */
    static final class Job extends AbstractJob {
        final Runnable body;

        Job(String name, Runnable body) {
            setTitle(name);
            this.body = body;
        }

        public void run() {
            body.run();
        }
    }

    /** Holds the worker in a running task until released, so tasks enqueued meanwhile stay queued. */
    private static CountDownLatch holdWorker(TaskQueue queue) throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        queue.enqueue(new Job(null, new Runnable() {
            public void run() {
                started.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        }));
        // Waiting until the holding task has started means the worker is busy before anything else
        // is enqueued, so none of the later tasks can run early.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        return release;
    }

    /** Enqueues five tasks named "a" after four taken out, then counts those that run. */
    private static int runsAfter(boolean clearAll) throws InterruptedException {
        TaskQueue queue = new TaskQueue();
        CountDownLatch release = holdWorker(queue);
        final AtomicInteger ran = new AtomicInteger();
        Runnable count = new Runnable() {
            public void run() {
                ran.incrementAndGet();
            }
        };
        for (int i = 0; i < 4; i++) {
            queue.enqueue(new Job("a", count));
        }
        if (clearAll) {
            queue.clearAll();
        } else {
            queue.removeAllByKey("a");
        }
        // With the removed four no longer counted, four of these five fit the limit and the fifth
        // does not run.
        for (int i = 0; i < 5; i++) {
            queue.enqueue(new Job("a", count));
        }
        final CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(new Job(null, new Runnable() {
            public void run() {
                done.countDown();
            }
        }));
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ran.get();
    }

    @Test
    public void theLimitHoldsAfterRemoveAllByKey() throws Exception {
        assertEquals(4, runsAfter(false));
    }

    @Test
    public void theLimitHoldsAfterClearAll() throws Exception {
        assertEquals(4, runsAfter(true));
    }
}
