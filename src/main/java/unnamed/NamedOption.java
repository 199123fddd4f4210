package unnamed;

/**
 * Adds a display name next to the inherited id; either may be null.
 */
public class NamedOption extends NamedValue {
    private String label;

    public final String getName() {
        return this.label;
    }

    public final void setName(String label) {
        this.label = label;
    }
}
