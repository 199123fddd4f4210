package unnamed;

final class DelayedStartThread extends Thread
{
    private final SeekButtonListener owner;
    private final RtspPlayer player;

    DelayedStartThread(SeekButtonListener owner, RtspPlayer player)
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
        long position = SeekButtonListener.getPlaybar(owner).timeSource.lastPosition + SeekButtonListener.getPlaybar(owner).seekOffset * owner.direction;
        player.seekTo(position);
        SeekButtonListener.getPlaybar(owner).seekOffset = 0L;
        SeekButtonListener.getPlaybar(owner).fastForwarding = false;
        SeekButtonListener.getPlaybar(owner).rewinding = false;
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        player.resumePlayback();
        VodPlaybarDrawer.setControlsEnabled(SeekButtonListener.getPlaybar(owner), true);
    }
}
