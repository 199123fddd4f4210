/*
 * Tests that ScaledVideoControl moves a hidden video off the right edge of the screen and restores
 * its x when shown again, and leaves it in place when repositioning is turned off. The
 * repositioning flag is static, so each test sets it before building a video.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.microedition.media.control.VideoControl;

import org.junit.Test;

/** The video window parked off screen while hidden and put back when shown. */
public class ScaledVideoControlTest {

    private static ScaledVideoControl videoAt(int x) {
        // A VideoControl proxy whose every method returns null, so the wrapper's calls on it have
        // no effect.
        VideoControl control = (VideoControl) Proxy.newProxyInstance(VideoControl.class.getClassLoader(),
            new Class[] { VideoControl.class }, (proxy, method, args) -> null);
        ScaledVideoControl video = new ScaledVideoControl(null, control, false);
        video.initDisplayMode(0, null);
        // The display rectangle is changed in place, giving the video a known x of 30.
        video.getDisplayRect().x = x;
        return video;
    }

    @Test
    public void showingWithoutAHideOrHidingTwiceKeepsTheVideosPlace() {
        ScaledVideoControl.setRepositioningEnabled(true);
        ScaledVideoControl video = videoAt(30);
        // Showing a video that was never hidden leaves x at 30.
        video.setVisible(true);
        assertEquals(30, video.getDisplayX());
        video.setVisible(false);
        // The second hide must not save the parked position, or showing again would not bring back
        // 30.
        video.setVisible(false);
        // A hidden video is parked at screen width + 2, just past the right edge.
        assertEquals(HandsetConfig.getScreenWidth() + 2, video.getDisplayX());
        video.setVisible(true);
        assertEquals(30, video.getDisplayX());
    }

    @Test
    public void repositioningTurnedOffLeavesAHiddenVideoInPlace() {
        ScaledVideoControl.setRepositioningEnabled(true);
        // Turned on and then off, so the test checks the last setting wins.
        ScaledVideoControl.setRepositioningEnabled(false);
        ScaledVideoControl video = videoAt(30);
        video.setVisible(false);
        assertEquals(30, video.getDisplayX());
    }
}
