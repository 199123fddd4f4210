package unnamed;

/**
 * Adds a display label next to the inherited value; either may be null.
 */
public class NamedOption extends NamedValue {
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
