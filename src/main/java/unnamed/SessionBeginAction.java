package unnamed;

import com.lorvozo.pelephone.mediacenter.MenuHandler;

/**
 * Moves focus from the toolbar to the session view.
 */
final class SessionBeginAction extends AnimatorGroup {

    private final CatalogDrawer session;
    
    /**
     * Constructs a new action, given a current {@link CatalogDrawer}.
     */
    SessionBeginAction(CatalogDrawer currentSession) {
        session = currentSession;
    }

    /**
     * Disables the toolbar, shows the view and reloads the catalog model.
     */
    public final void onStart() {
        CatalogDrawer.getVodLayout(session).setEnabled(false);
        CatalogDrawer.getVodLayout(session).setFocusable(false);
        session.vodScreenShown = CatalogDrawer.getVodScreen(session).isEnabled();
        if (session.vodScreenShown) {
            CatalogDrawer.getVodScreen(session).setFocusable(false);
        }
        CatalogDrawer.getCatalogList(session).setVisible(true);
        CatalogDrawer.getCatalogList(session).setEnabled(true);
        CatalogDrawer.getCatalogList(session).setModel(session.catalogModel);
        session.host.setEnabled(true);
        session.host.setVisible(true);
        session.catalogModel.resetToRoot();
    }

    /**
     * Registers the drawer as menu fallback handler and refreshes the catalog list.
     */
    public final void onEnd() {
        MenuHandler.setFallbackHandler(session);
        CatalogDrawer.updateArrows(session);
    }
    
}
