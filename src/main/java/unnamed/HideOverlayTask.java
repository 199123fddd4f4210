/*
 * Animation group that, when it ends, makes the owning drawer's showcase cover non-focusable.
 */
package unnamed;

final class HideOverlayTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    HideOverlayTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onEnd() {
        VodDrawer.getShowcaseCover(this.owner).setFocusable(false);
    }
}
