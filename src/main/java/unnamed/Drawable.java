package unnamed;

/**
 * A part of a texture: it keeps its margins and draws itself within given bounds.
 */
public interface Drawable {
	
	/**
	 * Sets the margins, kept inside the bounds it is drawn in
	 */
	public void setMargin (Insets margins);
	/**
	 * Draws within the bounds
	 */
	public void draw (int x, int y, int w, int h);
}
