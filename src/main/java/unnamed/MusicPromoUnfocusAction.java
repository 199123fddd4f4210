/*
 * Animation group for leaving the promo drawer: at start it hides the drawer's host and promo
 * items, and at end it asks the drawer registered as MusicDrawer to show its video layout, then
 * does the base end handling.
 */
package unnamed;

final class MusicPromoUnfocusAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    MusicPromoUnfocusAction(MusicPromoDrawer owner, Animator effect, boolean enabled) {
        super(effect, true);
        this.owner = owner;
    }

    public final void onStart() {
        owner.host.setVisible(false);
        MusicPromoDrawer.getPromoItems(owner).setVisible(false);
    }

    public final void onEnd() {
        ((MusicDrawer) DrawerRegistry.getInstance().getDrawer("MusicDrawer")).showVideoLayout();
        super.onEnd();
    }
}
