package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Makes the softkeys focusable again and refreshes the media center view.
 */
final class StartPlaybackAction extends AnimatorGroup {

    private final CatalogDrawer drawer;
    
    /**
     * Constructs a new action, given a {@link CatalogDrawer}.
     */
    StartPlaybackAction(CatalogDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Makes the softkeys focusable.
     */
    public final void onStart() {
        drawer.host.setFocusable(true);
        EngineRegistry.getRenderer().requestRender();
    }

}
