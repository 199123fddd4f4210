/*
 * Exercises the app's shell on one started MIDlet in name order: menu contents, the volume alert,
 * back navigation and drawers, a refused purchase with its retry, the loading screen's timing,
 * image caching, host pause and resume, and exit. Its static helpers read the screen manager,
 * player and registries by reflection and are also used by the other Shell test classes. Each test
 * ends on the TV home tab for the next; h_ destroys the MIDlet, so it must sort last.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The app's shell from the start: menu, volume, back, errors and retry, loading, images, host
 * events, exit. The methods run in name order on one started MIDlet; the last ends it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShellTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        // The start-up check's alerts sit on the screen manager; an empty top means the keys reach
        // the tabs.
        Midlet.await("the start-up check over", 10000, () -> top() == null);
        // The TV tab starts its channel on opening, once the status check has named it: the intro
        // may end first, so the tab is opened again.
        step(Midlet.RIGHT, "HomepageVODTabState");
        step(Midlet.LEFT, "HomepageTVTabState");
        Midlet.await("the news playing", 10000, () -> (Boolean) Midlet.call(Midlet.call("unnamed.RtspPlayer", "getInstance"), "isPlaying"));
    }

    /** The screen on top of the screen manager's stack, or null. */
    static Object top() throws Exception {
        Object manager = Midlet.field("unnamed.ScreenManager", "instance");
        // The manager is null-checked, so polls during start-up get null instead of an exception.
        return manager == null ? null : Midlet.field(manager, "topScreen");
    }

    /** Presses the key and waits for the state and for the machine to take actions again. */
    static void step(int key, String state) throws Exception {
        Midlet.key(key);
        Midlet.awaitState(state, 5000);
        // Keys sent while drawer animations lock the machine would not be taken, so each step
        // waits for the unlock too.
        Midlet.awaitUnlocked(3000);
    }

    /** Waits until the stream asked for is the one the player opens. */
    static void awaitOpened(String stream) throws Exception {
        // String.valueOf turns a null mediaUrl into "null", so the wait keeps polling instead of
        // throwing.
        Midlet.await(stream + " open", 10000, () -> String.valueOf(Midlet.field(Midlet.call("unnamed.RtspPlayer", "getInstance"), "mediaUrl")).contains(stream));
    }

    static String topTitle() throws Exception {
        return top() == null ? null : (String) Midlet.call(top(), "getTitle");
    }

    static String topText(String child) throws Exception {
        return (String) Midlet.call(Midlet.call(top(), "findComponent", child), "getText");
    }

    /** Waits for the alert of the layout on top and returns the text of its child. */
    static String alert(String title, String child) throws Exception {
        // 20 s, as start-up alerts come only after the catalog requests are answered.
        Midlet.await(title, 20000, () -> title.equals(topTitle()));
        return topText(child);
    }

    static String lang(String key) throws Exception {
        // Resolves a key of the app's language table, the texts the alerts show.
        return (String) Midlet.call("unnamed.AppRegistry", "lookupString", key);
    }

    static Object player() throws Exception {
        return Midlet.field(Midlet.call("unnamed.RtspPlayer", "getInstance"), "player");
    }

    /** The level of the volume control of the device's player. */
    static int volume() throws Exception {
        // The level the volume alert sets, read from the device player's VolumeControl.
        return (Integer) Midlet.call(Midlet.call(player(), "getControl", "VolumeControl"), "getLevel");
    }

    static String menu() throws Exception {
        Object handler = Midlet.field(Midlet.field(MediaCenter.class.getName(), "controller"), "menuHandler");
        Object items = Midlet.call(Midlet.field(handler, "optionsSoftkey"), "getModel");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < (Integer) Midlet.call(items, "count"); i++) {
            text.append(Midlet.call(items, "get", i)).append(' ');
        }
        // Items print with a "@lang:MENU." prefix that is stripped, so "@lang:MENU.VOLUME
        // @lang:MENU.HELP " becomes "VOLUME HELP".
        return text.toString().replaceAll("@lang:MENU.", "").trim();
    }

    /** The MIDlet is destroyed and its host, told, shows its launcher. */
    static boolean ended() throws Exception {
        // ApplicationMidlet's static state must equal 4 and the host's current MIDlet must no
        // longer be a MediaCenter.
        return (Integer) Midlet.field("com.lorvozo.mat3.engine.ApplicationMidlet", "state") == 4
            && !MediaCenter.class.getName().equals(MIDletBridge.getCurrentMIDlet().getClass().getName());
    }

    static int drawerState(String drawer) throws Exception {
        // A drawer's currentState, as compared in c_ with 4 in the sky view and 2 back home.
        return (Integer) Midlet.field(Midlet.call(Midlet.call("unnamed.DrawerRegistry", "getInstance"), "getDrawer", drawer), "currentState");
    }

    @Test
    public void a_menuOffersAboutAtHomeAndHomeElsewhere() throws Exception {
        Midlet.key(Midlet.SOFT_LEFT);
        assertEquals("VOLUME HELP ABOUT TANDC EXIT", menu());
        // As these tests count keys, the selection starts on VOLUME and each LEFT moves one item
        // along the order menu() lists, so two LEFTs reach ABOUT here and TANDC away from home.
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.FIRE);
        assertEquals("InfoAlert", topTitle());
        // The About text carries the app's own version string.
        assertEquals("Media Center version " + Midlet.call(MediaCenter.class.getName(), "getVersion"), topText("text"));
        Midlet.key(Midlet.FIRE);
        assertNull(top());

        step(Midlet.FIRE, "TVTabViewState");
        step(Midlet.RIGHT, "TVSkyViewState");
        Midlet.key(Midlet.SOFT_LEFT);
        assertEquals("VOLUME HELP TANDC GOTOHOME EXIT", menu());
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.FIRE);
        assertTrue(topText("text").startsWith("Test terms of use")); // the server's terms
        Midlet.key(Midlet.FIRE);
        Midlet.key(Midlet.SOFT_LEFT);
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.LEFT);
        // Three LEFTs reach GOTOHOME, which the step confirms by landing on the TV home tab.
        Midlet.key(Midlet.LEFT);
        step(Midlet.FIRE, "HomepageTVTabState");
    }

    @Test
    public void b_volumeMovesInTenStepsAndTabsMuteTheOtherVideo() throws Exception {
        Midlet.key(Midlet.SOFT_LEFT);
        Midlet.key(Midlet.FIRE);
        assertEquals("Volume", topTitle());
        // The alert's level image must be the very registry entry for the blue levels.
        assertSame(Midlet.call("unnamed.AppRegistry", "getEntry", "volumeLevels_blue"), Midlet.field(top(), "levelImage"));
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.FIRE);
        // One DOWN from full volume lowers the level by one step of ten, from 100 to 90.
        assertEquals(90, volume());
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.FIRE);
        Midlet.key(Midlet.FIRE);
        assertEquals(100, volume());
        Midlet.key(Midlet.UP);
        Midlet.key(Midlet.FIRE);
        assertNull(top());

        // The same control object is kept, so mute and unmute are seen on the TV's player across
        // the tab switch.
        Object control = Midlet.call(player(), "getControl", "VolumeControl");
        step(Midlet.RIGHT, "HomepageVODTabState");
        // Leaving the TV tab mutes its video; coming back unmutes it.
        Midlet.await("the TV muted", 5000, () -> (Boolean) Midlet.call(control, "isMuted"));
        step(Midlet.LEFT, "HomepageTVTabState");
        Midlet.await("the TV unmuted", 5000, () -> !(Boolean) Midlet.call(control, "isMuted"));
    }

    @Test
    public void c_backReturnsThroughTheHistoryAndClosesTheDrawers() throws Exception {
        step(Midlet.FIRE, "TVTabViewState");
        step(Midlet.RIGHT, "TVSkyViewState");
        assertEquals(4, drawerState("TVEPGDrawer"));
        step(Midlet.SOFT_RIGHT, "TVTabViewState");
        // A digit key is sent as its character code; '0' opens RemoteFieldState, which the machine
        // leaves by itself within the 6 s wait.
        step('0', "RemoteFieldState");
        Midlet.awaitState("TVTabViewState", 6000);
        Midlet.awaitUnlocked(3000);
        step(Midlet.SOFT_RIGHT, "HomepageTVTabState");
        Midlet.await("the TV EPG and promo drawers closed", 5000, () -> drawerState("TVEPGDrawer") == 2 && drawerState("TVPromoDrawer") == 2);

        step(Midlet.RIGHT, "HomepageVODTabState");
        Midlet.key('0');
        // On the VOD tab '0' opens nothing: the state is read after key's 300 ms pause.
        assertEquals("HomepageVODTabState", Midlet.state());
        step(Midlet.LEFT, "HomepageTVTabState");
    }

    @Test
    public void d_refusedPurchaseShowsTheGenericErrorAndTheRetryDialog() throws Exception {
        step(Midlet.FIRE, "TVTabViewState");
        step(Midlet.RIGHT, "TVSkyViewState");
        // Four LEFTs reach Sport Plus, whose buy dialog the wait expects.
        for (int i = 0; i < 4; i++) {
            Midlet.key(Midlet.LEFT);
        }
        Midlet.key(Midlet.FIRE);
        Midlet.await("the buy dialog of Sport Plus", 8000, () -> "epgBuyAlert".equals(topTitle()));
        buyRefused();
        // FIRE on the retry dialog brings the buy dialog back for a second refusal.
        Midlet.key(Midlet.FIRE);
        assertEquals("epgBuyAlert", topTitle());
        buyRefused();
        Midlet.key(Midlet.UP);
        // UP then FIRE leaves the retry dialog with an empty stack and the sky view kept.
        Midlet.key(Midlet.FIRE);
        assertNull(top());
        assertEquals("TVSkyViewState", Midlet.state());
        step(Midlet.SOFT_RIGHT, "TVTabViewState");
        step(Midlet.SOFT_RIGHT, "HomepageTVTabState");
    }

    /** Buy in the buy dialog: the refusal hides the loading screen and shows the retry dialog over the generic error. */
    private static void buyRefused() throws Exception {
        Midlet.key(Midlet.UP);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the retry dialog", 8000, () -> "ExitableAndContinuableAlert".equals(topTitle()));
        assertEquals(Midlet.call("unnamed.AppRegistry", "lookupString", "MESSAGE.RETRY"), topText("desc"));
        Object stack = Midlet.field(Midlet.field("unnamed.ScreenManager", "instance"), "screenStack");
        // With the retry dialog on top, the element at size - 2 is the one just below it, which
        // must be the generic error.
        Object error = Midlet.call(stack, "getAt", (Integer) Midlet.call(stack, "size") - 2);
        assertEquals(Midlet.call("unnamed.AppRegistry", "lookupString", "MESSAGE.GENERICERROR"), Midlet.call(Midlet.call(error, "findComponent", "text"), "getText"));
        // A null loadingView means the loading screen is hidden.
        assertNull(Midlet.field("unnamed.LoadingScreen", "loadingView"));
    }

    @Test
    public void e_loadingShowsUntilFourSecondsAfterTheChannelStarts() throws Exception {
        step(Midlet.FIRE, "TVTabViewState");
        step(Midlet.RIGHT, "TVSkyViewState");
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.FIRE);
        assertEquals("loading", topTitle());
        // The loading screen must still show when the stream opens; the 3000 ms bound after that
        // checks it is held, not dropped on open.
        awaitOpened("/live/CH_KIDS");
        long started = System.currentTimeMillis();
        assertEquals("loading", topTitle());
        Midlet.await("the loading screen hidden", 10000, () -> top() == null);
        assertTrue(System.currentTimeMillis() - started > 3000);
        step(Midlet.SOFT_RIGHT, "TVTabViewState");
        step(Midlet.SOFT_RIGHT, "HomepageTVTabState");
    }

    @Test
    public void f_logosComeFromGetImageIntoMemoryAndTheImageStore() throws Exception {
        Object main = Midlet.field(MediaCenter.class.getName(), "mainController");
        Hashtable cache = (Hashtable) Midlet.field(main, "imageCache");
        Object store = Midlet.field(main, "imageStore");
        Object placeholder = Midlet.call("unnamed.AppRegistry", "getEntry", "DEFdefault");
        // The placeholder is registered under its own key before any logo loads.
        assertSame(placeholder, ((Hashtable) Midlet.field(main, "loadedImageKeys")).get("DEFdefault"));
        String logo = null;
        for (Object key : java.util.Collections.list(cache.keys())) {
            // Only the prefix is fixed, so the last key starting with it is taken.
            logo = key.toString().startsWith("CH_NEWS.default.") ? key.toString() : logo;
        }
        // The cached logo must differ from the placeholder, so a real image was fetched.
        assertNotSame(placeholder, cache.get(logo));
        assertTrue((Boolean) Midlet.call(store, "contains", logo));
        // the cache the next start opens reads it from the store's index
        assertNotNull(Midlet.call(store.getClass().getConstructor(String.class).newInstance("IMAGE"), "get", logo));

        // an image the server does not have: the placeholder stays, and nothing is stored
        assertSame(placeholder, Midlet.call(main, "loadImage", "CH_NONE", "CH_NONE.default", "default", "DEFdefault"));
        // loadImage returns the placeholder at once; the pause leaves time for any fetch it starts
        // to finish before the checks.
        Thread.sleep(1000);
        assertSame(placeholder, cache.get("CH_NONE.default"));
        assertFalse((Boolean) Midlet.call(store, "contains", "CH_NONE.default"));
    }

    @Test
    public void g_hostPauseAndResumeStopAndRestartTheLoopAndTheVodAtItsPosition() throws Exception {
        step(Midlet.RIGHT, "HomepageVODTabState");
        step(Midlet.FIRE, "VODSlideshowState");
        step(Midlet.RIGHT, "VODSpecialState");
        Midlet.key(Midlet.FIRE);
        awaitOpened("/vod/VOD_TRAILER");
        Object rtsp = Midlet.call("unnamed.RtspPlayer", "getInstance");
        Midlet.await("the trailer playing", 10000, () -> (Boolean) Midlet.call(rtsp, "isPlaying"));
        // 2.5 s of playing lets the saved position pass the 2,000,000 bound checked after the
        // pause.
        Thread.sleep(2500);
        Object loop = Midlet.call("com.lorvozo.mat3.engine.GameLoop", "getInstance");
        Object controller = Midlet.field(MediaCenter.class.getName(), "controller");

        MIDletBridge.getMIDletAccess().pauseApp();
        // The loop's state 2 and a stopped player are both awaited, as pauseApp may finish them
        // after it returns.
        Midlet.await("the loop paused and the player closed", 8000, () -> (Integer) Midlet.field(loop, "state") == 2 && !(Boolean) Midlet.call(rtsp, "isPlaying"));
        long position = (Long) Midlet.field(controller, "resumePosition");
        assertTrue(position >= 2000000);

        MIDletBridge.getMIDletAccess().startApp();
        // startApp sets the loop's state to 0 before it returns.
        assertEquals(0, Midlet.field(loop, "state"));
        // A resumePosition of -1 shows the saved position has been used.
        Midlet.await("the trailer playing again at its position", 10000, () -> (Boolean) Midlet.call(rtsp, "isPlaying") && (Long) Midlet.field(controller, "resumePosition") == -1L);
        assertTrue((Long) Midlet.call(rtsp, "getMediaTime") >= position);
    }

    @Test
    public void h_exitFromTheMenuEndsTheMidlet() throws Exception {
        Midlet.key(Midlet.SOFT_LEFT);
        for (int i = 0; i < 4; i++) {
            // Four LEFTs from VOLUME reach EXIT in the home menu.
            Midlet.key(Midlet.LEFT);
        }
        Midlet.key(Midlet.FIRE);
        // The MIDlet is destroyed here, so no test may sort after this one.
        Midlet.await("the MIDlet destroyed and the host told", 5000, ShellTest::ended);
    }
}
