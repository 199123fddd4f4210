package unnamed;

import java.util.Calendar;

final class Hour12Field extends ZeroPaddedField {
   public Hour12Field() {
      super('K', Calendar.HOUR);
   }

   /**
    * An HOUR_OF_DAY value of 12 prints as "12". Every other value uses the zero-padded format.
    */
   public final String format(CalendarDate date) {
      return date.getField(Calendar.HOUR_OF_DAY) == 12?"12":super.format(date);
   }
}
