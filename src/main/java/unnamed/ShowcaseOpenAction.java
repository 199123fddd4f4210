package unnamed;

final class ShowcaseOpenAction extends AnimatorGroup {
    private final SpecialDrawer owner;

    ShowcaseOpenAction(SpecialDrawer owner) {
        this.owner = owner;
    }

    /**
     * Hides the layout and disables ShowcaseList so the item list takes focus. Whether the screen
     * was enabled is stored in screenShown so close can show it again. The first item is selected
     * only if the list is not empty.
     */
    public final void onStart() {
        SpecialDrawer.getLayout(this.owner).setVisible(false);
        SpecialDrawer.getLayout(this.owner).findComponent("ShowcaseList").setEnabled(false);
        this.owner.host.getParent().setSelectedChild(this.owner.host);
        SpecialDrawer.getItemList(this.owner).setEnabled(true);
        SpecialDrawer.getItemList(this.owner).setVisible(true);
        SpecialDrawer.getItemList(this.owner).setFocused(true);
        SpecialDrawer.getItemList(this.owner).getParent().setSelectedChild(SpecialDrawer.getItemList(this.owner));
        this.owner.screenShown = SpecialDrawer.getScreen(this.owner).isEnabled();
        if (this.owner.screenShown)
            SpecialDrawer.getScreen(this.owner).setVisible(false);
        if (SpecialDrawer.getItemList(this.owner).getItemCount() > 0)
            SpecialDrawer.getItemList(this.owner).setSelectedIndex(0);
    }
}
