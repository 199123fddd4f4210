package unnamed;

/**
 * Five fixed view slots around the focused index, center plus or minus two, wrapping around the
 * model.
 */
public final class Carousel implements ItemList {

    private ObjectList model;
    private ScrollList listener;
    private ProgramAssetProvider center = new ProgramAssetProvider ();

    private ProgramAssetProvider left = new ProgramAssetProvider ();
    private ProgramAssetProvider farLeft = new ProgramAssetProvider ();
    private ProgramAssetProvider right = new ProgramAssetProvider ();
    private ProgramAssetProvider farRight = new ProgramAssetProvider ();

    private int index = 1;// the program currently focused in the center
    private boolean hasFocus;
    private String name = null;
    
    public Carousel(String name) {
        this.name = name;
        center.promoPrefix = this.name;
        left.promoPrefix = this.name;
        right.promoPrefix = this.name;
        farLeft.promoPrefix = this.name;
        farRight.promoPrefix = this.name;

    }

    public final void setModel (ObjectList m){
        model = m;
        // Focus starts on the last item. On an empty model, -1 is rejected and the index keeps its
        // old value.
        setSelectedIndex(m.size() -1);
        if (listener != null) {
            listener.onModelChanged();
        }
    }

    public final int count(){
        if (model != null) {
            return model.size ();
        }
        return 0;
    }
    public final void add(ProgramAssets ch){
        model.add(ch);
        if (listener != null) {
            listener.onModelChanged();
        }
    }

    /**
     * Returns the slot for a model index within two of the focus, else null. With fewer than five
     * items, slots overlap and the first match wins: with two items, right beats left.
     */
    public final ProgramAssets get(int index){
        if (index == this.index) return center;
        else if (index == wrapIndex(this.index +1)) return right;
        else if (index == wrapIndex(this.index -1)) return left;
        else if (index == wrapIndex(this.index +2)) return farRight;
        else if (index == wrapIndex(this.index -2)) return farLeft;

        return null;
    }

    public final void clear(){
        model.clear();
    }

    public final void setListener (ScrollList l){
        listener = l;
    }
    
    /**
     * Needs a non-empty model; size 0 throws ArithmeticException. Adding size keeps offsets down
     * to -size positive: size 5, index -2 gives 3.
     */
    private int wrapIndex (int index) {
        return (index + model.size ()) % model.size ();
    }

    /**
     * A null model or an out-of-range index leaves everything unchanged.
     */
    public final void setSelectedIndex(int index) {

        if (model != null &&
            (index < model.size ()) && (index >-1)) {
            this.index = index;
            this.bindRow(center, wrapIndex(index));
            this.bindRow(left,wrapIndex(index -1));
            this.bindRow(farLeft,wrapIndex(index -2));
            this.bindRow(right,wrapIndex(index +1));
            this.bindRow(farRight,wrapIndex(index +2));
        }
    }

    private void bindRow(ProgramAssetProvider va, int index) {

        va.setProgram((OrderLine) model.getAt(index));
        // Only the row bound to model index 0 is marked watched, and only while a selection is
        // inserted there.
        if (index == 0 && hasFocus) va.setWatched(hasFocus);
        else va.setWatched(false);
    }


    public final int getSelectedIndex() {
        return index;
    }

    public final boolean isFocusable() {
        if (model == null) return true;
        return false;
    }

    public final boolean isSelectable() { return  isFocusable(); }

    public final ProgramAssets getFirst() {
        return null;
    }

    public final ProgramAssets getLast() {
        return null;
    }

    public final ProgramAssets current() {
        return center;
    }
    /**
     * Inserts the selected program at position 0 and focuses it. Repeated calls are ignored until
     * deselectRow removes it.
     */
    public final void selectRow (ProgramAssetProvider current){
        if (!hasFocus) {
            this.model.insert (0,current.getProgram());
            hasFocus = true;
            setSelectedIndex(0);
        }
    }
    public final void deselectRow (){
        if (hasFocus) {
            
            this.model.removeAt(0);
            hasFocus = false;
            setSelectedIndex(0);
        }
    }

}
