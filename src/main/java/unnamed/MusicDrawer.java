/*
 * Screen for the music drawer: onShow binds it to the normal layout, looks up its jingle, video
 * and music components and hides the video parts and the music screen. onReady then builds the
 * animators and fills the inherited cells table with tasks. Other classes reach its private state
 * through the static accessors. The video layout appears only after setVideoActive has turned
 * video on, and showMusicScreen hides it again and stops the video jingle.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

public final class MusicDrawer extends Screen {
    private static String drawerName = "MusicDrawer";

    private Animator jingleTransition = null;
    private Animator videoJingleTransition = null;
    private Animator zoomTransition = null;
    private Animator zoomFullScreenTransition = null;

    private Component jingleBox = null;
    private Component musicVideoAnimationLayout;
    private Component jingleBoxVideo = null;
    private Component musicScreen = null;

    private boolean videoActive = false;

    protected final void onSetup() {
        currentState = 3;
    }

    protected final void onShow() {
        ContainerComponent musicLayout = (ContainerComponent) ComponentRegistry.findNode("MusicDrawerNormalLayout");
        this.setHost(musicLayout);
        jingleBox = ComponentRegistry.findNode("jingleBox");
        jingleBoxVideo = ComponentRegistry.findNode("jingleBoxVideo");
        musicScreen = ComponentRegistry.findNode("MusicScreen");
        musicVideoAnimationLayout = ComponentRegistry.findNode("MusicVideoAnimationLayout");
        musicVideoAnimationLayout.setVisible(false);
        jingleBoxVideo.setVisible(false);
        musicScreen.setVisible(false);
    }

    protected final void onReady() {
        // The components handed to these animators are the ones onShow looked up, so onShow has to
        // run first or they are still null.
        jingleTransition = new Animator("jingle", jingleBox, AnimationLoader.getAnimation("MusicJingle"));
        // Jingle with video
        videoJingleTransition = new Animator("jingle", jingleBoxVideo, AnimationLoader.getAnimation("MusicVideoJingle"));
        // Each cell set in this method has its mirror entry set as well: 0-4 and 4-0, 2-3 and 3-2,
        // 3-4 and 4-3, 4-6 and 6-4, 6-7 and 7-6.
        cells[0][4] = new AnimatorGroup(jingleTransition, false);
        cells[4][0] = new StopJingleTask(this);

        zoomTransition = new Animator("tre", musicScreen, AnimationLoader.getAnimation("ZoomMusicVideoScreen"));
        cells[2][3] = new ShowMusicPanelTask(this);
        cells[3][2] = new HideMusicPanelTask(this);
        cells[3][4] = new TvLogoTask(this);
        cells[4][3] = new MuteLayerTask(this, jingleBox);
        cells[4][6] = new ScreenShowTask(this, zoomTransition, false);
        // The 6-to-4 entry reuses the zoom animator from the 4-to-6 entry and also gets the jingle
        // box and both video components.
        cells[6][4] = new MuteAudioTask(this, zoomTransition, true, jingleBox, musicVideoAnimationLayout, jingleBoxVideo);

        zoomFullScreenTransition = new Animator("tre", musicScreen,
                AnimationLoader.getAnimation("ZoomMusicVideoToFullScreen"));
        cells[6][7] = new MediaStopTask(this, zoomFullScreenTransition, false);
        cells[7][6] = new AnimatorGroup(zoomFullScreenTransition, true);
    }

    public final EventAdapter getEngine() {
        // Created on the first call and kept in the inherited engine field, so later calls return
        // the same listener.
        if (engine == null) {
            engine = new ScreenStateListener(this);
        }
        return engine;
    }

    public final void showMusicScreen() {
        musicScreen.setVisible(true);
        jingleBox.setVisible(false);
        musicVideoAnimationLayout.setVisible(false);
        jingleBoxVideo.setVisible(false);
        videoJingleTransition.stop();
    }

    public final void showVideoLayout() {
        // Does nothing while videoActive is false; within this class the flag changes only through
        // setVideoActive.
        if (videoActive) {
            musicScreen.setVisible(false);
            musicVideoAnimationLayout.setVisible(true);
            jingleBoxVideo.setVisible(true);
            videoJingleTransition.start();
        }
    }

    public final String getKey() {
        return drawerName;
    }

    static Component getJingleBox(MusicDrawer drawer) {
        return drawer.jingleBox;
    }

    static Component getMusicScreen(MusicDrawer drawer) {
        return drawer.musicScreen;
    }

    /**
     * Returns the value just stored, so a caller can use the call as an expression.
     */
    static boolean setVideoActive(MusicDrawer drawer, boolean videoActive) {
        drawer.videoActive = videoActive;
        return videoActive;
    }

    static Animator getJingleTransition(MusicDrawer drawer) {
        return drawer.jingleTransition;
    }

    static Animator clearJingleTransition(MusicDrawer drawer, Animator animator) {
        drawer.jingleTransition = null;
        return null;
    }
}
