/*
 * Drives the music tab of the started MIDlet through the host's key and touch events, and checks
 * by reflection which state the state machine reaches, which stream the RTSP player's URL names
 * and where the music drawer's components sit. The tests run in name order on one MIDlet, so each
 * relies on the one before ending on a home tab. The helpers at and toMusicView hold the waits a
 * key needs first: a locked machine during drawer animations, and the loading screen, which takes
 * the keys.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The music jobs: the music channel with its list and zoom, the restart on reselecting the playing
 * entry, the music promos. Each test starts on a home tab, where the one before ends.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MusicTest {

    /**
     * The player singleton, fetched once after start-up; playing() polls its mediaUrl and
     * isPlaying on it.
     */
    private static Object player;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
        // The 20 s and 10 s bounds cover the intro and the start-up requests to the catalog server
        // before any key is sent.
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        // Looked up by name through the MIDlet's class loader, as the program's types are not
        // visible to the test's own loader.
        player = Midlet.call("unnamed.RtspPlayer", "getInstance");
    }

    @Test
    public void a_musicChannelListAndZoom() throws Exception {
        // The news channel must play first, so the later wait proves the music channel replaced it
        // rather than merely started.
        Midlet.await("the TV channel playing", 10000, () -> playing("CH_NEWS"));
        Midlet.key(Midlet.LEFT);
        at("HomepageMusicTabState");
        Object jingle = Midlet.field(drawer("MusicDrawer"), "jingleTransition");
        // An elapsed time above zero with running false means the jingle has run and finished;
        // checking running alone would pass before it starts.
        Midlet.await("the jingle run", 3000, () -> (Integer) Midlet.field(jingle, "elapsed") > 0
            && !(Boolean) Midlet.field(jingle, "running"));
        Midlet.key(Midlet.FIRE);
        at("MODTabViewState");
        Midlet.await("the music channel instead of the TV one", 10000, () -> playing("MU_HITS"));
        Object host = Midlet.node("MusicDrawerNormalLayout");
        Object screen = Midlet.node("MusicScreen");
        Midlet.await("the music drawer on top, its video floating", 3000, () -> y(host) == 13 && width(screen) == 180);
        // The loading screen would take the RIGHT key while it shows.
        awaitNoAlert();
        Midlet.key(Midlet.RIGHT);
        at("MODSkyViewState");
        Object list = Midlet.call(Midlet.node("MusicEPGDrawerNormalLayout"), "getList", "EPGList");
        assertEquals(4, Midlet.call(Midlet.call(list, "getModel"), "count"));
        Midlet.key(Midlet.LEFT);
        // One LEFT from the sky view's first selection reaches the entry with id MU_ROCK.
        Midlet.key(Midlet.FIRE);
        Midlet.await("the second entry playing", 10000, () -> playing("MU_ROCK"));
        awaitNoAlert();
        Midlet.key(Midlet.SOFT_RIGHT);
        at("MODTabViewState");
        // FIRE toggles full screen from the tab view and back, which the screen's width tracks.
        Midlet.key(Midlet.FIRE);
        at("MODFullScreenState");
        Midlet.await("the full-screen video", 3000, () -> width(screen) == 196);
        Midlet.key(Midlet.FIRE);
        at("MODTabViewState");
        Midlet.await("the floating video again", 3000, () -> width(screen) == 180);
        Midlet.key(Midlet.SOFT_RIGHT);
        at("HomepageMusicTabState");
        Midlet.await("the music drawer back in its tab", 3000, () -> y(host) == 112 && width(screen) == 90);
    }

    @Test
    public void b_reselectingThePlayingEntryRestartsThroughTheSplash() throws Exception {
        toMusicView();
        Midlet.key(Midlet.RIGHT);
        at("MODSkyViewState");
        Object list = Midlet.call(Midlet.node("MusicEPGDrawerNormalLayout"), "getList", "EPGList");
        Midlet.key(Midlet.LEFT);
        // The entry is read before FIRE, so its id is the one selected when the key goes in.
        Object entry = Midlet.call(Midlet.call(Midlet.call(list, "getModel"), "get", Midlet.call(list, "getSelectedIndex")), "getItem");
        Midlet.key(Midlet.FIRE);
        Midlet.await("the entry playing", 10000, () -> playing((String) Midlet.call(entry, "getId")));
        awaitNoAlert();
        // FIRE on the entry already playing restarts the app: StartState is caught within 1.5 s
        // since the machine moves on by itself, and the test ends on the TV home tab as the next
        // one needs.
        Midlet.key(Midlet.FIRE);
        Midlet.awaitState("StartState", 1500);
        Midlet.awaitState("HomepageTVTabState", 5000);
    }

    @Test
    public void c_musicPromosSlideAndPlayOrOpenThePurchase() throws Exception {
        toMusicView();
        Midlet.key(Midlet.LEFT);
        at("MODPromoViewState");
        Object promos = Midlet.node("MusicPromo_Items");
        // the first selection depends on whether the promos came before the drawers were built
        for (int i = 0; i < 6 && (Integer) Midlet.call(promos, "getSelectedIndex") > 0; i++) {
            Midlet.key(Midlet.UP);
        }
        // UP, DOWN and the two touches switch between the two promos, MP_LIVE and MP_ROCK2.
        assertEquals("MP_LIVE", selectedPromo(promos));
        Midlet.key(Midlet.DOWN);
        assertEquals("MP_ROCK2", selectedPromo(promos));
        Midlet.key(Midlet.UP);
        assertEquals("MP_LIVE", selectedPromo(promos));
        // The app's point (171, 133) becomes the host tap (43, 171) in touch(), and selects the
        // next promo; (9, 133) selects the one before.
        touch(171, 133);
        assertEquals("MP_ROCK2", selectedPromo(promos));
        touch(9, 133);
        assertEquals("MP_LIVE", selectedPromo(promos));
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.FIRE);
        // Both the stream and the app context's current item are checked, so the promo itself, not
        // only its media, is what plays.
        Midlet.await("the promo playing", 10000, () -> playing("MU_ROCK") && "MP_ROCK2".equals(
            Midlet.call(Midlet.call(Midlet.call(controller(), "getAppContext"), "getCurrentItem"), "getId")));
        awaitNoAlert();
        Midlet.key(Midlet.UP);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the purchase dialog of the unsubscribed promo", 5000, () -> {
            Object top = Midlet.field(Midlet.call("unnamed.ScreenManager", "getInstance"), "topScreen");
            return top != null && top.getClass().getSimpleName().equals("BuyAlertScreen");
        });
        // Opening the purchase dialog of MP_LIVE leaves the playing promo as the current item.
        assertEquals("MP_ROCK2", Midlet.call(Midlet.call(Midlet.call(controller(), "getAppContext"), "getCurrentItem"), "getId"));
    }

    /** From a home tab to the music view, once its requests are answered. */
    private static void toMusicView() throws Exception {
        awaitNoAlert();
        Midlet.awaitUnlocked(3000);
        // The previous test may end on either home tab; only the TV tab needs LEFT to reach the
        // music tab.
        if ("HomepageTVTabState".equals(Midlet.state())) {
            Midlet.key(Midlet.LEFT);
        }
        at("HomepageMusicTabState");
        Midlet.key(Midlet.FIRE);
        at("MODTabViewState");
        // The wait takes a page index of 2 as the music playing, as its message says.
        Midlet.await("the music playing", 10000, () -> (Integer) Midlet.call(controller(), "getPageIndex") == 2);
        awaitNoAlert();
    }

    /** Waits for the state and for the drawers' animations, which lock the machine, to end. */
    private static void at(String state) throws Exception {
        Midlet.awaitState(state, 3000);
        Midlet.awaitUnlocked(3000);
    }

    private static boolean playing(String id) throws Exception {
        String url = (String) Midlet.field(player, "mediaUrl");
        // Appending "?" lets the id match at the end of the URL or before a query: ".../MU_ROCK"
        // becomes ".../MU_ROCK?", which contains "/MU_ROCK?", while ".../MU_ROCKS?" does not.
        return (Boolean) Midlet.call(player, "isPlaying") && url != null && (url + "?").indexOf("/" + id + "?") > 0;
    }

    /** The loading screen takes the keys while it shows. */
    private static void awaitNoAlert() throws Exception {
        // hasScreens false means the screen manager's stack is empty, so no alert or loading
        // screen takes the keys.
        Midlet.await("no alert", 8000, () -> !(Boolean) Midlet.call(Midlet.call("unnamed.ScreenManager", "getInstance"), "hasScreens"));
    }

    /** Touches the app's point (x, y): the app, drawn turned, takes the host's (x, y) as (y, 176 - x). */
    private static void touch(int x, int y) throws Exception {
        // Worked example: touch(171, 133) sends tap(43, 171), which the app reads as (171, 176 -
        // 43) = (171, 133).
        Midlet.tap(176 - y, x);
    }

    private static String selectedPromo(Object promos) throws Exception {
        Object provider = Midlet.call(Midlet.call(promos, "getModel"), "get", Midlet.call(promos, "getSelectedIndex"));
        // The selected row's provider holds the program, whose id names the promo.
        return (String) Midlet.call(Midlet.call(provider, "getProgram"), "getId");
    }

    private static Object controller() throws Exception {
        return Midlet.field("com.lorvozo.pelephone.mediacenter.MediaCenter", "mainController");
    }

    private static Object drawer(String key) throws Exception {
        // Drawers come from the registry singleton by key, such as "MusicDrawer".
        return Midlet.call(Midlet.call("unnamed.DrawerRegistry", "getInstance"), "getDrawer", key);
    }

    private static int y(Object component) throws Exception {
        return (Integer) Midlet.call(component, "getY");
    }

    private static int width(Object component) throws Exception {
        return (Integer) Midlet.call(component, "getWidth");
    }
}
