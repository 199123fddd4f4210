package unnamed;

/**
 * Adds no members to Observer; it only gives a type.
 */
public interface MediaAction extends Observer {
}
