package unnamed;

/**
 * This screen dialog functions like alert screen , comprised of header title and X row options.
 */
public final class BuyAlertScreen extends AlertScreen {

    // buy alert Screen single instance
    private static BuyAlertScreen instance = null;
    /**
     * row of action buttons
     */
    BoxContainer buttons = null;

    /**
     * List of {@link Endpoint} entries shown on the screen.
     * 
     */
    ScrollList innerPanel = null;
    ContainerComponent outerPanel = null;

    private OrderLine orderLine;

    /**
     * {@link Endpoint} list displayed on the screen.
     */
    private ObjectList items;

    /**
     * Initialises the BuyAlertScreen single instance and its elements
     * 
     * @see #outerPanel
     * @see #innerPanel
     * @see #buttons
     */
    private BuyAlertScreen() {
        super("epgBuyAlert");
        // Assigned before the lookups below, so getCurrent already returns this screen while
        // construction is still running.
        instance = this;
        ContainerComponent root = (ContainerComponent) ComponentRegistry.findNode("EPGBuyAlert");
        attachTo(root);

        disableAutoDismiss(false);
        innerPanel = (ScrollList) findComponent("inner");
        innerPanel.setModel(new OrderedList());
        innerPanel.requestFocus(true);
        buttons = (BoxContainer) findComponent("buttons");
        outerPanel = getContainer("outer");
        outerPanel.setKeyHandler(new InputEvents(this));
        buttons.setVisible(true);
        listener = new MenuActions(this);
        buttons.setSelectedIndex(2);
    }

    /**
     * Returns the instance of BuyAlert Screen
     */
    public static BuyAlertScreen getInstance() {
        if (instance == null) {
            instance = new BuyAlertScreen();
        }
        return instance;
    }

    /**
     * Both arguments are kept until the next show, and itemsOf and orderLineOf read them back. The
     * list model is cleared and refilled with one text row per endpoint, from its label and type.
     */
    public final void show(ObjectList itemsToSet, OrderLine orderLineToSet) {
        ItemList model = innerPanel.getModel();
        model.clear();
        for (int i = 0; i < itemsToSet.size(); i++) {
            Endpoint endpoint = (Endpoint) itemsToSet.getAt(i);
            model.add(new StaticTextSource(endpoint.getLabel(), endpoint.getType()));
        }
        innerPanel.layoutIfNeeded();
        // Focuses the button row on its first button; setVisible(true) later moves the selection to
        // index 2.
        outerPanel.setSelectedChild(buttons);
        buttons.setSelectedIndex(0);

        orderLine = orderLineToSet;
        items = itemsToSet;
        layoutIfNeeded();
        ScreenManager.getInstance().pushScreen(this);
        ContainerComponent packRenderer = (ContainerComponent) ComponentRegistry.findNode("EPGPackRenderer");

        ScrollingLabel unscrollLabel = packRenderer.getLabel("text1");
        unscrollLabel.stopScroll();
    }

    /**
     * Every activation reselects button 2, replacing the index chosen in show.
     */
    public final void setVisible(boolean value) {
        super.setVisible(value);
        if (value == true) {
            buttons.setSelectedIndex(2);
        }
    }

    /**
     * Null until getInstance has been called once.
     */
    static BuyAlertScreen getCurrent() {
        return instance;
    }

    /**
     * Null before the first show.
     */
    static ObjectList itemsOf(BuyAlertScreen screen) {
        return screen.items;
    }

    static OrderLine orderLineOf(BuyAlertScreen screen) {
        return screen.orderLine;
    }

}
