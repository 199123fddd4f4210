package com.lorvozo.mat3.engine;

/**
 * This class is used by the TimerService to keep the time elapsed per timer as well as the timer's interval.
 */
final class TimerEntry {

  /** The time elapsed from the moment this timer fired the last timer event until now */
  int elapsed = 0;

  /** The interval between timer events */
  int interval = 0;

  /** The timer callback */
  TimerCallback callback = null;

  /**
   * This method creates a new TimerEntry instance
   * @param callback the callback to call on each timer event
   * @param interval the time between timer events
   */
  public TimerEntry(TimerCallback callback, int interval) {
	// elapsed starts at 0. interval uses the same unit as the delta passed to
	// TimerService.update.
	this.callback = callback;
	this.interval = interval;
  }

}
