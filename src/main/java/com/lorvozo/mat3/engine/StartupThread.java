package com.lorvozo.mat3.engine;

import unnamed.EngineRegistry;
import unnamed.Log;

/**
 * Thread that initializes the application and starts the main loop.
 */
final class StartupThread extends Thread {

	/** The midlet. */
	private final ApplicationMidlet	midlet;

	/**
	 * Instantiates a new startup thread.
	 *
	 * @param m the owner midlet
	 */
	StartupThread(ApplicationMidlet m) {
		this.midlet = m;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see java.lang.Thread#run
	 */
	public final void run() {

		// allocate resources

		boolean initResult;
		try {
			// configureEngine runs only after initialize succeeds.
			if (initResult = ApplicationMidlet.initialize(this.midlet)) {
				this.midlet.configureEngine();
			}

			if (initResult) {
				// Moves the loop from initializing to running and starts its thread before the
				// game canvas is shown.
				EngineRegistry.getGameLoop().resumeLoop();
				ApplicationMidlet.showDisplayable(EngineRegistry.getGameCanvas().getDisplayable());

				// notify done
				ApplicationMidlet.markRunning(this.midlet, 2);

				this.midlet.onStarted();
				return;
			}

			ApplicationMidlet.exit();
		} catch (Throwable e) {
			// A failure is only logged. The MIDlet stays in the INITIALIZING state.
			Log.logFatal(this, "initializing", e);
		}
	}
}
