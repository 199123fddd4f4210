package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Promo list screen. Arrows are wired in onShow and the transition grid in onReady; a list item
 * firing 1020 starts that promo.
 */
public final class MusicPromoDrawer extends Screen implements ComponentHandler {

	protected final void onSetup() {
	}

	protected final void onShow() {
		// The host must be set first, because every lookup below searches it.
		setHost((ContainerComponent) ComponentRegistry.findNode("MusicPromoDrawerNormalLayout"));
		promoItems = host.getList("MusicPromo_Items");
		promoItems.setListener(this);

		forwardArrow = host.getLabel("MusicPromoForwardArrow");
		forwardArrow.setListener(new MusicPromoForwardArrowListener(this));
		backArrow = host.getLabel("MusicPromoBackArrow");
		backArrow.setListener(new MusicPromoBackArrowListener(this));
	}
	
	protected final void onReady() {
		final Component root = ComponentRegistry.findNode("MusicScreen");
		promoViewTransition = new Animator("fra", root,
				AnimationLoader.getAnimation("VideoToPromoView"));

		// Each cell binds an action to a grid position; the last two share the
		// promoViewTransition animator.
		cells[2][3] = new ShowMusicPromoAction(this);

		cells[3][2] = new PauseAction(this);

		cells[3][4] = new MusicDrawerAction(this, promoViewTransition, false);	
		
		cells[4][3] = new MusicPromoUnfocusAction(this, promoViewTransition, true);

	}

	public final boolean handle(Component source, int actionType, String command, Object message) {
			// For 1020 the message must be a ProgramAssetProvider or the cast throws; other action
			// types return false.
			if (actionType == 1020) {
				
				OrderLine program = ((ProgramAssetProvider) message).getProgram();
				MediaCenter.mainController.openMusicPromoItem(program.getId());

				return true;
		}
		return false;
	}

	public final EventAdapter getEngine() {
		// Created once, then reused.
		if (engine == null) {
			engine = new MusicPromoStateListener(this);
		}
		return engine;
	}

	protected final void onHide() {
		// Hides the list and resets it to the media centre's promo model, so the next show starts
		// from that model.
		final ScrollList promo = (ScrollList) ComponentRegistry
				.findNode("MusicPromo_Items");
		promo.setVisible(false);
		promo.setModel(MediaCenter.mainController.getMusicPromo());
	}

	public final String getKey() {
		return "MusicPromoDrawer";
	}
	
	/**
	 * Reference to promo items list object
	 */
	private ScrollList promoItems = null;
	
	/**
	 * Returns the list of music promo items.
	 * 
	 * @return
	 * 		The promo items list.
	 */
	static ScrollList getPromoItems(MusicPromoDrawer drawer) {
		return drawer.promoItems;
	}
	
	/**
	 * Enables/disables focus on navigation arrows.
	 * 
	 * @param enabled
	 * 		Indicates whether the navigation arrows should be
	 * 		enabled or disabled.
	 */
	static void setArrowsEnabled(MusicPromoDrawer drawer, final boolean enabled) {
		// Both arrows are linked in onShow; called before then they are still null.
		drawer.forwardArrow.setFocusable(enabled);
		drawer.backArrow.setFocusable(enabled);
	}
	
	/**
	 * Links to the forward arrow button
	 */
	private ScrollingLabel forwardArrow = null;
	
	/**
	 * Links to the back arrow button
	 */
	private ScrollingLabel backArrow = null;
	
	/**
	 * Moves the music screen to the promo view
	 */
	private Animator promoViewTransition = null;
}
