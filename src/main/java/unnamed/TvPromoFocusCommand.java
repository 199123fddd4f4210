package unnamed;

final class TvPromoFocusCommand extends AnimatorGroup {
    private final TvPromoDrawer owner;
    
    TvPromoFocusCommand(TvPromoDrawer owner, Animator animator, boolean reverse) {
        super(animator, false);
        this.owner = owner;
    }

    /**
     * When the animation starts, the panel gets focus and the item list is selected, so it takes the keys.
     */
    public final void onStart() {
        owner.host.setFocused(true);
        TvPromoDrawer.getItems(owner).setVisible(true);
    }
}
