package unnamed;

import java.util.Hashtable;

/**
 * A timed element that is active from its offset for its length.
 */
public abstract class Segment implements CatalogEntry {
    static Hashtable sharedTable = new Hashtable();
    protected int offset;
    protected int length;
    private String name;
    protected Interpolator easing;

    /**
     * Creates a new instance of Segment
     */
    public Segment() {
        name = "";
        length = 0;
        offset = 0;
        // With the default zero length, dispatch happens only when the position equals the offset.
        easing = new DefaultInterpolator();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Segments are catalogued by their type name, the tag of their type in the animations file.
     */
    public final String getKey() {
        return getTypeName();
    }

    public abstract String getTypeName();

    public final void setLength(int value) {
        length = value;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setEasing(Interpolator easing) {
        this.easing = easing;
    }

    /**
     * End is offset plus length, so offset 100 and length 50 give 150.
     */
    public final int getEnd() {
        return offset + length;
    }

    /**
     * Delegates only while position lies in [offset, offset + length], both ends inclusive.
     * handleAt gets time relative to offset: with offset 100 and length 50, position 150 passes 50
     * and 151 returns false.
     */
    public final boolean dispatchAt(Component component, Hashtable table, int position) {
        int localTime;
        if (((localTime = position - offset) >= 0) && (localTime <= length)) {
            return this.handleAt(component, table, localTime);
        }
        return false;
    }

    public abstract void load(Hashtable table);

    protected abstract boolean handleAt(Component owner,
            Hashtable table,
            int position);

    public abstract Hashtable createTable(Component component);
}
