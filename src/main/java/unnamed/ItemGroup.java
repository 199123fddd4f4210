/*
 * Holds a type string and the OrderLine items added under it; getItems returns the list itself, so
 * callers see later additions.
 */
package unnamed;

public final class ItemGroup {
    private ObjectList items = new ObjectList();
    private String type;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void addItem(OrderLine item) {
        items.add(item);
    }

    public final ObjectList getItems() {
        return items;
    }
}
