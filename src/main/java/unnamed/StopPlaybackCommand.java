package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class StopPlaybackCommand extends AnimatorGroup {
    StopPlaybackCommand(TvDrawerScreen owner, Animator animator, boolean reverse) {
        super(animator, false);
    }
    
    /**
     * Pending image downloads and searches are cancelled when the animation starts, not when it ends.
     */
    public final void onStart() {
        MediaCenter.mainController.clearImageCache();
    }
}
