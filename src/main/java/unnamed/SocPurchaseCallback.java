package unnamed;

/**
 * Reacts to purchase events by driving the static AlertController helpers for its controller.
 */
final class SocPurchaseCallback extends EventAdapter {
    private final AlertController controller;

    private SocPurchaseCallback(AlertController controller, byte marker) {
        this.controller = controller;
    }

    /**
     * The legal-terms values are stored before branching. Roaming shows the roaming error, a
     * selected channel subscribes, and anything else checks for updates.
     */
    public final void onPurchaseStart(ClientConfig config) {
        AlertController.setSource(this.controller, config);
        if (AlertController.getSource(this.controller) == null || !AlertController.getSource(this.controller).isValid()) {
            AlertController.launchUrl("@lang:MESSAGE.CONNECTIONKO");
        }

        AlertController.storeUrlValue(this.controller, "LEGAL_TERMS_SOC");
        AlertController.storeUrlValue(this.controller, "LEGAL_TERMS");
        if (AlertController.getSource(this.controller).isRoaming()) {
            AlertController.launchUrl("@lang:MESSAGE.ROAMINGERROR");
        } else if (AlertController.selectChannel(this.controller)) {
            Log.logWarning(this, "Purchasing soc sequence...");
            AlertController.subscribe(this.controller);
        } else {
            AlertController.checkUpdate(this.controller);
        }
    }

    /**
     * Hides the loading screen before showing the connection message.
     */
    public final void onConnectionFailed() {
        LoadingScreen.hide();
        AlertController.launchUrl("@lang:MESSAGE.CONNECTIONKO");
    }

    /**
     * The source is first set to the first child and then replaced by the result of
     * createMissingAlert.
     */
    public final void onPurchaseResult(ListContainer result) {
        AlertController.setSource(this.controller, result.getChild(0));
        AlertController.setSource(this.controller, AlertController.createMissingAlert(this.controller));
    }

    public final void onConnectionError() {
        AlertController.launchUrl("@lang:MESSAGE.CONNECTIONKO");
    }

    /**
     * The source is cleared whether the addition succeeded or not.
     */
    public final void onSocAdded(ServiceResponse response) {
        LoadingScreen.runAfterDelay(4000L);
        if (response.isSuccessful()) {
            AlertController.checkUpdate(this.controller);
        } else {
            AlertController.launchUrl("@lang:MESSAGE.ADDSOCFAILURE");
        }

        AlertController.setSource(this.controller, null);
    }

    public final void onPurchaseError(ServiceResponse response) {
        LoadingScreen.hide();
        AlertController.launchUrl("@lang:MESSAGE.CONNECTIONKO");
    }

    SocPurchaseCallback(AlertController controller) {
        this(controller, (byte) 0);
    }
}
