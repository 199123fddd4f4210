package unnamed;

/**
 * Plain holder for one string; null is accepted and returned unchanged.
 */
public class NamedValue {
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
