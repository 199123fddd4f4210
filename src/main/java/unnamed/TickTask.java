package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final Timer timer;

    private TickTask(Timer timer, byte unused) {
        this.timer = timer;
    }

    public final void run() {
        // Runs when the timer fires, ends the timer's thread and hides the loading screen.
        timer.cancel();
        LoadingScreen.hide();
    }

    TickTask(Timer timer) {
        this(timer, (byte) 0);
    }
}
