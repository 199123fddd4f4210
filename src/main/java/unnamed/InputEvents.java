/*
 * Routes key events for a BuyAlertScreen: up and down scroll the inner panel while the buttons
 * stay selected, and left, right and fire go to the buttons, whose result is returned.
 */
package unnamed;

final class InputEvents implements com.lorvozo.mat3.engine.KeyEventHandler {

    private final BuyAlertScreen screen;

    InputEvents(BuyAlertScreen screen)
    {
        this.screen = screen;
    }
    
    public final boolean onKeyEvent(int type, int key) {
        boolean handled = false;

        if (key == HandsetConfig.upKeyCode ||
            key == HandsetConfig.downKeyCode)
        {
            // Selection moves to the inner panel only for the forwarded key and then returns to
            // the buttons; the key counts as handled whatever the panel does with it.
            screen.outerPanel.setSelectedChild(screen.innerPanel);
            screen.innerPanel.handleKeyEvent(type, key);
            screen.outerPanel.setSelectedChild(screen.buttons);
            handled = true;
        }
        if (key == HandsetConfig.leftKeyCode ||
            key == HandsetConfig.rightKeyCode ||
            key == HandsetConfig.fireKeyCode )// fire is handled by buttons themselves
                handled = screen.buttons.handleKeyEvent(type, key);

        return handled;
    }

}
