package com.lorvozo.pelephone.mediacenter;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start: from the jad through the intro to the home screen, then the tabs. */
public class StartTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
    }

    @Test
    public void introEndsOnTheTvTabAndRightMovesToTheNextTab() throws Exception {
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        // the intro may end before the start-up check, whose loading screen takes the keys
        Midlet.await("the start-up check over", 10000, () -> Midlet.topScreen() == null);
        Midlet.key(Midlet.RIGHT);
        Midlet.awaitState("HomepageVODTabState", 3000);
        Midlet.awaitUnlocked(3000);
        Midlet.key(Midlet.LEFT);
        Midlet.awaitState("HomepageTVTabState", 3000);
    }
}
