package com.lorvozo.mat3.engine;

/**
 * Called on the loop thread from TimerService.update once the interval is exceeded.
 */
public interface TimerCallback {
	
	/** This method is called whenever a time event is triggered
	 */
	void fire();
}
