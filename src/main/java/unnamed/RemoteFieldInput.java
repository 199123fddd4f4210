package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.mat3.engine.TimerService;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Provides a numeric remote control input field.
 */
public class RemoteFieldInput extends AppState {

    private TimerCallback timeout = new RemoteFieldTimeout(this);
    private InputField remoteField = null;

    private InputField getRemoteField() {
        if (remoteField == null) {
            remoteField = 
                (InputField) ComponentRegistry.findNode("RemoteField");
            if (remoteField != null) 
                remoteField.lockCaption(true);
            
            remoteField.setKeyHandler(new RemoteFieldBackListener(this));
        }
        return (remoteField);
    }
    
    /**
     * Shows a blank input field and starts the key timer.
     */
    protected final void onActivate() {
        TimerService.getInstance().addTimer(timeout, 4000);
        getRemoteField().setVisible(true);
        getRemoteField().setFocusable(true);
        getRemoteField().setEnabled(true);
        getRemoteField().setText("");
    }

    /**
     * Hides the field and passes the entered number, without leading
     * zeros, to the media center controller.
     */
    public final void onDeactivate() {
        TimerService.getInstance().removeTimer(timeout);
        getRemoteField().setEnabled(false);
        getRemoteField().setFocusable(false);
        getRemoteField().setVisible(false);
        
        // remove all leading 0's from the string:
        String channel = getRemoteField().getText();
        StringBuffer str = new StringBuffer(channel);
        
        while (str.length() > 0 && 
            str.charAt(0) == '0') str.deleteCharAt(0);
            
        channel = str.toString();
        getRemoteField().setText("");
        
        // if field is empty, leave:
        if (channel.length() == 0) 
            return;
        
        try {
            if(MediaCenter.mainController.getAppContext().getContext() != 1) {
                MediaCenter.controller.showExitAlert(channel);
            } else {
                MediaCenter.mainController.openItemById(channel);
            }
        } catch(Exception e) {
            // failures are ignored
        }
    }

    static InputField remoteFieldOf(RemoteFieldInput input) {
        return (input.remoteField);
    }
}
