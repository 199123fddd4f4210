/*
 * Stops playback when leaving the music tab for its MOD view unless the page index is 2. It does
 * the same when leaving the VOD tab for its slideshow unless the index is 3.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.RtspPlayer;
import unnamed.Transition;
import unnamed.TransitionListener;

final class TabStateListener
  implements TransitionListener
{
  public final void onTransition(Transition transition)
  {
    String source = transition.getSource();
    String target = transition.getTarget();
    RtspPlayer player;
    // Nothing happens when there is no player instance.
    if ((player = RtspPlayer.getInstance()) == null)
      return;

    if ((source.equals("HomepageMusicTabState")) && (target.equals("MODTabViewState")) && (MediaCenter.mainController.getPageIndex() != 2)) {
      if (player.isPlaying())
        player.stop();
    }
    else if ((source.equals("HomepageVODTabState")) && (target.equals("VODSlideshowState")) && (MediaCenter.mainController.getPageIndex() != 3) && (player.isPlaying()))
      player.stop();
  }
}
