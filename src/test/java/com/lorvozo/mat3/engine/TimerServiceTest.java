package com.lorvozo.mat3.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A tick with timers that a callback removes. */
public class TimerServiceTest {

    /** Counts its firings; removes the given timer, itself if so, when it fires. */
    static final class Counter implements TimerCallback {
        final TimerService service;
        TimerCallback removes;
        int fired;

        Counter(TimerService service) {
            this.service = service;
        }

        public void fire() {
            fired++;
            if (removes != null) {
                service.removeTimer(removes);
            }
        }
    }

    @Test
    public void aCallbackRemovingTimersLeavesTheOthersTicking() {
        TimerService service = new TimerService();
        Counter a = new Counter(service);
        Counter b = new Counter(service);
        Counter c = new Counter(service);
        a.removes = a;
        service.addTimer(a, 100);
        service.addTimer(b, 100);
        service.addTimer(c, 100);

        service.update(120);
        assertEquals(1, a.fired);
        assertEquals(1, b.fired);
        assertEquals(1, c.fired);

        // b removes c, which then neither advances nor fires in this tick
        b.removes = c;
        service.update(120);
        assertEquals(1, a.fired);
        assertEquals(2, b.fired);
        assertEquals(1, c.fired);
    }
}
