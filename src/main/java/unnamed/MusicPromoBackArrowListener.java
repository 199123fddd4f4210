/*
 * Back arrow handler: event 1001 moves the drawer's promo items to the previous item and returns
 * true; other events return false.
 */
package unnamed;

final class MusicPromoBackArrowListener implements ComponentHandler {
    private final MusicPromoDrawer owner;

    MusicPromoBackArrowListener(MusicPromoDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component source, int event, String name, Object data) {
        if (event == 1001) {
            MusicPromoDrawer.getPromoItems(this.owner).navigatePrevious();
            return true;
        }
        return false;
    }
}
