/*
 * Runs one frame each time getIntervalMillis is called. It flushes and swaps the game loop's
 * pending input buffers, advances the loop by the time since the last tick, asks the renderer to
 * draw, now and then forces a garbage collection, and returns the wait before the next frame.
 * onInit seeds the tick time, and onStop zeroes the loop's pending counters.
 */
package com.lorvozo.mat3.engine;

import unnamed.EngineRegistry;
import unnamed.Log;
import unnamed.PausableWorker;

public final class FrameLoop extends PausableWorker
{

  private int gcCounter;
  /**
   * Milliseconds of summed frame time between forced collections, and -1 turns them off. At 5000
   * with 80 ms steps, a collection runs on the 63rd frame (63 × 80 = 5040).
   */
  public volatile int gcThreshold;
  private long lastTickTime;
  private long frameDuration;
  public int maxStep;
  private int elapsed;
  private final GameLoop loop;

  public FrameLoop(GameLoop loop, String name)
  {
    super(name);
    this.loop = loop;
    gcThreshold = 5000;
  }

  protected final int getIntervalMillis()
  {
    int sleepInterval = 0;
    try {
      long start = System.currentTimeMillis();
      GameLoop.flushPending(this.loop);
      GameLoop.swapPendingBuffers(this.loop);
      this.elapsed = (int) (System.currentTimeMillis() - this.lastTickTime);
      // Caps a stalled frame: a 500 ms gap with maxStep 100 advances the loop by only 100.
      if (this.elapsed > this.maxStep) {
        this.elapsed = this.maxStep;
      }
      GameLoop.runLoopEvent(this.loop, this.elapsed);
      // Taken after the loop event, so that event's own run time is left out of the next elapsed
      // value.
      this.lastTickTime = System.currentTimeMillis();
      EngineRegistry.getRenderer().renderFrame();
      this.gcCounter += this.elapsed;
      if (this.gcThreshold != -1) {
        if (this.gcCounter > this.gcThreshold) {
          this.gcCounter = 0;
          System.gc();
        }
      }
      this.frameDuration = (System.currentTimeMillis() - start);

      // aim for an 80 ms frame, but always sleep at least 10 ms
      sleepInterval = (int) (80L - this.frameDuration);
      if (sleepInterval < 10)
        sleepInterval = 10;
    }
    catch (Throwable e) {
      // Any Throwable is reported and a 10 ms wait is returned instead of the error propagating.
      ApplicationMidlet.systemErrorOccurred(e);
      Log.logFatal(this, "loop", e);
      sleepInterval = 10;
    }
    return sleepInterval;
  }

  protected final void onPause() {
    Log.logDebug(this, " paused");
    if (EngineRegistry.getMediaController() != null) {
      EngineRegistry.getMediaController().pause();
    }
  }

  protected final void onResume() {
    Log.logDebug(this, " resumed");
    EngineRegistry.getRenderer().requestRender();
    if (EngineRegistry.getMediaController() != null)
      EngineRegistry.getMediaController().resume();
  }

  protected final void onStop()
  {
    Log.logDebug(this, " stopped");
    GameLoop.resetPendingA(this.loop, 0);
    GameLoop.resetPendingObjectCount(this.loop, 0);
    GameLoop.resetPendingKeyCount(this.loop, 0);
    GameLoop.resetPendingReleaseCount(this.loop, 0);
    GameLoop.resetPendingPointerCount(this.loop, 0);
    GameLoop.resetUpdaterCount(this.loop, 0);
  }

  protected final void onInit()
  {
    Log.logDebug(this, " started");
    this.lastTickTime = System.currentTimeMillis();
    EngineRegistry.getRenderer().requestRender();
  }
}
