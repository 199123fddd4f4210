package unnamed;

/**
 * Interface for objects that can be selected and expose a text.
 */
public interface Selectable {

	/**
	 * Selectability and text are independent; an item can expose text while not selectable.
	 */
	public boolean isSelectable();
	
	public String getText();
	
}
