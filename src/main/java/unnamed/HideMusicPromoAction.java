package unnamed;

final class HideMusicPromoAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    HideMusicPromoAction(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    /**
     * Controls are hidden only after the animation ends.
     */
    public final void onEnd() {
        this.owner.host.setVisible(false);
    }
}
