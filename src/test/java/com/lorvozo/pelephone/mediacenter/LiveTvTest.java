package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The live TV jobs, each from the TV tab of the home screen and back there. The app draws
 * rotated, so its UP is the host's RIGHT, DOWN is LEFT, LEFT is UP and RIGHT is DOWN.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveTvTest {
    private static final int APP_UP = Midlet.RIGHT, APP_DOWN = Midlet.LEFT, APP_RIGHT = Midlet.DOWN;

    private static Object rtsp;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        rtsp = Midlet.call("unnamed.RtspPlayer", "getInstance");
        awaitPlaying(null); // the start channel
    }

    /** Each job starts on the TV tab, with nothing loading. */
    @Before
    public void onTheTvTab() throws Exception {
        Midlet.awaitState("HomepageTVTabState", 5000);
        Midlet.awaitUnlocked(5000);
        Midlet.await("no screen over the tab", 20000, () -> topScreen() == null);
    }

    @Test
    public void a_startChannelNamedOnTheBanner() throws Exception {
        Midlet.await("the start channel's name", 10000, () -> "News 24".equals(Midlet.text("TVChannelName")));
    }

    @Test
    public void a_zapInTheChannelRing() throws Exception {
        move(Midlet.FIRE, "TVTabViewState");
        move(APP_UP, "TVSkyViewState");
        final Object ring = Midlet.call(Midlet.node("TVEPGDrawerNormalLayout"), "getList", "EPGList");
        Midlet.await("News shown chosen", 3000, () -> "0".equals(Midlet.litRows(ring, 24)));
        Midlet.key(APP_DOWN); // from News (1) to Kids (2)
        Midlet.await("Kids shown chosen, News no more", 3000, () -> "1".equals(Midlet.litRows(ring, 24)));
        Midlet.key(Midlet.FIRE);
        awaitPlaying("CH_KIDS");
        assertEquals("Kids", Midlet.text("TVChannelName"));
        assertNotNull(Midlet.text("TVProgramName"));
        Object kids = Midlet.call(channels(), "get", 1);
        assertEquals("Kids", Midlet.call(kids, "getText", "CHANNEL_NAME")); // its name, not its id
        assertNotSame(Midlet.call("unnamed.AppRegistry", "getEntry", "DEFdefault"), Midlet.call(kids, "getImage", "CHANNEL_LOGO"));
        // channel 6 is off air: the server refuses its URL
        Midlet.key(APP_UP);
        Midlet.key(APP_UP);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the error alert", 20000, () -> "info".equals(title(topScreen())));
        assertEquals(Midlet.call("unnamed.AppRegistry", "lookupString", "MESSAGE.GENERICERROR"),
            Midlet.call(Midlet.field(topScreen(), "textItem"), "getText"));
        Midlet.key(Midlet.FIRE);
        assertNull(topScreen());
        awaitPlaying("CH_KIDS");
        home();
    }

    @Test
    public void b_watchZoomedAndIdle() throws Exception {
        final Object video = Midlet.node("TVScreen");
        move(Midlet.FIRE, "TVTabViewState");
        // the floating video keeps to its band: the channel ring, now/next and number stay beside it
        Midlet.await("the floating video", 3000, () -> width(video) == 90 && height(video) == 46);
        move(Midlet.FIRE, "TVFullScreenState");
        Midlet.await("the full-screen video", 3000, () -> width(video) == 220);
        move(Midlet.FIRE, "TVTabViewState");
        Midlet.await("the floating video back", 3000, () -> width(video) == 90 && height(video) == 46 && (Boolean) Midlet.call(video, "isVisible"));
        move(APP_UP, "TVSkyViewState");
        // idle while playing: the channel ring closes after 7 s, the tab view goes home after 8 s
        Midlet.awaitState("TVTabViewState", 12000);
        Midlet.awaitState("StartState", 12000);
        Midlet.awaitState("HomepageTVTabState", 6000);
        Midlet.awaitUnlocked(5000);
        Midlet.await("the video back in its tab", 3000, () -> width(video) == 90 && (Boolean) Midlet.call(video, "isEnabled"));
        // a player error on the TV tab
        Midlet.call(Midlet.field(rtsp, "player"), "post", "error", "lost");
        Midlet.await("the error skin", 5000, () -> "tv_video_error".equals(Midlet.field(Midlet.field(video, "skin"), "name")));
        Midlet.await("the player closed", 5000, () -> Midlet.field(rtsp, "player") == null);
    }

    @Test
    public void c_programmesNowAndNextInTheChannelRing() throws Exception {
        move(Midlet.FIRE, "TVTabViewState");
        move(APP_UP, "TVSkyViewState");
        // the programmes asked are those after the app's clock, which is now
        assertTrue(Math.abs(((Long) Midlet.field(MediaController.class.getName(), "serverTime")) - System.currentTimeMillis()) < 60000);
        for (int i = 0; i < 3; i++) { // the channel chosen in the ring, then the next ones
            final Object channel = Midlet.field(channels(), "centerView");
            Midlet.await("now and next of channel " + i, 20000, () -> Midlet.call(channel, "getText", "PROGRAM_NAME") != null
                && Midlet.call(channel, "getText", "NEXT_PROGRAM_NAME") != null);
            Midlet.key(APP_DOWN);
        }
        // no channel: nothing is asked
        Midlet.call(Midlet.call("unnamed.MainController", "getInstance"), "searchEpg", null, 0);
        home();
    }

    @Test
    public void d_zapByChannelNumber() throws Exception {
        move(Midlet.FIRE, "TVTabViewState");
        move('0', "RemoteFieldState");
        Midlet.key('0');
        assertEquals("00", Midlet.text("RemoteField"));
        Midlet.key('4'); // the third digit: channel 4 at once
        Midlet.awaitState("TVTabViewState", 5000);
        awaitPlaying("CH_DOCS");
        Midlet.await("the programme now on Discover", 10000, () -> Midlet.text("TVProgramName").equals(nowOn(3)));
        // the ring's two rows show the playing channel, as after a zap in the ring
        Object ring = Midlet.call(Midlet.node("TVEPGDrawerNormalLayout"), "getList", "EPGList");
        int top = ((Integer) Midlet.field(ring, "scrollOffset")).intValue() / 24;
        assertTrue(top == 3 || top == 2);
        // an unknown number changes nothing
        Midlet.key('9');
        Midlet.key('9');
        move('9', "TVTabViewState");
        Thread.sleep(1000);
        assertNull(topScreen());
        assertTrue(String.valueOf(Midlet.field(rtsp, "player")).endsWith("/live/CH_DOCS]"));
        // back to a channel whose programmes the ring holds already
        move('0', "RemoteFieldState");
        Midlet.key('0');
        Midlet.key('1');
        awaitPlaying("CH_NEWS");
        assertEquals(0, ((Integer) Midlet.field(ring, "scrollOffset")).intValue());
        home();
    }

    @Test
    public void e_tvPromos() throws Exception {
        move(Midlet.FIRE, "TVTabViewState");
        move(APP_DOWN, "TVPromoViewState");
        Object promos = Midlet.node("TVPromo_Items");
        int first = (Integer) Midlet.call(promos, "getSelectedIndex");
        select(promos, "TVP_MOVIES", APP_RIGHT);
        assertTrue((Integer) Midlet.call(promos, "getSelectedIndex") > first);
        Midlet.key(Midlet.FIRE);
        awaitPlaying("CH_MOVIES");
        select(promos, "TVP_SPORT", Midlet.UP); // the app's LEFT
        Midlet.key(Midlet.FIRE); // Sport Plus is not subscribed: its offers
        Midlet.await("the purchase options", 20000, () -> topScreen() != null && topScreen().getClass().getSimpleName().equals("BuyAlertScreen"));
        Midlet.key(Midlet.FIRE); // cancel
        assertNull(topScreen());
        move(APP_UP, "TVTabViewState");
        home();
    }

    /** Presses the key and waits for the state, with its drawers in place and the machine free. */
    private static void move(int key, String state) throws Exception {
        Midlet.key(key);
        Midlet.awaitState(state, 5000);
        Midlet.awaitUnlocked(5000);
    }

    /** Back to the TV tab. */
    private static void home() throws Exception {
        for (int i = 0; i < 3 && !"HomepageTVTabState".equals(Midlet.state()); i++) {
            Midlet.key(Midlet.SOFT_RIGHT);
            Midlet.awaitUnlocked(5000);
        }
    }

    /** Waits until the channel (any, when null) plays and nothing loads any more. */
    private static void awaitPlaying(final String channel) throws Exception {
        Midlet.await(channel + " playing", 20000, () -> Boolean.TRUE.equals(Midlet.call(rtsp, "isPlaying"))
            && (channel == null || String.valueOf(Midlet.field(rtsp, "player")).endsWith("/live/" + channel + "]"))
            && topScreen() == null);
    }

    private static Object channels() throws Exception {
        return Midlet.call(Midlet.call("unnamed.MainController", "getInstance"), "getLiveChannelList");
    }

    /** The name of the programme now on the channel at that index, once the ring has its programmes. */
    private static String nowOn(int index) throws Exception {
        Object programmes = Midlet.call(Midlet.field(channels(), "itemLists"), "getAt", index);
        return !programmes.getClass().getSimpleName().equals("EmptyMarker")
            ? (String) Midlet.call(Midlet.call(Midlet.call(programmes, "getAt", 0), "getItem", "displayName"), "getValue") : null;
    }

    private static Object topScreen() throws Exception {
        return Midlet.field(Midlet.field("unnamed.ScreenManager", "instance"), "topScreen");
    }

    private static String title(Object component) throws Exception {
        return component == null ? null : (String) Midlet.call(component, "getTitle");
    }

    private static int width(Object component) throws Exception {
        return (Integer) Midlet.field(Midlet.call(component, "getBounds"), "width");
    }

    private static int height(Object component) throws Exception {
        return (Integer) Midlet.field(Midlet.call(component, "getBounds"), "height");
    }

    /** Slides the promos with the key until the one of that id is chosen. */
    private static void select(Object promos, String id, int key) throws Exception {
        for (int i = 0; i < 5 && !id.equals(Midlet.call(Midlet.call(Midlet.call(promos, "getSelectedItem"), "getProgram"), "getId")); i++) {
            Midlet.key(key);
        }
        assertEquals(id, Midlet.call(Midlet.call(Midlet.call(promos, "getSelectedItem"), "getProgram"), "getId"));
    }
}
