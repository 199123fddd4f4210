package unnamed;

final class DelayedStartThread extends Thread
{
    private final PlayerStateListener owner;
    private final RtspPlayer player;

    DelayedStartThread(PlayerStateListener owner, RtspPlayer player)
    {
        this.owner = owner;
        this.player = player;
    }

    /**
     * Seeks to the current time plus seekOffset times direction; 10000 + 5000 × -1 gives 5000.
     * The seek state is then cleared. Playback resumes after one second, even if the wait is
     * interrupted.
     */
    public final void run()
    {
        long position = PlayerStateListener.getPlaybar(owner).timeSource.lastPosition + PlayerStateListener.getPlaybar(owner).seekOffset * owner.direction;
        player.seekTo(position);
        PlayerStateListener.getPlaybar(owner).seekOffset = 0L;
        PlayerStateListener.getPlaybar(owner).fastForwarding = false;
        PlayerStateListener.getPlaybar(owner).rewinding = false;
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        player.resumePlayback();
        VodPlaybarDrawer.setControlsEnabled(PlayerStateListener.getPlaybar(owner), true);
    }
}
