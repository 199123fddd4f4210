package unnamed;

/**
 * Matches a single character and returns the appropriate string token.
 */
abstract class CharMatcher
{
    /**
     * symbols that are used by all matchers
     */
    static DateSymbols symbols = new DateSymbols();

    /**
     * character that this matcher matches browsing the pattern.
     */
    private char matchChar = Character.MAX_VALUE;

    /**
     * number of matches of the current character.
     */
    int count = 0;

    /**
     * Initializes the matching character.
     * @param aChar  character that this matcher is responsible for
     */
    public CharMatcher(char aChar)
    {
        // Replaces the Character.MAX_VALUE default, so every matcher has a real pattern letter.
        matchChar = aChar;
    }

    /**
     * Get the matching character.
     * @return character that this matcher matches
     */
    public final char getChar()
    {
        return matchChar;
    }

    /**
     * Increments counter for this matcher.
     */
    public final void advance()
    {
        // count starts at 0 and is never reset in this class, so one matcher counts one run of its
        // letter.
        count++;
    }

    /**
     * Method to return the String matching for current matcher.
     * 
     * @param data  date value to be used to retrieve matching string
     * @return a string that matches the current character pattern
     */
    public abstract String format
        (CalendarDate data);
}
