/*
 * Adds the page's exit listener to the timer service for 7000 ms when the page activates, and
 * removes it on deactivation, so leaving the page earlier cancels that timer.
 */
package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.mat3.engine.TimerService;

public class EnginePage extends AppState {
   private TimerCallback exitTimer = new ExitListener(this);

   protected final void onActivate() {
      TimerService.getInstance().addTimer(this.exitTimer, 7000);
   }

   public final void onDeactivate() {
      TimerService.getInstance().removeTimer(this.exitTimer);
   }
}
