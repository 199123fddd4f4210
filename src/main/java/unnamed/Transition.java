package unnamed;

/**
 * One transition of a state, as read from states.xml: its id, the action that fires it, the
 * target state (or "_back") and the state it was taken from.
 */
public final class Transition {
    private String name;
    private String source;
    private String target;
    private String action;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTarget() {
        return this.target;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }
}
