package unnamed;

import com.lorvozo.mat3.engine.ContentCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The intro screen.
 */
public final class SplashScreen extends ContentCanvas {

    /** resource background image */
    private Image background = null;

    /**
     * Constructs an instance of SplashScreen.
     */
    public SplashScreen() {
        // Any failure while loading leaves background null, and paintContent then draws nothing.
        try {
            background = ResourceLoader.loadImage("/img/startup/splash_bkg.png");
        } catch (Exception e) {
            background = null;
        } 
    }

    /** 
     * Displays the image only.
     * 
     * @see ContentCanvas#paintContent(javax.microedition.lcdui.Graphics)
     */
    public final void paintContent(Graphics g) {
        if (background != null) {
            // Drawn once at the origin, anchored top-left, without scaling.
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
