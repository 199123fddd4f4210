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
        CatalogDrawer.toolbar(session).setEnabled(false);
        CatalogDrawer.toolbar(session).setFocusable(false);
        session.scrolling = CatalogDrawer.vodScreen(session).isEnabled();
        if (session.scrolling) {
            CatalogDrawer.vodScreen(session).setFocusable(false);
        }
        CatalogDrawer.getView(session).setVisible(true);
        CatalogDrawer.getView(session).setEnabled(true);
        session.softkeys.setEnabled(true);
        session.catalogModel.reload();
    }

    /**
     * Registers the drawer as menu fallback handler and refreshes the catalog list.
     */
    public final void onEnd() {
        MenuHandler.setFallbackHandler(session);
        CatalogDrawer.catalogList(session);
    }
    
}
