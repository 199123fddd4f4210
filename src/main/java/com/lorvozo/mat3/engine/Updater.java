package com.lorvozo.mat3.engine;

public interface Updater
{

  /**
   * Called on each loop step with the milliseconds elapsed since the last one; returns a boolean
   * to the caller.
   */
  public boolean update(int elapsed);
}
