package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class LaunchCheck implements TimerCallback {
    LaunchCheck(TvTabViewState screen) {
    }

    /**
     * Launch happens only while the player is playing, no screen is stacked and no overlay menu is
     * open. The machine enters LAUNCH and is reset before the startup thread starts.
     */
    public final void fire() {
        if (RtspPlayer.getInstance().isPlaying()) {
            if (!ScreenManager.getInstance().hasScreens())
                if (!ScreenManager.getInstance().getOverlay().isMenuOpen()) {
                    MediaController.stateMachine.handleAction(Action.LAUNCH);
                    MediaController.stateMachine.resetToStart();
                    new StartupThread(this).start();
                }
        }
    }
}
