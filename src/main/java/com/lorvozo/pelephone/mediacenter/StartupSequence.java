/*
 * Tracks the running opening animations. As each ends, it is removed and the state machine is sent
 * ANIMATION_DONE. After the last one, the list and the cached tele0 to tele6 values are dropped
 * and a collection is requested.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.Action;
import unnamed.AppRegistry;
import unnamed.Animator;
import unnamed.Callback;
import unnamed.ObjectList;

public final class StartupSequence
  implements Callback
{

  ObjectList sequence = null;
  private String[] cacheKeys = { "tele0", "tele1", "tele2", "tele3", "tele4", "tele5", "tele6" };

  public final void onAnimationStart()
  {
  }

  public final void onAnimationEnd(Animator anim) {
    this.sequence.remove(anim);
    if (this.sequence.size() == 0) {
      this.sequence = null;
      for (int i = 0; i < this.cacheKeys.length; ++i) {
        AppRegistry.removeValue(this.cacheKeys[i]);
      }
      System.gc();
    }
    // The state machine is unlocked just for this action, then relocked only if unlock returned
    // true, so the lock MediaCenter set after building it is kept.
    synchronized (MediaController.stateMachine) {
      boolean locked = MediaController.stateMachine.unlock();
      MediaController.stateMachine.handleAction(Action.ANIMATION_DONE);
      if (locked) {
        MediaController.stateMachine.lock();
      }
    }
  }
}
