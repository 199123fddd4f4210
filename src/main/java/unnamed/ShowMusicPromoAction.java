/*
 * Animator group that, when its animation starts, shows the music promo drawer's host and has the
 * main controller load the pending search.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ShowMusicPromoAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    ShowMusicPromoAction(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    public final void onStart() {
        this.owner.host.setVisible(true);
        MediaCenter.mainController.loadPendingSearch();
    }
}
