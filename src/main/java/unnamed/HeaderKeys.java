package unnamed;

/**
 * Tag name of the header block that ResponseParser.parseNetwork reads.
 */
public interface HeaderKeys {
    String headerKey = "header".intern();
}
