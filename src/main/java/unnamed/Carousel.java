/*
 * Exposes an ObjectList as a five-slot carousel: a center slot plus two neighbours on each side,
 * each a ProgramAssetProvider rebound to the model entry at the matching wrapped offset whenever
 * the selection moves. get maps a model index back to its slot, and selectRow and deselectRow put
 * one program at position 0 and take it away again, where bindRow marks it watched.
 */
package unnamed;

public final class Carousel implements ItemList {

    private ObjectList model;
    private ScrollList listener;
    /**
     * The slots are created once and only rebound, so the objects returned by get and current stay
     * the same across selection changes.
     */
    private ProgramAssetProvider center = new ProgramAssetProvider ();

    private ProgramAssetProvider left = new ProgramAssetProvider ();
    private ProgramAssetProvider farLeft = new ProgramAssetProvider ();
    private ProgramAssetProvider right = new ProgramAssetProvider ();
    private ProgramAssetProvider farRight = new ProgramAssetProvider ();

    private int index = 1;// the program currently focused in the center
    private boolean rowInserted;
    private String name = null;
    
    public Carousel(String name) {
        this.name = name;
        center.promoPrefix = this.name;
        left.promoPrefix = this.name;
        right.promoPrefix = this.name;
        farLeft.promoPrefix = this.name;
        farRight.promoPrefix = this.name;

    }

    public final void setModel (ObjectList model){
        this.model = model;
        // Selects the last entry; on an empty model the index is -1, which setSelectedIndex
        // rejects, so no slot is bound.
        setSelectedIndex(model.size() -1);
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
    public final void add(ProgramAssets item){
        model.add(item);
        if (listener != null) {
            listener.onModelChanged();
        }
    }

    public final ProgramAssets get(int index){
        // Checks center, right, left, farRight, farLeft in that order and returns the first match;
        // with two entries, index+1 and index-1 wrap to the same entry, so right wins. Indexes
        // outside the five positions give null.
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

    public final void setListener (ScrollList listener){
        this.listener = listener;
    }
    
    private int wrapIndex (int index) {
        // Adding size once keeps offsets down to -size non-negative: with 5 entries, -1 becomes 4
        // and -2 becomes 3. The model must be non-empty.
        return (index + model.size ()) % model.size ();
    }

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

    private void bindRow(ProgramAssetProvider row, int index) {

        row.setProgram((OrderLine) model.getAt(index));
        // Only model position 0 can be marked watched, and only while an inserted row is present.
        if (index == 0 && rowInserted) row.setWatched(rowInserted);
        else row.setWatched(false);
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
    public final void selectRow (ProgramAssetProvider current){
        // Only one row can be inserted at a time; a second call is ignored until deselectRow
        // removes it.
        if (!rowInserted) {
            this.model.insert (0,current.getProgram());
            rowInserted = true;
            setSelectedIndex(0);
        }
    }
    public final void deselectRow (){
        if (rowInserted) {
            
            this.model.removeAt(0);
            rowInserted = false;
            setSelectedIndex(0);
        }
    }

}
