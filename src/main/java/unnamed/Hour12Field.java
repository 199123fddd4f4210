package unnamed;

final class Hour12Field extends ZeroPaddedField {
   public Hour12Field() {
      super('K', 10);
   }

   /**
    * A field-11 value of 12 prints as "12". Every other value uses the zero-padded format.
    */
   public final String format(CalendarDate date) {
      return date.getField(11) == 12?"12":super.format(date);
   }
}
