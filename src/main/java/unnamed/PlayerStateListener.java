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
    public final boolean handle(final Component component, final int n, final String s, final Object o) {
        final RtspPlayer instance = RtspPlayer.getInstance();
        boolean b = false;
        if (n == 1002) {
            if (this.repeatCount > 0) {
                this.player.seekOffset = 0L;
                this.player.fastForwarding = true;
            }
            else {
                this.player.seekOffset = 0L;
                this.player.rewinding = true;
            }
            instance.pause();
            b = true;
        }
        else if (n == 1003 && this.player.seekOffset > 0L) {
            VodPlaybarDrawer.setControlsEnabled(this.player, false);
            final DelayedStartThread delayedStartThread = new DelayedStartThread(this, instance);
            delayedStartThread.start();
        }
        return b;
    }
    
    static VodPlaybarDrawer getPlayer(final PlayerStateListener playerStateListener) {
        return playerStateListener.player;
    }
}
