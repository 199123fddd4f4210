/*
 * This listener handles events from the promo drawer's back arrow. Code 1001 moves the drawer's
 * item list to the previous item and returns true, and any other code returns false, leaving the
 * event unhandled.
 */
package unnamed;

final class TvPromoBackArrowListener implements ComponentHandler {
    
    private final TvPromoDrawer owner;
    
    TvPromoBackArrowListener(TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    public final boolean handle(Component c, int code, String command, Object param) {
        
        if (code == 1001) {
            TvPromoDrawer.getItems(owner).navigatePrevious();
            return true;
        }
        
        return false;
    }
}
