/*
 * Holds a named property with one value, which toString shows, and an optional list of extra
 * values that addValue fills. The two-argument constructor rejects a null name, but setName and
 * the no-argument constructor don't check it.
 */
package unnamed;

public final class CatalogProperty {
    private String name;
    private String value;
    private ObjectList values;
    private boolean multiple;

    public CatalogProperty() {
    }

    public CatalogProperty(String name, String value) {
        this(name, value, false);
    }

    private CatalogProperty(String name, String value, boolean multiple) {
        if (name == null) {
            throw new IllegalArgumentException("Property name can't be null.");
        }
        this.name = name;
        this.value = value;
        this.multiple = false;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The list exists only once addValue has run, so call addValue before reading the count or a
     * value.
     */
    public final int getValueCount() {
        return this.values.size();
    }

    public final String getValueAt(int index) {
        return this.values.getAt(index).toString();
    }

    /**
     * The list is created lazily on the first call, and values are kept in the order they are
     * added.
     */
    public final void addValue(String string) {
        if (this.values == null) {
            this.values = new ObjectList();
        }
        this.values.add(string);
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final boolean isMultiple() {
        return this.multiple;
    }

    /**
     * Falls back to Object's default text when no value is set.
     */
    public final String toString() {
        if (this.value != null) {
            return this.value;
        }
        return super.toString();
    }
}
