/*
 * Dialog callback that passes the URL given at construction to MediaCenter.executePlatformRequest,
 * with true as the second argument, each time the dialog action fires.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class PlatformRequestCommand implements DialogCallback {

    private final String url;
    
    PlatformRequestCommand(AlertController controller, String url) {
        this.url = url;
    }

    public final void onDialogAction(AlertScreen alert) {
        MediaCenter.executePlatformRequest(url, true);
    }
}
