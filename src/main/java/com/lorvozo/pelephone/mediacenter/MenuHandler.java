/*
 * Builds the soft bar's Options and Back menus, keeps the Options list matched to each new state,
 * and carries out menu choices. Menu items are single static LangString objects that handle
 * matches by identity, so the list must hold these same instances. A Back choice that no item
 * claims goes to the static fallback handler, then to a BACK action on the state machine.
 */
package com.lorvozo.pelephone.mediacenter;

import com.lorvozo.mat3.engine.ApplicationMidlet;

import unnamed.Action;
import unnamed.AlertScreen;
import unnamed.AppRegistry;
import unnamed.Component;
import unnamed.ComponentHandler;
import unnamed.ComponentRegistry;
import unnamed.ContainerComponent;
import unnamed.FocusableRenderer;
import unnamed.LangString;
import unnamed.ItemList;
import unnamed.MenuScreen;
import unnamed.ScreenManager;
import unnamed.SoftBar;
import unnamed.ToggleButton;
import unnamed.Transition;
import unnamed.TransitionListener;
import unnamed.VolumeScreen;

public final class MenuHandler
  implements TransitionListener, ComponentHandler
{

  private static final LangString volumeItem = new LangString("MENU.VOLUME");
  private static final LangString helpItem = new LangString("MENU.HELP");
  private static final LangString homeItem = new LangString("MENU.GOTOHOME");
  private static final LangString aboutItem = new LangString("MENU.ABOUT");
  private static final LangString termsItem = new LangString("MENU.TANDC");
  private static final LangString exitItem = new LangString("MENU.EXIT");
  private static final LangString retryItem = new LangString("RTY");
  private static final SoftBar softbar = new SoftBar("thisSoftbar");
  private MenuScreen optionsSoftkey = null;
  private MenuScreen closeSoftkey = null;
  /**
   * Static, so setFallbackHandler affects every MenuHandler.
   */
  private static ComponentHandler fallbackHandler;

  final void buildMenus()
  {
    // Both menus share one renderer built from the menuItem template, along with the same skin and
    // 166 width constraint.
    FocusableRenderer renderer = new FocusableRenderer(ComponentRegistry.findItemNode("/RENDERERS/menuItem"), null);
    this.closeSoftkey = new MenuScreen("navigatorClose");
    this.closeSoftkey.setSkinName("Softmenu_style");
    this.closeSoftkey.setWidthConstraint(166, 1);
    this.closeSoftkey.setRenderer(renderer);
    this.closeSoftkey.setText("@lang:SOFTKEY_BACK");
    this.optionsSoftkey = new MenuScreen("navigatorOptions");
    this.optionsSoftkey.setVisible(true);
    this.optionsSoftkey.setText("@lang:SOFTKEY_OPTIONS");
    this.optionsSoftkey.setSkinName("Softmenu_style");
    this.optionsSoftkey.setWidthConstraint(166, 1);
    this.optionsSoftkey.setRenderer(renderer);
    softbar.attachTo((ContainerComponent)ComponentRegistry.findNode("softbar"));
    softbar.setItems(this.optionsSoftkey, this.closeSoftkey);
    // The right soft key starts hidden, and onTransition shows it outside the homepage states.
    softbar.getButton("sk_right").setVisible(false);
    // Appmain is shown on layer 1, and the soft bar becomes the overlay on layer 5.
    ScreenManager.getInstance().showLayer(1, ComponentRegistry.findChildNode("Appmain"));
    ScreenManager.getInstance().setOverlayLayer(5);
    ScreenManager.getInstance().setOverlay(softbar);
  }

  public final void onTransition(Transition transition) {
    String source = transition.getSource().toLowerCase();
    String target = transition.getTarget().toLowerCase();
    // Rebuilt on every transition. A target starting with homepage (any case) gives Volume, Help,
    // About, Terms, Exit with the right key hidden. Any other target gives Volume, Help, Terms,
    // Home, Exit with it shown.
    ItemList items = (ItemList)this.optionsSoftkey.getModel();
    items.clear();
    items.add(volumeItem);
    items.add(helpItem);
    if (target.startsWith("homepage")) {
      ScreenManager.getInstance().getOverlay().getButton("sk_right").setVisible(false);
      items.add(aboutItem);
    } else {
      ScreenManager.getInstance().getOverlay().getButton("sk_right").setVisible(true);
    }
    items.add(termsItem);
    if (!target.startsWith("homepage")) {
      items.add(homeItem);
    }
    items.add(exitItem);
  }

  public final boolean handle(Component source, int event, String name, Object item) {
    boolean handled = false;
    if (item == homeItem) {
      // Sends BACK, then again every 3000 ms, until a state whose name starts with homepage is
      // current.
      MediaController.waitForState("homepage", 3000);
      handled = true;
    } else if (item == exitItem) {
      ApplicationMidlet.exit();
      handled = true;
    } else if (item == volumeItem)
    {
      VolumeScreen.getInstance().show();
      handled = true;
    } else if (item == helpItem) {
      AlertFactory.createInfoAlert("@lang:MESSAGE.HELP.TITLE", "@lang:MESSAGE.HELP");
      handled = true;
    } else if (item == termsItem) {
      AlertFactory.createInfoAlert("@lang:MESSAGE.TANDC.TITLE", "@lang:LEGAL_TERMS");
      handled = true;
    } else if (item == aboutItem) {
      // The about alert shows the version inserted into the MESSAGE.ABOUT text, and its OK button
      // gets a key listener.
      AlertScreen aboutAlert = new AlertScreen("InfoAlert");
      ContainerComponent aboutFrame = (ContainerComponent)ComponentRegistry.findNode("InfoAlert");
      aboutAlert.attachTo(aboutFrame);
      aboutAlert.setTitleText("@lang:MESSAGE.ABOUT.TITLE");
      String version = MediaCenter.getVersion();
      String formattedMsg = AppRegistry.formatString("MESSAGE.ABOUT", new Object[] { version });
      aboutAlert.findComponent("text").setText(formattedMsg);
      ScreenManager.getInstance().pushScreen(aboutAlert);
      aboutAlert.setVisible(true);
      ToggleButton button = (ToggleButton)aboutAlert.getComponentByPath("inner/ok");
      aboutAlert.setKeyHandler(new OkKeyListener(button));
      handled = true;
    } else if (item == retryItem) {
      DialogFactory.createRetryDialog(new AlertDismissListener(this));
    }

    // A choice not handled above from the Back menu goes to the fallback handler first and
    // otherwise becomes a BACK action; either way it counts as handled.
    if ((!handled) &&
      (source.getTitle().equals("navigatorClose"))) {
      if (fallbackHandler != null) {
        handled = fallbackHandler.handle(source, event, name, item);
      }
      if (!handled) {
        MediaController.stateMachine.handleAction(Action.BACK);
      }
      handled = true;
    }

    return handled;
  }

  public static void setFallbackHandler(ComponentHandler handler)
  {
    fallbackHandler = handler;
  }
}
