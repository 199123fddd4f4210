package unnamed;

/**
 * Tag name of the header block that ResponseParser.parseHeader reads.
 */
public interface HeaderKeys {
    String headerKey = "header".intern();
}
