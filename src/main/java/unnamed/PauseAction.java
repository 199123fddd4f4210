package unnamed;

final class PauseAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    PauseAction(MusicPromoDrawer paramMusicPromoDrawer) {
        this.owner = paramMusicPromoDrawer;
    }

    /**
     * Controls are hidden only after the animation ends.
     */
    public final void onEnd() {
        this.owner.host.setVisible(false);
    }
}
