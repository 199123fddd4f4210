package unnamed;

/**
 * Only passes 'd' and 5 to the ZeroPaddedField constructor.
 */
final class DirectionKey extends ZeroPaddedField
{
    public DirectionKey() {
        super('d', 5);
    }
}
