package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Shows the showcase again, hides the vod screen and restores the tab style of the title bar.
 */
final class VodTabAction extends AnimatorGroup {
    
    private final VodDrawer drawer;
    
    /**
     * Undoes TransparentBackgroundAction and HideVodScreenAction in one step: shows and enables the
     * showcase and resets the selection.
     */
    VodTabAction(VodDrawer aDrawer) {
        drawer = aDrawer;
    }
    
    public final void onStart() {
        VodDrawer.getShowcase(drawer).setVisible(true);
        VodDrawer.getVodScreen(drawer).setVisible(false);
        VodDrawer.getVodScreen(drawer).setEnabled(false);
        drawer.host.setSkinName("VOD_tab_style_tab");
        drawer.host.setEnabled(true);
        drawer.host.setVisible(true);
        MediaCenter.controller.stop();
        MediaCenter.mainController.getAppContext().setCurrentItem((OrderLine)null);
        VodDrawer.getShowcase(drawer).setEnabled(true);
        VodDrawer.getShowcase(drawer).setEnabled(true);
    } 
}
