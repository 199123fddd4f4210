package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertTrue;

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
        for (String key : new String[] { "sk_left", "sk_right" }) { // the soft keys' labels are seen whole
            Object label = Midlet.call(Midlet.call(Midlet.call("unnamed.ScreenManager", "getInstance"), "getOverlay"), "getButton", key);
            assertTrue(key, (Integer) Midlet.call(label, "getContentWidth") <= (Integer) Midlet.call(label, "getInnerWidth"));
        }
        // the intro may end before the start-up check, whose loading screen takes the keys
        Midlet.await("the start-up check over", 10000, () -> Midlet.topScreen() == null);
        Midlet.key(Midlet.RIGHT);
        Midlet.awaitState("HomepageVODTabState", 3000);
        Midlet.awaitUnlocked(3000);
        // the open tab is the one seen: its drawer takes its open style, the others their own
        Midlet.await("the VOD tab open", 3000, () -> "VOD_tab_style_tab".equals(skin("VODDrawerNormalLayout"))
            && "tv_tab".equals(skin("TVDrawerNormalLayout")));
        Midlet.key(Midlet.LEFT);
        Midlet.awaitState("HomepageTVTabState", 3000);
    }

    private static String skin(String node) throws Exception {
        return (String) Midlet.call(Midlet.call(Midlet.node(node), "getSkin"), "getName");
    }
}
