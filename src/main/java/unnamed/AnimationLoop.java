package unnamed;

import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Updater;

import java.util.Vector;

/**
 * Singleton that registers itself with GameLoop on first getInstance. update is the per-tick
 * hook and advances every animator.
 */
public final class AnimationLoop implements Updater {

	private Vector controllers;
	private static AnimationLoop instance;
	
	public static AnimationLoop getInstance() {
		if(instance == null) {
			instance = new AnimationLoop();
			GameLoop.getInstance().addUpdater(instance);
		}
		return instance;
	}
	
    protected AnimationLoop()
    {
        controllers = new Vector();
    }

	public final boolean update(int time) {
		for (int i = 0; i < controllers.size(); ) {
			Animator anim = (Animator) controllers.elementAt(i);
			try
			{
				anim.advance(time);
			}
			catch(Exception exception)
			{
				Log.logFatal(anim, "AnimationController loop error ", exception);
				anim.stop();
			}
			// The index moves on only if the animator is still listed. If it was removed during
			// advance or stop, the next one has shifted into slot i.
			if(controllers.contains(anim))
				i++;
		}

		return false;
	}

	public final void addController(Animator anim) {
		// Adding an animator twice has no effect.
		if(!controllers.contains(anim))
			controllers.addElement(anim);
	}

	public final void removeController(Animator anim) {
		controllers.removeElement(anim);
	}
}
