package unnamed;

import java.util.Hashtable;

/**
 * A state of the state machine, with its transitions.
 */
public abstract class AbstractState {

	/**
	 * Name of this state.
	 */
	private String name;
	
	/**
	 * The state's transitions keyed by their name.
	 */
	private Hashtable transitionsByName = new Hashtable();

	/**
	 * The state's transitions keyed by their action.
	 */
	private Hashtable transitionsByAction = new Hashtable();

	/**
	 * Called when the state machine enters this state.
	 */
	public abstract void registerStates();

	/**
	 * Called when the state machine leaves this state.
	 */
	public abstract void onDeactivate();

	/**
	 * Returns the state's name.
	 * 
	 * @return The state's name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the name of this state.
	 * 
	 * @param name
	 *            The name identifier.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Adds all the specified transitions to this state's transitions.
	 * 
	 * @param transitions
	 *            The array of transitions to add.
	 */
	public final void addTransitions(Transition[] transitions) {
		// Transitions with a repeated name or action replace earlier ones in that table; a null name or
		// action makes Hashtable throw.
		for (int i = 0; i < transitions.length; ++i) {
			transitionsByName.put(transitions[i].getName(), transitions[i]);
			transitionsByAction.put(transitions[i].getAction(), transitions[i]);
		}
	}

	/**
	 * Returns this state's transition for the given action.
	 * 
	 * @param action
	 *            The action identifying the transition.
	 * @return The corresponding transition, or null if none.
	 */
	public final Transition findTransition(Action action) {
		final Object transition;
		// Returns null when no transition was added under this action's id; a null action throws.
		if ((transition = transitionsByAction.get(action.getId())) == null) {
			return null;
		}
		return (Transition) transition;
	}

}
