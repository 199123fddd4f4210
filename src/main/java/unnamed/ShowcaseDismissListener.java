package unnamed;

final class ShowcaseDismissListener implements ComponentHandler {
    private final SpecialDrawer owner;

    ShowcaseDismissListener(SpecialDrawer paramSpecialDrawer) {
        this.owner = paramSpecialDrawer;
    }

    public final boolean handle(Component paramComponent, int paramInt, String paramString, Object paramObject) {
        // Event 1001 moves the item list back by one. Other events are left unhandled.
        if (paramInt == 1001) {
            SpecialDrawer.getItemList(this.owner).navigatePrevious();
            return true;
        }
        return false;
    }
}
