package com.lorvozo.mat3.engine;

public abstract interface Updater
{

  /**
   * Called on each loop step with the milliseconds elapsed since the last one; returns a boolean
   * to the caller.
   */
  public abstract boolean update(int elapsed);
}
