package unnamed;

/**
 * Holds insets and an ordered list of layout listeners. Each entry is either the listener itself
 * or a registry name.
 */
public final class ItemContainer extends Registrable {
    private Insets layout;
    private ObjectList items;

    public ItemContainer(String paramString) {
        super(paramString);
        this.layout = new Insets();
    }

    /**
     * Names are looked up again on every call, and names with no registered object are skipped. A
     * resolved object that is not a Drawable fails the cast.
     */
    public final void paintItems(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if (this.items != null)
            for (int i = 0; i < this.items.size(); i++) {
                Object localObject1 = this.items.getAt(i);
                Drawable localLayoutListener = null;
                // items are either listeners or the registry names of listeners
                if ((localObject1 instanceof String))
                    localObject1 = AppRegistry.getObject((String) localObject1);
                if (localObject1 != null)
                    ((Drawable) localObject1).draw(paramInt1, paramInt2, paramInt3, paramInt4);
            }
    }

    public final Insets getLayout() {
        return this.layout;
    }

    public final void addItem(String paramString) {
        // The list is created on the first add, so a container without items keeps it null.
        if (this.items == null)
            this.items = new ObjectList();
        this.items.add(paramString);
    }

    public final void addItem(Drawable paramLayoutListener) {
        if (this.items == null)
            this.items = new ObjectList();
        this.items.add(paramLayoutListener);
    }

    final void setLayout(Insets paramInsets) {
        // Copies into the existing Insets instead of replacing it, so a reference taken from
        // getLayout sees the new values.
        if (this.layout == null) {
            this.layout = new Insets(paramInsets);
            return;
        }
        this.layout.copyFrom(paramInsets);
    }
}
