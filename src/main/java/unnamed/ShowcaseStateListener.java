/*
 * Event adapter for the special drawer. On open, the navigation arrows are enabled only when the
 * item list's model holds more than one item, so 0 or 1 items disable them. A key is forwarded as
 * a KEY_PRESS action only while the drawer's currentState is 4.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class ShowcaseStateListener extends EventAdapter {
    private final SpecialDrawer owner;

    ShowcaseStateListener(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final void onOpen() {
        if (SpecialDrawer.getItemList(this.owner).getModel().count() > 1)
            SpecialDrawer.setArrowsEnabled(this.owner, true);
        else
            SpecialDrawer.setArrowsEnabled(this.owner, false);
    }

    public final void onKey(int key) {
        if (this.owner.currentState == 4)
            MediaController.dispatchEvent(Action.KEY_PRESS);
    }
}
