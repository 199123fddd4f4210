/*
 * Maps key presses on the Appmain container to state-machine actions. Directions and fire map to
 * their own actions, key codes 48 to 57 to DIGIT, and anything else to OTHER_KEY.
 */
package com.lorvozo.pelephone.mediacenter;

import com.lorvozo.mat3.engine.KeyEventHandler;

import unnamed.Action;
import unnamed.HandsetConfig;

final class RemoteKeyListener
  implements KeyEventHandler
{
  RemoteKeyListener(MediaController controller)
  {
  }

  public final boolean onKeyEvent(int eventType, int keyCode)
  {
    Action action = null;
    boolean result = false;

    // Returns true without acting while input is disabled.
    if (!MediaController.inputEnabled) {
      return true;
    }
    // Only event type 0 is mapped; every other type returns false.
    if (eventType == 0) {
      // Handset codes are checked before the 48 to 57 range, so a direction key with a code in
      // that range still maps to its direction.
      if (keyCode == HandsetConfig.downKeyCode)
        action = Action.DOWN;
      else if (keyCode == HandsetConfig.leftKeyCode)
        action = Action.LEFT;
      else if (keyCode == HandsetConfig.upKeyCode)
        action = Action.UP;
      else if (keyCode == HandsetConfig.rightKeyCode)
        action = Action.RIGHT;
      else if (keyCode == HandsetConfig.fireKeyCode)
        action = Action.FIRE;
      else if ((keyCode >= 48) && (keyCode <= 57)) {
        // DIGIT always returns false, whatever the state machine reports.
        MediaController.stateMachine.handleAction(Action.DIGIT);
        return false;
      }
      else
        action = Action.OTHER_KEY;

      result = MediaController.stateMachine.handleAction(action);
    }
    return result;
  }
}
