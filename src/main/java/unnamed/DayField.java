/*
 * A ZeroPaddedField fixed to the character 'd' and the value 5, with no behaviour of its own.
 */
package unnamed;

final class DayField extends ZeroPaddedField
{
    public DayField() {
        super('d', 5);
    }
}
