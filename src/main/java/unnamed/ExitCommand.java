/*
 * Dialog callback that ends the application through MediaCenter.exit whenever its dialog action
 * fires.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ExitCommand implements DialogCallback {

    ExitCommand(AlertController controller) {}

    public final void onDialogAction(AlertScreen alert) {
        MediaCenter.exit();
    }
}
