package unnamed;

/**
 * Disables the catalog panel of a {@link CatalogDrawer}.
 */
final class HideCatalogAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    HideCatalogAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Disables the catalog panel.
     */
    public final void onStart() {
        drawer.host.setEnabled(false);
    }
    
    /**
     * Makes the catalog panel unfocusable.
     */
    public final void onEnd() {
        drawer.host.setFocusable(false);
    }
    
}
