/*
 * Keeps a list of Animator objects and advances each of them on every tick of the shared GameLoop.
 * Animators join through addAnimator and leave through removeAnimator. An animator can also leave
 * while it is being advanced, and update allows for that.
 */
package unnamed;

import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Updater;

import java.util.Vector;

/**
 * Singleton that registers itself with GameLoop on first getInstance. update is the per-tick
 * hook and advances every animator.
 */
public final class AnimationLoop implements Updater {

	private Vector animators;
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
        animators = new Vector();
    }

	public final boolean update(int time) {
		// The index moves on only if the animator is still listed. If advance or stop removed it,
		// the next animator has shifted into slot i, and moving on would skip it.
		for (int i = 0; i < animators.size(); ) {
			Animator animator = (Animator) animators.elementAt(i);
			try
			{
				animator.advance(time);
			}
			catch(Exception exception)
			{
				// One failing animator is logged and stopped so the rest still advance this tick.
				Log.logFatal(animator, "AnimationController loop error ", exception);
				animator.stop();
			}
			if(animators.contains(animator))
				i++;
		}

		return false;
	}

	public final void addAnimator(Animator animator) {
		// Adding an animator that is already listed does nothing, so it is never advanced twice
		// per tick.
		if(!animators.contains(animator))
			animators.addElement(animator);
	}

	public final void removeAnimator(Animator animator) {
		animators.removeElement(animator);
	}
}
