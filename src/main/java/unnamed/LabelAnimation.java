package unnamed;

import java.util.Hashtable;

/**
 * Animates a label. Provides methods for sequence replay and alpha blending.
 */
public final class LabelAnimation extends Segment {

    /** the cyclic property of the animation; the frames will be reused */
    private boolean cyclic;
    
    /** forever - the animation will run forever*/
    private boolean forever;
    
    /** delay between frames in milliseconds */
    private int     frameDelay;
    
    /** list of the frames for the animation */
    private ObjectList frames;
    
    /** starting transparency value, might not be used */
    private int     startTransparency;
    
    /** ending transparency value, might not be used */
    private int     endTransparency;
    
    /**
     * Constructs a new {@link LabelAnimation}.
     */
    public LabelAnimation() {
        // Transparency -1 means not configured; handleAt blends only when both ends are set.
        cyclic = false;
        forever = false;
        frameDelay = 0;
        frames = new ObjectList();
        startTransparency = -1;
        endTransparency = -1;
    }

    /**
     * Load properties into the Label animation. Obtains the images from the
     * registry by using the supplied keys from the params. Additionally obtains the values for
     * the cyclic, forever, fps and transparency properties.
     */
    public final void load(Hashtable params) {
        // Frames from an earlier load are discarded first, so calling load again replaces them.
        frames.clear();
        String imageName = (String) params.get("imagePattern");
        if (imageName == null) {
            Log.logWarning(this, "-imagePattern- not specified!");
        } else {
            // A trailing "*" loads prefix0, prefix1, ... and stops at the first missing number, so
            // a gap ends the sequence.
            if (imageName.endsWith("*")) {
                String prefix = imageName.substring(0, imageName.length() - 1);
                int frameNumber = 0;
                imageName = new StringBuffer().append(prefix).append(frameNumber).toString();

                while (AppRegistry.hasValue(imageName)) {
                    Log.logDebug(this, new StringBuffer().append("Looking for image id: ").append(imageName).toString());
                    frames.add(AppRegistry.getEntry(imageName));
                    imageName = new StringBuffer().append(prefix).append(++frameNumber).toString();
                }
            } else if (AppRegistry.hasValue(imageName)) {
                frames.add(AppRegistry.getEntry(imageName));
            }

            // Only an imagePattern that resolves no image throws; a missing imagePattern only logs
            // a warning and leaves the frame list empty.
            if (frames.size() == 0) {
                throw new RuntimeException("Unable to resolve any image for the animation!");
            }
        }

        imageName = (String) params.get("cyclic");
        // Only "true" counts, case-insensitive and trimmed; any other value or no value gives
        // false.
        cyclic = imageName != null ? imageName.trim().toLowerCase().equals("true") : false;
        imageName = (String) params.get("forever");
        forever = imageName != null ? imageName.trim().toLowerCase().equals("true") : false;
        if (forever) {
            // Keeps offset + length at exactly Integer.MAX_VALUE, so the sum does not overflow.
            length = Integer.MAX_VALUE - offset;
        }

        imageName = (String) params.get("fps");
        if (imageName != null) {
            // fps 25 gives a 40 ms frame delay. Above 1000 fps the delay is 0, so only the first
            // frame is shown; "0" throws ArithmeticException.
            frameDelay = (1000 / Integer.parseInt(imageName.trim()));
        }

        imageName = (String) params.get("startTransparency");
        if (imageName != null) {
            startTransparency = Integer.parseInt(imageName);
        }

        imageName = (String) params.get("endTransparency");
        if (imageName != null) {
            endTransparency = Integer.parseInt(imageName);
        }

    }

    /**
     * Shows the frame for the given tick on the label and applies the transparency, if configured.
     * 
     * @return true if the label was changed.
     */
    protected final boolean handleAt(Component component, Hashtable table, int tick) {
        // Tick 0 never changes the label.
        if (tick == 0) {
            return false;
        }
        if (!(component instanceof ScrollingLabel)) {
            Log.logError(this, "LabelAnimation called on non-label object!");
            return false;
        }
        ScrollingLabel scrollingLabel = (ScrollingLabel) component;
        CachedImage frame = selectFrame(tick);
        boolean hasChanged = false;

        // A null frame, meaning a non-cyclic animation past its last frame, leaves the current
        // image in place.
        if (frame != null) {
            scrollingLabel.setImage(frame);
            
            ContainerComponent parent;
            if ((parent = scrollingLabel.getParent()) != null) {
                parent.invalidate();
            }
            hasChanged = true;
        }
        
        if ((startTransparency != -1) && (endTransparency != -1)) {
            scrollingLabel.setImageFrame(startTransparency
                    + Easings.LINEAR.interpolate(tick, length,
                            startTransparency, endTransparency));
            hasChanged = true;
        }
        
        return hasChanged;
    }

    /**
     * Returns the shared table of the segment.
     */
    public final Hashtable createTable(Component component) {
        // Every component shares one table; there is no per-component state.
        return Segment.sharedTable;
    }

    /**
     * Return {@code "label"}.
     * 
     * @return the type name
     */
    public final String getTypeName() {
        return "label";
    }
    
    /** 
     * Select the frame for the animation. The frame selection is based on frame delay and 
     * current tick position in the animation.
     */
    private CachedImage selectFrame(int tick) {

        CachedImage newFrame;
        // A delay of 0, meaning no fps, always selects the first frame.
        if (frameDelay == 0) {
            newFrame = (CachedImage) frames.first();
        } else {
            // Example: delay 40 and tick 130 give index 3; with 3 frames that wraps to 0 when
            // cyclic and returns null otherwise.
            int frameIndex = tick / frameDelay;

            if (frameIndex >= frames.size()) {
                if (!cyclic) {
                    return null;
                }
                frameIndex = frameIndex % frames.size();
                newFrame = (CachedImage) frames.getAt(frameIndex);
            } else {
                newFrame = (CachedImage) frames.getAt(frameIndex);
            }
        }
        return newFrame;
    }
}
