/*
 * Static factories for the application's fixed message alerts, each keyed by an "@lang:" text id.
 * The numbered message alerts build a one-button exitable alert from the "ExitAlert" layout, whose
 * listener removes it when continue is pressed. The rest delegate to
 * AlertFactory.createContinueAlert with a null exit callback.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;
import unnamed.ComponentRegistry;
import unnamed.ContainerComponent;
import unnamed.ScreenManager;

public final class MessageAlerts
{
  public static AlertScreen createMessage10Alert()
  {
    return createExitableAlert("@lang:MESSAGE10");
  }

  public static AlertScreen createMessage11Alert()
  {
    return createExitableAlert("@lang:MESSAGE11");
  }

  public static AlertScreen createMessage1Alert()
  {
    return createExitableAlert("@lang:MESSAGE1");
  }

  public static AlertScreen createMessage7Alert()
  {
    return createExitableAlert("@lang:MESSAGE7");
  }

  public static AlertScreen createMessage5Alert()
  {
    return createExitableAlert("@lang:MESSAGE5");
  }

  private static AlertScreen createExitableAlert(String message)
  {
    AlertScreen alert = new AlertScreen("ExitableAlert");

    // The layout node is looked up on every call, and every call builds and pushes a new alert.
    ContainerComponent alertPage = (ContainerComponent)ComponentRegistry.findNode("ExitAlert");

    alert.attachTo(alertPage);

    alert.findComponent("desc").setText(message);

    ScreenManager.getInstance().pushScreen(alert);
    alert.setVisible(true);
    alert.setListener(new ExitableAlertListener(alert));

    return alert;
  }

  public static AlertScreen createMessage9Alert(DialogCallback callback)
  {
    return AlertFactory.createContinueAlert("@lang:MESSAGE9", callback, null);
  }

  public static AlertScreen createNetworkErrorAlert(int networkErrorCode, DialogCallback callback)
  {
    String msg = null;
    // Maps a network error code to a message id: 9983 and 9984 share MESSAGE6D, 9995 gives
    // MESSAGE6C, and any code not listed falls back to MESSAGE6A.
    switch (networkErrorCode)
    {
    case 9987:
      msg = "@lang:MESSAGE6B";
      break;
    case 9995:
      msg = "@lang:MESSAGE6C";
      break;

    case 9983:
    case 9984:
      msg = "@lang:MESSAGE6D";
      break;

    case 9996:
      msg = "@lang:MESSAGE6E";
      break;

    default:
      msg = "@lang:MESSAGE6A";
    }

    return AlertFactory.createContinueAlert(msg, callback, null);
  }

  public static AlertScreen createPasswordMismatchAlert()
  {
    // No callbacks are passed, so pressing continue only removes the alert.
    return AlertFactory.createContinueAlert("@lang:MESSAGE.PASSWORDMISMATCH", null, null);
  }
}
