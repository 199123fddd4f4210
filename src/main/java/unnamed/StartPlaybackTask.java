/*
 * Animation group that, as it starts, restores the drawer for playback: the host gains focus and
 * is shown, and the layout and showcase list are enabled and shown. The paused flag clears and the
 * cover becomes non-focusable. The promo row is deselected, a render requested and the catalog
 * listener cleared, then sound is unmuted and the controller resumed.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class StartPlaybackTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    StartPlaybackTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        this.owner.host.setFocused(true);
        this.owner.host.setVisible(true);
        VodDrawer.getLayout(this.owner).setEnabled(true);
        VodDrawer.getLayout(this.owner).setVisible(true);
        VodDrawer.getLayout(this.owner).setFocusable(true);
        VodDrawer.getShowcaseList(this.owner).setVisible(true);
        this.owner.paused = false;
        VodDrawer.getShowcaseCover(this.owner).setFocusable(false);
        MediaCenter.mainController.getShowcasePromo().deselectRow();
        EngineRegistry.getRenderer().requestRender();
        MediaCenter.mainController.getVodCatalog().setListener((ScrollList) null);
        RtspPlayer.getInstance().getVolumeController().setMute(false);
        MediaCenter.controller.resume();
    }
}
