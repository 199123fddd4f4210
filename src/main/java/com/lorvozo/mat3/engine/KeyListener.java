package com.lorvozo.mat3.engine;

public abstract interface KeyListener
{

  /**
   * Takes one int per call and returns a boolean to the caller.
   */
  public abstract boolean handleKey(int paramInt);
}
