/*
 * Animation group that mutes the player and makes the showcase cover focusable as it starts; as it
 * ends, it makes node logoSuperTV focusable and tvColor not, sets layer 0's skin to "screen" and
 * sets the app context to 3.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class MuteTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    MuteTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        RtspPlayer.getInstance().getVolumeController().setMute(true);
        VodDrawer.getShowcaseCover(this.owner).setFocusable(true);
    }
    
    @Override
    public final void onEnd() {
        ComponentRegistry.findNode("logoSuperTV").setFocusable(true);
        ComponentRegistry.findNode("tvColor").setFocusable(false);
        ScreenManager.getInstance().setLayerSkin(0, "screen");
        MediaCenter.mainController.getAppContext().setContext(3);
    }
}
