/*
 * Sets HandsetConfig.keypadType to 2 before each test and restores the saved value after. Each
 * test then types into a T9Input and checks its display text across deletes and a 1300 ms update.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Typing on a QWERTY pad, where each letter goes into the text at once. */
public class T9InputTest {

    /**
     * Only keys 2 and 3 carry letters; the first test installs this table, and the second uses
     * whatever table T9Input has after reset.
     */
    private static final char[][] TABLE = {
        {'0'}, {'1'}, {'2', 'a', 'b', 'c'}, {'3', 'd', 'e', 'f'}, {'4'}, {'5'}, {'6'}, {'7'}, {'8'}, {'9'}, {'*'}, {'#'},
    };

    private int keypadType;

    @Before
    public void qwerty() {
        keypadType = HandsetConfig.keypadType;
        HandsetConfig.keypadType = 2;
    }

    @After
    public void restore() {
        HandsetConfig.keypadType = keypadType;
    }

    @Test
    public void multiTapShowsTheTypedLettersAndDeleteDropsTheLast() {
        T9Input input = new T9Input(null);
        input.setKeyTable(TABLE);
        input.keyPressed('a');
        input.keyPressed('b');
        assertEquals("ab", input.getDisplayText());
        // '#' deletes here, dropping the last letter.
        input.keyPressed('#');
        assertEquals("a", input.getDisplayText());
        input.update(1300);
        assertEquals("a", input.getDisplayText());
    }

    @Test
    public void afterResetTheTimeoutKeepsTheTypedLetter() {
        T9Input input = new T9Input(null);
        input.reset();
        input.keyPressed('a');
        input.update(1300);
        assertEquals("a", input.getDisplayText());
        input.keyPressed('#');
        assertEquals("", input.getDisplayText());
    }
}
