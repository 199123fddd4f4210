package com.lorvozo.mat3.engine;

import com.lorvozo.pelephone.mediacenter.MediaController;
import unnamed.EngineRegistry;
import unnamed.Point;
import unnamed.Log;

/**
 * <p>
 * Main loop controller: queues input events and dispatches them to the timer service, the media controller and the
 * registered updaters. Adds pause/resume functionality.
 * </p>
 */
public final class GameLoop {

	/** Singleton instance. */
	private static GameLoop INSTANCE = new GameLoop();

	/** Lock used while swapping the pending buffers. */
	private static final byte[] SWAP_LOCK = new byte[0];

	/**
	 * Eager singleton, created when the class is initialized along with its FrameLoop.
	 */
	public static final GameLoop getInstance() {
		return INSTANCE;
	}

	private GameLoop() {
		// All queues have fixed capacity with no bounds check: 100 updaters, 500 key presses or
		// releases, 200 object events. Overflow throws ArrayIndexOutOfBoundsException.
		loopThread = new FrameLoop(this, "mainloop");
		updaters = new Updater[100];
		screenListeners = new MediaController[100];
		keyHandlers = new KeyEventHandler[100];
		pendingKeys = new int[500];
		pendingKeyReleases = new int[500];
		pendingScreenCodes = new int[500];
		pendingScreen = new Object[200];
		pendingTypes = new int[200];
		pendingObjects = new Object[200];
		pendingScreenBack = new Object[200];
		pendingTypesBack= new int[200];
		pendingObjectsBack = new Object[200];
		// While true, key presses and releases are stored and dispatched later by flushPending
		// rather than on the input thread.
		keysQueued = true;
		// Both values are handed to the FrameLoop as they stand.
		setGcThreshold(5000);
		loopThread.maxStep = 240;
	}

	 /**
	  * Sets the loop thread's threshold for a forced garbage collection (-1 turns it off).
	  * @param threshold the threshold
	  */
	 public final void setGcThreshold( int threshold){
	  loopThread.gcThreshold = threshold;
	  
	 }
	
	/**
	 * <p>
	 * Adds an updater notified on each loop step.
	 * </p>
	 *
	 * @param updater the new updater
	 */
	public final void addUpdater(Updater updater) {
		// Registering the same instance twice is ignored. The 101st distinct updater overflows the
		// array.
		for (int i = 0; i < updaters.length; i++) {
			if (updaters[i] == updater) {
				return;
			}
		}

		updaters[updaterCount++] = updater;
	}

	/**
	 * Removes an updater.
	 *
	 * @param updater the updater
	 */
	public final void removeUpdater(Updater updater) {
		boolean fire = false;
		Updater[] updaters = this.updaters;
		int size = updaterCount;

		// Entries after the match shift left by one. Removing B from [A,B,C] gives [A,C,null] with
		// a count of 2. An unknown updater changes nothing.
		for (int i = 0; i < size; i++) {
			if (updater == updaters[i]) {
				fire = true;
			}

			if (fire) {
				updaters[i] =
					(i != updaters.length - 1 ? updaters[i + 1] : null);
			}
		}

		if (fire) {
			updaterCount--;
		}
	}

	/**
	 * This method is used by the device to queue events needed for the game
	 * @param keycode represents the key code of the event to queue
	 */
	protected final void queueKeyPressed(final int keycode) {
		if (keysQueued) {
			// No capacity check. More than 500 presses between flushes overflows.
			pendingKeys[pendingKeyCount++] = keycode;
			} else {
			dispatchKeyEvent(0, keycode);
		}
	}

	/**
	 * This method is used by the device to dispatch pointer events
	 * @param touchEvent represents the point event
	 */
	protected final void queuePointerPressed(Point touchEvent) {
		// Pointer events are never queued. They are dispatched at once on the calling thread with
		// type 0 press, 1 release, 2 drag.
		dispatchScreenEvent(0, touchEvent);
	}

	/**
	 * This method is used by the device to dispatch pointer events
	 * @param touchEvent represents the point event
	 */
	final void queuePointerDragged(Point touchEvent) {
		dispatchScreenEvent(2, touchEvent);
	}

	/**
	 * This method is used by the device to dispatch pointer events
	 * @param touchEvent represents the point event
	 */
	final void queuePointerReleased(Point touchEvent) {
		dispatchScreenEvent(1, touchEvent);
	}

	/**
	 * This method is used by the device to queue events needed for the game
	 * @param keycode represents the key code of the event to queue
	 */
	protected final void queueKeyReleased(int keycode) {
		if (keysQueued) {
			pendingKeyReleases[pendingReleaseCount++] = keycode;
		} else {
			dispatchKeyEvent(1, keycode);
		}
	}

	/**
	 * Stops the main loop (used when the MIDlet is paused)
	 */
	public final void pauseLoop() {
		// Loop states: 1 initializing (before the first resume), 0 running, 2 paused.
		Log.logDebug(this, "paused, state=" + state);
		synchronized (this) {

			/*
			 * if running, set to pending pause
			 */
			if (state == 0) {
				// Only a running loop can pause. A pause before the first resume is ignored.
				state = 2;
				Log.logDebug(this, "notify paused set, new state=" + state);
				this.loopThread.pause();
			}
		}
	}

	/**
	 * Resumes the main loop (used when the MIDlet is resumed)
	 */
	public final void resumeLoop() {
		Log.logDebug(this, "resumed, state=" + state);
		boolean flagset = false;
		boolean notify = false;
		synchronized (this) {
			/*
			 * if we are currently initializing, set to pending run.
			 */
			if (state == 1) {
				// The first resume starts the loop thread exactly once. Later resumes only wake it
				// from pause.
				state = 0;
				flagset = true;
				Log.logDebug(this, "notify init set, new state=" + state);
			} else if (state == 2) {
				state = 0;
				notify = true;
				Log.logDebug(this, "notify resumed set, new state=" + state);

			}
		}

		/*
		 * don't hold the lock while notifying
		 */
		if (flagset) {
			Log.logDebug(this, "starting loop");

			this.loopThread.start();
		} else if (notify) {
			Log.logDebug(this, "resuming loop");

			this.loopThread.resume();
		}
	}

	/**
	 * Dispatch a key event to the timer service and the media controller
	 *
	 * @param type the event type
	 * @param keycode the keycode
	 */
	private void dispatchKeyEvent(int type, int keycode) {
		// Every key event first resets all timers, then reaches the media controller. A failure shows
		// the system error alert and is logged.
		try {
			TimerService.getInstance().onKeyEvent(type, keycode);
			MediaController mc;
			if ((mc  = EngineRegistry.getMediaController()) != null) {
				mc.onKeyEvent(type, keycode);
			}
		} catch (Throwable t) {
			ApplicationMidlet.systemErrorOccurred(t);
			Log.logFatal(this, "notifyKeyEvent " + type, t);
		}
	}

	/**
	 * Dispatch a Screen Event (touch) to the timer service and the media controller
	 *
	 * @param type the event type
	 * @param point the point
	 */
	private void dispatchScreenEvent(int type, Point point) {
		try {
			TimerService.getInstance().onEvent(type, point);
			MediaController mc;
			if ((mc  = EngineRegistry.getMediaController()) != null) {
				mc.onEvent(type, point);
			}
		} catch (Throwable t) {
			ApplicationMidlet.systemErrorOccurred(t);
			Log.logFatal(this, "notifyScreenEvent " + type, t);
		}
	}

	/** The loop thread of this controller. */
	private FrameLoop loopThread;

	/** The array of registered updaters notified on each loop step. */
	private Updater[] updaters;

	/** Allocated handler arrays. */
	private KeyEventHandler[] keyHandlers;
	private MediaController[] screenListeners;

	/** The queued key presses and releases */
	private int[] pendingKeys;
	private int[] pendingKeyReleases;

	/** The queued pointer codes */
	private int[] pendingScreenCodes;

	/** Front and back buffers of queued object events */
	private Object[] pendingScreen;
	private Object[] pendingScreenBack;
	private int[] pendingTypes;
	private int[] pendingTypesBack;

	private Object[] pendingObjects;
	private Object[] pendingObjectsBack;

	/** The current state of the loop. */
	private int state = 1;

	/** True if key events are queued instead of dispatched right away. */
	private boolean keysQueued;

	/** Counter cleared by resetPendingA. */
	private int pendingCountA;

	/** The number of queued object events */
	private int pendingObjectCount;

	/** The number of queued key presses */
	private int pendingKeyCount;

	/** The number of queued key releases */
	private int pendingReleaseCount;

	/** The number of queued pointer codes */
	private int pendingPointerCount;

	/** The number of registered updaters. */
	private int updaterCount;

	/**
	 * Clears the pending count A.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetPendingA(GameLoop o, int i) {
		 // These reset helpers ignore their int argument and always return 0.
		 o.pendingCountA = 0;
		 return 0;
	 }

	/**
	 * Clears the pending object count.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetPendingObjectCount(GameLoop o, int i) {
		 o.pendingObjectCount = 0;
		 return 0;
	 }

	/**
	 * Clears the pending key count.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetPendingKeyCount(GameLoop o, int i) {
		 o.pendingKeyCount = 0;
		 return 0;
	 }

	/**
	 * Clears the pending key release count.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetPendingReleaseCount(GameLoop o, int i) {
		 o.pendingReleaseCount = 0;
		 return 0;
	 }

	/**
	 * Clears the pending pointer count.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetPendingPointerCount(GameLoop o, int i) {
		 o.pendingPointerCount = 0;
		 return 0;
	 }

	/**
	 * Clears the updater count.
	 *
	 * @param o the loop
	 * @param i ignored
	 * @return always 0
	 */
	static int resetUpdaterCount(GameLoop o, int i) {
		o.updaterCount = 0;
		return 0;
	}

	/**
	 * Dispatches and clears the queued key events.
	 *
	 * @param o the loop
	 */
	static void flushPending(GameLoop o) {
		// All presses are dispatched before any release, whatever the arrival order. Pointer codes
		// go out as type 0 key events.
		int i;
		if (o.keysQueued) {
			for (i = 0; i < o.pendingKeyCount; i++) {
				o.dispatchKeyEvent(0, o.pendingKeys[i]);
			}
			o.pendingKeyCount = 0;
			
			for (i = 0; i < o.pendingPointerCount; i++) {
				o.dispatchKeyEvent(0, o.pendingScreenCodes[i]);
			}
			o.pendingPointerCount = 0;

			for (i = 0; i < o.pendingReleaseCount; i++) {
				o.dispatchKeyEvent(1, o.pendingKeyReleases[i]);
			}
			o.pendingReleaseCount = 0;
		}
	}

	/**
	 * Swaps the front and back buffers of the queued object events.
	 *
	 * @param o the loop
	 */
	static void swapPendingBuffers(GameLoop o) {
		int len = 0;
		// The count is read and cleared in the same locked block as the swap, so the back buffers
		// hold exactly len entries.
		synchronized (SWAP_LOCK) {
			len = o.pendingObjectCount;
			o.pendingObjectCount = 0;
			
			Object[] temp = o.pendingObjects;
			o.pendingObjects = o.pendingObjectsBack;
			o.pendingObjectsBack = temp;
			
			temp = o.pendingScreen;
			o.pendingScreen = o.pendingScreenBack;
			o.pendingScreenBack = temp;

			int[] ttemp = o.pendingTypes;
			o.pendingTypes = o.pendingTypesBack;
			o.pendingTypesBack = ttemp;
		}
		Object e;
		Object s;

		int m = 0;
		for (int i = 0; i < len; i++) {
			s =  o.pendingScreenBack[i];
			m = o.pendingTypesBack[i];
			e = o.pendingObjectsBack[i];
		}
	}


	/**
	 * Runs one loop step: the value is offered to the media controller first and, if not consumed there, passed to every
	 * registered updater.
	 *
	 * @param loop the loop
	 * @param elapsed the step value, the milliseconds since the last step
	 */
	static void runLoopEvent(GameLoop loop, int elapsed) {
		// The media controller sees the value first. If it returns true, no updater runs for this
		// step, so TimerService timers do not advance.
		try {
			boolean handled = false;
			MediaController mc;
			if ((mc = EngineRegistry.getMediaController()) != null) {
				handled = mc.update(elapsed);
			}

			if (!handled) {
				// Bounded by updaterCount, so the null slots left by removeUpdater are never
				// reached.
				for (int i = 0; i < loop.updaterCount; i++) {
					loop.updaters[i].update(elapsed);
				}
			}
		} catch (Throwable t) {
			ApplicationMidlet.systemErrorOccurred(t);
			Log.logFatal(loop, "loop", t);
		}
	}
}
