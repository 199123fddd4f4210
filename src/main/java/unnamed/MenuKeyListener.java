/*
 * Handles key events of type 0 on a VodBuyAlertScreen: the right soft key calls dismissTvPlayback
 * and then restoreState, the left soft key opens the legal terms info alert, and up or down go to
 * the screen's scroller. Any other key, and any other event type, returns false so the event stays
 * unconsumed.
 */
package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;
import com.lorvozo.pelephone.mediacenter.AlertFactory;

final class MenuKeyListener implements KeyEventHandler {
    private final VodBuyAlertScreen owner;

    MenuKeyListener(VodBuyAlertScreen owner) {
        this.owner = owner;
    }

    public final boolean onKeyEvent(int type, int code) {
        if(type == 0) {
            if (code == HandsetConfig.rightSoftKeyCode) {
                VodBuyAlertScreen.dismissTvPlayback(owner);
                VodBuyAlertScreen.restoreState(owner);
            } else if (code == HandsetConfig.leftSoftKeyCode) {
                AlertFactory.createInfoAlert("", AppRegistry.lookupString("LEGAL_TERMS"));
            } else if ((code == HandsetConfig.upKeyCode) || (code == HandsetConfig.downKeyCode)) {
                VodBuyAlertScreen.getScroller(owner).handleKeyEvent(type, code);
            } else {
                return false;
            }

            return true;
        }
        return false;
    }
}
