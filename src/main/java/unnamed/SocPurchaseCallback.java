/*
 * Event callback for a SOC purchase sequence that reports into an AlertController through its
 * static helpers. onConfig stores the received configuration and picks the next step: a roaming
 * error, a subscription or an update check. onTask reports the subscription result and clears the
 * stored source. onFinished, onReset and onTaskError show the connection failure alert.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaController;

final class SocPurchaseCallback extends EventAdapter {
    private final AlertController controller;

    private SocPurchaseCallback(AlertController controller, byte marker) {
        this.controller = controller;
    }

    public final void onConfig(ClientConfig config) {
        AlertController.setSource(this.controller, config);
        // The alert does not end the method; the URL values below are still stored and the branch
        // still runs.
        if (AlertController.getSource(this.controller) == null || !AlertController.getSource(this.controller).isDirty()) {
            MediaController.showExitAlert("@lang:MESSAGE.CONNECTIONKO");
        }

        AlertController.storeUrlValue(this.controller, "LEGAL_TERMS_SOC");
        AlertController.storeUrlValue(this.controller, "LEGAL_TERMS");
        // A cached configuration ends with the roaming alert, and no purchase is attempted.
        if (AlertController.getSource(this.controller).isCached()) {
            MediaController.showExitAlert("@lang:MESSAGE.ROAMINGERROR");
        } else if (AlertController.selectChannel(this.controller)) {
            Log.logWarning(this, "Purchasing soc sequence...");
            AlertController.subscribe(this.controller);
        } else {
            AlertController.checkUpdate(this.controller);
        }
    }

    public final void onFinished() {
        LoadingScreen.hide();
        MediaController.showExitAlert("@lang:MESSAGE.CONNECTIONKO");
    }

    /**
     * The first option is kept and the subscription terms alert is shown.
     */
    public final void onList(ListContainer result) {
        AlertController.setOption(this.controller, result.getChild(0));
        AlertController.setAlert(this.controller, AlertController.createMissingAlert(this.controller));
    }

    public final void onReset() {
        MediaController.showExitAlert("@lang:MESSAGE.CONNECTIONKO");
    }

    /**
     * A dirty response counts as success and leads to an update check. In both cases the stored
     * source is cleared afterwards.
     */
    public final void onTask(SessionTask response) {
        LoadingScreen.runAfterDelay(4000L);
        if (response.isDirty()) {
            AlertController.checkUpdate(this.controller);
        } else {
            MediaController.showExitAlert("@lang:MESSAGE.ADDSOCFAILURE");
        }

        AlertController.setSource(this.controller, null);
    }

    public final void onTaskError(SessionTask response) {
        LoadingScreen.hide();
        MediaController.showExitAlert("@lang:MESSAGE.CONNECTIONKO");
    }

    /**
     * The private constructor does not store its byte argument, so this one just passes 0.
     */
    SocPurchaseCallback(AlertController controller) {
        this(controller, (byte) 0);
    }
}
