/*
 * Event handler for a VodDrawer: event 1001 steps its showcase list to the next entry, 1000 is
 * consumed without action, and other events return false as unhandled.
 */
package unnamed;

final class ForwardEventListener implements ComponentHandler
{
    private final VodDrawer owner;
    
    ForwardEventListener(final VodDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean handle(final Component component, final int eventId, final String action, final Object data) {
        if (eventId == 1001) {
            VodDrawer.getShowcaseList(this.owner).navigateNext();
            return true;
        }
        if (eventId == 1000) {
            return true;
        }
        return false;
    }
}
