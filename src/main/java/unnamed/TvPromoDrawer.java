/*
 * Screen for the TV promo drawer. onShow binds the named layout and wires the promo list and both
 * arrow labels to their listeners. onReady builds the video-to-promo animator and fills the
 * command table. handle opens the live item chosen from the list. onHide hides the list and
 * reloads its model with the controller's live channel promo. Static helpers let package code
 * reach the list and toggle both arrows together.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class TvPromoDrawer extends Screen implements ComponentHandler {

    private Animator promoViewTransition = null;
    private ScrollList items;
    private ScrollingLabel forwardArrow;
    private ScrollingLabel backArrow;
    private static String drawerName = "TVPromoDrawer";

    public TvPromoDrawer() {
    }

    protected final void onSetup() {
        super.currentState = 2;
    }

    protected final void onShow() {
        // The lookups below read from host, so the layout has to be set first.
        setHost((ContainerComponent) ComponentRegistry.findNode("TVPromoDrawerNormalLayout"));
        items = host.getList("TVPromo_Items");
        items.setListener(this);
        forwardArrow = host.getLabel("TVPromoForwardArrow");
        backArrow = host.getLabel("TVPromoBackArrow");
        backArrow.setListener(new TvPromoBackArrowListener(this));
        forwardArrow.setListener(new TvPromoForwardArrowListener(this));
    }

    protected final void onReady() {
        VideoItem tvScreen = (VideoItem) ComponentRegistry.findNode("TVScreen");
        // The animator must exist before the show and hide listeners below are built, because both
        // take it as an argument.
        promoViewTransition = new Animator("fra", tvScreen, AnimationLoader.getAnimation("VideoToPromoView"));

        // The focus and unfocus commands share the one animator and differ only in their boolean
        // flag.
        cells[2][3] = new ResumePlaybackCommand(this);
        cells[3][2] = new HideOverlayCommand(this);
        cells[3][4] = new TvPromoFocusCommand(this, promoViewTransition, false);
        cells[4][3] = new TvPromoUnfocusCommand(this, promoViewTransition, true);
    }

    public final boolean handle(Component src, int actionId, String command, Object param) {

        // Only action 1020 is consumed. It expects param to be a ProgramAssetProvider, or the cast throws.
        // Every other action returns false so it can be handled elsewhere.
        if (actionId == 1020) {
            ProgramAssetProvider promo;
            promo = (ProgramAssetProvider) param;
            MediaCenter.mainController.openTvItem(promo.getProgram().getId());
            return true;
        }
        return false;
    }

    protected final void onHide() {
        ScrollList promo = (ScrollList) ComponentRegistry.findNode("TVPromo_Items");
        promo.setVisible(false);
        promo.setModel(MediaCenter.mainController.getLiveChannelPromo());
    }

    public final EventAdapter getEngine() {

        // The engine is created on first request and reused afterwards.
        if (engine == null) {
            engine = new QueueCheckTask(this);
        }
        return engine;
    }

    public final String getKey() {
        return drawerName;
    }

    static ScrollList getItems(TvPromoDrawer tvpromodrawer) {
        return tvpromodrawer.items;
    }

    /**
     * Both arrows always take the same visibility. Calling this before onShow throws, because the
     * labels are still null.
     */
    static void setArrowsVisible(TvPromoDrawer tvpromodrawer, boolean flag) {
        tvpromodrawer.forwardArrow.setVisible(flag);
        tvpromodrawer.backArrow.setVisible(flag);
    }
}
