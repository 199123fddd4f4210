/*
 * Starts the MIDlet on the terms catalog data, leaves the terms box unchecked and expects the full
 * terms alert, whose exit ends the app.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start-up terms alert: continue with its box unchecked shows the full terms. */
public class ShellTermsAgainTest {

    @Test
    public void termsUncheckedShowTheFullTermsWhoseExitEndsTheApp() throws Exception {
        Midlet.start("terms.xml");
        ShellTest.alert("SocAlert", "text");
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.DOWN);
        // Two DOWNs then FIRE take continue without checking the box.
        Midlet.key(Midlet.FIRE);
        assertEquals("Full terms of the media center package.", ShellTest.alert("TandCAlert", "text"));
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.DOWN);
        // Two DOWNs then FIRE leave the full terms by their exit.
        Midlet.key(Midlet.FIRE);
        Midlet.await("the end", 3000, ShellTest::ended);
    }
}
