package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class CatalogDrawer extends Screen implements ComponentHandler {

	/**
	 * Reference to catalog items list object.
	 */
	private ScrollList catalogList;
	
	/**
	 * Reference to the layout which represents the VOD drawer.
	 */
	private ContainerComponent vodLayout;
	
	/**
	 * Reference to the VOD screen inside the VOD drawer layout.
	 */
	private Component vodScreen;

	boolean vodScreenShown = false;
	
	/**
	 * Scrolls one item up of first level menu.
	 */
	ScrollingLabel upArrow = null;
	
	/**
	 * Scrolls one item down of first level menu.
	 */
	private ScrollingLabel downArrow = null;
	
	/**
	 * Navigates back in the catalog history.
	 */
	private ScrollingLabel backArrow = null;
	
	/**
	 * Page turner text field.
	 */
	ScrollingLabel navigationStatus = null;
	
	/**
	 * Starts in state 2; arrows are recomputed only in state 4.
	 */
	protected final void onSetup() {
		/* At first is set a default state */
		currentState = 2;
	}
	
	protected final void onShow() {
		/* Links to the catalog */
		setHost((ContainerComponent) ComponentRegistry
				.findNode("CatalogDrawerNormalLayout"));
		// Both the catalog host and the VOD layout start inactive.
		host.setVisible(false);
		catalogList = host.getList("CatalogList");
		catalogList.setListener(this);
		
		/* Links to the VOD layout */
		vodLayout = (ContainerComponent) ComponentRegistry.findNode("VODDrawerNormalLayout");
		this.vodLayout.setVisible(false);
				
		vodScreen = vodLayout.findComponent("VODScreen");
		
		/* Arrow buttons work browsing presets */
		// Each named node must exist in the host as a ScrollingLabel, or the cast or setListener
		// fails.
		upArrow = (ScrollingLabel) host.findComponent("UpArrow");
		upArrow.setListener(new CatalogUpArrowListener(this));
		downArrow = (ScrollingLabel) host.findComponent("DownArrow");
		downArrow.setListener(new CatalogDownArrowListener(this));
		backArrow = (ScrollingLabel) host.findComponent("BackArrow");
		backArrow.setListener(new CatalogBackArrowListener(this));
		
		navigationStatus = (ScrollingLabel) host.findComponent("NavigationStatus");
		
	}
	
	protected final void onReady() {
		// Four transitions bound to fixed grid positions.
		cells[3][4] = new OpenCatalogAction(this);
		
		cells[4][3] = new CloseCatalogAction(this);
		
		cells[3][2] = new HideCatalogAction(this);
		
		cells[2][3] = new ShowCatalogAction(this);
	}
	
	public final EventAdapter getEngine() {
		if (engine == null) {
			engine = new CatalogDrawerListener(this);
		}
		return engine;
	}
	
	protected final void onHide() {
		final ScrollList catalog = (ScrollList) ComponentRegistry.findNode("CatalogList");
		catalog.setVisible(false);
		// Resets the list to the shared catalogModel for the next show.
		catalog.setModel(catalogModel);
	}
	
	private void updateArrows() {
		// Example: 5 items, index 4 turns down off, index 0 turns up off. Back is enabled only
		// with more than one history entry.
		if (currentState == 4) {
			upArrow.setFocusable(true);
			downArrow.setFocusable(true);
			/* Disable the arrows at the first and last item */
			if (catalogModel.getSelectedIndex() == catalogModel.count() - 1)
				downArrow.setFocusable(false);
			
			if (catalogModel.getSelectedIndex() == 0)
				upArrow.setFocusable(false);
			
			backArrow.setFocusable(catalogModel.getHistorySize() > 1);
			
			for (int i = 0; i < catalogModel.count(); ++i) {
				final OrderLine item = ((ThumbnailProvider) catalogModel.get(i)).getItem();
				if (!item.isEnabled()) {
					break;
				}
			}
		}
	}

	public final boolean handle(Component source, int actionId, String command, Object message) {
		switch (actionId) {
		// Refreshes arrows but returns false so the event keeps propagating.
		case 1021:
			updateArrows();
			return false;
		case 1:
		case 1020:
			if (message != null && message instanceof ThumbnailProvider) {
				OrderLine item;
				if ((item = ((ThumbnailProvider) message).getItem()) != null) {
										
					// Enabled items play at the list's selected index, so source must be a
					// ScrollList for both 1 and 1020.
					if (item.isEnabled()) {
						// For event 1020 the "source" parameter is the
						// ScrollList that fired the event
						MediaCenter.mainController.openCatalogAt(
								((ScrollList) source).getSelectedIndex());
						
					} else if (item.getAvsType().equals("P")
							&& !MediaCenter.mainController.isSessionFlag()) {
						MediaCenter.mainController.playItem(item, true);
					} else {
						try {
							LoadingScreen.show();
							catalogModel.showSelected();
						} catch (final Throwable t) {
							// The loading screen is hidden here only when showSelected throws.
							LoadingScreen.hide();
						}
					}
				}
				return true;
			}
			return false;
		// -1 always goes back.
		case -1:
			catalogModel.goBack();
			return true;
		case 1030:
			// 1030 goes back only with more than one history entry; otherwise it falls out and
			// returns false.
			if (catalogModel.getHistorySize() > 1) {
				catalogModel.goBack();
				return true;
			}
		}
		return false;
	}

	/**
	 * Instance of model for showing the available item in current selected
	 * catalog service.
	 */
	final CatalogNavigator catalogModel = MediaCenter.mainController.getVodCatalog();

	public final String getKey() {
		return "CatalogDrawer";
	}

	/**
	 * Static accessors give helper classes access to private fields.
	 */
	static ScrollList getCatalogList(CatalogDrawer drawer) {
		return drawer.catalogList;
	}

	static ContainerComponent getVodLayout(CatalogDrawer drawer) {
		return drawer.vodLayout;
	}

	static Component getVodScreen(CatalogDrawer drawer) {
		return drawer.vodScreen;
	}

	static void updateArrows(CatalogDrawer drawer) {
		drawer.updateArrows();
	}
	
}
