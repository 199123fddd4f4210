package unnamed;

/**
 * Plain holder for one id string; null is accepted and returned unchanged.
 */
public class NamedValue {
    private String value;

    public final String getId() {
        return this.value;
    }

    public final void setId(String value) {
        this.value = value;
    }
}
