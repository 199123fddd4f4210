/*
 * Handler for a one-button alert: event 1001 from the component titled "continue" removes the
 * alert given to the constructor from the screen manager and is consumed; every other event
 * returns false.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;
import unnamed.Component;
import unnamed.ComponentHandler;
import unnamed.ScreenManager;

final class ExitableAlertListener
  implements ComponentHandler
{
  private final AlertScreen alert;

  ExitableAlertListener(AlertScreen alert)
  {
    this.alert = alert;
  }

  public final boolean handle(Component source, int event, String command, Object data)
  {
    if ((source.getTitle().equals("continue")) && (event == 1001))
    {
      ScreenManager.getInstance().removeScreen(this.alert);
      return true;
    }
    return false;
  }
}
