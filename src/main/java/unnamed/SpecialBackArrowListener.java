/*
 * Back arrow handler: event 1001 moves the special drawer's item list to the previous item and
 * returns true; other events return false.
 */
package unnamed;

final class SpecialBackArrowListener implements ComponentHandler {
    private final SpecialDrawer owner;

    SpecialBackArrowListener(SpecialDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component source, int eventId, String command, Object data) {
        if (eventId == 1001) {
            SpecialDrawer.getItemList(this.owner).navigatePrevious();
            return true;
        }
        return false;
    }
}
