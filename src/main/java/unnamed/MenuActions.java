/*
 * Handles BuyAlertScreen commands. 3000 closes the current alert screen and requests a stream for
 * the entry picked in the inner panel, passing the whole item list and the order line. 3001 clears
 * the pending request and closes the screen. Command 1001 from a component titled "info" shows the
 * legal-terms alert, and anything else returns false.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.AlertFactory;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class MenuActions implements ComponentHandler {

    private final BuyAlertScreen screen;

    MenuActions(BuyAlertScreen screen)
    {
        this.screen = screen;
    }

    public final boolean handle(Component source, int command, String actionName, Object params) {
        if (command == 3000) {
            ScreenManager.getInstance().removeScreen(BuyAlertScreen.getCurrent());
            MediaCenter.mainController.requestStream((Endpoint) BuyAlertScreen.itemsOf(screen)
                    .getAt(screen.innerPanel.getSelectedIndex()),
                    BuyAlertScreen.itemsOf(screen), BuyAlertScreen.orderLineOf(screen));
            return true;
        }
        if (command == 3001) {
            MediaCenter.mainController.clearPending();
            ScreenManager.getInstance().removeScreen(BuyAlertScreen.getCurrent());
            return true;
        }
        if (source.getTitle().equals("info") && command == 1001) {
            AlertFactory.createInfoAlert("","@lang:LEGAL_TERMS");
            return true;
        }
        return false;
    }

}
