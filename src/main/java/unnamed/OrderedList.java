/*
 * Keeps an ordered list of program assets with a selected position, and tells an optional scroll
 * list listener after each add or clear. The selected index is stored apart from the contents and
 * isn't moved by add or clear, so after clear, current returns null until enough items are added
 * again. The list reports itself as neither focusable nor selectable.
 */
package unnamed;

import java.util.Vector;

/**
 * Out-of-range reads from get and current return null instead of throwing. setSelectedIndex accepts any
 * value, including positions past the end.
 */
public final class OrderedList implements ItemList {
    private Vector items;
    private ScrollList listener;
    private int index = 0;

    public OrderedList() {
        this(null);
    }

    private OrderedList(Vector items) {
        this.items = null;
        if (this.items == null) {
            this.items = new Vector();
        }
    }

    public final int count() {
        return this.items.size();
    }

    /**
     * Only one listener is kept. setListener replaces it, and null stops notifications.
     */
    private void notifyChanged() {
        if (this.listener != null) {
            this.listener.onModelChanged();
        }
    }

    public final void add(ProgramAssets item) {
        this.items.addElement(item);
        this.notifyChanged();
    }

    public final ProgramAssets get(int index) {
        if (this.items.size() == 0) {
            return null;
        }
        if (index < 0 || index >= this.items.size()) {
            return null;
        }
        return (ProgramAssets) this.items.elementAt(index);
    }

    public final void clear() {
        this.items.removeAllElements();
        this.notifyChanged();
    }

    public final void setListener(ScrollList listener) {
        this.listener = listener;
    }

    public final void setSelectedIndex(int index) {
        this.index = index;
    }

    public final int getSelectedIndex() {
        return this.index;
    }

    public final ProgramAssets current() {
        if (this.index >= 0 && this.index < this.items.size()) {
            return (ProgramAssets) this.items.elementAt(this.index);
        }
        return null;
    }

    /**
     * Vector.firstElement throws NoSuchElementException on an empty list, whereas get returns
     * null.
     */
    public final ProgramAssets getFirst() {
        return (ProgramAssets) items.firstElement();
    }

    /**
     * Vector.lastElement throws NoSuchElementException on an empty list.
     */
    public final ProgramAssets getLast() {
        return (ProgramAssets) items.lastElement();
    }

    public final boolean isFocusable() {
        return false;
    }

    public final boolean isSelectable() {
        return false;
    }
}
