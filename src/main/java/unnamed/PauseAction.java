/*
 * Animator group that hides the music promo drawer's host once its animation ends.
 */
package unnamed;

final class PauseAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    PauseAction(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    public final void onEnd() {
        this.owner.host.setVisible(false);
    }
}
