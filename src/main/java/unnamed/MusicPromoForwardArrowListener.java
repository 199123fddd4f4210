/*
 * Forward arrow handler: event 1001 moves the drawer's promo items to the next item and returns
 * true; other events return false.
 */
package unnamed;

final class MusicPromoForwardArrowListener implements ComponentHandler {
    private final MusicPromoDrawer owner;

    MusicPromoForwardArrowListener(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component source, int eventId, String command, Object data) {
        if (eventId == 1001) {
            MusicPromoDrawer.getPromoItems(this.owner).navigateNext();
            return true;
        }
        return false;
    }
}
