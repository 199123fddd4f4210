package unnamed;

import java.util.Calendar;

final class YearField extends ZeroPaddedField {
    public YearField() {
        super('y', Calendar.YEAR);
    }

    public final String format(CalendarDate date) {
        // With two digits, only the last two digits of the year are kept: 1987 gives 87.
        if (this.count == 2) {
            String str = new StringBuffer().append("").append(date.getField(Calendar.YEAR)).toString();
            return str.substring(str.length() - this.count);
        }
        return super.format(date);
    }
}
