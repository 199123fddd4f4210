/*
 * Handles the confirm and cancel buttons of the password-change alert. Code 3000 (ok) compares the
 * new PIN with its confirmation. On a match it hands the old PIN, new PIN, login, the alert's user
 * data as an OrderLine and its allowed flag to the main controller, then removes the alert. On a
 * mismatch it shows an error alert and leaves this one open, while code 3001 (cancel) only removes
 * the alert.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MessageAlerts;

final class ConfirmListener implements ComponentHandler
{
    private final ChangePasswordAlert owner;
    
    ConfirmListener(final ChangePasswordAlert owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean handle(final Component component, final int event, final String name, final Object data) {
        boolean handled = false;
        if (event == 3000) {
            final String login = this.owner.loginField.getText();
            final String oldPin = this.owner.oldPinField.getText();
            final String newPin = this.owner.pinField.getText();
            if (newPin.equals(this.owner.pinConfirmField.getText())) {
                MediaCenter.mainController.browseItemWithParam(oldPin, newPin, login, (OrderLine)this.owner.getUserData(), this.owner.allowed);
                ScreenManager.getInstance().removeScreen(ChangePasswordAlert.peekInstance());
            }
            else {
                MessageAlerts.createPasswordMismatchAlert();    
            }
            handled = true;
        }
        else if (event == 3001) {
			ScreenManager.getInstance().removeScreen(ChangePasswordAlert.peekInstance());
            handled = true;
        }
        return handled;
    }
}
