/*
 * Keeps media items in an ordered list plus a Hashtable keyed by item name, and templates in a
 * second Hashtable keyed by each template's value. Items added by either add method go into both
 * structures. Lookups by name go through the table, while getItems hands out the list itself. The
 * listener is only stored and returned here.
 */
package unnamed;

import java.util.Hashtable;

public final class ItemRegistry {
    private ObjectList items = new ObjectList();
    private Hashtable itemsByName = new Hashtable();
    private ItemListener handler;
    private Hashtable templatesByName = new Hashtable();

    /**
     * Unlike addItems, there is no null check here: Hashtable.put throws NullPointerException for
     * an item whose name is null, and by then the item is already in the list.
     */
    public final void addItem(MediaItem mediaItem) {
        items.add(mediaItem);
        itemsByName.put(mediaItem.getName(), mediaItem);
    }

    public final void addItems(ObjectList list) {
        for (int i = 0; i < list.size(); i++) {
            MediaItem mediaItem = (MediaItem) list.getAt(i);
            items.add(mediaItem);
            if (mediaItem.getName() != null) {
                itemsByName.put(mediaItem.getName(), mediaItem);
            }
        }
    }

    public final MediaItem getItem(String key) {
        if (itemsByName.containsKey(key)) {
            return (MediaItem) itemsByName.get(key);
        }

        return null;
    }

    public final void removeItem(String key) {

        if (itemsByName.containsKey(key)) {
            itemsByName.remove(key);
        }

        int index = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MediaItem currItem = (MediaItem) items.getAt(i);
                if (currItem.equals(key)) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            items.removeAt(index);
        }
    }

    public final void setHandler(ItemListener handler) {
        this.handler = handler;
    }

    public final ItemListener getHandler() {
        return this.handler;
    }

    public final ObjectList getItems() {
        return items;
    }


    public final Property getTemplate(String refTemplate) {
        if (templatesByName.containsKey(refTemplate)) {
            return (Property) templatesByName.get(refTemplate);
        }
        return null;
    }

    /**
     * A template with a null value is skipped, and a second template with the same value replaces
     * the first in the table.
     */
    public final void addTemplate(Property itemTemplate) {
        if (itemTemplate.getValue() != null) {
            templatesByName.put(itemTemplate.getValue(), itemTemplate);
        }
    }
}
