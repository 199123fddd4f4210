package unnamed;

final class DecreaseListener implements ComponentHandler {
    private final VolumeScreen owner;

    DecreaseListener(VolumeScreen owner) {
        this.owner = owner;
    }

    public final boolean handle(Component sender,
                                int commandId,
                                String commandLabel,
                                Object payload) {
        boolean usedEvent = false;
        // Command 1001 lowers the volume by one step and consumes the event; other commands pass
        // through.
        if (commandId == 1001) {
            System.out.println("Vuoi diminuire");
            VolumeScreen.adjustVolume(owner, -1);
            usedEvent = true;
        }
        return usedEvent;
    }
}
