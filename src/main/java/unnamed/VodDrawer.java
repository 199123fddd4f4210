/*
 * The VOD drawer screen. onShow wires the showcase list, the arrows and a playback listener.
 * onReady fills the [from][to] transition table for states 2 to 7, including a zoom animation that
 * takes the VOD video to full screen and back. refresh steps the showcase list unless it is
 * paused. Static accessors give the listener and task classes access to the drawer's components.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;

public final class VodDrawer extends Screen implements Refreshable {

    private static String NAME = "VODDrawer";
    private ContainerComponent showcase;
    private Component showcaseCover;
    private ScrollList showcaseList;
    private Component vodScreen;
    /**
     * While this is true, refresh leaves the showcase list where it is.
     */
    boolean paused;
    private Animator zoomFullScreenTransition;
    private PlayerStateHandler playbackListener;

    protected final void onSetup() {
        currentState = 3;
        // The listener is created once here and registered with the controller in onShow.
        playbackListener = new PlayerStateHandler(this);
    }

    protected final void onShow() {
        setHost((ContainerComponent) ComponentRegistry.findNode("VODDrawerNormalLayout"));
        showcase = host.getContainer("VODShowcase");
        // The showcase and the VOD screen both start disabled. Later transitions enable them.
        showcase.setEnabled(false);
        showcaseCover = host.getChild("showcaseCover");
        showcaseList = showcase.getList("ShowcaseList");
        showcaseList.setListener(new ShowcaseListListener(this));
        vodScreen = ComponentRegistry.findNode("VODScreen");
        vodScreen.setEnabled(false);
        MediaCenter.controller.addPlaybackListener(playbackListener);
        ToggleButton backArrow = (ToggleButton) host.findComponent("BackArrow");
        ToggleButton forwardArrow = (ToggleButton) host.findComponent("ForwardArrow");
        // Only the back arrow is checked. The forward arrow is assumed to exist whenever the back
        // arrow does.
        if (backArrow != null) {
            backArrow.setListener(new BackEventListener(this));
            forwardArrow.setListener(new ForwardEventListener(this));
        }
    }

    protected final void onReady() {
        // Built from vodScreen, which onShow assigns. One animator instance is shared by every
        // transition into or out of state 7.
        zoomFullScreenTransition = new Animator("tre", vodScreen,
                AnimationLoader.getAnimation("ZoomVODVideoToFullScreen"));
        // 6→7 and 7→6 both drive zoomFullScreenTransition, with opposite flags. 5→7 also receives
        // it.
        cells[3][2] = new HidePanelTask(this);
        // 2→3 and 3→2 show and hide the panel. 3→4 and 4→3 handle mute and the overlay. 4→5 starts
        // playback and 5→4 resets it.
        cells[2][3] = new ShowPanelTask(this);
        cells[4][5] = new StartPlaybackTask(this);
        cells[5][4] = new ResetPlaybackTask(this);
        cells[3][4] = new MuteTask(this);
        cells[4][3] = new HideOverlayTask(this);
        cells[5][6] = new ShowVodScreenTask(this);
        cells[6][5] = new VodTabAction(this);
        // 5→7 passes the same animator with flag false, as 6→7 does.
        cells[5][7] = new TransparentBackgroundAction(this, zoomFullScreenTransition, false);
        cells[6][4] = new HideVodScreenAction(this);
        cells[6][7] = new AnimatorGroup(zoomFullScreenTransition, false);
        cells[7][6] = new AnimatorGroup(zoomFullScreenTransition, true);
    }

    public final EventAdapter getEngine() {
        if (engine == null) {
            engine = new VodStateListener(this);
        }
        return engine;
    }

    public final String getKey() {
        return NAME;
    }

    protected final void onHide() {
        // Deactivates the list and resets it to the showcase model, so the next show starts
        // from current data.
        ScrollList list = (ScrollList) ComponentRegistry.findNode("ShowcaseList");
        list.setVisible(false);
        list.setModel(MediaCenter.mainController.getShowcasePromo());
    }

    public final void refresh() {
        if (!paused) {
            // Each refresh moves the showcase list on by one item.
            showcaseList.navigateNext();
        }
    }

    static ScrollList getShowcaseList(VodDrawer vodDrawer) {
        return vodDrawer.showcaseList;
    }

    static void startSlideshow(VodDrawer vodDrawer) {
        // The drawer argument is ignored. Only the named state and 2500 are passed on.
        MediaController.waitForState("vodslideshowstate", 2500);
    }

    static ContainerComponent getLayout(VodDrawer vodDrawer) {
        // Returns the showcase container, the same field that getShowcase returns.
        return vodDrawer.showcase;
    }

    static Component getShowcaseCover(VodDrawer vodDrawer) {
        return vodDrawer.showcaseCover;
    }

    static Component getVodScreen(VodDrawer vodDrawer) {
        return vodDrawer.vodScreen;
    }

    static ContainerComponent getShowcase(VodDrawer vodDrawer) {
        return vodDrawer.showcase;
    }

    static boolean isPlayingState(VodDrawer vodDrawer) {
        // States 5, 6 and 7 count as playing. They are the states reached after 4→5 starts
        // playback.
        return vodDrawer.currentState == 5 || vodDrawer.currentState == 6
                || vodDrawer.currentState == 7;
    }
}
