package unnamed;

/**
 * Triggers event handling for the session event listener.
 */
final class SessionEventHandler implements ComponentHandler {

    /**
     * A {@link CatalogDrawer} drawer.
     */
    private final CatalogDrawer session;
    
    /**
     * Constructs a new handler, given a current {@link CatalogDrawer}.
     *
     * @param session a current session.
     */
    SessionEventHandler(CatalogDrawer session) {
        this.session = session;
    }
    
    /**
     * Passes event 1001 on to the catalog model.
     */
    public final boolean handle(Component sender, int type, String code, Object arg) {
        if(type == 1001) {
            session.catalogModel.goBack();
            return (true);
        }
        return (false);
    }
    
}
