/*
 * Base for drawables that also take part in the game loop's update cycle. start registers the
 * component with the game loop from EngineRegistry and sets active, and stop removes it and clears
 * the flag. setMargin keeps its own copy of the given insets.
 */
package unnamed;

import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Updater;

public abstract class ActiveComponent implements Updater, Drawable
{
    protected Insets margins = null;
    protected boolean active = false;

    public void start()
    {
        // EngineRegistry.setGameLoop must have run before start or stop, because the loop is read
        // on each call.
        GameLoop screenManager = EngineRegistry.getGameLoop();
        screenManager.addUpdater(this);
        active = true;
    }

    public final void stop()
    {
        GameLoop screenManager = EngineRegistry.getGameLoop();
        screenManager.removeUpdater(this);
        active = false;
    }

    /**
     * Copies the margins into an Insets that is created on first use.
     */
    public final void setMargin(Insets cell)
    {
        if (margins == null)
        {
            margins = new Insets();
        }
        margins.copyFrom(cell);
    }
}
