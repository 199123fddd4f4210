package unnamed;

final class DecreaseListener implements ComponentHandler {
    private final Menu owner;

    DecreaseListener(Menu owner) {
        this.owner = owner;
    }

    public final boolean handle(Component sender,
                                int commandId,
                                String commandLabel,
                                Object payload) {
        boolean usedEvent = false;
        // Command 1001 lowers the menu value by one and consumes the event; other commands pass
        // through.
        if (commandId == 1001) {
            System.out.println("Vuoi diminuire");
            Menu.changeValue(owner, -1);
            usedEvent = true;
        }
        return usedEvent;
    }
}
