/*
 * Routes keys on an alert: up and down go to the scroller, while left, right and fire go to the
 * button box, whose answer is returned. Other keys are left unhandled.
 */
package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;

final class FocusHandler implements KeyEventHandler {
    private final AlertController owner;

    FocusHandler(AlertController owner) {
        this.owner = owner;
    }

    public final boolean onKeyEvent(int eventType, int keyCode) {
        boolean handled = false;
        if (keyCode == HandsetConfig.downKeyCode
                || keyCode == HandsetConfig.upKeyCode) {
            // The scroller is the selected child only while it handles the key, and then the
            // button box is selected again, so selection rests on the buttons between presses.
            AlertController.getInnerBox(owner).setSelectedChild(AlertController.getScroller(owner));
            AlertController.getScroller(owner).handleKeyEvent(eventType, keyCode);
            AlertController.getInnerBox(owner).setSelectedChild(AlertController.getButtonBox(owner));
            handled = true;
        }
        if (keyCode == HandsetConfig.leftKeyCode
                || keyCode == HandsetConfig.rightKeyCode
                || keyCode == HandsetConfig.fireKeyCode) {
            handled = AlertController.getButtonBox(owner).handleKeyEvent(eventType, keyCode);
        }
        return handled;
    }
}
