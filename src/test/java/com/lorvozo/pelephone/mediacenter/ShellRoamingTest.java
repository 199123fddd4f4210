/*
 * Starts the MIDlet on the roaming catalog data and expects the roaming exit alert, no stream
 * playing, and the app ended after FIRE.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The start-up check: a roaming line is blocked. */
public class ShellRoamingTest {

    @Test
    public void roamingBlocksAndItsAlertExits() throws Exception {
        Midlet.start("roaming.xml");
        String message = ShellTest.alert("ExitAlert", "desc");
        assertEquals(ShellTest.lang("MESSAGE.ROAMINGERROR"), message);
        // Checked while the alert shows: the blocked start opens no stream.
        assertFalse((Boolean) Midlet.call(Midlet.call("unnamed.RtspPlayer", "getInstance"), "isPlaying"));
        Midlet.key(Midlet.FIRE);
        Midlet.await("the end", 3000, ShellTest::ended);
    }
}
