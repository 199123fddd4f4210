/*
 * Tests the shared RtspPlayer instance: a pause made by the user survives a background pause and
 * resume, playback stopped only by going to the background comes back on return, and a closed
 * player reports an unknown duration.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** The shared player: a pause the user made, the app's trips to the background, a closed player. */
public class RtspPlayerTest {

    /**
     * Polls up to 100 times, 30 ms apart (about 3 seconds), for the wanted state, then asserts it.
     */
    private static void awaitPlaying(RtspPlayer player, boolean playing) throws InterruptedException {
        for (int i = 0; i < 100 && player.isPlaying() != playing; i++) {
            Thread.sleep(30);
        }
        assertEquals(playing, player.isPlaying());
    }

    @Test
    public void theUsersPauseOutlastsABackgroundTripAndPlaybackCutByOneComesBack() throws Exception {
        RtspPlayer player = RtspPlayer.getInstance();
        player.openUrl("rtsp://127.0.0.1/vod/VOD_TEST?duration=60");
        awaitPlaying(player, true);
        player.pause();
        player.onBackgroundPause();
        player.onBackgroundResume();
        // The user's own pause is kept after the background resume.
        assertFalse(player.isPlaying());
        player.resumePlayback();
        assertTrue(player.isPlaying());
        player.onBackgroundPause();
        // This time playback was stopped only by the background pause, so the background resume
        // restarts it.
        assertFalse(player.isPlaying());
        player.onBackgroundResume();
        assertTrue(player.isPlaying());
        // getInstance returns the same player in both tests, so it is closed at the end of this
        // one.
        player.closePlayer();
    }

    @Test
    public void aClosedPlayerHasAnUnknownDuration() {
        RtspPlayer player = RtspPlayer.getInstance();
        player.closePlayer();
        assertEquals(Player.TIME_UNKNOWN, player.getDuration());
    }
}
