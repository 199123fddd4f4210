package unnamed;

/**
 * Turns event 1001 into a press and release of the down key on the view.
 */
final class CatalogDownArrowListener implements ComponentHandler {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new handler, given a current {@link CatalogDrawer}.
     */
    CatalogDownArrowListener(CatalogDrawer drawer) {
        this.drawer = drawer;
    }
    
    /**
     * Handles event 1001.
     */
    public final boolean handle(Component source, int eventId, String command, Object data) {
        if(eventId == 1001) {
            CatalogDrawer.getCatalogList(drawer).handleKeyEvent(0, HandsetConfig.downKeyCode);
            CatalogDrawer.getCatalogList(drawer).handleKeyEvent(1, HandsetConfig.downKeyCode);
            return (true);
        }
        return (false);
    }
}
