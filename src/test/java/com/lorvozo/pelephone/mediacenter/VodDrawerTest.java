package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The VOD drawer's showcase arrows. */
public class VodDrawerTest {

    @Test
    public void theBackArrowStepsTheShowcaseBackAndTheForwardArrowOn() throws Exception {
        Midlet.start();
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        Midlet.await("the start-up check over", 10000, () -> Midlet.topScreen() == null);
        go(Midlet.RIGHT, "HomepageVODTabState");
        go(Midlet.FIRE, "VODSlideshowState");
        // right after the showcase moves on by itself, so that it does not while the arrows are touched
        int shown = selected();
        Midlet.await("the showcase moving on", 4000, () -> selected() != shown);
        int at = selected();
        int count = ((Integer) Midlet.call(Midlet.call(Midlet.node("ShowcaseList"), "getModel"), "count")).intValue();
        touch(109, 102); // the back arrow, drawn "<" at the drawer's (100, 35)
        assertEquals((at + count - 1) % count, selected());
        touch(169, 102); // the forward arrow, ">" at (160, 35)
        assertEquals(at, selected());
    }

    private static void go(int key, String state) throws Exception {
        Midlet.key(key);
        Midlet.awaitState(state, 5000);
        Midlet.awaitUnlocked(3000);
    }

    /** Touches the app's point (x, y): the app, drawn turned, takes the host's (x, y) as (y, 176 - x). */
    private static void touch(int x, int y) throws Exception {
        Midlet.tap(176 - y, x);
    }

    private static int selected() throws Exception {
        return ((Integer) Midlet.call(Midlet.node("ShowcaseList"), "getSelectedIndex")).intValue();
    }
}
