/*
 * Named, ordered list of DefaultCatalogItem entries; getItem casts the entry at a position, and
 * size reports the count.
 */
package unnamed;

public final class FieldValue {
    private String name;
    /**
     * Starts empty; addItem appends at the end.
     */
    private ObjectList items = new ObjectList();

    public final int size() {
        return this.items.size();
    }

    public final DefaultCatalogItem getItem(int index) {
        return (DefaultCatalogItem)this.items.getAt(index);
    }

    public final void addItem(DefaultCatalogItem item) {
        this.items.add(item);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
