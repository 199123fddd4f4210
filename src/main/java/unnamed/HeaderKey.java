package unnamed;

final class HeaderKey extends ZeroPaddedField
{
   /**
    * Tag 'H' and size 11 are fixed; callers cannot change either.
    */
   public HeaderKey() {
      super('H', 11);
   }
}
