package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class HideLoadingTask extends TimerTask {
    private final Timer timer;

    HideLoadingTask(Timer timer) {
        this.timer = timer;
    }

    public final void run() {
        // Runs when the timer fires, ends the timer's thread and hides the loading screen.
        timer.cancel();
        LoadingScreen.hide();
    }
}
