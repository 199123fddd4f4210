/*
 * Reacts to commands from the alert held by an AlertController. Command 3001 ends the application.
 * Command 1001 on the "continue" component either closes the alert or, if "chk" is not pressed,
 * swaps it. The same command on "tandc" always swaps it. Unmatched commands return false.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ContinueDialogListener implements ComponentHandler {

    private final AlertController screen;
    
    ContinueDialogListener(AlertController aController) {
        screen = aController;
    }
    
    public final boolean handle(Component aComponent, int aCommand, String actCommand, Object originator) {
        boolean handled = false;
        boolean swap = false;
        if (aCommand == 3001) { // exit command
            MediaCenter.exit();
            handled = true;
        } else if ((aComponent.getTitle()).equals("continue")) {
            if (aCommand == 1001) {
                // Closing requires the "chk" button on the current alert to be pressed.
                LatchingButton chkBox = (LatchingButton) AlertController.getAlert(screen).findComponent("chk");
                if (chkBox.isPressed()) {
                    ScreenManager.getInstance().removeScreen(AlertController.getAlert(screen));
                    AlertController.fetchAlertData(screen);
                    AlertController.setAlert(screen, null);
                } else {
                    swap = true;
                }
                handled = true;
            }
        } else if ((aComponent.getTitle()).equals("tandc")) {
            if (aCommand == 1001) {
                swap = true;
                handled = true;
            }
        }
        
        // The removal reads getAlert before setAlert overwrites it, so these two steps must stay
        // in this order to reach the old screen.
        if(swap) {
            ScreenManager.getInstance().removeScreen(AlertController.getAlert(screen));
            AlertController.setAlert(screen, AlertController.createTandcAlert(screen));
        }
        
        return handled;
    }

}
