/*
 * Closes the alert held by an AlertController when its "continue" component sends command 1001,
 * and ends the application on command 3001. Other commands return false.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ContinueListener implements ComponentHandler {

    private final AlertController screen;
    
    ContinueListener(AlertController aController) {
        screen = aController;
    }
    
    public final boolean handle(Component aComponent, int aCommand, String actCommand, Object originator) {
        boolean handled = false;
        if (aCommand == 3001) { // exit command
            MediaCenter.exit();
            handled = true;
        } else if ((aComponent.getTitle()).equals("continue")) {
            if (aCommand == 1001) {
                // The removal reads getAlert before setAlert clears it, so removal must come
                // first.
                ScreenManager.getInstance().removeScreen(AlertController.getAlert(screen));
                AlertController.fetchAlertData(screen);
                AlertController.setAlert(screen, null);
                handled = true;
            }
        }
        return handled;
    }

}
