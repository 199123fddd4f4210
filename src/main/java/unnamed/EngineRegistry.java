/*
 * Static holder for the shared game loop, renderer, game canvas and media controller. Each setter
 * stores its object, and the matching getter returns the last one stored, or null before any set.
 * ActiveComponent reaches the game loop through here, so these must be set before components
 * start.
 */
package unnamed;

import com.lorvozo.mat3.engine.GameCanvas;
import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Renderer;
import com.lorvozo.pelephone.mediacenter.MediaController;

public final class EngineRegistry
{
    public static boolean enabled = true;
    
    private static MediaController mediaController;
    private static GameCanvas gameCanvas;
    private static GameLoop gameLoop;
    private static Renderer renderer;

    public static GameLoop getGameLoop()
    {
        return gameLoop;
    }

    public static Renderer getRenderer()
    {
        return renderer;
    }

    public static MediaController getMediaController()
    {
        return mediaController;
    }

    public static GameCanvas getGameCanvas()
    {
        return gameCanvas;
    }

    public static void setMediaController(MediaController mediaController)
    {
        EngineRegistry.mediaController = mediaController;
    }

    public static void setGameCanvas(GameCanvas gameCanvas)
    {
        EngineRegistry.gameCanvas = gameCanvas;
    }

    public static void setGameLoop(GameLoop gameLoop)
    {
        EngineRegistry.gameLoop = gameLoop;
    }

    public static void setRenderer(Renderer renderer)
    {
        EngineRegistry.renderer = renderer;
    }

}
