/*
 * Animation group that, as it starts, makes the owning drawer's host focusable.
 */
package unnamed;

final class ShowPanelTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    ShowPanelTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        this.owner.host.setFocusable(true);
    }
}
