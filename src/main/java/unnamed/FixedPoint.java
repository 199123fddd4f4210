package unnamed;

import java.util.Random;

/**
 * Static utility class that provides mostly percent calculations using fixed point arithmetic.
 */
public final class FixedPoint {

    static {
        new Random();
    }

    /** defines the number fraction part length in the long */
    public static int shift = 14;
    
    /** fixed point representation of 1 */
    public static int one   = 1 << shift;
    
    /** mask for separating the integral part from the fractional. */
    public static int mask  = one - 1;
    
    /**
     * Scale a value relative to an absolute value. If either the old value or relTo is 0,
     * 0 is returned.
     * 
     * @param oldValue
     * @param max
     * @param relTo
     * 
     * @return the scaled value.
     */
    public static int scale(int oldValue, int max, int relTo) {
        // Zero checks come first, so scale(0, 0, x) returns 0 before the division by max.
        if (relTo == 0) {
            return 0;
        }
        if (oldValue == 0) {
            return 0;
        }
        if (oldValue == max) {
            return relTo;
        }
        // Example: scale(2, 3, 1) gives 16384 * 2 / 3 = 10922; the fraction is more than half, so
        // the result rounds to 1.
        long fixedRelTo = toFixed(relTo);
        long scaled = fixedRelTo * oldValue / max;
        return fromFixed(scaled);
    }

    /**
     * Scale a value relative to a value that is supposed to represent an absolute value that is
     * alawys 100(%).
     * 
     * @param percent
     * @param givenValue
     * 
     * @return the absolute value based on the given percentage value.
     */
    public static int percent(int percent, int givenValue) {
        // percent(50, 30) gives 15.
        return scale(percent, 100, givenValue);
    }

    /**
     * Converts {@code numValue} to the fixed point long.
     * 
     * @param numValue
     * 
     * @return the fixed value.
     */
    public static long toFixed(int numValue) {
        // The shift happens in int before widening to long.
        return numValue << FixedPoint.shift;
    }

    /**
     * Converts a fixed point number to an integer.
     * 
     * @param fixedValue
     * 
     * @return the integer representation of the fixed value.
     */
    public static int fromFixed(long fixedValue) {
        int result = ((int) (fixedValue >> FixedPoint.shift));
        long fraction = fixedValue & FixedPoint.mask;
        // Rounds up only when the fraction is more than half of one; an exact half rounds down.
        return ((result + ((FixedPoint.one - fraction < fraction) ? 1 : 0)));
    }

}
