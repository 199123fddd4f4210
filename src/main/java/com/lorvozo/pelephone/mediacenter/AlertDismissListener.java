/*
 * Dialog callback that takes the alert it receives off the screen manager's stack when the dialog
 * action fires.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;
import unnamed.ScreenManager;

final class AlertDismissListener implements DialogCallback
{
  AlertDismissListener(MenuHandler menuHandler)
  {
  }

  public final void onDialogAction(AlertScreen alert) {
    ScreenManager.getInstance().removeScreen(alert);
  }
}
