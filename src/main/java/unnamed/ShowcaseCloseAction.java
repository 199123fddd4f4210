/*
 * Animator group whose end restores the showcase view. The layout becomes the parent's selected
 * child and is shown with ShowcaseList enabled, the item list is hidden, and the screen is shown
 * again only if ShowcaseOpenAction recorded screenShown.
 */
package unnamed;

final class ShowcaseCloseAction extends AnimatorGroup {
    private final SpecialDrawer owner;

    ShowcaseCloseAction(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final void onStart() {
    }

    public final void onEnd() {
        this.owner.host.getParent().setSelectedChild(SpecialDrawer.getLayout(this.owner));
        SpecialDrawer.getItemList(this.owner).setVisible(false);
        SpecialDrawer.getLayout(this.owner).setVisible(true);
        SpecialDrawer.getLayout(this.owner).findComponent("ShowcaseList").setEnabled(true);
        if (this.owner.screenShown)
            SpecialDrawer.getScreen(this.owner).setVisible(true);
    }
}
