package unnamed;

final class ShowcaseActivateListener implements ComponentHandler {
    private final SpecialDrawer owner;

    ShowcaseActivateListener(SpecialDrawer paramSpecialDrawer) {
        this.owner = paramSpecialDrawer;
    }

    public final boolean handle(Component paramComponent, int paramInt, String paramString, Object paramObject) {
        // Event 1001 moves the item list forward by one. Other events are left unhandled.
        if (paramInt == 1001) {
            SpecialDrawer.getItemList(this.owner).navigateNext();
            return true;
        }
        return false;
    }
}
