/*
 * Callback given the alert screen on which a dialog action happened.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;

public interface DialogCallback
{

  void onDialogAction(AlertScreen alert);
}
