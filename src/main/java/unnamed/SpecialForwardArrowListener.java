/*
 * Forward arrow handler: event 1001 moves the special drawer's item list to the next item and
 * returns true; other events return false.
 */
package unnamed;

final class SpecialForwardArrowListener implements ComponentHandler {
    private final SpecialDrawer owner;

    SpecialForwardArrowListener(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component source, int eventId, String command, Object data) {
        if (eventId == 1001) {
            SpecialDrawer.getItemList(this.owner).navigateNext();
            return true;
        }
        return false;
    }
}
