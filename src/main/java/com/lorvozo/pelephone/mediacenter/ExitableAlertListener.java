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

  /**
   * Only a selection event (1001) on the "continue" component closes this alert. Everything else
   * returns false and is left to other handlers.
   */
  public final boolean handle(Component element, int evt, String srcTitle, Object data)
  {
    if ((element.getTitle().equals("continue")) && (evt == 1001))
    {
      ScreenManager.getInstance().removeScreen(this.alert);
      return true;
    }
    return false;
  }
}
