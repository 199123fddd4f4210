/*
 * Dialog callback that hands the controller given at construction to AlertController.checkUpdate
 * each time the dialog action fires.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

final class ReturnCommand implements DialogCallback {

    private final AlertController controller;
    
    ReturnCommand(AlertController controller) {
        this.controller = controller;
    }
    
    public final void onDialogAction(AlertScreen alert) {
        AlertController.checkUpdate(controller);
    }
}
