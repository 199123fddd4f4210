package unnamed;

/**
 * Turns event 1001 into a press and release of the down key on the view.
 */
final class PlaybackEventHandler implements ComponentHandler {

    private final CatalogDrawer session;
    
    /**
     * Constructs a new handler, given a current {@link CatalogDrawer}.
     */
    PlaybackEventHandler(CatalogDrawer currentSession) {
        session = currentSession;
    }
    
    /**
     * Handles event 1001.
     */
    public final boolean handle(Component sender, int type, String code, Object arg) {
        if(type == 1001) {
            CatalogDrawer.getCatalogList(session).handleKeyEvent(0, HandsetConfig.downKeyCode);
            CatalogDrawer.getCatalogList(session).handleKeyEvent(1, HandsetConfig.downKeyCode);
            return (true);
        }
        return (false);
    }
}
