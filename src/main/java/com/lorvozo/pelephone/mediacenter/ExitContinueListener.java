/*
 * Handles the two buttons of an exit-and-continue alert, first running the matching callback with
 * the alert if one was given, then changing the screen stack. Only event 1001 from a component
 * titled "exit" or "continue" is consumed; anything else returns false.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;
import unnamed.Component;
import unnamed.ComponentHandler;
import unnamed.ScreenManager;

final class ExitContinueListener
  implements ComponentHandler
{
  private final DialogCallback exitAction;
  private final AlertScreen alert;
  private final DialogCallback continueAction;

  ExitContinueListener(DialogCallback exitAction, AlertScreen alert, DialogCallback continueAction)
  {
    this.exitAction = exitAction;
    this.alert = alert;
    this.continueAction = continueAction;
  }

  public final boolean handle(Component source, int event, String command, Object data)
  {
    if ((source.getTitle().equals("exit")) && (event == 1001))
    {
      if (this.exitAction != null)
      {
        this.exitAction.onDialogAction(this.alert);
      }
      // Exit empties the screen stack, popping twice on each pass while the manager still reports
      // screens.
      while (ScreenManager.getInstance().hasScreens())
      {
        ScreenManager.getInstance().popScreen();
        ScreenManager.getInstance().popScreen();
      }
      return true;
    }
    if ((source.getTitle().equals("continue")) && (event == 1001))
    {
      if (this.continueAction != null)
      {
        this.continueAction.onDialogAction(this.alert);
      }
      // Continue removes only this alert, so the screens beneath it stay in place.
      ScreenManager.getInstance().removeScreen(this.alert);
      return true;
    }
    return false;
  }
}
