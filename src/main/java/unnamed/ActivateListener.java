package unnamed;

final class ActivateListener implements ComponentHandler {
    private final MusicPromoDrawer owner;

    ActivateListener(MusicPromoDrawer paramMusicPromoDrawer) {
        this.owner = paramMusicPromoDrawer;
    }

    public final boolean handle(Component paramComponent, int paramInt, String paramString, Object paramObject) {
        // Event 1001 moves the promo items forward by one. Other events are left unhandled.
        if (paramInt == 1001) {
            MusicPromoDrawer.getPromoItems(this.owner).navigateNext();
            return true;
        }
        return false;
    }
}
