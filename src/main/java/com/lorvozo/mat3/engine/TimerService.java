package com.lorvozo.mat3.engine;

import unnamed.EventHandler;
import unnamed.Point;
import unnamed.ObjectList;

/**
 * This class is a singleton.
 * You will add your timers to this class that handles said timers.
 * Any key or screen event resets the elapsed time of all timers.
 */
public final class TimerService implements KeyEventHandler, Updater, EventHandler {

	/** This is a singleton instance */
	private static TimerService INSTANCE = null;

	/**
	 * Lazy and unsynchronized. Creating the instance registers it as a loop updater, which can
	 * happen on the first key event.
	 */
	public static TimerService getInstance() {
		if (TimerService.INSTANCE == null) {
			TimerService.INSTANCE = new TimerService();
		}
		return TimerService.INSTANCE;
	}

	/**
	 * This is where we keep track of all the timers
	 */
	private ObjectList timers = null;

	/**
	 * This method registers the timer service with the main loop
	 */
	public TimerService() {
		GameLoop.getInstance().addUpdater(this);
		timers = new ObjectList();
	}

	/**
	 * This method is called by the main loop to advance the timers
	 * @param time elapsed time delta
	 */
	public final boolean update(int time) {
		// time is a delta added to every timer. A timer fires when elapsed strictly exceeds its
		// interval and any excess is dropped. With interval 100 and steps of 40, it fires on the
		// third step (120) and restarts at 0.
		TimerEntry timer = null;

		/*
		 * handle all timer stuff
		 */
		int timetmp;
		// The timers are read under the lock of addTimer and removeTimer, which is not held while a
		// callback runs. A timer added during the tick waits for the next one; a timer removed
		// during it, by a callback (its own included) or another thread, neither advances nor fires.
		Object[] entries;
		synchronized (this) {
			entries = this.timers.toArray();
		}
		for (int i = 0; i < entries.length; i++) {
			timer = (TimerEntry) entries[i];
			synchronized (this) {
				if (this.timers.indexOf(timer) == -1) {
					continue;
				}
			}
			timetmp = timer.elapsed += time;

			/*
			 * have we reached the needed elapsed time?
			 */
			if (timetmp > timer.interval) {

				/*
				 * yes, reset our elapsed time and call callback function
				 */
				timer.elapsed = 0;
				timer.callback.fire();
			}
		}
		// Always true. GameLoop ignores updater results.
		return true;
	}

	/**
	 * This method adds a new timer to the timer service
	 * @param callback the call back for the timer
	 * @param interval the interval between the timer ticks
	 */
	public final synchronized void addTimer(TimerCallback callback, int interval) {
		TimerEntry timer = new TimerEntry(callback, interval);
		this.timers.add(timer);
	}

	/**
	 * This method removes a timer from the timer service
	 * @param callback the call back for the timer
	 * @return boolean value whether the removal was successful or not
	 */
	public final synchronized boolean removeTimer(TimerCallback callback) {
		for (int i = 0; i < this.timers.size(); i++) {
			TimerEntry timer = (TimerEntry) this.timers.getAt(i);

			// Only the first entry with this callback is removed. A callback added twice needs two
			// calls.
			if (timer.callback == callback) {
				this.timers.remove(timer);
				return true;
			}
		}
		return false;
	}

	/**
	 * Restart timers.
	 */
	private synchronized void resetTimers() {
		for (int i = 0; i < this.timers.size(); i++) {
			TimerEntry timer = (TimerEntry) this.timers.getAt(i);
			timer.elapsed = 0;
		}
	}

	/**
	 * Notify key event.
	 *
	 * @param type the type
	 * @param code the code
	 * @return always false
	 */
	public final boolean onKeyEvent(int type, int code) {
		// Any input restarts every timer, so intervals measure time since the last key or touch.
		resetTimers();
		return false;
	}

	public final boolean onEvent(int type, Point point) {
		resetTimers();
		return false;
	}
}
