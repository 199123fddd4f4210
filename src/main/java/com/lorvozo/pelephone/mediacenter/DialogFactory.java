/*
 * Builds standard alerts through AlertFactory: a yes/no dialog and a retry-only dialog.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;

public final class DialogFactory
{
  /**
   * NO is the exit button and YES the continue button.
   */
  public static AlertScreen createYesNoDialog(String messageKey, DialogCallback onNo, DialogCallback onYes)
  {
    // Labels go in NO, YES order while callbacks go in onYes, onNo order; keep this pairing when
    // changing either list.
    return AlertFactory.createExitContinueAlert(
      messageKey,
      "@lang:BUTTON.NO",
      "@lang:BUTTON.YES",
       onYes,
       onNo);
  }

    public static AlertScreen createRetryDialog(DialogCallback onRetry)
  {
    // Null is passed for the first label and the second callback, so only the retry label and
    // callback are supplied.
    return AlertFactory.createExitContinueAlert(
            "@lang:MESSAGE.RETRY",
            null,
            "@lang:BUTTON.RETRY",
            onRetry,
            null);
  }
}
