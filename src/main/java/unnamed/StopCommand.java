package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class StopCommand extends AnimatorGroup {
    private final VodPlaybarDrawer owner;

    StopCommand(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    /**
     * Focus is dropped and timeSource unregistered at the start, but the controls stay enabled
     * until onEnd.
     */
    public final void onStart() {
        owner.controls.setFocusable(false);
        owner.controls.setFocused(false);

        MediaCenter.controller.unregister(owner.timeSource);
    }

    public final void onEnd() {
        owner.controls.setEnabled(false);
    }
}
