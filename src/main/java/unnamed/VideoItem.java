/*
 * Places a ScaledVideoControl inside a component and keeps the screen in step with it.
 * drawBackground saves the laid-out bounds, positions the video in the inner area and resizes the
 * component to the video's actual display rectangle; drawContent then restores the saved bounds
 * unless the renderer is suspended. update suspends the renderer when a full-size item's visible
 * video should be hidden. onAnimationStart and onAnimationEnd park the control, hidden, for the
 * length of an animation and then bring it back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.lorvozo.mat3.engine.Renderer;

/**
 * Component that holds one video control. Every instance is added to the static list of
 * instances when constructed.
 */
public final class VideoItem extends Component implements Callback {

    private ScaledVideoControl video;
    /**
     * Non-null only while onAnimationStart has parked a control and onAnimationEnd has not yet
     * restored it.
     */
    private ScaledVideoControl pendingVideo = null;

    /**
     * Bounds captured at the start of each drawBackground, before they are swapped for the video
     * rectangle; drawContent puts them back.
     */
    private Rect layoutBounds = null;
    private static ObjectList instances = null;
    static {
        // Runs once per class load, so all instances share one player listener.
        ScaledVideoControl.setRepositioningEnabled(true);
        instances = new ObjectList ();
        RtspPlayer.getInstance().addListener(new VideoStartListener ());
    }

    public VideoItem(String name) {
        super("video", name);
        instances.add(this);
    }

    public final Component createChild(String name) {
        VideoItem child = new VideoItem(name);
        copyTo(child);
        return child;
    }
 
    /**
     * Returns true if the video must be hidden at this point.
     */
    private boolean shouldHide ()
    {

        ScreenManager sm;

        
        // With both a screen manager and a control, an open overlay menu or any stacked screen
        // hides the control, and otherwise it is shown again; visibility is set only when it
        // differs.
        if (((sm = ScreenManager.getInstance()) != null) && (video != null)) {
            SoftBar sb;
            
            if (
                    (
                    ((sb = sm.getOverlay()) != null) && sb.isMenuOpen()
                    )        ||
            sm.hasScreens()) {
                if (video.isVisible()) {
                    video.setVisible(false);
                }

                return true;
            } else {

                if (!video.isVisible()) {
                    video.setVisible(true);
                }
            }
        }

        // Even when shown, the item still counts as hidden whenever the player is not playing.
        if (!RtspPlayer.getInstance ().isPlaying ()) {
            return true;
        }

        return false;
    }
    /**
     * Returns true if the VideoItem actually takes the entire screen, false otherwise
     */
    private boolean isFullSize ()
    {
        // Full size when either dimension reaches the screen's: a 240-wide item on a 240x320
        // screen counts even if it is only 100 high.
        if ((this.getHeight() < HandsetConfig.getScreenHeight()) && (this.getWidth() < HandsetConfig.getScreenWidth()))
            return false;
        else
            return true;
    }
    
    protected final void drawBackground () {

        layoutBounds = new Rect(getBounds());
        
        // fill the area black when the video covers the whole screen
        if (this.isFullSize()) {
            EngineRegistry.getGameCanvas().clearClipRegion();
            this.setBounds(layoutBounds);
            Graphics g;            
            g = GraphicsUtil.getGraphics();            
            g.setColor (0);
            g.fillRect (this.getBounds ().x,this.getBounds ().y,this.getBounds ().width,this.getBounds ().height);
        }
        
        int x = getX() + getMarginLeft();
        int y = getAbsoluteY() + getMarginTop();

        int width = getInnerWidth();
        int height = getInnerHeight();

        // Only the item its layout has selected places the video; the others leave it where it is.
        if (video != null && isVisible()) {

            video.setDisplaySize(width,height);
            video.setDisplayLocation(x, y);
            if (video.getDisplayRect() != null)
            {                
                // Converts the display rectangle back into parent-relative bounds that include the
                // margins: display x 20, parent x 0 and left margin 4 give x 16, and width 200
                // with 4-pixel margins on both sides gives 208.
                Rect b = new Rect(video.getDisplayRect());
                
                b.x -= getParent().getX() + getMarginLeft();
                b.y -= getParent().getAbsoluteY() + getMarginTop();
                b.width += getMarginLeft() + getMarginRight() ;
                b.height += getMarginTop() + getMarginBottom();
                
                this.setBounds(b);
            }            
        }

        // Drawn after the bounds were replaced, so the background follows the video's actual
        // rectangle.
        super.drawBackground();

        SoftBar sb;
        ScreenManager sm;
        
        sm = ScreenManager.getInstance();
        sb = ((sm !=  null)?sm.getOverlay():null);
        
        // Full-size video puts the overlay on layer 0 and sets the GC threshold to -1; smaller
        // video uses layer 5 and 30000.
        if ((sb != null) && (video != null)) {
            
            if (this.isFullSize()) {
                EngineRegistry.getGameLoop().setGcThreshold(-1);
                sm.setOverlayLayer (0);
            }
            else {
                EngineRegistry.getGameLoop().setGcThreshold(30000);
                sm.setOverlayLayer (5);
            }
        }
    }

    protected final void drawContent() {

        if (this.shouldHide()) {
            EngineRegistry.getGameCanvas().clearClipRegion();
        }
        // While the renderer is suspended, the video-sized bounds are kept.
        if (!Renderer.getInstance().isSuspended()) {
            this.setBounds(layoutBounds);
        }

    }


    public final boolean update(int command) {


        if (this.isEnabled()) {
            // shouldHide is called only after the other checks pass, so it changes visibility only
            // for a full-size item with a visible control. A disabled item leaves the renderer's
            // suspended flag unchanged.
            if (this.isFullSize() && (video != null) && video.isVisible() && this.shouldHide() )
            {
                Renderer.getInstance().setSuspended(true);
            }            
            else {
                Renderer.getInstance().setSuspended(false);
            }
        }
        return super.update(command);
    }

    public final void setEnabled(boolean enabled) {

        // Acts only when the state changes, and the control's visibility then follows the enabled
        // state.
        if (enabled != (isEnabled())) {

            super.setEnabled(enabled);
            if (video != null) {
            	video.setVisible(isEnabled());
            }
        }
    }

    /**
     * While a control is parked by onAnimationStart, the new control replaces the parked one, not
     * the active one.
     */
    public final void setVideo(ScaledVideoControl vc) {
        if (pendingVideo != null) {
        	pendingVideo = vc;
        	return;
        }
    	video = vc;
    }

    public final void onAnimationStart() {
        // A second onAnimationStart while a control is parked does nothing, so the first parked
        // control is kept.
        if (pendingVideo == null) {
            pendingVideo = video;
            if (pendingVideo != null) {
            	pendingVideo.setVisible(false);
            }
            video = null;
        }
    }

    public final void onAnimationEnd(Animator handler) {

        if (pendingVideo != null) {
        	video = pendingVideo;
            // A disabled item takes the control back but leaves it hidden.
            if (isEnabled()) {
            	pendingVideo.setVisible(true);
                Log.logInfo(this , "setVisible true");
            }
            pendingVideo = null ;
        }
    }




    /**
     * @return the instances
     */
    static ObjectList getInstances() {
        return instances;
    }

}
