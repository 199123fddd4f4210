/*
 * Static string helpers: a punctuation test, trimming, literal replacement, join, split, counting
 * a character, and "${i}" placeholder formatting, which AnimationLoader uses for its error
 * message.
 */
package unnamed;

public final class StringUtils
{
    /**
     * True for printable ASCII characters that are not letters, digits or space.
     */
    public static boolean isPunctuation(char sc)
    {
        if (sc >= 33 && sc <= 47
         || sc >= 58 && sc <= 64
         || sc >= 91 && sc <= 96
         || sc >= 123 && sc <= 126)
        {
            return true;
        }
        return false;
    }

    /**
     * Null and whitespace-only input give null; for example, "  a " gives "a".
     */
    public static String trimToNull(String s)
    {
        s = s != null ? s.trim() : null;
        if (s != null && s.length() == 0)
        {
             s = null;
        }
        return s;
    }

    public static boolean isBlank(String str)
    {
        return trimToNull(str) == null ? true : false;
    }

    /**
     * Replaces non-overlapping matches from left to right, and pattern must be non-empty. Tracing
     * replaceAll("aXbX", "X", "-"): a match at 1 gives "a-", a match at 3 adds "b-", and the
     * result is "a-b-". Empty source gives "".
     */
    public static final String replaceAll(String source, String pattern, String value)
    {
        if (source == null) return null;

        int matches, s, t;
        String temp = "";

        s = 0;
        matches = 0;
        for (t = 0; t < source.length(); t++)
        {
            if (source.charAt(t) == pattern.charAt(0) && t + pattern.length() <= source.length())
            {
                matches = 1;
                for (int u = 1; u < pattern.length(); u++)
                {
                    if (source.charAt(t + u) != pattern.charAt(u))
                    {
                        matches = 0;
                        break;
                    }
                }
                if (matches != 0)
                {
                    temp = temp+source.substring(s, t)+value;
                    s = t + pattern.length();
                    t += pattern.length() - 1;
                }
            }
        }
        // When the loop ends, t equals the source length, so this appends any text after the last
        // match, or the whole source when nothing matched.
        if (t > s)
        {
            temp += source.substring(s,t);
        }
        return temp;
    }

    /**
     * arr must be non-null; a null element is appended as "null".
     */
    public static final String join(String arr[], String delim)
    {
        String res = "";
        for (int i=0; i < arr.length; i++)
        {
            if (i > 0) res = res+delim;
            res = res + arr[i];
        }
        return res;
    }

    /**
     * Each piece starts one character after the separator's start, so the separator is treated as
     * one character long. For example, "a,,b" gives ["a", "", "b"]; "a," gives only ["a"], and
     * null gives an empty array.
     */
    public static final String[] split(String input, String separator)
    {
        ObjectList arrayList = new ObjectList();
        if (input != null)
        {
            int j = 0;
            while (j < input.length())
            {
                int k = input.indexOf(separator, j);
                if (k == -1)
                {
                    arrayList.add(input.substring(j));
                    break;
                }
                arrayList.add(input.substring(j, k));
                j = k + 1;
            }
        }
        String result[] = new String[arrayList.size()];
        arrayList.copyTo(result);
        return result;
    }

    public static int countOccurrences(String src, char c)
    {
        int count = 0;
        int start = 0;
        while ((start = src.indexOf(c, start)) != -1)
        {
            count++;
            start++;
            if (start == src.length()) break;
        }
        return count;
    }

    // Replaces each ${i} in fmt with params[i].
    public static String format(String fmt, Object[] params)
    {
        for (int i = 0; i < params.length; i++)
        {
            fmt = StringUtils.replaceAll(fmt, "${"+i+"}", params[i].toString());
        }
        return fmt;
    }
}
