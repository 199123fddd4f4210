package unnamed;

final class MusicVideoEndTransition extends AnimatorGroup {
    private final TvEpgDrawer owner;

    MusicVideoEndTransition(TvEpgDrawer owner) {
        this.owner = owner;
    }

    /**
     * Hides the layout once the animation ends, undoing the start transition.
     */
    public final void onEnd() {
        owner.host.setVisible(false);
    }
}
