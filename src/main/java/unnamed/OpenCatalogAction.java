package unnamed;

import com.lorvozo.pelephone.mediacenter.MenuHandler;

/**
 * Moves focus from the toolbar to the catalog list.
 */
final class OpenCatalogAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a current {@link CatalogDrawer}.
     */
    OpenCatalogAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Disables the toolbar, shows the view and reloads the catalog model.
     */
    public final void onStart() {
        CatalogDrawer.getVodLayout(drawer).setEnabled(false);
        CatalogDrawer.getVodLayout(drawer).setFocusable(false);
        drawer.vodScreenShown = CatalogDrawer.getVodScreen(drawer).isEnabled();
        if (drawer.vodScreenShown) {
            CatalogDrawer.getVodScreen(drawer).setFocusable(false);
        }
        CatalogDrawer.getCatalogList(drawer).setVisible(true);
        CatalogDrawer.getCatalogList(drawer).setEnabled(true);
        CatalogDrawer.getCatalogList(drawer).setModel(drawer.catalogModel);
        drawer.host.setEnabled(true);
        drawer.host.setVisible(true);
        drawer.catalogModel.resetToRoot();
    }

    /**
     * Registers the drawer as menu fallback handler and refreshes the catalog list.
     */
    public final void onEnd() {
        MenuHandler.setFallbackHandler(drawer);
        CatalogDrawer.updateArrows(drawer);
    }
    
}
