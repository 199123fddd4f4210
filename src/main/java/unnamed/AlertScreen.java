/*
 * Builds a modal alert from a shared "/default_alert" template. create attaches a new instance to
 * that container, which binds the title, text and four button children by name; it then fills in
 * the text and shows only the buttons chosen by a bit mask. When one of those buttons reports
 * event 1001, handle renames it to an alert-level code (3000 ok, 3001 cancel, 3002 yes, 3003 no)
 * and fires it again with the alert itself as source. A listener set with setListener therefore
 * reacts to the dialog rather than to the individual buttons.
 */
package unnamed;

public class AlertScreen extends AttachableWidget
{
    private ToggleButton     okButton;
    private ToggleButton     noButton;
    private ToggleButton     yesButton;
    private ToggleButton     cancelButton;
    private Component        textItem;
    private Component        titleItem;
    private int              buttonMask;
    /**
     * Starts true in the constructor, and within this class only disableAutoDismiss clears it.
     */
    private boolean          autoDismiss;
    /**
     * Reset to 0 whenever the alert is made focusable.
     */
    private int              pendingCount;
    /**
     * The alert never interprets this value; ConfirmListener reads it back as the OrderLine it
     * passes to the main controller.
     */
    private Object           userData;
    
    public AlertScreen(final String title) {
        super("alert", title);
        this.autoDismiss = true;
    }
    
    /**
     * Order matters here: attachTo must run before setMessage and setTitleText, because those
     * write only through the text and title children that attachTo looks up. The listener is then
     * cleared, so callers attach one with setListener after create returns.
     */
    public static AlertScreen create(final String title, final ContainerComponent root, final String titleText, final String message, final int buttonMask, final ComponentHandler listener, final int selectedButton) {
        // A template of any other type makes this cast throw ClassCastException.
        final ContainerComponent containerComponent = (ContainerComponent)ComponentRegistry.findItemNode("/default_alert");
        final AlertScreen alertScreen = new AlertScreen(title);
        alertScreen.attachTo(containerComponent);
        if (message != null) {
            alertScreen.setMessage(message);
        }
        if (titleText != null) {
            alertScreen.setTitleText(titleText);
        }
        alertScreen.listener = null;
        alertScreen.setFocusable(true);
        alertScreen.setVisible(true);
        // Button bits are 1 ok, 2 yes, 4 no and 8 cancel; the buttons in the mask are shown and
        // focusable. Buttons absent from the template are skipped.
        alertScreen.buttonMask = buttonMask;
        if (alertScreen.okButton != null) {
            alertScreen.okButton.setFocusable((alertScreen.buttonMask & 0x1) != 0x0);
            alertScreen.okButton.setVisible((alertScreen.buttonMask & 0x1) != 0x0);
        }
        if (alertScreen.noButton != null) {
            alertScreen.noButton.setFocusable((alertScreen.buttonMask & 0x4) != 0x0);
            alertScreen.noButton.setVisible((alertScreen.buttonMask & 0x4) != 0x0);
        }
        if (alertScreen.yesButton != null) {
            alertScreen.yesButton.setFocusable((alertScreen.buttonMask & 0x2) != 0x0);
            alertScreen.yesButton.setVisible((alertScreen.buttonMask & 0x2) != 0x0);
        }
        if (alertScreen.cancelButton != null) {
            alertScreen.cancelButton.setFocusable((alertScreen.buttonMask & 0x8) != 0x0);
            alertScreen.cancelButton.setVisible((alertScreen.buttonMask & 0x8) != 0x0);
        }
        // Layout is requested only after the mask has been applied to every button present.
        alertScreen.layoutIfNeeded();
        // the button given by selectedButton is the one activated
        switch (selectedButton) {
            default:
                break;
            case 1: {
                if (alertScreen.okButton != null) {
                    alertScreen.okButton.setVisible(true);
                    break;
                }
                break;
            }
            case 4: {
                if (alertScreen.noButton != null) {
                    alertScreen.noButton.setVisible(true);
                    break;
                }
                break;
            }
            case 2: {
                if (alertScreen.yesButton != null) {
                    alertScreen.yesButton.setVisible(true);
                    break;
                }
                break;
            }
            case 8: {
                if (alertScreen.cancelButton != null) {
                    alertScreen.cancelButton.setVisible(true);
                    break;
                }
                break;
            }
        }
        return alertScreen;
    }
    
    @Override
    public final void setFocusable(final boolean focusable) {
        super.setFocusable(focusable);
        if (focusable) {
            this.pendingCount = 0;
        }
    }
    
    public final void setListener(final ComponentHandler listener) {
        this.listener = listener;
    }
    
    @Override
    public final void attachTo(final ContainerComponent root) {
        super.attachTo(root);
        this.deselectAll();
        this.titleItem = this.findComponent("title");
        this.textItem = this.findComponent("text");
        this.okButton = (ToggleButton)this.findComponent("ok");
        this.noButton = (ToggleButton)this.findComponent("no");
        this.yesButton = (ToggleButton)this.findComponent("yes");
        this.cancelButton = (ToggleButton)this.findComponent("cancel");
        this.setSelectedIndex(-1);
        this.selectNext();
    }
    
    @Override
    public final boolean update(final int elapsed) {
        return super.update(elapsed);
    }
    
    @Override
    public boolean handleKeyEvent(final int type, final int code) {
        return super.handleKeyEvent(type, code);
    }
    
    /**
     * Has no effect until attachTo has bound a text child; setTitleText below follows the same
     * rule for the title.
     */
    public final void setMessage(final String text) {
        if (this.textItem != null) {
            this.textItem.setText(text);
        }
    }
    
    public final void setTitleText(final String text) {
        if (this.titleItem != null) {
            this.titleItem.setText(text);
        }
    }
    
    @Override
    public final boolean handle(final Component component, int event, final String text, final Object object) {
        Component source = component;
        boolean handled = false;
        if (event == 1001) {
            if (component.getTitle().equals("ok")) {
                event = 3000;
            }
            else if (component.getTitle().equals("cancel")) {
                event = 3001;
            }
            else if (component.getTitle().equals("yes")) {
                event = 3002;
            }
            else if (component.getTitle().equals("no")) {
                event = 3003;
            }
            if (event != 1001) {
                source = this;
                handled = true;
            }
        }
        this.fireAction(source, event, text, object);
        return handled;
    }
    
    /**
     * Clears the auto-dismiss flag, and nothing in this class sets it back to true.
     */
    public final void disableAutoDismiss(final boolean b) {
        this.autoDismiss = false;
    }
    
    public final boolean isAutoDismiss() {
        return this.autoDismiss;
    }
    
    public final void setUserData(final Object userData) {
        this.userData = userData;
    }
    
    public final Object getUserData() {
        return this.userData;
    }
}
