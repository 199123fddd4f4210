package unnamed;

/**
 * A drawer whose content moves on by one step on each refresh.
 */
public interface Refreshable {
    public void refresh();
}
