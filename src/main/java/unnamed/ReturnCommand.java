package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

final class ReturnCommand implements DialogCallback {

    private final AlertController screen;
    
    ReturnCommand(AlertController aScreen) {
        screen = aScreen;
    }
    
    public final void onDialogAction(AlertScreen anAlert) {
        // All of the work is done by AlertController.checkUpdate.
        AlertController.checkUpdate(screen);
    }
}
