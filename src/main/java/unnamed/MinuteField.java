package unnamed;

import java.util.Calendar;

/**
 * Binds pattern letter 'm' to the MINUTE field with zero padding.
 */
final class MinuteField extends ZeroPaddedField {
   public MinuteField() {
      super('m', Calendar.MINUTE);
   }
}
