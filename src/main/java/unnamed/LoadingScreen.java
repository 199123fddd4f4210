/*
 * Shows and hides one shared loading screen, built lazily on the first show: a LoadingAnimation is
 * started, an AlertScreen is attached to the "loading" layout, and the animation becomes the
 * foreground texture of node "loading2". Both methods are synchronized over this static state;
 * hide stops the animation and drops both references, so the next show rebuilds everything.
 */
package unnamed;

import java.util.Timer;

public final class LoadingScreen
{
    private static LoadingAnimation loader;
    /**
     * Set and cleared together with loader.
     */
    static AlertScreen loadingView;
    
    public static synchronized void show() {
        if (LoadingScreen.loader == null) {
            LoadingScreen.loader = new LoadingAnimation(new LoadingScreen());
            LoadingScreen.loader.start();
            LoadingScreen.loadingView = new AlertScreen("loading");
            final ContainerComponent loadingLayout = (ContainerComponent)ComponentRegistry.findNode("loading");
            LoadingScreen.loadingView.attachTo(loadingLayout);
            final ItemContainer texture = new ItemContainer("rotatingTexture");
            texture.addItem(LoadingScreen.loader);
            ComponentRegistry.findNode("loading2").getSkin().setForeground(texture);
        }
        // Pushed on every call, including when the screen was already built.
        ScreenManager.getInstance().pushScreen(LoadingScreen.loadingView);
    }
    
    public static synchronized void hide() {
        ScreenManager.getInstance().removeScreen(LoadingScreen.loadingView);
        if (LoadingScreen.loader != null) {
            LoadingScreen.loader.stop();
            LoadingScreen.loader = null;
            LoadingScreen.loadingView = null;
        }
    }
    
    public static void runAfterDelay(final long delay) {
        // Runs HideLoadingTask once after delay milliseconds on a new Timer thread, which the task ends.
        final Timer timer = new Timer();
        timer.schedule(new HideLoadingTask(timer), delay);
    }
}
