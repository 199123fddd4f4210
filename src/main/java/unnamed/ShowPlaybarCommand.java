package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ShowPlaybarCommand extends AnimatorGroup {
    private final VodPlaybarDrawer owner;

    ShowPlaybarCommand(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    /**
     * Enables and focuses the controls and registers timeSource, then gives focus to the play
     * button. This reverses HidePlaybarCommand.
     */
    public final void onStart() {
        owner.host.setEnabled(true);
        owner.host.setFocusable(true);
        owner.host.setFocused(true);
        owner.host.setVisible(true);

        MediaCenter.controller.addPlaybackListener(owner.timeSource);

        owner.playButton.setFocused(true);
        owner.playButton.setVisible(true);
    }
}
