package unnamed;

import java.util.Hashtable;

/**
 * A segment that moves a component's bounds between two rectangles, which subclasses build from
 * startValues and endValues (one SizeSpec for x and one for y, null where not given).
 */
public abstract class Animation extends Segment {
    protected Alignment alignment;
    protected SizeSpec[] startValues = new SizeSpec[2];
    protected SizeSpec[] endValues = new SizeSpec[2];

    /**
     * Builds a rectangle from the component's bounds, the absolute values and then the relative
     * ones (relative may be null).
     */
    protected abstract Rect createValue(Component component, SizeSpec[] absolute, SizeSpec[] relative);

    /**
     * Moves current to where it is at the given time between from and to; true if it changed.
     */
    public abstract boolean interpolate(Rect current, Rect from, Rect to, int time);

    /**
     * The start rectangle takes the start values; the end one takes the end values over them.
     */
    public final Hashtable createTable(Component component) {
        Hashtable table = new Hashtable();
        table.put("from", createValue(component, startValues, null));
        table.put("to", createValue(component, startValues, endValues));
        return table;
    }

    /**
     * Gives the component its bounds at the given time.
     */
    protected final boolean handleAt(Component owner, Hashtable table, int position) {
        Rect current = new Rect(owner.getBounds());
        boolean changed = interpolate(current, (Rect)table.get("from"), (Rect)table.get("to"), position);
        if (changed) {
            owner.setBounds(current);
        }
        return changed;
    }
}
