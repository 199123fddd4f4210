/*
 * After a two-second pause, resets the media state machine to its start and fires the START
 * action.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaController;

final class SplashThread extends Thread 
{
	SplashThread(MainController controller) 
	{
	}

	public void run()
	{
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		MediaController.stateMachine.resetToStart();
		MediaController.stateMachine.handleAction(Action.START);
	}

}
