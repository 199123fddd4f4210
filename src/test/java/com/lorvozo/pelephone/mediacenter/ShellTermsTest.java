package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start-up terms alert: continue with its box checked subscribes, which the billing stand-in refuses. */
public class ShellTermsTest {

    @Test
    public void termsPassWhenCheckedAndTheRefusedSubscriptionEndsTheApp() throws Exception {
        Midlet.start("terms.xml");
        assertEquals("The media center package is added to your line.", ShellTest.alert("SocAlert", "text"));
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.FIRE);
        Midlet.key(Midlet.DOWN);
        // the box is seen checked with the focus gone to continue
        Object box = Midlet.call(ShellTest.top(), "findComponent", "chk");
        assertEquals("togglebutton.pressed", Midlet.call(Midlet.call(box, "getSkin"), "getName"));
        Midlet.key(Midlet.FIRE);
        String message = ShellTest.alert("ExitAlert", "desc");
        assertEquals(ShellTest.lang("MESSAGE.ADDSOCFAILURE"), message);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the end", 3000, ShellTest::ended);
    }
}
