package unnamed;

/**
 * A search step that compares an attribute with a value: operator indexes OPERATORS, the
 * characters '=', '>' and '<'.
 */
public final class AttributeFilter {
    public static final char[] OPERATORS = new char[]{'=', '>', '<'};
    public String attribute;
    public String value;
    public int operator;
}
