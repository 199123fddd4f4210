package unnamed;

final class DismissListener implements ComponentHandler {
    private final MusicPromoDrawer owner;

    DismissListener(MusicPromoDrawer paramMusicPromoDrawer) {
        this.owner = paramMusicPromoDrawer;
    }

    public final boolean handle(Component paramComponent, int paramInt, String paramString, Object paramObject) {
        // Event 1001 moves the promo items back by one. Other events are left unhandled.
        if (paramInt == 1001) {
            MusicPromoDrawer.getPromoItems(this.owner).navigatePrevious();
            return true;
        }
        return false;
    }
}
