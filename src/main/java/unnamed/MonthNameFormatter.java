package unnamed;

import java.util.Calendar;

final class MonthNameFormatter extends ZeroPaddedField
{

    /**
     * Styles up to 2 use the base format, style 3 short names, higher styles full names. The month
     * is read as 1-based, so 1 maps to index 0.
     */
    public final String format(CalendarDate cursor)
    {
        if (super.count <= 2)
            return super.format(cursor);
        if (super.count == 3)
            return symbols.shortMonths[cursor.getField(Calendar.MONTH) - 1];
        else
            return symbols.months[cursor.getField(Calendar.MONTH) - 1];
    }

    public MonthNameFormatter()
    {
        super('M', Calendar.MONTH);
    }
}
