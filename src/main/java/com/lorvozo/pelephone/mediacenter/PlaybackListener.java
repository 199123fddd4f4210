package com.lorvozo.pelephone.mediacenter;

/**
 * Callbacks from MediaController; times and durations come straight from the player.
 */
public abstract interface PlaybackListener
{

  public abstract void onMediaReady(long paramLong);

  public abstract void onDurationChanged(long paramLong);

  public abstract void onPlaybackStopped();

  public abstract void onPositionChanged(long paramLong);
}
