/*
 * A screen for the special promotions list. onShow looks up its components by name and wires the
 * list and arrow listeners. onReady fills the transition table with actions. When an item is
 * chosen, handle opens that promo in the main controller. The static accessors let the arrow
 * listeners and showcase actions reach this drawer's fields.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class SpecialDrawer extends Screen implements ComponentHandler {
	
	private ContainerComponent layout;
	private ScrollList itemList;
	
	boolean screenShown;
    private Component screen;
    private ScrollingLabel forwardArrow;
    private ScrollingLabel backArrow;

	protected final void onSetup() {
		// The drawer starts in state 2, the source row of its first transition (2→3).
		currentState = 2;
	}

	protected final void onShow() {
		setHost((ContainerComponent)ComponentRegistry.findNode("SpecialDrawerNormalLayout"));
		itemList = host.getList("VODSpecial_Items");
		itemList.setListener(this);
		// Items are drawn with separate templates for the normal and the selected look.
		itemList.setRenderer(new FocusableRenderer(ComponentRegistry.findNode("VODSpecialView_Item"), ComponentRegistry.findNode("VODSpecialView_Item_selected")));
		// The layout and the "VODScreen" component come from the VOD drawer's layout, not from
		// this screen's host.
		layout = (ContainerComponent)ComponentRegistry.findNode("VODDrawerNormalLayout");
		screen = layout.findComponent("VODScreen");
		forwardArrow = host.getLabel("VODPromoForwardArrow");
		forwardArrow.setListener(new SpecialForwardArrowListener(this));
		backArrow = host.getLabel("VODPromoBackArrow");
		backArrow.setListener(new SpecialBackArrowListener(this));
	}

	protected final void onReady() {
		// Transitions, indexed as [from][to]: 2→3 and 3→4 go forward, 4→3 and 3→2 go back.
		cells[2][3] = new ShowcaseEnableAction(this);
		cells[3][4] = new ShowcaseOpenAction(this);
		cells[4][3] = new ShowcaseCloseAction(this);
		cells[3][2] = new HidePanelAction(this);
	}

	public final boolean handle(Component component, int eventId, String s, Object payload) {
		if(eventId == 1020) {
			// Event 1020 must carry a ProgramAssetProvider. Its program's id selects the promo to
			// open.
			ProgramAssetProvider provider = (ProgramAssetProvider)payload;
			OrderLine program = provider.getProgram();
			MediaCenter.mainController.openVodPromoItem(program.getId());
			return true;
		}
		return false;
	}

	public final EventAdapter getEngine() {
		// The engine is created on first request and reused afterwards.
		if(engine == null) {
			engine = new ShowcaseStateListener(this);
		}
		return engine;
	}

	protected final void onHide() {
		// Hiding reloads the list model from the controller's current VOD promo data.
		itemList.setModel(MediaCenter.mainController.getVodPromo());
	}

	public final String getKey() {
		return "SpecialDrawer";
	}


    static ScrollList getItemList(SpecialDrawer specialDrawer) {
		return specialDrawer.itemList;
	}
	
	static ContainerComponent getLayout(SpecialDrawer specialDrawer) {
		return specialDrawer.layout;
	}

	static Component getScreen(SpecialDrawer specialDrawer) {
		return specialDrawer.screen;
	}
	
	/**
	 * Both arrows are switched together. onShow must have assigned them first.
	 */
	static void setArrowsEnabled(SpecialDrawer specialDrawer, boolean enabled) {
		specialDrawer.forwardArrow.setEnabled(enabled);
		specialDrawer.backArrow.setEnabled(enabled);
	}
}
