/*
 * Handles the dialog's commands for its Dialogs owner. Command 1001 picks an action from the
 * sender's title: two of its branches close the current dialog and raise a message alert, and the
 * third goes to ChangePasswordAlert. Command 3000 passes the login and PIN fields to
 * mainController.browseItem and closes the dialog, and 3001 only closes it. Only these matches
 * return true.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MessageAlerts;

final class CommandHandler implements ComponentHandler {
    private final Dialogs owner;

    CommandHandler(Dialogs owner) {
        this.owner = owner;
    }

    public final boolean handle(Component sender, int commandId, String commandLabel, Object payload) {
        boolean usedEvent = false;
        switch (commandId) {
            case 1001: {
                String action = sender.getTitle();
                // A title matches a word when the word ends with it, as in
                // "forgot".endsWith(action); the branches are tried in order, and a title matching
                // none leaves the event unused.
                if ("forgot".endsWith(action)) {
                    ScreenManager.getInstance().removeScreen(Dialogs.getCurrentInstance());
                    MessageAlerts.createMessage10Alert();
                    usedEvent = true;
                } else if ("change".endsWith(action)) {
                    // The change path keeps the dialog on screen and hands the user data and
                    // PIN flag to the shared ChangePasswordAlert.
                    ChangePasswordAlert.getInstance().setUserData(owner.getUserData());
                    ChangePasswordAlert.getInstance().setAllowed(
                            Dialogs.isPinRequired(owner));
                    ChangePasswordAlert.getInstance().submit();
                    usedEvent = true;
                } else if ("block".endsWith(action)) {
                    ScreenManager.getInstance().removeScreen(Dialogs.getCurrentInstance());
                    MessageAlerts.createMessage11Alert();
                    usedEvent = true;
                }
                break;
            }
            case 3000: {
                String name = Dialogs.getLoginField(owner).getText();
                String newPass = Dialogs.getPinField(owner).getText();
                // browseItem takes the PIN field's text first and the login text second; the
                // owner's user data must be an OrderLine or the cast throws.
                MediaCenter.mainController.browseItem(newPass, name,
                        (OrderLine) owner.getUserData(), Dialogs.isPinRequired(owner));
                ScreenManager.getInstance().removeScreen(Dialogs.getCurrentInstance());
                usedEvent = true;
                break;
            }
            case 3001:
                ScreenManager.getInstance().removeScreen(Dialogs.getCurrentInstance());
                usedEvent = true;
                break;
            default:
                break;
        }
        return usedEvent;
    }
}
