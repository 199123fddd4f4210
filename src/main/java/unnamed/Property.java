/*
 * A key and value pair with a flag that starts at 0.
 */
package unnamed;

public final class Property {
    private String key;
    private String value;
    private int flag = 0;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getFlag() {
        return flag;
    }

    /**
     * The argument is ignored; any call sets the flag to 1, and nothing shown resets it.
     */
    public final void markFlag(int unused) {
        flag = 1;
    }
}
