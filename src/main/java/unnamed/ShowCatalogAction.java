package unnamed;

/**
 * Makes the catalog panel focusable again and refreshes the media center view.
 */
final class ShowCatalogAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    ShowCatalogAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Makes the catalog panel focusable.
     */
    public final void onStart() {
        drawer.host.setFocusable(true);
        EngineRegistry.getRenderer().requestRender();
    }

}
