/*
 * When the up arrow gets event 1001, it sends two key events to the drawer's catalog list: code 0,
 * then code 1, both with the handset's up key.
 */
package unnamed;

final class CatalogUpArrowListener implements ComponentHandler {

	private final CatalogDrawer drawer;
	
	CatalogUpArrowListener(CatalogDrawer drawer) {
		this.drawer = drawer;
	}

	public final boolean handle(Component component, int event, String name, Object data) {
		if(event == 1001)
		{
        	CatalogDrawer.getCatalogList(drawer).handleKeyEvent(0, HandsetConfig.upKeyCode);
        	CatalogDrawer.getCatalogList(drawer).handleKeyEvent(1, HandsetConfig.upKeyCode);
			return true;
		} else
		{
			// Any other event returns false and leaves the list untouched.
			return false;
		}
	}
}
