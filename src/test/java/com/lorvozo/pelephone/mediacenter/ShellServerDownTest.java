/*
 * Starts the MIDlet on the down catalog data, expects the connection-failure exit alert, and
 * checks that FIRE on it ends the app.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start-up check with the catalog server down. */
public class ShellServerDownTest {

    @Test
    public void theServerDownEndsTheCheckInTheConnectionMessage() throws Exception {
        Midlet.start("down.xml");
        String message = ShellTest.alert("ExitAlert", "desc");
        assertEquals(ShellTest.lang("MESSAGE.CONNECTIONKO"), message);
        // FIRE takes the alert's exit.
        Midlet.key(Midlet.FIRE);
        Midlet.await("the end", 3000, ShellTest::ended);
    }
}
