package unnamed;

import java.util.Hashtable;

/**
 * Model that represents an abstract catalog.
 */
public abstract class CatalogModel {

	/**
	 * Name of the service which this catalog represents.
	 */
	private String name;
	
	/**
	 * Available child service items keyed by their name.
	 */
	private Hashtable itemsByKey = new Hashtable();

	/**
	 * Available child service items keyed by their action.
	 */
	private Hashtable itemsByName = new Hashtable();

	/**
	 * Called when the state machine enters this state.
	 */
	public abstract void registerStates();

	/**
	 * Called when the state machine leaves this state.
	 */
	public abstract void onDeactivate();

	/**
	 * Returns the service's name.
	 * 
	 * @return The current service's name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the name of the service that the current catalog will represent.
	 * 
	 * @param key
	 *            The name identifier.
	 */
	public final void setName(String key) {
		this.name = key;
	}

	/**
	 * Appends all the specified items to the current list of available
	 * sub-service for the current catalog.
	 * 
	 * @param items
	 *            The Array of sub-service to add.
	 */
	public final void addItems(Transition[] items) {
		// Items with a repeated name or action replace earlier ones in that table; a null name or
		// action makes Hashtable throw.
		for (int i = 0; i < items.length; ++i) {
			itemsByKey.put(items[i].getName(), items[i]);
			itemsByName.put(items[i].getAction(), items[i]);
		}
	}

	/**
	 * Returns a current catalog item given the action bound to it.
	 * 
	 * @param keyPressed
	 *            The action identifying the item.
	 * @return The corresponding catalog item, or null if none.
	 */
	public final Transition findItem(Action keyPressed) {
		final Object nextNode;
		// Returns null when no item was added under this action's id; a null keyPressed throws.
		if ((nextNode = itemsByName.get(keyPressed.getId())) == null) {
			return null;
		}
		return (Transition) nextNode;
	}

}
