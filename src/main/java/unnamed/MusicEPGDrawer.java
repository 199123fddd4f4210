/*
 * EPG drawer for music channels that handles events from its own list. A 1020 event opens the
 * music at the list's selected index through the main controller. onReady fills four cells of the
 * cells table with frame show and hide actions and with open and close actions that share one
 * animator. On hide, the list's model is set again to the controller's music channel list.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class MusicEPGDrawer extends EpgDrawer implements ComponentHandler {
    public MusicEPGDrawer() {
        this.layoutName = "MusicEPGDrawerNormalLayout";
    }

    protected final void onShow() {
        super.onShow();
        // The listener is set on every show, after the superclass has done its own showing.
        this.epgList.setListener(this);
    }

    /**
     * The open and close actions share skyViewTransition, which is built here over the MusicScreen
     * node with the VideoToSkyView animation.
     */
    protected final void onReady() {
        Component musicScreen = ComponentRegistry.findNode("MusicScreen");
        Segment skyView = AnimationLoader.getAnimation("VideoToSkyView");
        this.skyViewTransition = new Animator("fra", musicScreen, skyView);
        this.cells[2][3] = new ShowFrameAction(this);
        this.cells[3][2] = new HideFrameAction(this);
        this.cells[3][4] = new MusicEpgOpenAction(this, this.skyViewTransition, false);
        this.cells[4][3] = new MusicEpgCloseAction(this, this.skyViewTransition, true);
    }

    public final boolean handle(Component source, int eventId, String command, Object data) {
        if (eventId == 1020) {
            // The source is cast to ScrollList, so a 1020 event from any other component type
            // fails the cast.
            ScrollList list = (ScrollList) source;
            int index = list.getSelectedIndex();
            MediaCenter.mainController.openMusicAt(index);
            return true;
        }
        return false;
    }

    protected final void onHide() {
        this.epgList.setModel(MediaCenter.mainController.getMusicChannelList());
    }

    public final String getKey() {
        return "MusicEPGDrawer";
    }
}
