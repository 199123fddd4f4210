package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;

import java.util.Hashtable;

/**
 *
 * Screen represents a view displayed on the device screen.
 * It keeps a small state machine; {@link #changeState} moves it to another
 * state and plays the transition registered for that change.
 *
 */
public abstract class Screen implements CatalogEntry, Callback  {  	
 	/**
 	 * Listeners indexed [from state][to state]; row or column 0 matches any state. parseState
 	 * gives 1 to 7, and any index above 7 throws.
 	 */
 	AnimatorGroup[][] cells = new AnimatorGroup[8][8];
	private String name;
	/**
	 * Starts at 1, the value parseState gives for an unknown name.
	 */
	protected int currentState = 1;
	private int previousState = 1;
	protected ContainerComponent host;
	private Hashtable transitions = new Hashtable();
	protected EventAdapter engine;

 	protected Screen() {}
    
 	
 	final void initialize() {
 		// The engine is handed over before any hook runs; getEngine creates it on first use.
 		MediaCenter.mainController.addPending(getEngine());
 				
		onSetup();
		
		onShow();
		onReady();
      		onHide();
	}

 	public final String getName() {
 		return name;
 	}

 	public final void setName(String name) {
 		this.name = name;
 	}

 	public final void addTransitions(DrawerTransition[] transitions)
    	{
	    	for(int i=0; i<transitions.length; i++)
	    	{
	    		// The key is source#target, the same form changeState builds. A later entry for
	    		// the same pair replaces the earlier one.
	    		this.transitions.put(transitions[i].getFromState()+"#"+ transitions[i].getToState(), transitions[i]);
	    	}
    	}
 	
 	
 	public final void setHost(ContainerComponent host) {
 		this.host = host;
 	}

 	
 	/**
 	 * Unknown names map to 1; a null name throws.
 	 */
 	public static int parseState(String state) {
 		if(state.equals("close")) {
 			return 2;
 		} else if(state.equals("open")) {
 			return 4;
 		} else if(state.equals("ready")) {
 			return 3;
 		} else if(state.equals("slideshow")) {
 			return 5;
 		} else if(state.equals("floating")) {
 			return 6;
 		} else if(state.equals("fullscreen")) {
 			return 7;
 		}
 		
 		return 1;
 	}
 	
 	/**
 	 * Moves the screen to the given state, playing the registered transition if any.
 	 * @param state the new state
 	 */
 	public final void changeState(int state) {
 		// find if there is an animation to be triggered
 		String key = currentState + "#" + state;
 		DrawerTransition transitionItem = (DrawerTransition)transitions.get(key);
		if(transitionItem != null && host != null) {
			String animationName = transitionItem.getAnimationName();
			Segment animation = AnimationLoader.getAnimation(animationName);
			if(animation != null) {
				Animator transition = new Animator("uno", host, animation);
				transition.setReverse(transitionItem.isInverted());
				transition.addListener(this);
				
 				// Paired with the unlock at the end of onAnimationEnd.
 				MediaController.stateMachine.lock();
				
				transition.start();
			}
			
		}
		
		// start the cell listeners registered for this state change
	
		AnimatorGroup listener = cells[currentState][state];
		// Listeners start whether or not a transition was found. The exact pair goes first, then
		// any-to-target, then source-to-any, then any-to-any.
		if(listener != null) {
			listener.startAll();
		}
		
		// being a wild card we must reinitialize it
		
		listener = cells[0][state];
		if(listener != null) {
			listener.startAll();
		}
		
		// being a wild card we must reinitialize it
		
		listener = cells[currentState][0];
		if(listener != null) {
			listener.startAll();
		}
		
		listener = cells[0][0];
		if(listener != null) {
			listener.startAll();
		}
		
		// Updated last so onAnimationEnd reads the same four cells through
		// [previousState][currentState].
		previousState = currentState;
    	currentState = state;
 	}
 	
 	public final void onAnimationEnd(Animator animator) {

		// Ends the listeners in the same order changeState started them. Before any change, both
		// states are 1.
		AnimatorGroup listener = cells[previousState][currentState];
		if(listener != null) {
			listener.onEnd();
		}
		
		listener = cells[0][currentState];
		if(listener != null) {
			listener.onEnd();
		}
		
		
		listener = cells[previousState][0];
		if(listener != null) {
			listener.onEnd();
		}
		
		listener = cells[0][0];
		if(listener != null) {
			listener.onEnd();
		}
 		
 		 MediaController.stateMachine.unlock();
 	}
 	
 	 	
    public final void onAnimationStart()
    {
    	
    }
    
    /**
     * Called first during {@link #initialize}.
     */
    protected void onSetup() {
    	
    }
    
    /**
     * Called during {@link #initialize}, right after {@link #onSetup}.
     */
    protected void onShow() {
    	
    }
    
    /**
     * Called last during {@link #initialize}.
     */
    protected void onHide() {
    	
    }
    
    /**
     * Called right after {@link #onShow}.
     */
    protected void onReady() {
    	
    }   

 
    public EventAdapter getEngine() {
		if(engine == null) {
	  	   engine = new EventAdapter();
		}
			
		return engine;
	}
 
 	
}
