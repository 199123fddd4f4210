package unnamed;

/**
 * Pattern letter 's' formats date field 13, zero-padded.
 */
final class SecondsField extends ZeroPaddedField
{
    public SecondsField()
    {
        super('s', 13);
    }
}
