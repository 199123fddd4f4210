/*
 * Singleton alert screen for changing a login PIN, built from the "ChangePwdAlert" node in the
 * component registry. The constructor looks up the four input fields and the button box by name,
 * locks their captions, and installs a confirm listener and a key handler bound to this instance.
 * submit empties every field, pushes the screen onto the ScreenManager stack and shows it. Each
 * showing selects button 1 and makes the login field visible.
 */
package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;

public final class ChangePasswordAlert extends AlertScreen {

    InputField loginField;

	InputField oldPinField;
	InputField pinField;
	InputField pinConfirmField;
    private KeyEventHandler buttonsKeyHandler = null;
    private static ChangePasswordAlert instance = null;
    final BoxContainer buttons;

    boolean allowed = false;

    private ChangePasswordAlert() {
        super ("ChangePwdAlert");
        // The field is set before the component lookups, so a peekInstance call made during
        // construction already returns this object.
        instance = this;

        attachTo( (ContainerComponent)ComponentRegistry.findNode("ChangePwdAlert"));
        loginField = (InputField)findComponent("inputLogin");
        loginField.lockCaption(true);
        oldPinField =  (InputField)findComponent("inputOldPin");
        oldPinField.lockCaption(true);
        pinField = (InputField)findComponent("inputPin");
        pinField.lockCaption(true);
        pinConfirmField =  (InputField)findComponent("inputPinConfirm");
        pinConfirmField.lockCaption(true);
        // Runs only after all four fields are assigned, because it writes to each of them.
        clearFields();     

        buttons =  (BoxContainer)findComponent("buttons");
        loginField.setVisible(true);
        this.listener = new ConfirmListener(this);
        this.buttonsKeyHandler = new ButtonsKeyHandler(this);
        this.setKeyHandler(this.buttonsKeyHandler);
    }

    public final void setAllowed( boolean allowed) {
        this.allowed = allowed;
    }

    public final void setVisible( boolean display) {
        super.setVisible( display);
        if (display) {
            this.buttons.setSelectedIndex(1);
            this.loginField.setVisible(true);
        }
    }

    public static ChangePasswordAlert getInstance() {
        if (instance == null) {
            instance = new ChangePasswordAlert();
        }
        return instance;
    }

    public final void submit() {
        clearFields();
        ScreenManager.getInstance().pushScreen(this);
        this.setVisible( true);
    }

    private void clearFields() {
        loginField.setCaption("");
        oldPinField.setCaption("");
        pinField.setCaption("");
        pinConfirmField.setCaption("");
    }

    /**
     * Unlike getInstance, this never creates the alert, so it returns null until getInstance has
     * been called once.
     */
    static ChangePasswordAlert peekInstance() {
        return instance;
    }
}
