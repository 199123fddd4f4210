/*
 * Thread that sends BACK to the state machine until the current state's name, lowercased, starts
 * with the target. Between attempts it locks the machine and sleeps the delay.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.Action;

final class StateWaiter extends Thread
{
  private final String targetState;
  private final int delayMs;

  StateWaiter(String stateName, int delay)
  {
    this.targetState = stateName;

    this.delayMs = delay;
  }

  // keeps stepping back until the current state's name starts with the target
  public final void run() {
    // One BACK is sent even when the current state already matches.
    MediaController.stateMachine.handleAction(Action.BACK);
    // The target must be lowercase to match, as MenuHandler's homepage is; if no state ever
    // matches, the loop does not end.
    while (!MediaController.stateMachine.getCurrentState().getName().toLowerCase().startsWith(this.targetState)) {
      try {
        MediaController.stateMachine.lock();
        sleep(this.delayMs);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      MediaController.stateMachine.unlock();
      MediaController.stateMachine.handleAction(Action.BACK);
    }
  }
}
