/*
 * Animation group that, as it starts, takes the drawer out of playback: the layout and VOD screen
 * become non-focusable, the showcase list hides, the cover becomes focusable, the promo row is
 * deselected, a render is requested and the catalog listener is cleared.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ResetPlaybackTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    ResetPlaybackTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        VodDrawer.getLayout(this.owner).setFocusable(false);
        VodDrawer.getShowcaseList(this.owner).setVisible(false);
        VodDrawer.getShowcaseCover(this.owner).setFocusable(true);
        VodDrawer.getVodScreen(this.owner).setFocusable(false);
        MediaCenter.mainController.getShowcasePromo().deselectRow();
        EngineRegistry.getRenderer().requestRender();
        MediaCenter.mainController.getVodCatalog().setListener((ScrollList) null);
    }
}
