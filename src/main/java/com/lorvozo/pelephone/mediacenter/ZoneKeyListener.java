/*
 * Touch handler that maps a press point to one of four fixed screen zones and hands the matching
 * Action to MediaController's state machine, returning whatever that reports.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.Action;
import unnamed.EventHandler;
import unnamed.Point;
import unnamed.Rect;

final class ZoneKeyListener
  implements EventHandler
{
  private Rect bottomZone = new Rect(50, 190, 320, 50);
  private Rect topZone = new Rect(50, 0, 320, 50);
  private Rect leftZone = new Rect(0, 50, 50, 140);
  private Rect centerZone = new Rect(50, 50, 320, 140);

  ZoneKeyListener(MediaController owner) {  }

  /**
   * While MediaController input is disabled, every event is reported as handled and nothing is
   * done.
   */
  public final boolean onEvent(int event, Point clickEvent) { if (!MediaController.inputEnabled) {
      return true;
    }
    boolean result = true;
    // Only event type 1 is mapped; other types return true without acting.
    if (event == 1) {
      Action action = null;
      // Zones are tested bottom, top, left, center, so a point inside more than one takes the
      // first match, and a point in none gives Action.NONE.
      if (this.bottomZone.intersects(clickEvent))
        action = Action.BOTTOM;
      else if (this.topZone.intersects(clickEvent))
        action = Action.TOP;
      else if (this.leftZone.intersects(clickEvent))
        action = Action.LEFT;
      else if (this.centerZone.intersects(clickEvent))
        action = Action.CENTER;
      else {
        action = Action.NONE;
      }
      result = MediaController.stateMachine.handleAction(action);
    }
    return result;
  }
}
