package unnamed;

/**
 * Holds a label, a value and a priority; OPERATORS lists the characters '=', '>' and '<'.
 */
public final class ScaleOperator {
    public static final char[] OPERATORS = new char[]{'=', '>', '<'};
    public String label;
    public String value;
    public int priority;
}
