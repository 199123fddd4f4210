/*
 * Starts the MIDlet once for all tests, then takes its catalog client from the main controller.
 * Each test sends one request through that client by reflection and waits for its answer object to
 * fill before checking it. The tests share only the client, and they rely on startup having
 * reached the home TV tab first.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The catalog server from stubs/ answers the app's own requests: each is built and sent by the
 * started MIDlet's MmsActionClient, and checked on the message its parsers filled.
 */
public class CatalogServerTest {
    /**
     * Set once in startMidlet and reached only through reflection, hence its Object type.
     */
    private static Object client;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
        // Startup must reach the home TV tab, within 20000 ms, before the controller's field is
        // read.
        Midlet.awaitState("HomepageTVTabState", 20000);
        client = Midlet.field("unnamed.MainController", "catalogClient");
    }

    @Test
    public void statusGivesTheTermsTheServicesAndTheStartChannels() throws Exception {
        Object status = Midlet.call(client, "getStatus2", "1.0.0");
        // Answers arrive later, so the test waits up to 5000 ms for the session before reading
        // anything.
        Midlet.await("status", 5000, () -> Midlet.call(status, "getSession") != null);
        assertEquals(false, Midlet.call(status, "isCached")); // not roaming
        assertEquals(null, Midlet.call(status, "getUpdateUrl"));
        // Only the parameter's presence is checked, not its text.
        assertEquals(true, Midlet.call(status, "getParam", "LEGAL_TERMS_SOC") != null);
        Object session = Midlet.call(status, "getSession");
        assertEquals(true, Midlet.call(Midlet.call(session, "getItem", "SVC_BASIC"), "isSelected"));
        assertEquals(false, Midlet.call(Midlet.call(session, "getItem", "SVC_SPORT"), "isSelected"));
        assertEquals(true, Midlet.call(Midlet.call(session, "getHandler"), "getFlag"));
        assertEquals("Hits", Midlet.call(Midlet.call(session, "getTemplate", "music"), "getKey"));
    }

    @Test
    public void searchGivesAPageOfTheTvRootWithTheTotalAndAbsoluteOffsets() throws Exception {
        Object root = Midlet.field(Midlet.field("unnamed.MainController", "instance"), "tvRootItem");
        // Asks for a page of the TV root with arguments 2 and 2. The first item returned reports
        // index 2, which shows that offsets are absolute.
        Object search = Midlet.call(client, "search", root, 2, 2);
        // Both the response and its one entry must be present, so the asserts below read a full
        // page.
        Midlet.await("search", 5000, () -> Midlet.call(search, "getResponse") != null
            && (Integer) Midlet.call(Midlet.call(search, "getResponse"), "getEntryCount") == 1);
        Object results = Midlet.call(search, "getResponse");
        // Per the test's name, this is the total count, not the page size.
        assertEquals(6, Midlet.call(results, "getSelected"));
        Object items = Midlet.call(Midlet.call(results, "getEntry", 0), "getItems");
        assertEquals(2, Midlet.call(items, "size"));
        Object item = Midlet.call(items, "getAt", 0);
        assertEquals(2, Midlet.call(item, "getIndex"));
        assertEquals("Movie One", Midlet.call(item, "getName"));
        assertEquals("Movie One", Midlet.call(Midlet.call(item, "getItem", "displayName"), "getValue"));
        assertEquals("SVC_BASIC", Midlet.call(Midlet.call(Midlet.call(item, "getValue", "service"), "getItem", 0), "getId"));
        assertEquals("itemid=CH_MOVIES&itemtype=bwb:item", Midlet.call(Midlet.call(item, "getTag", "default"), "getItemType"));
    }

    @Test
    public void itemUrlOfASubscribedChannelIsItsStream() throws Exception {
        // The channel is asked for by its display name, yet the stream URL ends in its id.
        Object answer = Midlet.call(client, "getItemUrl", "News 24", "bwb:item", false);
        Midlet.await("item URL", 5000, () -> (Boolean) Midlet.call(answer, "isPlayable"));
        assertEquals("rtsp://127.0.0.1/live/CH_NEWS", Midlet.call(answer, "getUrl"));
    }

    @Test
    public void purchaseIsRefused() throws Exception {
        Object answer = Midlet.call(client, "doPurchase2", "RENT_HARBOUR", "rent", "VOD_HARBOUR");
        // Code 0 means no answer yet, so the wait ends on any non-zero code.
        Midlet.await("purchase answer", 5000, () -> (Integer) Midlet.call(answer, "getCode") != 0);
        assertEquals(9987, Midlet.call(answer, "getCode"));
        assertEquals(false, Midlet.call(answer, "isDirty"));
        assertEquals(false, Midlet.call(answer, "isPlayable"));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        // Passes a null second argument; only the refusal code and the dirty flag are checked.
        Object answer = Midlet.call(client, "verifyPin2", "0000", null);
        Midlet.await("PIN answer", 5000, () -> (Integer) Midlet.call(answer, "getCode") != 0);
        assertEquals(9993, Midlet.call(answer, "getCode"));
        assertEquals(false, Midlet.call(answer, "isDirty"));
    }
}
