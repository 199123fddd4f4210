/*
 * Waits two seconds, then resets the shared state machine and sends it START. An interrupt only
 * prints its trace, and startup still goes ahead.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaController;

final class StartupThread extends Thread {

	/**
	 * The launch check argument is not used.
	 */
	StartupThread(LaunchCheck launchCheck) {
	}

	public final void run() {
		try {
			Thread.sleep(2000L);
		}
		catch(InterruptedException e) {
			e.printStackTrace();
		}
		MediaController.stateMachine.resetToStart();
		MediaController.stateMachine.handleAction(Action.START);
	}
}
