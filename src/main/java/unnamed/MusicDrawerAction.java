/*
 * Animator group, built over a given animator and run forward, whose start focuses and shows the
 * music promo drawer's host and enables and shows its promo items. It then asks the registered
 * MusicDrawer to show its music screen.
 */
package unnamed;

final class MusicDrawerAction extends AnimatorGroup {
    private final MusicPromoDrawer owner;

    MusicDrawerAction(MusicPromoDrawer owner, Animator animator, boolean reverse) {
        super(animator, false);
        this.owner = owner;
    }

    public final void onStart() {
        this.owner.host.setFocused(true);
        this.owner.host.setVisible(true);
        MusicPromoDrawer.getPromoItems(this.owner).setEnabled(true);
        MusicPromoDrawer.getPromoItems(this.owner).setVisible(true);
        ((MusicDrawer) DrawerRegistry.getInstance().getDrawer("MusicDrawer")).showMusicScreen();
    }
}
