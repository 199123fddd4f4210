/*
 * Toggles RtspPlayer playback on command 1000, pausing it if it is playing and resuming it
 * otherwise; other commands pass through unused.
 */
package unnamed;

final class PlayToggleHandler implements ComponentHandler {
    private final VodPlaybarDrawer owner;

    PlayToggleHandler(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component sender,
                                int commandId,
                                String commandLabel,
                                Object payload) {
        boolean usedEvent = false;
        if (commandId == 1000) {
            RtspPlayer player = RtspPlayer.getInstance();
            if (player.isPlaying()) {
                player.pause();
                usedEvent = true;
                // The skin is swapped to match the new state: the play style after pausing and the
                // stop style after resuming.
                owner.playButton.setSkinName("playbutton_style");
            } else {
                player.resumePlayback();
                usedEvent = true;
                owner.playButton.setSkinName("stopbutton_style");
            }
        }
        return usedEvent;
    }
}
