package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class PlatformRequestCommand implements DialogCallback {

    private final String url;
    
    /**
     * The controller is not kept; only the url is stored and handed to the platform request.
     */
    PlatformRequestCommand(AlertController aController, String anUrl) {
        url = anUrl;
    }

    public final void onDialogAction(AlertScreen anAlert) {
        MediaCenter.executePlatformRequest(url, true);
    }
}
