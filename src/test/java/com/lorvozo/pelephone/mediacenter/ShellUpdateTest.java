/*
 * Starts the app on update.xml, expects the start-up alert to carry the update message, and after
 * Fire waits for the app to end and for the update's jad URL among the texts the host received.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** The start-up check: an update offered by the server. */
public class ShellUpdateTest {

    @Test
    public void anUpdateOfferedOpensItsUrlAndExits() throws Exception {
        Vector<String> requests = new Vector<String>();
        // Each message text the host gets is kept, in arrival order, so the URL is found whatever
        // comes before it.
        Message.addListener((level, title, text, error) -> requests.add(text));
        Midlet.start("update.xml");
        String message = ShellTest.alert("ExitableAndContinuableAlert", "desc");
        assertEquals(ShellTest.lang("MESSAGE.UPDATE"), message);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the end", 3000, ShellTest::ended);
        Midlet.await("the URL handed to the host", 3000, () -> requests.toString().contains("http://127.0.0.1/update/MediaCenter.jad"));
    }
}
