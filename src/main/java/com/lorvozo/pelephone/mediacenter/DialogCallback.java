package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;

public abstract interface DialogCallback
{

  /**
   * Callback given an AlertScreen when a dialog button fires.
   */
  public abstract void onDialogAction(AlertScreen paramAlertScreen);
}
