package unnamed;

/**
 * Adds no members to NamedOption; only its type differs.
 */
public final class DefaultState extends NamedOption
{
}
