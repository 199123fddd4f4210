package unnamed;

/**
 * Disables the softkeys of a {@link CatalogDrawer}.
 */
final class StopPlaybackAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    StopPlaybackAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Disables the softkeys.
     */
    public final void onStart() {
        drawer.host.setEnabled(false);
    }
    
    /**
     * Makes the softkeys unfocusable.
     */
    public final void onEnd() {
        drawer.host.setFocusable(false);
    }
    
}
