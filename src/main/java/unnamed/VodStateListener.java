/*
 * Listens for events on behalf of a VodDrawer. onKey, whatever key it receives, sends
 * PLAYBACK_DONE to the media state machine only while the drawer is in its playing state;
 * onActivate does nothing.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class VodStateListener extends EventAdapter {
   private final VodDrawer owner;

   VodStateListener(VodDrawer owner) {
      this.owner = owner;
   }

   public final void onActivate() {
   }

   public final void onKey(int key) {
      if(VodDrawer.isPlayingState(this.owner)) {
         MediaController.stateMachine.handleAction(Action.PLAYBACK_DONE);
      }

   }
}
