package unnamed;

final class YearField extends ZeroPaddedField {
    public YearField() {
        super('y', 1);
    }

    public final String format(CalendarDate date) {
        // With two digits, only the last two digits of field 1 are kept: 1987 gives 87.
        if (this.count == 2) {
            String str = new StringBuffer().append("").append(date.getField(1)).toString();
            return str.substring(str.length() - this.count);
        }
        return super.format(date);
    }
}
