package unnamed;

final class ReturnKeyListener implements ComponentHandler {
    
    private final TvPromoDrawer owner;
    
    ReturnKeyListener(TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    /**
     * Only code 1001 is consumed and moves the item list back one entry; other codes return false
     * and go on to other handlers.
     */
    public final boolean handle(Component c, int code, String command, Object param) {
        
        if (code == 1001) {
            TvPromoDrawer.getItems(owner).navigatePrevious();
            return true;
        }
        
        return false;
    }
}
