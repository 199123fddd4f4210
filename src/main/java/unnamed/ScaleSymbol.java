package unnamed;

/**
 * Zero-padded field for the symbol 'S', created with 14.
 */
final class ScaleSymbol extends ZeroPaddedField {
   public ScaleSymbol() {
      super('S', 14);
   }
}
