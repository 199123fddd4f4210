package unnamed;

import com.lorvozo.mat3.engine.GameLoop;
import com.lorvozo.mat3.engine.Updater;

import java.util.Vector;

/**
 * Implementation of <code>Updater</code> that updates the content
 * of active <code>AnimationTimer</code> instances.
 */
public final class AnimationManager implements Updater {

    /**
     * Singleton instance.
     */
    private static AnimationManager instance;

    /**
     * Singleton AnimationManager.
     *
     * @return singleton AnimationManager
     */
    static AnimationManager getInstance() {
    	// Created once and added to the GameLoop updaters at that moment, so later calls share one
    	// registration.
    	if(instance == null) {    		
    		instance = new AnimationManager();  	
    		GameLoop.getInstance().addUpdater(instance);
    	}
    	return instance;
    }


    /**
     * List of animation timers updated on every call of {@link #update}.
     */
    private Vector timers = new Vector();
   
	/** Private constructor. */
    private AnimationManager() {
    }

    /**
	 * Advances all registered animation timers.
	 *
	 * @param deltaTimeMilis aproximate time for this animation update
	 *
	 * @return always false
	 */
	public final boolean update(int deltaTimeMilis) {
		
      int i = 0;
      while(i < timers.size()) {
    	  
    	AnimationTimer timer = (AnimationTimer) timers.elementAt(i);
    	
        // A failing timer is logged and finished so the rest of the list still ticks this frame.
        try {
            timer.tick(deltaTimeMilis);
        }
        catch(Exception e) {
        	Log.logFatal(timer,"AnimationController loop error ", e);
            timer.finish();
        }

        // If the timer unregistered itself the next one
        // shifted into this slot, so the index stays
        if(timers.contains(timer)) {
        	 i++;
        }
        
      }
      
			
	  return false;
	}

 
    
	/**
     * Adds a new timer to the AnimationManager and starts
     * tracking its value.
     * 
     * @param timer the timer to start updating
     */
    final void register(AnimationTimer timer) {
        // Duplicates are ignored, so a timer advances only once per frame.
        if(!timers.contains(timer)) {
            timers.addElement(timer);
        }
    }

    /**
     * Removes a timer from the list of the AnimationManager's timers.
     * 
     * @param timer the timer to stop updating
     */
    final void unregister(AnimationTimer timer) {
    	// Removing a timer that is not registered does nothing.
    	timers.removeElement(timer);
    }


	
}
