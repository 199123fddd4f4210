/*
 * Combines key, update and event handling in one type an input receiver implements.
 */
package com.lorvozo.mat3.engine;

import unnamed.EventHandler;

public interface KeyInputHandler extends KeyEventHandler, Updater, EventHandler
{
}
