package unnamed;

import com.lorvozo.pelephone.mediacenter.MenuHandler;

/**
 * Sets up catalog browsing so we can present the main UI back.
 */
final class SessionEndAction extends AnimatorGroup {

    private final CatalogDrawer session;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    SessionEndAction(CatalogDrawer currentSession) {
        session = currentSession;
    }
    
    /**
     * Clears the menu fallback handler, disables the softkeys and hides the view.
     */
    public final void onStart() {
        MenuHandler.setFallbackHandler((ComponentHandler) null);
        session.host.setEnabled(false);
        CatalogDrawer.getCatalogList(session).setVisible(false);
        CatalogDrawer.getVodLayout(session).setVisible(true);
    }

    /**
     * Gives focus back to the toolbar.
     */
    public final void onEnd() {
        session.upArrow.setFocusable(false);
        CatalogDrawer.getVodLayout(session).setEnabled(true);
        CatalogDrawer.getVodLayout(session).setFocusable(true);
        if (session.vodScreenShown) CatalogDrawer.getVodScreen(session).setFocusable(true);
    }

}
