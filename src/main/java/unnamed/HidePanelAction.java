/*
 * Animator group that hides the owning special drawer's host component once its animation ends.
 */
package unnamed;

final class HidePanelAction extends AnimatorGroup {
    private final SpecialDrawer owner;

    HidePanelAction(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final void onEnd() {
        this.owner.host.setVisible(false);
    }
}
