package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** The date patterns the EPG and the playbar show their times with. */
public class PatternFormatterTest {

    @Test
    public void formatsEachRunOfPatternLettersAndKeepsQuotedText() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        // 7 March 2024, 21:05:03 GMT
        Date date = new Date(1709845503000L);
        assertEquals("07/03/2024 21:05:03 PM", new PatternFormatter("dd/MM/yyyy HH:mm:ss a").format(date));
        assertEquals("7 Mar 24 at 9", new PatternFormatter("d MMM yy 'at' K").format(date));
        assertEquals("21:05", PatternFormatter.formatHourMinute(date.getTime(), "GMT"));
    }
}
