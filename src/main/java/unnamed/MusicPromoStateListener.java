/*
 * On open, the promo drawer's arrows are enabled and its first item is selected only when it holds
 * more than one item; otherwise the arrows are disabled and the selection is left alone.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

final class MusicPromoStateListener extends EventAdapter {
    private final MusicPromoDrawer owner;

    MusicPromoStateListener(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    public final void onOpen() {
        if(MusicPromoDrawer.getPromoItems(owner).getModel().count() > 1) {
            MusicPromoDrawer.setArrowsEnabled(owner, true);
            MusicPromoDrawer.getPromoItems(owner).setSelectedIndex(0);
        } else {
            MusicPromoDrawer.setArrowsEnabled(owner, false);
        }
    }
}
