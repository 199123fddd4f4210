package unnamed;

/**
 * Counterpart of EpgUpArrowListener: action 1001 moves the EPG list to the next entry.
 */
final class EpgDownArrowListener implements ComponentHandler {
    private final EpgDrawer owner;

    EpgDownArrowListener(EpgDrawer epgDrawer) {
        super();
        owner = epgDrawer;
    }

    public final boolean handle(Component component, int action, String value, Object record) {
        boolean handled = false;
        if (action == 1001) {
            owner.epgList.navigateNext();
            handled = true;
        }
        return handled;
    }
}
