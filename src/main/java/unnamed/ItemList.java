package unnamed;

/**
 * Selectable list of ProgramAssets items, bound to a ScrollList through setModel.
 */
public abstract interface ItemList extends Navigable {
    public abstract int getCount();

    public abstract void add(ProgramAssets paramItem);

    public abstract ProgramAssets get(int paramInt);

    public abstract void clear();

    public abstract void setModel(ScrollList paramList);

    public abstract void setSelectedIndex(int paramInt);

    public abstract int getSelectedIndex();

    public abstract ProgramAssets getSelected();
}
