package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MessageAlerts;

final class CommandHandler implements ComponentHandler {
    private final Dialogs owner;

    private CommandHandler(Dialogs owner, byte unused) {
        this.owner = owner;
    }

    public final boolean handle(Component sender, int commandId, String commandLabel, Object payload) {
        boolean usedEvent = false;
        switch (commandId) {
            case 1001: {
                String action = sender.getTitle();
                // Matches when the title is a suffix of the literal, so "got" also selects forgot.
                // A null title throws NullPointerException.
                if ("forgot".endsWith(action)) {
                    ScreenManager.getInstance().removeScreen(Dialogs.getScreen());
                    MessageAlerts.createMessage10Alert();
                    usedEvent = true;
                } else if ("change".endsWith(action)) {
                    // The change path keeps the dialog on screen and hands the user data and
                    // listener to the shared ChangePasswordAlert.
                    ChangePasswordAlert.getInstance().setUserData(owner.getUserData());
                    ChangePasswordAlert.getInstance().setListener(
                            Dialogs.getListener(owner));
                    ChangePasswordAlert.getInstance().submit();
                    usedEvent = true;
                } else if ("block".endsWith(action)) {
                    ScreenManager.getInstance().removeScreen(Dialogs.getScreen());
                    MessageAlerts.createMessage11Alert();
                    usedEvent = true;
                }
                break;
            }
            case 3000: {
                String name = Dialogs.getNameField(owner).getText();
                String newPass = Dialogs.getPasswordField(owner).getText();
                // The password is passed before the name. User data must be an OrderLine or the
                // cast fails. The dialog is removed only after submitting.
                MediaCenter.instance.submitCredentials(newPass, name,
                        (OrderLine) owner.getUserData(), Dialogs.getListener(owner));
                ScreenManager.getInstance().removeScreen(Dialogs.getScreen());
                usedEvent = true;
                break;
            }
            // Command 3001 only closes the dialog.
            case 3001:
                ScreenManager.getInstance().removeScreen(Dialogs.getScreen());
                usedEvent = true;
                break;
            default:
                break;
        }
        return usedEvent;
    }

    CommandHandler(Dialogs owner) {
        this(owner, (byte) 0);
    }
}
