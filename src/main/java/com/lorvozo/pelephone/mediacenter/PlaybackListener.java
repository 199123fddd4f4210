/*
 * Receives MediaController's notices of media ready, duration change, stop and position.
 */
package com.lorvozo.pelephone.mediacenter;

public interface PlaybackListener
{

  void onMediaReady(long duration);

  void onDurationChanged(long duration);

  void onPlaybackStopped();

  void onPositionChanged(long position);
}
