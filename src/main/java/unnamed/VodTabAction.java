package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Shows the showcase again, hides the vod screen and restores the tab style of the title bar.
 */
final class VodTabAction extends AnimatorGroup {
    
    private final VodDrawer drawer;
    
    /**
     * Undoes TransparentBackgroundAction and MenuCloseAction in one step: shows and enables the
     * showcase and resets the selection.
     */
    VodTabAction(VodDrawer aDrawer) {
        drawer = aDrawer;
    }
    
    public final void execute() {
        VodDrawer.getShowcase(drawer).setVisible(true);
        VodDrawer.getVodScreen(drawer).setVisible(false);
        drawer.titleBar.setStyle("VOD_tab_style_tab");
        drawer.titleBar.setEnabled(true);
        MediaCenter.controller.reset();
        MediaCenter.bridge.getRootNode().setSelection((OrderLine)null);
        VodDrawer.getShowcase(drawer).setEnabled(true);
        VodDrawer.getShowcase(drawer).setEnabled(true);
    } 
}
