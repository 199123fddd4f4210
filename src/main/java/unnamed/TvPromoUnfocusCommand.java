package unnamed;

final class TvPromoUnfocusCommand extends AnimatorGroup {
    
 private final TvPromoDrawer owner;
    
    TvPromoUnfocusCommand(TvPromoDrawer owner, Animator animator, boolean reverse) {
        super(animator, true);
        this.owner = owner;
    }
    
    /**
     * When the animation starts, the panel loses focus and the item list is deselected.
     */
    public final void onStart() {
        owner.host.setFocused(false);
        TvPromoDrawer.getItems(owner).setVisible(false);
    }
}
