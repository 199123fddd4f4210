/*
 * This animation group makes the TV drawer's host component visible as soon as its animation
 * starts, so the component is on screen while the animation runs.
 */
package unnamed;

final class ShowOverlayCommand extends AnimatorGroup {
    private final TvDrawerScreen owner;
    
    ShowOverlayCommand(TvDrawerScreen owner) {
        this.owner = owner;
    }

    public final void onStart() {
        owner.host.setVisible(true);
    }    
}
