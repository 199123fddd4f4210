package unnamed;

final class Hour24Field extends ZeroPaddedField
{
   /**
    * Tag 'H' and size 11 are fixed; callers cannot change either.
    */
   public Hour24Field() {
      super('H', 11);
   }
}
