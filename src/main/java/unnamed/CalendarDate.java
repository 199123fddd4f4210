package unnamed;

/**
 * Wraps a java.util.Calendar. Reads go through getField, which gives months counted from 1.
 * Equality and printing use the wrapped calendar's time.
 */
public final class CalendarDate
{
	private java.util.Calendar calendar;
	
    private static int monthsLengths[] = {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 
        30, 31
    };
    private static int leapMonthsLengths[] = {
        31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 
        30, 31
    };
    private static int weekdaysShort[] = {
        2, 3, 4, 5, 6, 7, 1
    };

	/**
	 * Sets the current-time calendar from the private constructor to the given date.
	 */
	CalendarDate(java.util.Date date)
	{
		this(java.util.Calendar.getInstance());
		calendar.setTime(date);
	}
	
	public CalendarDate()
	{
		calendar = java.util.Calendar.getInstance();
	}
	
	private CalendarDate(java.util.Calendar calendar)
	{
		this.calendar = calendar;
	}
	
    public final int getField(int field)
    {
    	int offset = 0;

		// Calendar months are zero-based
		switch(field)
		{
			// Example: January, which Calendar stores as 0, comes back as 1. Every other field is
			// returned unchanged.
			case java.util.Calendar.MONTH:
				offset = 1;
				break;
		}
		return calendar.get(field) + offset;
    }
	
	/**
	 * Matches either a raw Calendar or another CalendarDate, using Calendar.equals on the wrapped
	 * instance.
	 */
	public final boolean equals(Object o) {
		if(o instanceof java.util.Calendar)
		{
			return calendar.equals(o);
		}
		if(o instanceof CalendarDate)
		{
			return calendar.equals(((CalendarDate)o).calendar);
		}
		return false;
	}
	
	public final String toString()
	{
		return calendar.getTime().toString();
	}
	
	public final int hashCode() {
		// Uses only the time. Equal calendars have equal times, so this stays consistent with
		// equals.
		return calendar.getTime().hashCode();
	}
}
