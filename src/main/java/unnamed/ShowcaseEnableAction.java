/*
 * Animator group that makes the special drawer's host visible when its animation starts.
 */
package unnamed;

final class ShowcaseEnableAction extends AnimatorGroup {
    private final SpecialDrawer owner;

    ShowcaseEnableAction(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final void onStart() {
        this.owner.host.setVisible(true);
    }
}
