package unnamed;

/**
 * An image entry of a catalog item (an "image" element of its "images"); it adds no members
 * to NamedOption, only its type differs.
 */
public final class ItemImage extends NamedOption
{
}
