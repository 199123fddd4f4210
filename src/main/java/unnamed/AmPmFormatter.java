/*
 * Returns "PM" when the date's HOUR_OF_DAY is 12 through 23 and "AM" when it is 0 through 11; the
 * base class is given 'a'.
 */
package unnamed;

import java.util.Calendar;

final class AmPmFormatter extends CharMatcher {
    public AmPmFormatter() {
        super('a');
    }

    public final String format(CalendarDate date) {
        if (date.getField(Calendar.HOUR_OF_DAY) >= 12) {
            return "PM";
        } else {
            return "AM";
        }
    }
}
