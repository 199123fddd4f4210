package unnamed;

import java.util.Calendar;

/**
 * Pattern letter 's' formats the SECOND field, zero-padded.
 */
final class SecondsField extends ZeroPaddedField
{
    public SecondsField()
    {
        super('s', Calendar.SECOND);
    }
}
