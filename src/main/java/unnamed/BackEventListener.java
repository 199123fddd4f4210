/*
 * Event handler for a VodDrawer: event 1001 steps its showcase list to the previous entry, 1000 is
 * consumed without action, and other events return false as unhandled.
 */
package unnamed;

final class BackEventListener implements ComponentHandler
{
    private final VodDrawer owner;
    
    BackEventListener(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean handle(final Component component, final int eventId, final String action, final Object data) {
        if (eventId == 1001) {
            VodDrawer.getShowcaseList(this.owner).navigatePrevious();
            return true;
        }
        if (eventId == 1000) {
            return true;
        }
        return false;
    }
}
