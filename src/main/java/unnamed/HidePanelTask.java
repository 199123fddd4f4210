/*
 * Animation group that, when it ends, makes the owning drawer's host non-focusable.
 */
package unnamed;

final class HidePanelTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    HidePanelTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onEnd() {
        this.owner.host.setFocusable(false);
    }
}
