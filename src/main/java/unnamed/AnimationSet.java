/*
 * Groups child animations into one set. load only stores the parameters, and the first createTable
 * after it resolves the listed references into children through AnimationLoader, deriving a length
 * when none was given. createTable returns a table holding each child's own table under its index
 * as a string, and handleAt works on that same table: it caches per-child AnimationState objects
 * in it under "states" and forwards each child its sub-table with a child-relative time. So the
 * code relies on load, then createTable, then handleAt.
 */
package unnamed;

import java.util.Hashtable;

public final class AnimationSet extends Segment {
    private ObjectList children = new ObjectList();
    Hashtable pendingParams = null;

    public final String getTypeName() {
        return "set";
    }

    /**
     * Runs only while children is empty and parameters are pending, and it clears pendingParams at
     * the end, so the references are resolved once per load.
     */
    private void resolveChildren() {
        if(children.size() == 0 && pendingParams != null) {
            ObjectList references = (ObjectList)pendingParams.get("references");

            for(int i = 0; i < references.size(); ++i) {
                String reference = (String)references.getAt(i);
                Segment child = AnimationLoader.getAnimation(reference);
                children.add(child);
            }

            // without an explicit length the set lasts until its last child ends
            if(length == 0) {
                // Example: children ending at 300 and 500 give a length of 500, and with no
                // children the length stays 0.
                int maxEnd = 0;

                for(int index = 0; index < children.size(); ++index) {
                    Segment child = (Segment)children.getAt(index);
                    int end;
                    if((end = child.getEnd()) > maxEnd) {
                        maxEnd = end;
                    }
                }

                length = maxEnd;
            }

            pendingParams = null;
        }

    }

    public final Hashtable createTable(Component component) {
        Hashtable table = new Hashtable();
        this.resolveChildren();

        for(int i = 0; i < this.children.size(); ++i) {
            Segment child;
            // Keys are "0", "1" and so on, which matches the lookup in handleAt.
            table.put((new StringBuffer()).append("").append(i).toString(), (child = (Segment)this.children.getAt(i)).createTable(component));
        }

        return table;
    }

    public final void load(Hashtable params) {
        // Dropping the old children here is what lets the next createTable resolve the new
        // references.
        children.clear();
        pendingParams = params;
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append((new StringBuffer()).append("\nAnimation:").append(this.getClass().getName()).append(" -->\n").toString());
        buffer.append((new StringBuffer()).append("\ncomputed duration:").append(this.length).append(" <--\n").toString());

        for(int i = 0; i < this.children.size(); ++i) {
            Segment child = (Segment)this.children.getAt(i);
            buffer.append((new StringBuffer()).append("\ncomposed:").append(i).append(",id ").append(child.getName()).append(",class ").append(child.getClass().getName()).append("\n").toString());
        }

        return buffer.toString();
    }

    public final boolean handleAt(Component component, Hashtable params, int time) {
        boolean modified = false;
        Object stored;
        AnimationState[] states;
        // child states are created once and cached in the table
        if((stored = params.get("states")) != null && stored instanceof AnimationState[]) {
            states = (AnimationState[])stored;
        } else {
            // The first call needs a Boolean under MODE, and every new state starts with that
            // value as its active flag.
            Boolean mode = (Boolean)params.get("MODE");
            AnimationState[] created = new AnimationState[this.children.size()];

            for(int i = 0; i < created.length; ++i) {
                created[i] = new AnimationState();
                created[i].setActive(mode.booleanValue());
            }

            params.put("states", created);
            states = created;
        }

        AnimationState[] childStates = states;

        for(int i = 0; i < this.children.size(); ++i) {
            Segment child = (Segment)this.children.getAt(i);
            int childTime;
            // A negative result from update skips the child at this time. Any other result is
            // passed as the child's own time, and modified becomes true if any dispatch reports a
            // change.
            if((childTime = childStates[i].update(time, child)) > -1) {
                modified |= child.dispatchAt(component, (Hashtable)params.get((new StringBuffer()).append("").append(i).toString()), childTime);
            }
        }

        Log.logDebug(this, (new StringBuffer()).append("The currentValue modified is ").append(component).toString());
        return modified;
    }
}
