/*
 * Switches the drawer from its showcase to its VOD screen when the animation starts: showcase
 * non-focusable, host skin transparent, and VOD screen focusable, enabled and visible.
 */
package unnamed;

final class ShowVodScreenTask extends AnimatorGroup
{
    private final VodDrawer owner;
    
    ShowVodScreenTask(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        VodDrawer.getShowcase(this.owner).setFocusable(false);
        this.owner.host.setSkinName("transparent_background");
        VodDrawer.getVodScreen(this.owner).setFocusable(true);
        VodDrawer.getVodScreen(this.owner).setEnabled(true);
        VodDrawer.getVodScreen(this.owner).setVisible(true);
    }
}
