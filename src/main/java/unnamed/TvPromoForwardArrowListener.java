/*
 * This listener handles events from the promo drawer's forward arrow. Code 1001 moves the drawer's
 * item list to the next item and returns true, and any other code returns false, leaving the event
 * unhandled.
 */
package unnamed;

final class TvPromoForwardArrowListener implements ComponentHandler {
    
    private final TvPromoDrawer owner;
    
    TvPromoForwardArrowListener(TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    public final boolean handle(Component c, int code, String command, Object param) {
        
        if (code == 1001) {
            TvPromoDrawer.getItems(owner).navigateNext();
            return true;
        }
        
        return false;
    }
}
