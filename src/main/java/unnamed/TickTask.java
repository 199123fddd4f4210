package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    private TickTask(byte unused) {
    }

    public final void run() {
        // Runs when the timer fires and hides the loading screen.
        LoadingScreen.hide();
    }

    TickTask() {
        this((byte) 0);
    }
}
