/*
 * Short stack of transition sources. A transition whose target is "_back" returns the last
 * recorded source, and every other transition records its source and keeps its own target.
 */
package unnamed;

final class NavigationHistory {
    private ObjectList history;
    private int maxSize;

    public final String resolveTarget(Transition transition) {
        String target = transition.getTarget();
        // With an empty history, "_back" takes the other branch: it records the source and returns
        // "_back" unchanged.
        if (target.equals("_back") && this.history.size() > 0) {
            target = (String) this.history.pop();
        } else {
            // The oldest entry is dropped when the size reaches maxSize - 1, so with 4 entries one
            // is removed and the append brings it back to 4.
            if (this.history.size() == this.maxSize - 1)
                this.history.removeAt(0);
            this.history.append(transition.getSource());
        }
        return target;
    }

    {
        this.history = new ObjectList();
        this.maxSize = 5;
    }
}
