package com.lorvozo.mat3.engine;

/**
 * GameLoop passes type 0 for a press and 1 for a release.
 */
public interface KeyEventHandler {

	/**
	 * 
	 * @param type key event type
	 * @param code key code
	 * @return true if the event was handled 
	 */
	public boolean onKeyEvent(int type, int code);
}
