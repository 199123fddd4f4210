/*
 * On each timer fire, sends Action.EXIT to the media state machine, but only while RtspPlayer is
 * playing, no screens are stacked and the overlay menu is closed.
 */
package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class ExitListener implements TimerCallback {
	
	ExitListener(EnginePage page)
	{
	};

	public final void fire()
	{
		if(RtspPlayer.getInstance().isPlaying() && !ScreenManager.getInstance().hasScreens() && !ScreenManager.getInstance().getOverlay().isMenuOpen())
			MediaController.stateMachine.handleAction(Action.EXIT);
	}
}
