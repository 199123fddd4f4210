package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogFactory;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * The start-up status check: asks getStatus, then drives the subscription of a missing mandatory
 * service with its terms alerts, offers the server's update, and otherwise starts loading the
 * catalog lists. SocPurchaseCallback receives the answers.
 */
public final class AlertController {
    private final MmsActionClient client;
    private final String version;
    private final SocPurchaseCallback callback;
    private ClientConfig source;
    private MediaItem service;
    private Endpoint option;
    private AlertScreen alert;
    private BoxContainer innerBox;
    private BoxContainer scroller;
    private BoxContainer buttonBox;

    public AlertController(MmsActionClient client, String version) {
        this.client = client;
        this.version = version;
        this.callback = new SocPurchaseCallback(this);
    }

    /**
     * Sends getStatus for the application version; the loading screen stays up until an answer.
     */
    public final void load() {
        LoadingScreen.show();
        this.client.getStatus2(this.version).setContext(this.callback);
    }

    /**
     * Shows the alert of the given layout with its text and listener; up and down scroll its text,
     * the other keys go to its buttons.
     */
    private AlertScreen showAlert(String layout, String text, ComponentHandler listener) {
        LoadingScreen.hide();
        AlertScreen screen = new AlertScreen(layout);
        screen.attachTo((ContainerComponent) ComponentRegistry.findNode(layout));
        screen.setMessage(text);
        this.innerBox = (BoxContainer) screen.findComponent("inner");
        this.scroller = (BoxContainer) screen.findComponent("scroller");
        this.buttonBox = (BoxContainer) screen.findComponent("buttons");
        screen.setListener(listener);
        screen.setKeyHandler(new FocusHandler(this));
        ScreenManager.getInstance().pushScreen(screen);
        screen.setVisible(true);
        return screen;
    }

    /**
     * The subscription terms ("SocAlert"): continue passes only with "chk" pressed.
     */
    static AlertScreen createMissingAlert(AlertController controller) {
        return controller.showAlert("SocAlert", "@lang:LEGAL_TERMS_SOC", new ContinueDialogListener(controller));
    }

    /**
     * The full terms ("TandCAlert"): continue accepts them.
     */
    static AlertScreen createTandcAlert(AlertController controller) {
        return controller.showAlert("TandCAlert", "@lang:LEGAL_TERMS", new ContinueListener(controller));
    }

    /**
     * The terms were accepted: buys the first option offered for the missing service.
     */
    static void fetchAlertData(AlertController controller) {
        LoadingScreen.show();
        controller.client.doPurchase2(controller.option.getLabel(), controller.option.getUrl(), controller.service.getName()).setContext(controller.callback);
    }

    /**
     * Picks the first mandatory service that is not subscribed; false when there is none.
     */
    static boolean selectChannel(AlertController controller) {
        ObjectList services = controller.source.getSession().getItems();
        for (int i = 0; i < services.size(); i++) {
            MediaItem item = (MediaItem) services.getAt(i);
            if (item.isLocked() && !item.isSelected()) {
                controller.service = item;
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the purchase options of the selected service.
     */
    static void subscribe(AlertController controller) {
        LoadingScreen.show();
        controller.client.getPurchaseOptions3(controller.service.getName(), controller.service.getTitle()).setContext(controller.callback);
    }

    /**
     * An update URL is offered in a yes/no dialog: yes opens it and exits, no exits. Without one
     * the session settings are kept and the catalog lists start loading.
     */
    static void checkUpdate(AlertController controller) {
        LoadingScreen.hide();
        String url = controller.source.getUpdateUrl();
        if (!StringUtils.isBlank(url)) {
            DialogFactory.createYesNoDialog("@lang:MESSAGE.UPDATE", new ExitCommand(controller), new PlatformRequestCommand(controller, url));
            return;
        }
        MainController main = MediaCenter.mainController;
        main.getAppContext().setSettings(controller.source.getSession());
        main.loadTvRoot();
        main.loadMusicList();
        main.loadTvPromo();
        main.loadMusicPromo();
        main.loadVodPromo();
        main.loadSpecialPromo();
        main.loadRootList();
        // The TV start channel is known only now: it plays unless the TV tab has already asked for
        // a channel, which also lets the intro's lock go.
        if (main.getPageIndex() != 1 && MainController.currentState != 13 && MainController.currentState != 15) {
            main.refreshCurrent();
        }
    }

    /**
     * Keeps the server's value of a client parameter as the language string of the same key.
     */
    static void storeUrlValue(AlertController controller, String key) {
        String value = controller.source.getParam(key);
        if (value != null) {
            AppRegistry.putString(key, value);
        }
    }

    static ClientConfig getSource(AlertController controller) {
        return controller.source;
    }

    static void setSource(AlertController controller, ClientConfig source) {
        controller.source = source;
    }

    static void setOption(AlertController controller, Endpoint option) {
        controller.option = option;
    }

    static AlertScreen getAlert(AlertController controller) {
        return controller.alert;
    }

    static void setAlert(AlertController controller, AlertScreen alert) {
        controller.alert = alert;
    }

    static BoxContainer getInnerBox(AlertController controller) {
        return controller.innerBox;
    }

    static BoxContainer getScroller(AlertController controller) {
        return controller.scroller;
    }

    static BoxContainer getButtonBox(AlertController controller) {
        return controller.buttonBox;
    }
}
