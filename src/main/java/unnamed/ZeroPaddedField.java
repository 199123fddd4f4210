/*
 * Base for date-pattern letters that print one Calendar field, given by fieldIndex, as a decimal
 * number. format left-pads the number with zeros to count characters, where count comes from
 * CharMatcher. Values already that long or longer are printed unchanged.
 */
package unnamed;

abstract class ZeroPaddedField  extends CharMatcher
{
    private int fieldIndex = 0;

    public ZeroPaddedField(char keyChar, int fieldIndex)
    {
        super(keyChar);
        this.fieldIndex = fieldIndex;
    }

    public String format(CalendarDate date)
    {
        int i = 0;
        String src = ""+date.getField(fieldIndex);
        StringBuffer sb = new StringBuffer();
        // For example, with count 2 a value of 5 gives "05", while 12 or 123 stay as they are.
        if (count > src.length())
        {
            int padding = count - src.length();
            while (i < padding) { sb.append("0"); i++; }
        }
        sb.append(src);
        return sb.toString();
    }
}
