package unnamed;

/**
 * Fallback strategy of DataCodec for a stored type code it does not know: create() gives the value
 * to use, or null to keep the raw bytes in a BinaryValue.
 */
public interface ValueFallback {
    Object create();
}
