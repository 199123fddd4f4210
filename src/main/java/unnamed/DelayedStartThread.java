package unnamed;

final class DelayedStartThread extends Thread
{
    private final PlayerStateListener owner;
    private final RtspPlayer callback;

    DelayedStartThread(PlayerStateListener owner, RtspPlayer callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Seeks to the current time plus seekOffset times repeatCount; 10000 + 5000 × 3 gives 25000.
     * The seek state is then cleared. Playback resumes after one second, even if the wait is
     * interrupted.
     */
    public final void run()
    {
        long l = PlayerStateListener.getPlayer(owner).timeSource.lastPosition + PlayerStateListener.getPlayer(owner).seekOffset * owner.repeatCount;
        callback.seekTo(l);
        PlayerStateListener.getPlayer(owner).seekOffset = 0L;
        PlayerStateListener.getPlayer(owner).fastForwarding = false;
        PlayerStateListener.getPlayer(owner).rewinding = false;
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        callback.resumePlayback();
        VodPlaybarDrawer.setControlsEnabled(PlayerStateListener.getPlayer(owner), true);
    }
}
