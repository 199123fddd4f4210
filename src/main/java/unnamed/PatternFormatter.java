/*
 * Formats dates with a letter pattern. compile walks the pattern once, turning each run of a
 * letter known to the matcher table into a fresh CharMatcher token plus a numbered ${n}
 * placeholder, and keeping quoted or unknown characters as literal text. format then asks each
 * token for its text and substitutes the list into the compiled string. The static block fills the
 * table before building the shared "HH:mm" formatter, so the table exists before any compile runs.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class PatternFormatter
{
    /**
     * Prototype matchers; only their getChar and their class are used, to find and instantiate a
     * matcher for a letter.
     */
    private static CharMatcher[] elements;
    
    /**
     * Tokens in placeholder order: the n-th token fills ${n}.
     */
    private ObjectList tokens;
    private String compiledPattern;
    private static PatternFormatter shortTimeFormatter;
    
    /**
     * A failure here is logged rather than thrown.
     */
    public PatternFormatter() {
        this.tokens = new ObjectList();
        this.compiledPattern = null;
        try {
            this.compile("dd/MM/yyyy");
        }
        catch (Exception e) {
            Log.logFatal(this, "Error compiling the default pattern! Very sad :(", e);
        }
    }
    
    /**
     * If the pattern fails, the default dd/MM/yyyy is compiled and IllegalArgumentException is
     * still thrown, so the caller never receives the object.
     */
    public PatternFormatter(final String pattern) {
        this.tokens = new ObjectList();
        this.compiledPattern = null;
        try {
            this.compile(pattern);
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                this.compile("dd/MM/yyyy");
            }
            catch (Exception e1) {
                Log.logFatal(this, "Error compiling the default pattern! Very sad :(", e1);
            }
            throw new IllegalArgumentException("Exception while compiling pattern: " + pattern);
        }
    }
    
    private static CharMatcher createElement(final char elementChar) throws IllegalAccessException, InstantiationException {
        for (int i = 0; i < PatternFormatter.elements.length; ++i) {
            if (PatternFormatter.elements[i].getChar() == elementChar) {
                // A new instance per run, since advance() is called on it once per repeated letter.
                return (CharMatcher)PatternFormatter.elements[i].getClass().newInstance();
            }
        }
        // Null means the character is literal text.
        return null;
    }
    
    // Quoted text is copied literally; each run of a pattern letter becomes a ${n} placeholder
    private void compile(final String pattern) {
        boolean isQuoted;
        char previousChar;
        int elementIndex;
        CharMatcher lastElement;
        StringBuffer buffer;
        isQuoted = false;
        this.tokens.clear();
        elementIndex = 0;
        lastElement = null;
        buffer = new StringBuffer();
        // The value marks that no letter run is open, so the first letter always opens a new
        // token.
        previousChar = '\uffff';
        // Characters come from the pattern's bytes in the platform default encoding.
        final InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(pattern.getBytes()));
        int index;
        try {
            while ((index = reader.read()) != -1) {
                char currentChar;
                if ((currentChar = (char)index) == '\'') {
                    // A quote only toggles the mode and is never copied, so two quotes in a row
                    // emit nothing.
                    isQuoted = !isQuoted;
                }
                else {
                    if (isQuoted) {
                        buffer.append(currentChar);
                    }
                    else if (createElement(currentChar) != null && currentChar != previousChar) {
                        // A different letter closes the open run; e.g. "dd/MM" with both letters
                        // in the table compiles to "${0}/${1}", with two tokens each advanced
                        // twice.
                        if (lastElement != null) {
                            this.tokens.add(lastElement);
                        }
                        previousChar = currentChar;
                        buffer.append("${" + elementIndex + "}");
                        ++elementIndex;
                        (lastElement = createElement(currentChar)).advance();
                    }
                    else if (createElement(currentChar) != null && currentChar == previousChar) {
                        lastElement.advance();
                    }
                    else if (createElement(currentChar) == null) {
                        // Literal text ends the run, so in "d-d" the second d starts its own
                        // token.
                        previousChar = '\uffff';
                        if (lastElement != null) {
                            this.tokens.add(lastElement);
                            lastElement = null;
                        }
                        buffer.append(currentChar);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("While compiling pattern: " + pattern);
        }
        // Flush the run still open at the end of the pattern.
        if (lastElement != null) {
            this.tokens.add(lastElement);
        }
        this.compiledPattern = buffer.toString();
    }
    
    public final String format(final Date date) {
        final CalendarDate calendarDate = new CalendarDate(date);
        final String[] parameters = new String[this.tokens.size()];
        for (int i = 0; i < this.tokens.size(); ++i) {
            // Parameters follow token order, matching the placeholder numbers compile assigned.
            parameters[i] = ((CharMatcher)this.tokens.getAt(i)).format(calendarDate);
        }
        return StringUtils.format(this.compiledPattern, parameters);
    }
    
    /**
     * Builds the hour and minute by hand with two-digit padding, e.g. 9:05 in the zone gives
     * "09:05"; a null zone means the default time zone.
     */
    public static String formatHourMinute(final long time, final String timeZone) {
        final Date date = new Date(time);
        final TimeZone zone;
        if (timeZone == null) {
            zone = TimeZone.getDefault();
        }
        else {
            zone = TimeZone.getTimeZone(timeZone);
        }
        final Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(date);
        String hours = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(calendar.get(Calendar.MINUTE));
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        if (mins.length() == 1) {
            mins = "0" + mins;
        }
        return hours + ":" + mins;
    }
    
    public static String formatShortTime(final Date date) {
        return PatternFormatter.shortTimeFormatter.format(date);
    }
    
    static {
        // Must run before the shared formatter below, whose constructor compiles against this
        // table.
        PatternFormatter.elements = new CharMatcher[] { new YearField(), new MonthNameFormatter(), new DayField(), new Hour24Field(), new Hour12Field(), new MinuteField(), new SecondsField(), new MillisecondsField(), new AmPmFormatter() };
        PatternFormatter.shortTimeFormatter = new PatternFormatter("HH:mm");
    }
}
