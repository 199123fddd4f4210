package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaController;

/**
 * Provides action feedback to the current catalog drawer.
 */
final class CatalogDrawerListener extends EventAdapter {
    
    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new listener, given a current {@link CatalogDrawer}.
     */
    CatalogDrawerListener(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Updates the status text, refreshes the catalog list and hides the
     * loading screen.
     */
    public final void onFocusLost() {
        drawer.navigationStatus.setText(drawer.catalogModel.getTitlePath());
        CatalogDrawer.updateArrows(drawer);
        LoadingScreen.hide();
    }

    /**
     * Hide the loading screen stuff.
     */
    public final void onClose() {
        LoadingScreen.hide();
    }

    /**
     * Forwards key events as an action while the drawer is in state 4.
     */
    public final void onKey(int keyCode) {
    	if(drawer.currentState == 4) MediaController.dispatchEvent(Action.KEY_PRESS);
    }

}
