/*
 * Builds alert screens from layout nodes looked up in the component registry, pushes each onto the
 * screen manager, makes it visible and wires its input handling. An info alert gets a key handler
 * that passes the fire key on to its ok button. Exit-and-continue alerts share one private builder
 * that sets the description and captions and attaches an ExitContinueListener holding both
 * callbacks. Every factory returns the alert already pushed and visible.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.AlertScreen;
import unnamed.ComponentRegistry;
import unnamed.ContainerComponent;
import unnamed.ScreenManager;
import unnamed.ToggleButton;

public final class AlertFactory
{
  private static AlertScreen buildExitContinueAlert(String text, String exitCaption, String continueCaption, DialogCallback continueAction, DialogCallback exitAction)
  {
    AlertScreen alert = new AlertScreen("ExitableAndContinuableAlert");

    ContainerComponent alertPage = (ContainerComponent)ComponentRegistry.findNode("ExitContinueAlert");

    alert.attachTo(alertPage);

    alert.findComponent("desc").setText(text);

    // A null caption leaves the layout's own button text in place; createContinueAlert passes null
    // for both captions.
    if (exitCaption != null)
    {
      alert.findComponent("exit").setText(exitCaption);
    }

    ToggleButton continueButton = (ToggleButton)alert.findComponent("continue");
    if (continueCaption != null)
    {
      continueButton.setText(continueCaption);
    }
    // The continue button is made visible on every build, whatever the layout's default.
    continueButton.setVisible(true);

    ScreenManager.getInstance().pushScreen(alert);
    alert.setVisible(true);

    // The listener keeps the alert and both callbacks, so a continue press can remove exactly this
    // alert from the stack.
    alert.setListener(new ExitContinueListener(exitAction, alert, continueAction));

    return alert;
  }

  public static AlertScreen createInfoAlert(String title, String message)
  {
    AlertScreen alert = new AlertScreen("InfoAlert");

    ContainerComponent alertPage = (ContainerComponent)ComponentRegistry.findNode("InfoAlert");
    alert.attachTo(alertPage);
    alert.setTitleText(title);
    alert.setMessage(message);

    ScreenManager.getInstance().pushScreen(alert);
    alert.setVisible(true);

    // The ok button is looked up by its path inside the alert, not by title as the other builders
    // do.
    ToggleButton okButton = (ToggleButton)alert.getComponentByPath("inner/ok");
    alert.setKeyHandler(new InfoOkKeyListener(okButton));

    return alert;
  }

  static AlertScreen createExitContinueAlert(String message, String captionExit, String captionContinue, DialogCallback continueAction, DialogCallback exitAction)
  {
    return buildExitContinueAlert(message, captionExit, captionContinue, continueAction, exitAction);
  }

  static AlertScreen createContinueAlert(String message, DialogCallback continueAction, DialogCallback exitAction)
  {
    return buildExitContinueAlert(message, null, null, continueAction, exitAction);
  }
}
