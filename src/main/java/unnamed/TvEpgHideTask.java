package unnamed;

final class TvEpgHideTask extends AnimatorGroup {
    private final TvEpgDrawer owner;

    TvEpgHideTask(TvEpgDrawer owner) {
        this.owner = owner;
    }

    /**
     * Hides the layout once the animation ends, undoing TvEpgShowTask.
     */
    public final void onEnd() {
        owner.host.setVisible(false);
    }
}
