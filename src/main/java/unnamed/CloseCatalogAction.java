package unnamed;

import com.lorvozo.pelephone.mediacenter.MenuHandler;

/**
 * Sets up catalog browsing so we can present the main UI back.
 */
final class CloseCatalogAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    CloseCatalogAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }
    
    /**
     * Clears the menu fallback handler, disables the softkeys and hides the view.
     */
    public final void onStart() {
        MenuHandler.setFallbackHandler(null);
        drawer.host.setEnabled(false);
        CatalogDrawer.getCatalogList(drawer).setVisible(false);
        CatalogDrawer.getVodLayout(drawer).setVisible(true);
    }

    /**
     * Gives focus back to the toolbar.
     */
    public final void onEnd() {
        drawer.upArrow.setFocusable(false);
        CatalogDrawer.getVodLayout(drawer).setEnabled(true);
        CatalogDrawer.getVodLayout(drawer).setFocusable(true);
        if (drawer.vodScreenShown) CatalogDrawer.getVodScreen(drawer).setFocusable(true);
    }

}
