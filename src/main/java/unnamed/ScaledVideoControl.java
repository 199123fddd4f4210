/*
 * Wraps a device VideoControl and keeps the requested geometry in its own displayRect, scaled to
 * the source aspect ratio and centred in the requested size. The setters only update that rect,
 * mark it dirty and set the game canvas clip. applyPendingChanges later pushes the rect to the
 * wrapped control, swapping axes when rotated, and reads back the size the control actually chose.
 * Geometry and visibility reach the device only after initDisplayMode has set a mode.
 */
package unnamed;

import com.lorvozo.mat3.engine.Renderer;
import javax.microedition.media.control.VideoControl;

public final class ScaledVideoControl implements VideoControl {
    private VideoControl videoControl;
    private Rect displayRect = new Rect();
    private boolean visible = true;
    private boolean fullScreen = false;
    /**
     * -1 means no mode is set; initDisplayMode stores one and resetDisplayMode clears it.
     */
    private int displayMode = -1;
    private boolean dirty = false;
    private boolean fullScreenChanged = false;
    /**
     * Centering offsets from the last setDisplaySize, kept inside displayRect so a later location
     * or size can replace them without moving the caller's position.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean rotated;
    private int savedX = -1;
    
    // fit to original aspect ratio
    private static boolean useSourceSize = true;

    // options
    private static boolean repositioningEnabled = false;
    private static boolean enableRepositioning = false;

    public static void setRepositioningEnabled(boolean enabled) {
        repositioningEnabled = enabled;
    }

    public ScaledVideoControl(RtspPlayer player, VideoControl videoControl, boolean rotated) {
        this.videoControl = videoControl;
        this.rotated = rotated;
    }

    private boolean isDisplayModeSet() {
        if (displayMode != -1) return true;
        return false;
    }


    public final void resetDisplayMode() {
        displayMode = -1;
    }

    /**
     * When rotated, extra mode bits are ORed in before the mode is stored and passed on. The game
     * engine is always passed as the argument, whatever the caller gives.
     */
    public final Object initDisplayMode(int mode, Object container) {
        if (rotated) mode |= 0x50;
        displayMode = mode;
        return videoControl.initDisplayMode(mode, EngineRegistry.getGameCanvas());
    }

    public final Rect getDisplayRect() {
        return displayRect;
    }

    public final void setDisplayLocation(int x, int y) {
        if (isDisplayModeSet()) {
            // The stored position is the caller's point shifted by the current centering offset.
            displayRect.x = x + offsetX;
            displayRect.y = y + offsetY;
            dirty = true;

            EngineRegistry.getGameCanvas().setClipRegion(displayRect);
        }
    }

    public final void setDisplaySize(int width, int height) {
        if (isDisplayModeSet()) {
            Rect rect = new Rect(0, 0, width, height);
            double scale = 1.0;
            int sourceWidth = 4;
            int sourceHeight = 3;
            if (useSourceSize) {
                sourceWidth = getSourceWidth();
                sourceHeight = getSourceHeight();
            }
            double xScale = (double) width / (double) sourceWidth;
            double yScale = (double) height / (double) sourceHeight;
            // The smaller scale makes the whole picture fit. For a 160x144 request and a 320x240
            // source, the x scale is 0.5 and the y scale 0.6, so the rect becomes 160x120, centred
            // with offsets 0 and 12.
            scale = yScale < xScale ? yScale : xScale;
            rect.width = (int) Math.ceil((double) sourceWidth * scale);
            rect.height = (int) Math.ceil((double) sourceHeight * scale);
            // Shift binds more loosely than minus, so this is half of the spare width.
            rect.x = width - rect.width >> 1;
            rect.y = height - rect.height >> 1;
            displayRect.width = rect.width;
            displayRect.height = rect.height;
            // Taking out the old offset and adding the new one keeps the location set by
            // setDisplayLocation and only updates the centering.
            displayRect.x -= offsetX;
            offsetX = rect.x;
            displayRect.x += offsetX;
            displayRect.y -= offsetY;
            offsetY = rect.y;
            displayRect.y += offsetY;
            dirty = true;

            EngineRegistry.getGameCanvas().setClipRegion(displayRect);
        }
    }

    public final int getDisplayX() {
        return displayRect.x;
    }

    public final int getDisplayY() {
        return displayRect.y;
    }

    public final void setVisible(boolean visible) {
        // Stored even when no mode is set, so isVisible reports the request while the device is
        // left untouched.
        this.visible = visible;
        try {
            if (!isDisplayModeSet()) return;
            videoControl.setVisible(visible);
            if (ScaledVideoControl.repositioningEnabled) {

                // Hiding parks the rect just past the right screen edge. savedX == -1 means no x
                // is saved, so only the first hide records the position and only a show after a
                // hide puts it back.
                if (!this.visible && this.savedX == -1) {
                    this.savedX = this.displayRect.x;
                    this.displayRect.x = HandsetConfig.getScreenWidth() + 2;

                } else if (this.visible && this.savedX != -1) {
                    this.displayRect.x = this.savedX;
                    this.savedX = -1;
                }
            }
            this.dirty = true;

            // Hidden video drops the canvas clip, and shown video clips to the display rect.
            if (!visible) {
                EngineRegistry.getGameCanvas().clearClipRegion();
            } else {
                EngineRegistry.getGameCanvas().setClipRegion(displayRect);
            }

        } catch (Throwable error) {
        }
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setDisplayFullScreen(boolean fullScreen) {
        // Only recorded here; applyDisplayRect passes it to the device on the next applied change
        // and suspends or resumes the renderer to match.
        this.fullScreen = fullScreen;
        this.fullScreenChanged = true;
        this.dirty = true;
    }

    public final int getSourceWidth() {
        return videoControl.getSourceWidth();
    }

    public final int getSourceHeight() {
        return videoControl.getSourceHeight();
    }

    public final int getDisplayWidth() {
        return displayRect.width;
    }

    public final int getDisplayHeight() {
        return displayRect.height;
    }

    public final byte[] getSnapshot(String imageType) {
        return videoControl.getSnapshot(imageType);
    }

    public final void applyPendingChanges() {
        // A rect with zero width or height is never applied, and dirty stays set until a non-empty
        // one is.
        if (dirty && displayRect.width > 0 && displayRect.height > 0) {
            // Rotated output: x and y swap, width and height swap, and the new x is
            // the y flipped against the screen height.
            if (rotated) {
                int x = displayRect.x;
                // With a screen height of 320, a rect at y 10 with height 100 goes to device x
                // 210, and the old x becomes the device y.
                applyDisplayRect(HandsetConfig.getScreenHeight() - displayRect.y - displayRect.height,
                        x, displayRect.height, displayRect.width);
                // The device may settle on its own size, so the rect takes back what it reports,
                // swapped again for the rotated case.
                displayRect.height = videoControl.getDisplayWidth();
                displayRect.width = videoControl.getDisplayHeight();
            } else {
                applyDisplayRect(displayRect.x, displayRect.y, displayRect.width, displayRect.height);
                displayRect.width = videoControl.getDisplayWidth();
                displayRect.height = videoControl.getDisplayHeight();
            }
            dirty = false;
        }

    }

    private void applyDisplayRect(int x, int y, int width, int height) {
        if (!isDisplayModeSet()) return;
        try {
            // Each device call is made only when the value differs from what the device currently
            // reports.
            if (width != videoControl.getDisplayWidth() || height != videoControl.getDisplayHeight()) {
                videoControl.setDisplaySize(width, height);
            }
            if (x != videoControl.getDisplayX() || y != videoControl.getDisplayY()) {
                videoControl.setDisplayLocation(x, y);
            }
            if (fullScreenChanged) {
                videoControl.setDisplayFullScreen(fullScreen);
                Renderer.getInstance().setSuspended(fullScreen);
                fullScreenChanged = false;
            }
        } catch (Exception error) {
            // After a failure the error is logged and the remaining steps are skipped, including a
            // pending full-screen change, which waits for the next apply.
            Log.logFatal(this, "while resizing VideoControl", error);
        }
    }
}
