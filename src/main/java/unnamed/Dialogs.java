/*
 * Singleton alert for entering a login and a PIN, built from the "InsertAdultPinAlert" layout node
 * with a CommandHandler as its listener. Whenever it becomes visible, or after an up or down key
 * press, the last button in each visible button row is selected. show() clears both fields before
 * pushing the dialog on the screen manager. The static accessors give the package's other classes
 * the fields and the PIN-required flag.
 */
package unnamed;

public final class Dialogs extends AlertScreen
{
  private static Dialogs instance = null;
  private InputField loginField;
  private final BoxContainer buttons1;
  private final BoxContainer buttons2;
  private InputField pinField;
  private boolean pinRequired = false;

  private Dialogs()
  {
    super("InsertAdultPinAlert");

    // instance is set before the rest of construction runs, so getCurrentInstance already returns
    // this dialog while it is being built.
    instance = this;

    ContainerComponent root = (ContainerComponent)ComponentRegistry.findNode("InsertAdultPinAlert");
    attachTo(root);

    this.listener = new CommandHandler(this);

    this.loginField = ((InputField)findComponent("inputLogin"));

    // Both input fields have their captions locked before any text is set.
    this.loginField.lockCaption(true);

    this.buttons1 = ((BoxContainer)findComponent("buttons1"));
    this.buttons2 = ((BoxContainer)findComponent("buttons2"));

    this.pinField = ((InputField)findComponent("inputPin"));

    this.pinField.lockCaption(true);

    clearFields();

    this.loginField.setVisible(true);

    selectLastButtons();
  }

  public final boolean handleKeyEvent(int type, int keycode)
  {
    boolean result = super.handleKeyEvent(type, keycode);

    // Type 0 with up or down reapplies the last-button selection after the superclass has handled
    // the key, whatever it returned.
    if ((type == 0) && ((keycode == HandsetConfig.upKeyCode) || (keycode == HandsetConfig.downKeyCode)))
    {
      selectLastButtons();
    }
    return result;
  }

  private void selectLastButtons()
  {
    selectLast(this.buttons1);
    selectLast(this.buttons2);
  }

  /**
   * Hidden rows are skipped; in a row of three buttons index 2 is selected.
   */
  private static void selectLast(BoxContainer buttons) {
    if (buttons.isVisible())
      buttons.setSelectedIndex(buttons.getChildCount() - 1);
  }

  private void clearFields()
  {
    this.loginField.setText("");
    this.pinField.setText("");
  }

  /**
   * Only stores the flag; other code reads it through isPinRequired.
   */
  public final void setPinRequired(boolean value)
  {
    this.pinRequired = value;
  }

  public final void setVisible(boolean activate)
  {
    super.setVisible(activate);
    if (activate)
    {
      selectLastButtons();

      this.loginField.setVisible(true);
    }
  }

  /**
   * Creates the dialog on first call and hands back the same object afterwards.
   */
  public static Dialogs getInstance()
  {
    if (instance == null) {
      instance = new Dialogs();
    }
    return instance;
  }

  public final void show()
  {
    // Fields are cleared on each show, so text typed during an earlier display is gone.
    clearFields();
    ScreenManager.getInstance().pushScreen(this);
    setVisible(true);
  }

  // Static accessors for the dialog's state.
  static InputField getLoginField(Dialogs dialogs)
  {
    return dialogs.loginField;
  }

  static InputField getPinField(Dialogs dialogs)
  {
    return dialogs.pinField;
  }

  static boolean isPinRequired(Dialogs dialogs)
  {
    return dialogs.pinRequired;
  }

  static Dialogs getCurrentInstance()
  {
    return instance;
  }
}
