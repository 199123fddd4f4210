/*
 * Drives one running MIDlet through the video-on-demand flows with key presses, waiting on the
 * app's own objects, read by class and member name through Midlet's helpers. The catalog navigator
 * and the last host message sit in static fields set once in startMidlet, and each method starts
 * on the screen and selection the previous one left, so none can run alone. The helpers pair a key
 * press with a wait on the state, path and item count, top screen, or drawn pixels.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Video on demand: catalog, purchase, PIN, change of PIN, playbar, showcase and special
 * offers, call from the VOD buy dialog. The methods run in name order on one MIDlet, each starting
 * where the one before ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VodTest {
    /** The app draws rotated: its up, down, left and right come from the host's right, left, up and down. */
    private static final int UP = Midlet.RIGHT, DOWN = Midlet.LEFT, LEFT = Midlet.UP, RIGHT = Midlet.DOWN;
    private static final int BACK = Midlet.SOFT_RIGHT;
    /**
     * Its static mainController field is the app's controller, read by several tests.
     */
    private static final String MAIN = "com.lorvozo.pelephone.mediacenter.MediaCenter";

    /**
     * Read once in startMidlet; count() and the index and state checks assume the controller keeps
     * this same object.
     */
    private static Object navigator;
    /**
     * Last message text the host received, overwritten by each; null until the first, and used to
     * spot the call's tel: URL.
     */
    private static String platformUrl;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Midlet.start();
        Message.addListener((level, title, text, error) -> platformUrl = text);
        Midlet.awaitState("HomepageTVTabState", 20000);
        Midlet.awaitUnlocked(10000);
        // the intro may end before the start-up check, whose loading screen takes the keys
        Midlet.await("the start-up check over", 10000, () -> Midlet.topScreen() == null);
        navigator = Midlet.call(Midlet.field(MAIN, "mainController"), "getVodCatalog");
    }

    /**
     * Root holds 6 categories: Movies opens with 4 items, Shorts with 40, growing to 42 once row
     * 38 is chosen; after each move the chosen row alone must be lit, and back must keep the
     * category's index.
     */
    @Test
    public void a_catalogOpensCategoriesPagesAndGoesBack() throws Exception {
        go(UP, "HomepageVODTabState");
        go(Midlet.FIRE, "VODSlideshowState");
        go(DOWN, "VODCatalogState");
        Midlet.await("the catalog's answer", 10000, () -> count() == 6); // Fire on the list before it does nothing
        openCategory(0, "Catalog/Movies/", 4);
        // An item shows the registry's default entry until its thumbnail loads, so the wait passes
        // once VOD_THUMB is any other object.
        Object fallback = Midlet.call("unnamed.AppRegistry", "getEntry", "DEFdefault");
        Midlet.await("the thumbnail", 3000, () -> Midlet.call(Midlet.call(navigator, "current"), "getImage", "VOD_THUMB") != fallback);
        back("Catalog", 6);
        openCategory(4, "Catalog/Shorts/", 40);
        assertEquals(0, selected("CatalogList"));
        select("CatalogList", 38);
        Midlet.await("the next page", 5000, () -> count() == 42);
        chosenRowAloneLit();
        select("CatalogList", 41);
        chosenRowAloneLit();
        back("Catalog", 6);
        assertEquals(4, selected("CatalogList"));
        chosenRowAloneLit();
        assertEquals(4, Midlet.call(navigator, "getSelectedIndex"));
    }

    /**
     * Root row 5 is expected to fail to load: the wait needs the loading screen gone and the
     * navigator's state back at 0, with the root's 6 items and path kept.
     */
    @Test
    public void b_failedSearchKeepsTheListAndHidesTheLoadingScreen() throws Exception {
        select("CatalogList", 5);
        Midlet.key(Midlet.FIRE);
        Midlet.await("the failure", 5000, () -> Midlet.field("unnamed.LoadingScreen", "loadingView") == null
            && ((Integer) Midlet.field(navigator, "state")).intValue() == 0);
        assertEquals(6, count());
        assertEquals("Catalog", Midlet.text("NavigationStatus"));
    }

    /**
     * Movies' first item opens the buy dialog; Back closes it, and once reopened, Fire on it hands
     * a tel: URL to the host.
     */
    @Test
    public void c_vodBuyDialogShowsTheItemClosesOnBackAndCallsItsNumber() throws Exception {
        openCategory(0, "Catalog/Movies/", 4);
        select("CatalogList", 0);
        Midlet.key(Midlet.FIRE);
        Object dialog = awaitTop("unnamed.VodBuyAlertScreen");
        assertEquals("The harbour", text(dialog, "itemName"));
        Midlet.key(BACK);
        Midlet.await("the dialog closed", 3000, () -> Midlet.topScreen() == null);
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.VodBuyAlertScreen");
        Midlet.key(Midlet.FIRE);
        Midlet.await("the call", 3000, () -> platformUrl != null && platformUrl.endsWith("tel:97235550101"));
        assertNull(Midlet.topScreen());
        assertEquals(Boolean.FALSE, Midlet.field(MIDletBridge.getCurrentMIDlet(), "destroyed"));
    }

    /**
     * Root row 3 plays at once; Fire toggles pause, a held Fire seeks, and the 00:12 item runs out
     * to the slideshow with the bar full.
     */
    @Test
    public void d_freeItemPlaysPausesSeeksAndEnds() throws Exception {
        back("Catalog", 6);
        select("CatalogList", 3);
        Midlet.key(Midlet.FIRE);
        awaitPlaying("VOD_TRAILER");
        Object player = Midlet.call("unnamed.RtspPlayer", "getInstance");
        Midlet.await("the duration", 3000, () -> "00:12".equals(Midlet.text("totalMediaTime")));
        Midlet.key(Midlet.FIRE);
        assertEquals(Boolean.FALSE, Midlet.call(player, "isPlaying"));
        Midlet.key(Midlet.FIRE);
        assertEquals(Boolean.TRUE, Midlet.call(player, "isPlaying"));
        Midlet.key(RIGHT);
        Midlet.key(Midlet.FIRE);
        assertEquals(Boolean.TRUE, Midlet.call(player, "isPlaying"));
        long before = ((Long) Midlet.call(player, "getMediaTime")).longValue();
        // The held Fire must leave playback running and push the media time past before + 1500000
        // in the player's units.
        Midlet.hold(Midlet.FIRE, 800);
        Midlet.await("the playback going on", 3000, () -> Boolean.TRUE.equals(Midlet.call(player, "isPlaying")));
        assertTrue(((Long) Midlet.call(player, "getMediaTime")).longValue() > before + 1500000L);
        barFilledToItsProgress();
        // 15 s covers the rest of the 12 s item, which returns to the slideshow by itself.
        Midlet.awaitState("VODSlideshowState", 15000);
        Midlet.awaitUnlocked(3000);
        assertEquals("00:12", Midlet.text("mediaTime"));
        Object bar = Midlet.node("bar");
        assertEquals(Midlet.field(bar, "max"), Midlet.field(bar, "progress"));
    }

    /**
     * Club's row 1 asks for a PIN: down to the field, 9999, then down and left onto the dialog's
     * buttons and Fire; dismissing the wrong-PIN alert leaves nothing on top.
     */
    @Test
    public void e_wrongPinGivesTheWrongPinMessage() throws Exception {
        go(DOWN, "VODCatalogState");
        openCategory(2, "Catalog/Club/", 2);
        select("CatalogList", 1);
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.Dialogs");
        type(DOWN, "9999", DOWN, LEFT, Midlet.FIRE);
        assertEquals(lang("MESSAGE7"), text(awaitTop("unnamed.AlertScreen"), "desc"));
        Midlet.key(Midlet.FIRE);
        assertNull(Midlet.topScreen());
    }

    /**
     * Starts on the Club item e_ left chosen; the PIN dialog's buttons lead to the change-PIN
     * alert.
     */
    @Test
    public void f_changedPinIsConfirmedAndTheItemPlaysThenTheNewPinPassesForTheSession() throws Exception {
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.Dialogs");
        type(DOWN, DOWN, DOWN, LEFT, Midlet.FIRE);
        awaitTop("unnamed.ChangePasswordAlert");
        // Old PIN 1234, new 5678, confirmation 5679: the mismatch is reported and the alert shown
        // again.
        type(DOWN, "1234", DOWN, "5678", DOWN, "5679", DOWN, LEFT, Midlet.FIRE);
        assertEquals(lang("MESSAGE.PASSWORDMISMATCH"), text(awaitTop("unnamed.AlertScreen"), "desc"));
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.ChangePasswordAlert");
        // The fields keep their text; only '#' and '8' go into the confirmation, after which the
        // change is accepted and the item plays.
        type(DOWN, DOWN, DOWN, "#8", DOWN, LEFT, Midlet.FIRE);
        assertEquals(lang("MESSAGE9"), text(awaitTop("unnamed.AlertScreen"), "desc"));
        Midlet.key(Midlet.FIRE);
        awaitPlaying("VOD_LATE");
        assertEquals(Boolean.TRUE, Midlet.call(Midlet.field(MAIN, "mainController"), "isSessionFlag"));
        go(BACK, "VODSlideshowState");
        go(DOWN, "VODCatalogState");
        openCategory(2, "Catalog/Club/", 2);
        select("CatalogList", 1);
        // Opened again in the same session, the item must play without a PIN dialog, since
        // awaitPlaying waits for no screen on top.
        Midlet.key(Midlet.FIRE);
        awaitPlaying("VOD_LATE");
    }

    /**
     * Fire on a showcase entry opens its buy dialog and holds the showcase still until Back; a
     * special offer then plays on Fire and goes full screen on UP, and RIGHT then Fire opens a
     * purchase.
     */
    @Test
    public void g_showcaseAdvancesAndOpensItsEntrySpecialOffersPlayOrOpenTheirPurchase() throws Exception {
        go(BACK, "VODSlideshowState");
        go(BACK, "HomepageVODTabState");
        go(Midlet.FIRE, "VODSlideshowState");
        Object carousel = Midlet.call(Midlet.field(MAIN, "mainController"), "getShowcasePromo");
        Object entry;
        // Waits move by move until the entry shown is not SC_TOUR; read right after a move, it
        // stays shown while Fire is pressed.
        do {
            int shown = selected("ShowcaseList");
            Midlet.await("the showcase moving on", 4000, () -> selected("ShowcaseList") != shown);
            entry = Midlet.call(Midlet.call(carousel, "current"), "getProgram");
        } while ("SC_TOUR".equals(Midlet.call(entry, "getId")));
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.VodBuyAlertScreen");
        assertTrue(entry == Midlet.call(Midlet.call(Midlet.field(MAIN, "mainController"), "getDetailView"), "getProgram"));
        int still = selected("ShowcaseList");
        // 3.5 s is near the 4 s allowed for a move above, so an unchanged index shows the showcase
        // paused behind the dialog.
        Thread.sleep(3500);
        assertEquals(still, selected("ShowcaseList"));
        Midlet.key(BACK);
        Midlet.await("the showcase moving on", 4000, () -> selected("ShowcaseList") != still);
        go(UP, "VODSpecialState");
        Midlet.key(Midlet.FIRE);
        awaitPlaying("VOD_TRAILER");
        go(UP, "VODFullScreenState");
        assertTrue(videoInTheVodScreen() > 150);
        go(Midlet.FIRE, "VODPlaybackState");
        videoInTheVodScreen();
        go(BACK, "VODSlideshowState");
        assertEquals(Boolean.FALSE, Midlet.call(Midlet.node("VODScreen"), "isEnabled"));
        go(UP, "VODSpecialState");
        type(RIGHT, Midlet.FIRE);
        awaitTop("unnamed.VodBuyAlertScreen");
        Midlet.key(BACK);
    }

    /**
     * Waits out the dialog g_ closed, then goes to the TV tab's sky view; EPG row 4 offers
     * CH_SPORT two ways, and buying the second is refused with a retry prompt over the generic
     * error.
     */
    @Test
    public void h_refusedPurchaseGivesTheErrorAndTheRetryDialog() throws Exception {
        Midlet.await("the dialog closed", 3000, () -> Midlet.topScreen() == null);
        go(BACK, "VODSlideshowState");
        go(BACK, "HomepageVODTabState");
        go(DOWN, "HomepageTVTabState");
        go(Midlet.FIRE, "TVTabViewState");
        go(UP, "TVSkyViewState");
        select("EPGList", 4);
        Midlet.key(Midlet.FIRE);
        Object dialog = awaitTop("unnamed.BuyAlertScreen");
        assertEquals("CH_SPORT", Midlet.call(Midlet.field(dialog, "orderLine"), "getId"));
        Object offers = Midlet.field(dialog, "innerPanel");
        assertEquals(2, Midlet.call(Midlet.call(offers, "getModel"), "count"));
        Object renderer = Midlet.field(offers, "renderer");
        assertNotNull(renderer);
        Midlet.await("the offers drawn", 3000, () -> Midlet.field(renderer, "activeNode") != null
            && text(Midlet.field(renderer, "activeNode"), "text1").startsWith("Sport Plus, one "));
        Midlet.key(DOWN); // the arrows choose the offer, the buttons keep theirs
        assertEquals(1, Midlet.call(offers, "getSelectedIndex"));
        type(LEFT, Midlet.FIRE);
        assertEquals(lang("MESSAGE.RETRY"), text(awaitTop("unnamed.AlertScreen"), "desc"));
        // With the retry prompt on top, entry 0 of the screen manager's stack holds the generic
        // error.
        Object stack = Midlet.field(Midlet.field("unnamed.ScreenManager", "instance"), "screenStack");
        assertEquals(lang("MESSAGE.GENERICERROR"), text(Midlet.call(stack, "getAt", 0), "text"));
        // Fire on the prompt brings back the buy dialog; Fire there ends in the generic error, and
        // Fire on that leaves no screen on top.
        Midlet.key(Midlet.FIRE);
        awaitTop("unnamed.BuyAlertScreen");
        Midlet.key(Midlet.FIRE);
        assertEquals(lang("MESSAGE.GENERICERROR"), text(awaitTop("unnamed.AlertScreen"), "text"));
        Midlet.key(Midlet.FIRE);
        assertNull(Midlet.topScreen());
    }

    /** Waits until the item plays in the VOD playback state and the loading screen is gone. */
    private static void awaitPlaying(String item) throws Exception {
        Midlet.awaitState("VODPlaybackState", 5000);
        // The item id need only appear within mediaUrl; a null top screen means the loading screen
        // and any dialog are gone.
        Midlet.await(item + " playing", 8000, () -> Midlet.topScreen() == null && playing().contains(item));
        videoInTheVodScreen();
        playbarOnRowsOfItsOwn();
    }

    /** Fails if a drawer drawn (enabled) beside the playbar lies on the playbar's rows (the home screen's fill aside). */
    private static void playbarOnRowsOfItsOwn() throws Exception {
        Object home = Midlet.node("Appmain"), playbar = Midlet.node("VODPlaybarOpenLayout");
        int top = ((Integer) Midlet.call(playbar, "getAbsoluteY")).intValue(), bottom = top + height(playbar);
        for (int i = 0; i < ((Integer) Midlet.call(home, "getChildCount")).intValue(); i++) {
            Object drawer = Midlet.call(home, "getChildAt", i);
            if (drawer != playbar && drawer != Midlet.node("tvColor") && Boolean.TRUE.equals(Midlet.call(drawer, "isEnabled"))) {
                int y = ((Integer) Midlet.call(drawer, "getAbsoluteY")).intValue();
                // Rows are half-open: a drawer clears if it starts at or below the playbar's
                // bottom or ends at or above its top, e.g. y 200, height 20 against a playbar from
                // 180 to 200.
                assertTrue(Midlet.call(drawer, "getTitle") + " on the playbar's rows", y >= bottom || y + height(drawer) <= top);
            }
        }
    }

    /** Waits until the progress bar is drawn filled (styles.xml progressbar) in its progress's share of its width. */
    private static void barFilledToItsProgress() throws Exception {
        Object bar = Midlet.node("bar"), screen = Midlet.field(Midlet.call("com.lorvozo.mat3.engine.GameCanvas", "getInstance"), "backBuffer");
        int width = ((Integer) Midlet.field(Midlet.call(bar, "getBounds"), "width")).intValue();
        int[] row = new int[width];
        Midlet.await("the bar filled to its progress", 3000, () -> {
            long progress = ((Long) Midlet.field(bar, "progress")).longValue(), max = ((Long) Midlet.field(bar, "max")).longValue();
            // One row of width pixels from the bar's outer x at its vertical middle.
            Midlet.call(screen, "getRGB", row, 0, width, Midlet.call(bar, "getOuterX"), ((Integer) Midlet.call(bar, "getAbsoluteY")).intValue() + height(bar) / 2, width, 1);
            int filled = 0;
            for (int rgb : row) {
                filled += (rgb & 0xFFFFFF) == 0x6060C0 ? 1 : 0;
            }
            // The fill must equal progress * width / max in integer division, e.g. 6 of 12 on a
            // 100-pixel bar needs 50; filled > 0 stops an undrawn bar passing at 0.
            return filled > 0 && filled == progress * width / max;
        });
    }

    private static int height(Object component) throws Exception {
        return ((Integer) Midlet.field(Midlet.call(component, "getBounds"), "height")).intValue();
    }

    /** Waits until the VOD screen is drawn and the player's video lies on it; returns the video's height. */
    private static int videoInTheVodScreen() throws Exception {
        Object screen = Midlet.node("VODScreen");
        int[] video = new int[4];
        Midlet.await("the video on the VOD screen", 3000, () -> {
            Object rect = Midlet.call(Midlet.call(Midlet.call("unnamed.RtspPlayer", "getInstance"), "getVideoDisplay"), "getDisplayRect");
            Object bounds = Midlet.call(screen, "getBounds");
            String[] names = { "x", "y", "width", "height" };
            for (int i = 0; i < 4; i++) {
                video[i] = ((Integer) Midlet.field(rect, names[i])).intValue();
            }
            int left = ((Integer) Midlet.field(bounds, "x")).intValue(), top = ((Integer) Midlet.call(screen, "getAbsoluteY")).intValue();
            // Passes when the screen is enabled and the video rectangle lies wholly inside it,
            // edges touching allowed.
            return Boolean.TRUE.equals(Midlet.call(screen, "isEnabled")) && video[0] >= left && video[1] >= top
                && video[0] + video[2] <= left + ((Integer) Midlet.field(bounds, "width")).intValue()
                && video[1] + video[3] <= top + ((Integer) Midlet.field(bounds, "height")).intValue();
        });
        return video[3];
    }

    /** Presses a key and waits for the state it leads to and the end of its drawers' animations. */
    private static void go(int key, String state) throws Exception {
        Midlet.key(key);
        Midlet.awaitState(state, 5000);
        Midlet.awaitUnlocked(3000);
    }

    /** Presses the keys given in turn; a string is typed digit by digit. */
    private static void type(Object... keys) throws Exception {
        for (Object key : keys) {
            // A string's characters go to Midlet.key one by one; anything else must be an Integer.
            if (key instanceof String) {
                for (char digit : ((String) key).toCharArray()) {
                    Midlet.key(digit);
                }
            } else {
                Midlet.key(((Integer) key).intValue());
            }
        }
    }

    private static String lang(String key) throws Exception {
        return (String) Midlet.call("unnamed.AppRegistry", "lookupString", key);
    }

    private static String playing() throws Exception {
        return (String) Midlet.field(Midlet.call("unnamed.RtspPlayer", "getInstance"), "mediaUrl");
    }

    private static String text(Object container, String title) throws Exception {
        return (String) Midlet.call(Midlet.call(container, "findComponent", title), "getText");
    }

    private static Object awaitTop(String className) throws Exception {
        // The class name must match exactly, so a subclass does not count; the top screen is read
        // again for the return.
        Midlet.await(className, 8000, () -> Midlet.topScreen() != null && Midlet.topScreen().getClass().getName().equals(className));
        return Midlet.topScreen();
    }

    private static void openCategory(int index, String path, int size) throws Exception {
        select("CatalogList", index);
        Midlet.key(Midlet.FIRE);
        // Path and count must both match, so the wait ends only once the category's items are in.
        Midlet.await(path, 5000, () -> path.equals(Midlet.text("NavigationStatus")) && count() == size);
    }

    private static void back(String path, int size) throws Exception {
        Midlet.key(BACK);
        Midlet.await(path, 5000, () -> path.equals(Midlet.text("NavigationStatus")) && count() == size);
    }

    /** Moves a vertical list's selection with the arrows until it is at the index given. */
    private static void select(String list, int index) throws Exception {
        // Each press goes toward the index; after 60 the assert reports an index never reached,
        // e.g. one past the list's end.
        for (int i = 0; i < 60 && index != selected(list); i++) {
            Midlet.key(index < selected(list) ? UP : DOWN);
        }
        assertEquals(index, selected(list));
    }

    /** Waits until the catalog's chosen row is lit, fully in view, and no other row is. */
    private static void chosenRowAloneLit() throws Exception {
        Object list = Midlet.node("CatalogList");
        Midlet.await("the chosen row alone lit, fully in view", 3000, () -> {
            // Rows are 16 high: selected 41 with scrollOffset 576 gives (656 - 576) / 16 = 5,
            // which must fit, (5 + 1) * 16 = 96 within the inner height, and be the only row
            // litRows reports.
            int row = (selected("CatalogList") * 16 - ((Integer) Midlet.field(list, "scrollOffset")).intValue()) / 16;
            return row >= 0 && (row + 1) * 16 <= ((Integer) Midlet.call(list, "getInnerHeight")).intValue()
                && String.valueOf(row).equals(Midlet.litRows(list, 16));
        });
    }

    private static int selected(String list) throws Exception {
        return ((Integer) Midlet.call(Midlet.node(list), "getSelectedIndex")).intValue();
    }

    private static int count() throws Exception {
        return ((Integer) Midlet.call(navigator, "count")).intValue();
    }
}
