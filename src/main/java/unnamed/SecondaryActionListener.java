package unnamed;

/**
 * Counterpart of PrimaryActionListener: action 1001 moves the EPG list to the next entry.
 */
final class SecondaryActionListener implements ComponentHandler {
    private final EpgDrawer owner;

    SecondaryActionListener(EpgDrawer epgDrawer) {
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
