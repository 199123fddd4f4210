/*
 * Checks that removing a key or value not in the table returns null and leaves the table as it
 * was, and that removing by value returns its key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BiHashtableTest {

    @Test
    public void removingAnAbsentKeyOrValueGivesNullAndKeepsTheRest() {
        BiHashtable table = new BiHashtable();
        table.put("a", new Integer(1));
        assertNull(table.remove("b"));
        assertNull(table.removeByValue(new Integer(2)));
        assertEquals("a", table.removeByValue(new Integer(1)));
        assertEquals(0, table.size());
    }
}
