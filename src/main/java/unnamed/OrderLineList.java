/*
 * Keeps order lines in insertion order and also indexes them by id and, when present, by their
 * orderId item's value, so callers can fetch a line by position, id or order id.
 */
package unnamed;

import java.util.Hashtable;

public final class OrderLineList {
    private ObjectList lines = null;
    private Hashtable linesById = null;
    private Hashtable linesByOrderId = null;

    public OrderLineList() {
        lines = new ObjectList();
        linesById = new Hashtable();
        linesByOrderId = new Hashtable();
    }

    public final void add(OrderLine line) {
        lines.add(line);
        // A later line with the same id replaces the earlier one in this table, but both stay in
        // the list, so get and getById can return different lines.
        linesById.put(line.getId(), line);
        // Reads orderId through getItem, the itemMap, not through getNamedItem; lines without it
        // are reachable only by index or id.
        CatalogProperty namedItem = line.getItem("orderId");
        if (namedItem != null) {
            String orderId = namedItem.getValue();
            if (orderId != null) {
                linesByOrderId.put(orderId, line);
            }
        }
    }

    public final OrderLine getByOrderId(String orderId) {
        return (OrderLine) linesByOrderId.get(orderId);
    }

    public final OrderLine getById(String id) {
        return (OrderLine) linesById.get(id);
    }

    public final OrderLine get(int index) {
        return (OrderLine) lines.getAt(index);
    }

    public final int indexOf(OrderLine line) {
        return lines.indexOf(line);
    }

    public final int size() {
        return lines.size();
    }

    public final boolean containsId(String id) {
		return linesById.containsKey(id);
	}

	public final boolean isEmpty() {
        if (this.lines.size() == 0) {
			return true;
		} else {
			return false;
		}
    }

}
