package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class TransparentBackgroundAction extends AnimatorGroup {

    private final VodDrawer drawer;
    
    TransparentBackgroundAction(VodDrawer aDrawer, Animator anim, boolean reverse) {
        // The reverse argument is not used; the animator is always passed with false.
        super(anim, false);
        drawer = aDrawer;
    }
    public final void onStart() {
        // Cancels pending image downloads and searches, then replaces the showcase with the vod screen under the
        // transparent title bar style.
        MediaCenter.mainController.clearImageCache();
        VodDrawer.getShowcase(drawer).setVisible(false);
        drawer.host.setSkinName("transparent_background");
        VodDrawer.getVodScreen(drawer).setVisible(true);
    }
}
