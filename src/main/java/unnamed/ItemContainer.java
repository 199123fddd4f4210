package unnamed;

/**
 * Holds insets and an ordered list of layout listeners. Each entry is either the listener itself
 * or a registry name.
 */
public final class ItemContainer extends Registrable {
    private Insets borders;
    private ObjectList items;

    public ItemContainer(String name) {
        super(name);
        this.borders = new Insets();
    }

    /**
     * Names are looked up again on every call, and names with no registered object are skipped. A
     * resolved object that is not a Drawable fails the cast.
     */
    public final void paintItems(int x, int y, int width, int height) {
        if (this.items != null)
            for (int i = 0; i < this.items.size(); i++) {
                Object item = this.items.getAt(i);
                // items are either listeners or the registry names of listeners
                if ((item instanceof String))
                    item = AppRegistry.getObject((String) item);
                if (item != null)
                    ((Drawable) item).draw(x, y, width, height);
            }
    }

    public final Insets getBorders() {
        return this.borders;
    }

    public final void addItem(String name) {
        // The list is created on the first add, so a container without items keeps it null.
        if (this.items == null)
            this.items = new ObjectList();
        this.items.add(name);
    }

    public final void addItem(Drawable drawable) {
        if (this.items == null)
            this.items = new ObjectList();
        this.items.add(drawable);
    }

    final void setBorders(Insets insets) {
        // Copies into the existing Insets instead of replacing it, so a reference taken from
        // getBorders sees the new values.
        if (this.borders == null) {
            this.borders = new Insets(insets);
            return;
        }
        this.borders.copyFrom(insets);
    }
}
