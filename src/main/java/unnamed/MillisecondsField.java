package unnamed;

/**
 * Pattern letter 'S' formats date field 14, the milliseconds, zero-padded.
 */
final class MillisecondsField extends ZeroPaddedField {
   public MillisecondsField() {
      super('S', 14);
   }
}
