package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.mat3.engine.TimerService;

/**
 * The same callback instance is added on activate and removed on deactivate, so polling stops when
 * the state is left.
 */
public class VodSlideshowState extends AppState {
    VodDrawer drawer = null;
    private TimerCallback pollTask = new VodRefreshListener(this);

    protected final void onActivate() {
        // Run the poll task every 3000 ms while this state is active
        TimerService.getInstance().addTimer(this.pollTask, 3000);
    }

    public final void onDeactivate() {
        TimerService.getInstance().removeTimer(this.pollTask);
    }
}
