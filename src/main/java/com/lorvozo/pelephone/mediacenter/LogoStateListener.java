/*
 * Hides the logoSuperTV node when the state machine moves from a homepage tab into that tab's full
 * view, and shows it again on the matching move back. Only the three listed source and target
 * pairs in each direction change it, and any other transition leaves the logo as it is.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.ComponentRegistry;
import unnamed.Transition;
import unnamed.TransitionListener;

final class LogoStateListener
  implements TransitionListener
{
  public final void onTransition(Transition transition)
  {
    String source = transition.getSource();
    String target = transition.getTarget();

    // State names are compared exactly, case included.
    if (((source.equals("HomepageMusicTabState")) && (target.equals("MODTabViewState"))) || ((source.equals("HomepageTVTabState")) && (target.equals("TVTabViewState"))) || ((source.equals("HomepageVODTabState")) && (target.equals("VODSlideshowState"))))
    {
      ComponentRegistry.findNode("logoSuperTV").setVisible(false);
      return;
    }
    if (((source.equals("MODTabViewState")) && (target.equals("HomepageMusicTabState"))) || ((source.equals("TVTabViewState")) && (target.equals("HomepageTVTabState"))) || ((source.equals("VODSlideshowState")) && (target.equals("HomepageVODTabState"))))
    {
      ComponentRegistry.findNode("logoSuperTV").setVisible(true);
    }
  }
}
