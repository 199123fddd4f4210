package unnamed;

import com.lorvozo.mat3.engine.GameCanvas;
import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Renderer;
import com.lorvozo.pelephone.mediacenter.MediaController;

/**
 * Static holders for the shared engine services. Each getter returns null until its setter has
 * run, so the setters must be called at startup before any component uses them.
 */
public final class EngineRegistry
{
    public static boolean enabled = true;
    
    private static MediaController audioService;
    private static GameCanvas gameEngine;
    private static GameLoop screenManager;
    private static Renderer inputService;

    public static GameLoop getScreenManager()
    {
        return screenManager;
    }

    public static Renderer getInputService()
    {
        return inputService;
    }

    public static MediaController getAudioService()
    {
        return audioService;
    }

    public static GameCanvas getGameEngine()
    {
        return gameEngine;
    }

    public static void setAudioService(MediaController mediaController)
    {
        EngineRegistry.audioService = mediaController;
    }

    public static void setGameEngine(GameCanvas gameCanvas)
    {
        EngineRegistry.gameEngine = gameCanvas;
    }

    public static void setScreenManager(GameLoop gameLoop)
    {
        EngineRegistry.screenManager = gameLoop;
    }

    public static void setInputService(Renderer canvasInputHandler)
    {
        EngineRegistry.inputService = canvasInputHandler;
    }

}
