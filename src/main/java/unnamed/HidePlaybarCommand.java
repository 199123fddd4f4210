/*
 * Hides the playbar around an animation: at the start the host drops focus and timeSource stops
 * receiving playback events, and only at the end is the host disabled, undoing
 * ShowPlaybarCommand.onStart.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class HidePlaybarCommand extends AnimatorGroup {
    private final VodPlaybarDrawer owner;

    HidePlaybarCommand(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    public final void onStart() {
        owner.host.setFocusable(false);
        owner.host.setFocused(false);

        MediaCenter.controller.removePlaybackListener(owner.timeSource);
    }

    public final void onEnd() {
        owner.host.setEnabled(false);
    }
}
