package unnamed;

final class PlayerStateListener implements ComponentHandler
{
    int repeatCount;
    private final VodPlaybarDrawer player;
    
    public PlayerStateListener(final VodPlaybarDrawer player, final int count) {
        this.player = player;
        this.repeatCount = count;
    }
    
    @Override
    public final boolean handle(final Component source, final int eventId, final String command, final Object data) {
        final RtspPlayer rtspPlayer = RtspPlayer.getInstance();
        boolean usedEvent = false;
        if (eventId == 1002) {
            if (this.repeatCount > 0) {
                this.player.seekOffset = 0L;
                this.player.fastForwarding = true;
            }
            else {
                this.player.seekOffset = 0L;
                this.player.rewinding = true;
            }
            rtspPlayer.pause();
            usedEvent = true;
        }
        else if (eventId == 1003 && this.player.seekOffset > 0L) {
            VodPlaybarDrawer.setControlsEnabled(this.player, false);
            new DelayedStartThread(this, rtspPlayer).start();
        }
        return usedEvent;
    }
    
    static VodPlaybarDrawer getPlayer(final PlayerStateListener playerStateListener) {
        return playerStateListener.player;
    }
}
