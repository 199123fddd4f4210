/*
 * Contract for a list model of ProgramAssets items that tracks one selected index and gives the
 * selected, first and last items. It also reports whether the list can take focus and whether its
 * items can be selected.
 */
package unnamed;

/**
 * Selectable list of ProgramAssets items, bound to a ScrollList through setListener.
 */
public abstract interface ItemList {
    public abstract int count();

    public abstract void add(ProgramAssets item);

    public abstract ProgramAssets get(int index);

    public abstract void clear();

    public abstract void setListener(ScrollList list);

    public abstract void setSelectedIndex(int index);

    public abstract int getSelectedIndex();

    public abstract ProgramAssets current();

    public abstract ProgramAssets getFirst();

    public abstract ProgramAssets getLast();

    public abstract boolean isFocusable();

    public abstract boolean isSelectable();
}
