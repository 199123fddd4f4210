/*
 * Reacts only to playback stopping; the other events are ignored. It reselects the detail view's
 * show in the showcase promo and returns the showcase list to its first entry. It also clears the
 * current item, restarts the VodDrawer's slideshow in states 6 and 7, and marks the drawer paused,
 * a flag ShowcaseListListener clears on command 1021.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.PlaybackListener;

final class PlayerStateHandler implements PlaybackListener {
    private final VodDrawer owner;

    PlayerStateHandler(VodDrawer owner) {
        this.owner = owner;
    }

    public final void onMediaReady(long value) {
    }

    public final void onDurationChanged(long duration) {
    }

    public final void onPlaybackStopped() {
        ProgramAssetProvider show;
        // With no detail view, nothing changes.
        if ((show = MediaCenter.mainController.getDetailView()) != null) {
            MediaCenter.mainController.getShowcasePromo().deselectRow();
            MediaCenter.mainController.getShowcasePromo().selectRow(show);

            VodDrawer.getShowcaseList(owner).setSelectedIndex(0);
            MediaCenter.mainController.getAppContext().setCurrentItem((OrderLine) null);

            if ((owner.currentState == 6) || (owner.currentState == 7)) {
                VodDrawer.startSlideshow(owner);
            }

            owner.paused = true;
        }
    }

    public final void onPositionChanged(long position) {
    }
}
