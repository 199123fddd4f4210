/*
 * Returns true only for action 1001, after stepping the owning drawer's epgList back one entry;
 * any other action returns false and leaves the list untouched.
 */
package unnamed;

/**
 * Moves the EPG list to the previous entry on action 1001.
 */
final class EpgUpArrowListener implements ComponentHandler {

    private final EpgDrawer owner;

    EpgUpArrowListener(EpgDrawer epgDrawer) {
        super();
        owner = epgDrawer;
    }

    public final boolean handle(Component component, int action, String value, Object record) {
        boolean handled = false;
        if (action == 1001) {
            owner.epgList.navigatePrevious();
            handled = true;
        }
        return handled;
    }
}
