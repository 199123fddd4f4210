/*
 * When a player reports it has started and no VideoItem instance is visible, hides the player's
 * video and moves its display off screen. Both coordinates use the larger screen side, so a 240 by
 * 320 screen places it at 320, 320, beyond both edges.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

final class VideoStartListener implements PlayerListener {
    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals("started")) {
            // Stays true only when no VideoItem reports itself visible.
            boolean visible = true;
            for (int i = 0; i < VideoItem.getInstances().size(); i++) {
                if (((VideoItem) VideoItem.getInstances().getAt(i)).isVisible()) {
                    visible = false;
                    break;
                }
            }
            if (visible) {
                VideoControl videoControl = (VideoControl) player
                        .getControl("VideoControl");
                videoControl.setVisible(false);
                int platformLimit = Math.max(HandsetConfig.getScreenWidth(),
                        HandsetConfig.getScreenHeight());
                videoControl.setDisplayLocation(platformLimit, platformLimit);
            }
        }
    }
}
