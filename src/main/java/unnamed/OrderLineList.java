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

    /**
     * A repeated id stays in the list but linesById keeps only the last line. The order id is read
     * from the line's items, not its named items; lines without one are absent from getByOrderId.
     */
    public final void add(OrderLine line) {
        lines.add(line);
        linesById.put(line.getId(), line);
        CatalogProperty namedItem = line.getItem("orderId");
        if (namedItem != null) {
            String orderId = namedItem.getValue();
            if (orderId != null) {
                linesByOrderId.put(orderId, line);
            }
        }
    }

    public final OrderLine getByOrderId(String orderId) {
        OrderLine result = (OrderLine) linesByOrderId.get(orderId);
        return result;
    }

    public final OrderLine getById(String id) {
        OrderLine result = (OrderLine) linesById.get(id);
        return result;
    }

    public final OrderLine get(int index) {
        OrderLine result = (OrderLine) lines.getAt(index);
        return result;
    }

    public final int indexOf(OrderLine line) {
        int result = lines.indexOf(line);
        return result;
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
