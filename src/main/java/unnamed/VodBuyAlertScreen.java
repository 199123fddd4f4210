/*
 * This singleton alert screen shows a VOD item's name, description and icon before a purchase,
 * with a soft bar that offers a back item and a terms item. setItem fills the labels, loads the
 * icon, saves the screen manager's current overlay, puts this screen's soft bar in its place and
 * pushes the screen. restoreState removes the screen and brings the saved overlay back, so the two
 * calls are meant to be paired. The static accessors let other classes in the package reach the
 * private state of a screen.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class VodBuyAlertScreen extends AlertScreen {
    
    /**
     * The instance is created lazily on the first getInstance call and reused on every later call.
     */
    private static VodBuyAlertScreen instance = null;
    private ScrollingLabel icon = null;
    private ScrollingLabel itemNameLabel = null;
    private ScrollingLabel itemDescLabel = null;
    private BoxContainer scroller = null;
    private Endpoint currentSource = null;
    private OrderLine currentInfo = null;
    private Component okButton = null;
    private SoftBar softbar = null;
    private SoftBar savedOverlay;
    
    private VodBuyAlertScreen() {
        super("VODBuyAlert");

        // The screen is attached to the "VODBuyAlert" container before the findComponent lookups
        // below, which fetch the named parts of this alert.
        attachTo((ContainerComponent) ComponentRegistry.findNode("VODBuyAlert"));
        
        this.icon = (ScrollingLabel) findComponent("ico");
        this.itemNameLabel = (ScrollingLabel) findComponent("itemName");
        this.itemDescLabel = (ScrollingLabel) findComponent("itemDesc");
        this.scroller = (BoxContainer) findComponent("scroller");
        listener = new CallActionListener(this);
        okButton = findComponent("ok");
        // Both soft menu items use the "Softmenu_style" skin and the same width constraint, and
        // setItems receives the terms item first and the back item second.
        MenuScreen backMenu = new MenuScreen("navigatorClose");
        backMenu.setSkinName("Softmenu_style");
        backMenu.setWidthConstraint(166, 1);
        backMenu.setText("@lang:SOFTKEY_BACK");
        MenuScreen termsMenu = new MenuScreen("tandc");
        termsMenu.setText("@lang:SOFTKEY_TANDC");
        termsMenu.setSkinName("Softmenu_style");
	termsMenu.setWidthConstraint(166, 1);

        // The soft bar is built once here, but it only appears on screen when setItem installs it
        // as the overlay.
        softbar = new SoftBar("vodBuyAlertSoftbar");
        softbar.attachTo((ContainerComponent) ComponentRegistry.findNode("softbar"));
        softbar.setItems(termsMenu, backMenu);
        softbar.setParent(this);

        setKeyHandler(new MenuKeyListener(this));
    }
    /**
     * Return the singleton instance of this class.
     * @return the instance.
     */
    public static VodBuyAlertScreen getInstance() {
        if (instance == null) {
            instance = new VodBuyAlertScreen();
        }
        return instance;
    }
    
    /**
     * In non-legacy mode, focusing the alert also focuses the ok button. Unfocusing the alert
     * leaves the button's focus as it was.
     */
    public final void setFocused(boolean focused) {
        super.setFocused(focused);
        
        if (focused && !HandsetConfig.isLegacyMode()) {
            okButton.setFocused(true);
        }
    }
    
    /**
     * The overlay layer follows focus on every draw: 9 while the alert is focused and 5 otherwise,
     * which matches the 5 that restoreState sets.
     */
    protected final void drawContent() {
        if (isFocused()) {
            ScreenManager.getInstance().setOverlayLayer(9);
        } else {
            ScreenManager.getInstance().setOverlayLayer(5);
        }
        
        // The icon is reloaded on every draw. It uses the item's "special" image when the item has
        // one, and otherwise the "DEFTVpromo" image with no ids.
        if (this.currentInfo != null && this.icon != null && this.currentInfo.getAttribute("special") != null) {
            this.icon.setImage(MediaCenter.mainController.loadImage(
                    this.currentInfo.getId(),
                    this.currentInfo.getAttribute("special").getId(),
                    "special",
                    "DEFTVpromo"));
        } else {
            this.icon.setImage(MediaCenter.mainController.loadImage(null, null, null, "DEFTVpromo"));
        }
        super.drawContent();
    }
    /**
     * info must not be null. A missing "displayName" or "description" item leaves that label
     * showing its previous text, which may come from an earlier item.
     */
    public final void setItem(Endpoint src, OrderLine info) {
        this.currentSource = src;
        this.currentInfo = info;
        if (info.getItem("displayName") != null) {
            this.itemNameLabel.setText(info.getItem("displayName").getValue());
        }
        if (info.getItem("description") != null) {
            this.itemDescLabel.setText(info.getItem("description").getValue());
        }
       if (this.currentInfo != null && this.icon != null && this.currentInfo.getAttribute("special") != null) {
            this.icon.setImage(MediaCenter.mainController.loadImage(
                    this.currentInfo.getId(),
                    this.currentInfo.getAttribute("special").getId(),
                    "special",
                    "DEFTVpromo"));
        } else {
            this.icon.setImage(MediaCenter.mainController.loadImage(null, null, null, "DEFTVpromo"));
        }

        // The current overlay is saved before the soft bar replaces it, so restoreState can put it
        // back. If setItem is called twice without restoreState in between, the soft bar itself
        // becomes the saved overlay.
        savedOverlay = ScreenManager.getInstance().getOverlay();
        ScreenManager.getInstance().setOverlay(softbar);

        ScreenManager.getInstance().pushScreen(this);
    }
    
    /**
     * Cancels the pending purchase: the loading screen goes and the controller state returns to 0.
     */
    static void dismissTvPlayback(VodBuyAlertScreen screen) {
        MediaCenter.mainController.clearPending();
    }
    
    /**
     * This undoes setItem: it removes the singleton from the screen stack, restores the overlay
     * saved there and sets the overlay layer back to 5.
     */
    static void restoreState(VodBuyAlertScreen screen) {
        ScreenManager.getInstance().removeScreen(instance);
        ScreenManager.getInstance().setOverlay(screen.savedOverlay);
        ScreenManager.getInstance().setOverlayLayer(5);
    }
    
    /**
     * These accessors let other classes in the package read a given screen's scroller, source and
     * item.
     */
    static BoxContainer getScroller(VodBuyAlertScreen screen) {
        return screen.scroller;
    }
    
    static Endpoint getSource(VodBuyAlertScreen screen) {
        return screen.currentSource;
    }
    
    static OrderLine getInfo(VodBuyAlertScreen screen) {
        return screen.currentInfo;
    }
}
