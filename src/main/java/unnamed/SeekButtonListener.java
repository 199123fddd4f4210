/*
 * Handles a seek button. A press (event 1002) resets the playbar's seek offset, marks it as
 * fast-forwarding or rewinding, and pauses the shared RtspPlayer. A release (event 1003) with a
 * positive offset disables the playbar controls and starts a DelayedStartThread with this listener
 * and the player. Only the press is reported as used.
 */
package unnamed;

final class SeekButtonListener implements ComponentHandler
{
    int direction;
    private final VodPlaybarDrawer playbar;
    
    public SeekButtonListener(final VodPlaybarDrawer playbar, final int direction) {
        this.playbar = playbar;
        this.direction = direction;
    }
    
    @Override
    public final boolean handle(final Component source, final int eventId, final String command, final Object data) {
        final RtspPlayer rtspPlayer = RtspPlayer.getInstance();
        boolean usedEvent = false;
        if (eventId == 1002) {
            // A positive direction fast-forwards, and zero or negative rewinds.
            if (this.direction > 0) {
                this.playbar.seekOffset = 0L;
                this.playbar.fastForwarding = true;
            }
            else {
                this.playbar.seekOffset = 0L;
                this.playbar.rewinding = true;
            }
            rtspPlayer.pause();
            usedEvent = true;
        }
        else if (eventId == 1003 && this.playbar.seekOffset > 0L) {
            VodPlaybarDrawer.setControlsEnabled(this.playbar, false);
            new DelayedStartThread(this, rtspPlayer).start();
        }
        return usedEvent;
    }
    
    static VodPlaybarDrawer getPlaybar(final SeekButtonListener listener) {
        return listener.playbar;
    }
}
