/*
 * This animation group brings in the TV drawer's screen. At the start, it refreshes the current
 * page unless the page index is 1 or the controller state is 13 or 15, then shows the screen and
 * reports that the animation has started. At the end, it shows "logoSuperTV", hides "tvColor",
 * sets layer 0 to the "screen" skin, switches the app context to 1, unmutes the player and reports
 * that the animation has ended.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class TvScreenCommand extends AnimatorGroup {
    
    private final TvDrawerScreen owner;
    
    TvScreenCommand(TvDrawerScreen owner) {
        this.owner = owner;
    }
    
    public final void onStart() {
        if ((MediaCenter.mainController.getPageIndex() != 1) && (MainController.currentState != 13) && (MainController.currentState != 15)) {
            MediaCenter.mainController.refreshCurrent();
        }
        TvDrawerScreen.getScreen(owner).setVisible(true);
        TvDrawerScreen.getScreen(owner).onAnimationStart();
    }

    public final void onEnd() {
        ComponentRegistry.findNode("logoSuperTV").setVisible(true);
        ComponentRegistry.findNode("tvColor").setVisible(false);
        ScreenManager.getInstance().setLayerSkin(0, "screen");
        MediaCenter.mainController.getAppContext().setContext(1);
        if (RtspPlayer.getInstance().isPlaying() && MediaCenter.mainController.getPageIndex() == 1) {
            RtspPlayer.getInstance().getVolumeController().setMute(false);
        }
        RtspPlayer.getInstance().getVolumeController().setMute(false);
        TvDrawerScreen.getScreen(owner).onAnimationEnd((Animator) null);
    }
}
