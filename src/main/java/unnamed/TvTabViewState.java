/*
 * Registers one LaunchCheck callback with the timer service, passing 8000, on activation, and
 * removes that same callback on deactivation.
 */
package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.mat3.engine.TimerService;

public class TvTabViewState extends AppState {

    private TimerCallback timerCallback = new LaunchCheck(this);

    protected final void onActivate() {
        TimerService.getInstance().addTimer(timerCallback, 8000);
    }

    public final void onDeactivate() {
        TimerService.getInstance().removeTimer(this.timerCallback);
    }
}
