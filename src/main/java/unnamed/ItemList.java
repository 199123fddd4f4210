package unnamed;

/**
 * Selectable list of ProgramAssets items, bound to a ScrollList through setListener.
 */
public abstract interface ItemList {
    public abstract int count();

    public abstract void add(ProgramAssets paramItem);

    public abstract ProgramAssets get(int paramInt);

    public abstract void clear();

    public abstract void setListener(ScrollList paramList);

    public abstract void setSelectedIndex(int paramInt);

    public abstract int getSelectedIndex();

    public abstract ProgramAssets current();

    public abstract ProgramAssets getCanvas();

    public abstract ProgramAssets getOverlay();

    public abstract boolean isFocusable();

    public abstract boolean isSelectable();
}
