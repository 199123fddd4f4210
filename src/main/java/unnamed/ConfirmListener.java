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
    public final boolean handle(final Component component, final int n, final String s, final Object o) {
        boolean b = false;
        if (n == 3000) {
            final String text = this.owner.loginField.getText();
            final String text2 = this.owner.oldPinField.getText();
            final String text3 = this.owner.pinField.getText();
            if (text3.equals(this.owner.pinConfirmField.getText())) {
                MediaCenter.mainController.browseItemWithParam(text2, text3, text, (OrderLine)this.owner.getUserData(), this.owner.allowed);
                ScreenManager.getInstance().removeScreen(ChangePasswordAlert.peekInstance());
            }
            else {
                MessageAlerts.createPasswordMismatchAlert();    
            }
            b = true;
        }
        else if (n == 3001) {
			ScreenManager.getInstance().removeScreen(ChangePasswordAlert.peekInstance());
            b = true;
        }
        return b;
    }
}
