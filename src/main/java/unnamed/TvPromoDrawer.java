package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Drawer for TV promos: lays out the promo list and its two arrows when shown, and plays the
 * program of a chosen promo.
 */
public final class TvPromoDrawer extends BaseActivity implements CommandHandler {

    private FrameScreen screen = null;
    private ItemList items;
    private ArrowButton forwardArrow;
    private ArrowButton backArrow;
    private static String drawerName = "TVPromoDrawer";

    public TvPromoDrawer() {
    }

    protected final void onSetup() {
        super.currentState = 2;
    }

    protected final void onShow() {
        setHost((Layout) UiRegistry.findNode("TVPromoDrawerNormalLayout"));
        items = host.getForm("TVPromo_Items");
        items.setListener(this);
        forwardArrow = host.getEditField("TVPromoForwardArrow");
        backArrow = host.getEditField("TVPromoBackArrow");
        backArrow.setListener(new BackClickListener(this));
        forwardArrow.setListener(new ForwardClickListener(this));
    }

    protected final void onReady() {
        TvScreen tvScreen = (TvScreen) UiRegistry.findNode("TVScreen");
        // The screen must exist before the show and hide listeners below are built, because both
        // take it as an argument.
        screen = new FrameScreen("fra", tvScreen, ViewLoader.load("VideoToPromoView"));

        cells[2][3] = new FocusListener(this);
        cells[3][2] = new BlurListener(this);
        cells[3][4] = new ShowListener(this, screen, false);
        cells[4][3] = new HideListener(this, screen, true);
    }

    public final boolean handle(Item src, int actionId, String command, Object param) {

        // Only action 1020 is consumed. It expects param to be a PromoEvent, or the cast throws.
        // Every other action returns false so it can be handled elsewhere.
        if (actionId == 1020) {
            PromoEvent promo;
            promo = (PromoEvent) param;
            MediaCenter.controller.playProgram(promo.getProgram().getProgramId());
            return true;
        }
        return false;
    }

    /**
     * Hides the list and resets its model to the controller's promo model.
     */
    protected final void onHide() {
        ItemList promo = (ItemList) UiRegistry.findNode("TVPromo_Items");
        promo.setVisible(false);
        promo.setModel(MediaCenter.controller.getPromoModel());
    }

    public final EventAdapter createEventListener() {

        // The renderer is built once on first request, and the same one is returned after that.
        if (engine == null) {
            engine = new PromoRenderer(this);
        }
        return engine;
    }

    public final String getName() {
        return drawerName;
    }

    static ItemList getItems(TvPromoDrawer tvpromodrawer) {
        return tvpromodrawer.items;
    }

    /**
     * Both arrows always share visibility. Needs onShow to have run first, or the arrow fields are
     * still null.
     */
    static void setArrowsVisible(TvPromoDrawer tvpromodrawer, boolean flag) {
        tvpromodrawer.forwardArrow.setVisible(flag);
        tvpromodrawer.backArrow.setVisible(flag);
    }
}
