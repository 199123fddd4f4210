/*
 * Holds a volume level and a mute flag, starting at 100 and unmuted. It replays them onto a
 * delegate VolumeControl whenever either changes or a new delegate is set, so the values carry
 * over when the delegate is replaced.
 */
package unnamed;

import javax.microedition.media.control.VolumeControl;

public final class VolumeWrapper implements VolumeControl
{
    private VolumeControl delegate;
    private int level;
    private boolean muted;
    private boolean enabled;
    
    public VolumeWrapper() {
        this.level = 100;
        this.muted = false;
        this.enabled = true;
    }
    
    /**
     * After the stored state is pushed, a muted wrapper is unmuted unless disable has been called.
     */
    public final void setDelegate(final VolumeControl delegate) {
        this.delegate = delegate;
        this.applyState();
        if (this.enabled && this.muted) {
            this.setMute(false);
        }
    }
    
    @Override
    public final void setMute(final boolean muted) {
        this.muted = muted;
        this.applyState();
    }
    
    @Override
    public final int setLevel(final int level) {
        this.level = level;
        this.applyState();
        return this.level;
    }
    
    @Override
    public final boolean isMuted() {
        return this.muted;
    }
    
    @Override
    public final int getLevel() {
        return this.level;
    }
    
    private void applyState() {
        if (this.delegate != null) {
            this.delegate.setMute(this.muted);
            this.delegate.setLevel(this.level);
        }
    }
    
    public final void disable(final boolean enabled) {
        this.enabled = false;
    }
}
