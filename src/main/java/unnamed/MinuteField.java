package unnamed;

/**
 * Binds pattern letter 'm' to field 12 with zero padding.
 */
final class MinuteField extends ZeroPaddedField {
   public MinuteField() {
      super('m', 12);
   }
}
