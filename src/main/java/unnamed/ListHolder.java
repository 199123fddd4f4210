/*
 * Holds a catalog's ItemGroup entries and CatalogProperty items in insertion order. It also keeps
 * a name-to-property table and a selected index. Callers fill it through addEntry and addItem and
 * read it back by position.
 */
package unnamed;

import java.util.Hashtable;

public final class ListHolder {

	private int selected;
	private ObjectList entries;
	private ObjectList items;
	private Hashtable itemIndex;

    public ListHolder()
    {
        entries = new ObjectList();
        items = new ObjectList();
        itemIndex = new Hashtable();
    }

	public final void addItem(CatalogProperty property) {
		items.add(property);
		// The list keeps every added property, but the table keeps only the last one per name.
		// Duplicate names therefore stay in the list in order.
		itemIndex.put(property.getName(), property);
	}

	public final CatalogProperty getItem(int i) {
		return (CatalogProperty)items.getAt(i);
	}

	public final int getEntryCount() {
		return entries.size();
	}

	public final void addEntry(ItemGroup entry) {
		entries.add(entry);
	}

	public final ItemGroup getEntry(int i) {
		return (ItemGroup)entries.getAt(i);
	}

	public final int getSelected() {
		return selected;
	}

	public final void setSelected(int i) {
		// The selected index is stored as given, with no range check against either list.
		selected = i;
	}

	public final ObjectList getOrderedItems() {
		// Returns the live item list, so changes made through it show up in this holder.
		return items;
	}
}
