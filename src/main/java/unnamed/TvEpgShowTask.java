package unnamed;

final class TvEpgShowTask extends AnimatorGroup {
    private final TvEpgDrawer owner;

    TvEpgShowTask(TvEpgDrawer owner) {
        this.owner = owner;
    }

    /**
     * Shows the layout, toggles the sky view transition if there is one, and releases both arrows. downArrow
     * is expected whenever upArrow exists.
     */
    public final void onStart() {
        owner.host.setVisible(true);
        if (owner.skyViewTransition != null) {
            owner.skyViewTransition.toggle();
        }
        if (owner.upArrow != null) {
            owner.upArrow.setPressed(false);
            owner.downArrow.setPressed(false);
        }
    }
}
