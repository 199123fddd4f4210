/*
 * Timer callback that refreshes the host's drawer only while ScreenManager has no screens.
 */
package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;

final class VodRefreshListener implements TimerCallback {

    private final VodSlideshowState host;
    
    VodRefreshListener(VodSlideshowState aHost) {
        host = aHost;
    }
    
    public final void fire() {
        if (!ScreenManager.getInstance().hasScreens()) { // refresh only while no screen is shown
            // The drawer is fetched from DrawerRegistry under "VODDrawer" on first need and stored
            // on the host, so later fires reuse it.
            if (host.drawer == null) {
                host.drawer = (VodDrawer) DrawerRegistry.getInstance().getDrawer("VODDrawer");
            }
            host.drawer.refresh();
        }
    }
}
