package unnamed;

/**
 * Listener for margin and bounds updates.
 */
public interface LayoutListener {
	
	/**
	 * Called to notify a change in the margins
	 */
	public void onCell (Insets m);
	/**
	 * Called to notify a change in the bounds
	 */
	public void onBounds (int x, int y, int w, int h);
}
