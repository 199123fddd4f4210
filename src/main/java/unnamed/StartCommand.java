package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class StartCommand extends AnimatorGroup {
    private final VodPlaybarDrawer owner;

    StartCommand(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    /**
     * Enables and focuses the controls and registers timeSource, then gives focus to the play
     * button. This reverses StopCommand.
     */
    public final void onStart() {
        owner.controls.setEnabled(true);
        owner.controls.setFocusable(true);
        owner.controls.setFocused(true);

        MediaCenter.controller.register(owner.timeSource);

        owner.playButton.setFocused(true);
    }
}
