package unnamed;

import java.util.Calendar;

final class Hour24Field extends ZeroPaddedField
{
   /**
    * Letter 'H' and the HOUR_OF_DAY field are fixed; callers cannot change either.
    */
   public Hour24Field() {
      super('H', Calendar.HOUR_OF_DAY);
   }
}
