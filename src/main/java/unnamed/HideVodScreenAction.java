package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Stops the player, clears the current item and hides the vod screen.
 */
final class HideVodScreenAction extends AnimatorGroup {

    private final VodDrawer drawer;
    
    HideVodScreenAction(VodDrawer drawer) {
        this.drawer = drawer;
    }
    public final void onStart() {
        MediaCenter.controller.stop();
        MediaCenter.mainController.getAppContext().setCurrentItem(null);
        VodDrawer.getVodScreen(drawer).setVisible(false);
    }
}
