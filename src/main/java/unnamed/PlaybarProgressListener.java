/*
 * Updates a VOD playbar owned by a VodPlaybarDrawer as playback reports come in. It sets the play
 * button skin, the progress bar, the current and total time labels and the seek step. Values are
 * divided by 1000 before being formatted through Date, which takes milliseconds.
 */
package unnamed;

import java.util.Date;

final class PlaybarProgressListener implements com.lorvozo.pelephone.mediacenter.PlaybackListener {
    long lastPosition;
    private final VodPlaybarDrawer owner;

    PlaybarProgressListener(VodPlaybarDrawer owner) {
        this.owner = owner;
    }

    public final void onMediaReady(long duration) {
        this.onDurationChanged(duration);
        this.owner.playButton.setSkinName("stopbutton_style");
    }

    public final void onDurationChanged(long duration) {
        this.owner.progressBar.setMax(duration);
        // Puts the bar and time label back at the start for the new duration.
        this.onPositionChanged(0L);
        this.owner.totalMediaTime.setText(this.owner.timeFormat.format(new Date(duration / 1000L)));
        // Forty seeks cover the whole duration. For example, 120000000 gives a step of 3000000.
        this.owner.seekStep = duration / 40L;
    }

    public final void onPlaybackStopped() {
        this.owner.playButton.setSkinName("playbutton_style");
        this.owner.progressBar.setProgress(this.owner.progressBar.getMax());
        this.owner.mediaTime.setText(this.owner.totalMediaTime.getText());
    }

    public final void onPositionChanged(long position) {
        this.lastPosition = position;
        this.owner.progressBar.setProgress(position);
        this.owner.mediaTime.setText(this.owner.timeFormat.format(new Date(position / 1000L)));
    }
}
