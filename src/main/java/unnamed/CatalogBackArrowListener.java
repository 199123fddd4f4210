package unnamed;

/**
 * Takes the catalog list of a CatalogDrawer back on event 1001.
 */
final class CatalogBackArrowListener implements ComponentHandler {

    /**
     * A {@link CatalogDrawer} drawer.
     */
    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new handler, given a current {@link CatalogDrawer}.
     *
     * @param drawer the catalog drawer.
     */
    CatalogBackArrowListener(CatalogDrawer drawer) {
        this.drawer = drawer;
    }
    
    /**
     * Passes event 1001 on to the catalog model.
     */
    public final boolean handle(Component sender, int type, String code, Object arg) {
        if(type == 1001) {
            drawer.catalogModel.goBack();
            return (true);
        }
        return (false);
    }
    
}
