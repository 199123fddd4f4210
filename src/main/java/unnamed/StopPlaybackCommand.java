package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class StopPlaybackCommand extends AnimatorGroup {
    StopPlaybackCommand(TvDrawerScreen owner, Animator animator, boolean flag) {
        super(animator, false);
    }
    
    /**
     * Playback stops when the animation starts, not when it ends.
     */
    public final void onStart() {
        MediaCenter.bridge.stop();
    }
}
