package unnamed;

/**
 * Closes the volume screen when one of its alert buttons is clicked (events 3000 to 3003); other
 * events pass through.
 */
final class KeyCommandListener implements ComponentHandler {
    private final VolumeScreen owner;

    KeyCommandListener(VolumeScreen owner) {
        this.owner = owner;
    }

    public final boolean handle(Component source, int eventId, String commandName, Object commandArguments) {
        if (eventId >= 3000 && eventId <= 3003) {
            owner.close();
            return true;
        }
        return false;
    }
}
