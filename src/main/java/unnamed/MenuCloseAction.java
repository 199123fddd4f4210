package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Closes the menu: resets the controller, clears the root selection and hides the vod screen.
 */
final class MenuCloseAction extends AnimatorGroup {

    private final VodDrawer drawer;
    
    MenuCloseAction(VodDrawer drawer) {
        this.drawer = drawer;
    }
    public final void onStart() {
        MediaCenter.controller.stop();
        MediaCenter.mainController.getAppContext().setCurrentItem(null);
        VodDrawer.getVodScreen(drawer).setVisible(false);
    }
}
