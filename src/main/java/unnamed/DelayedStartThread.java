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
     * Seeks to the current time plus seekOffset times direction; 10000 + 5000 × -1 gives 5000.
     * The seek state is then cleared. Playback resumes after one second, even if the wait is
     * interrupted.
     */
    public final void run()
    {
        long l = PlayerStateListener.getPlaybar(owner).timeSource.lastPosition + PlayerStateListener.getPlaybar(owner).seekOffset * owner.direction;
        callback.seekTo(l);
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
        callback.resumePlayback();
        VodPlaybarDrawer.setControlsEnabled(PlayerStateListener.getPlaybar(owner), true);
    }
}
