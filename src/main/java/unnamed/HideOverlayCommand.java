/*
 * This animation group hides the promo drawer's host component once its animation finishes, so the
 * component stays shown while the animation runs.
 */
package unnamed;

final class HideOverlayCommand extends AnimatorGroup {
    
    private final TvPromoDrawer owner;
    
    HideOverlayCommand(TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    public final void onEnd() {
        owner.host.setVisible(false);
    }
}
