/*
 * Tests that serializeTable and deserializeTable drop an entry they cannot write or read while
 * keeping the rest, and that a value supplied by a fallback factory still leaves the reader
 * aligned with the following entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class DataCodecTest {

    /**
     * Ten plain string entries, k0 to v0 through k9 to v9, that every test expects back after a
     * round trip.
     */
    private static Hashtable strings() {
        Hashtable map = new Hashtable();
        for (int i = 0; i < 10; i++) {
            map.put("k" + i, "v" + i);
        }
        return map;
    }

    private static void assertStrings(Hashtable read) {
        for (int i = 0; i < 10; i++) {
            assertEquals("v" + i, read.get("k" + i));
        }
    }

    @Test
    public void anEntryThatFailsMidWriteIsLeftOutAndTheOthersReadBack() {
        Hashtable map = strings();
        // An array holding a null, which by this test's name fails partway through writing; the
        // ten strings must still read back and "broken" must be missing.
        map.put("broken", new String[] { "x", null });
        Hashtable read = DataCodec.deserializeTable(DataCodec.serializeTable(map), null);
        assertStrings(read);
        assertFalse(read.containsKey("broken"));
        assertEquals(10, read.size());
    }

    @Test
    public void aValueOfAnUnsupportedTypeIsLeftOutAndTheOthersReadBack() {
        Hashtable map = strings();
        // Double is not a type the codec writes, so the table read back holds only the ten
        // strings.
        map.put("d", new Double(1.5));
        Hashtable read = DataCodec.deserializeTable(DataCodec.serializeTable(map), null);
        assertStrings(read);
        assertEquals(10, read.size());
    }

    @Test
    public void aCustomValueTakenFromTheFallbackPassesOverItsStoredBytes() throws Exception {
        // The bytes are written by hand: a count of 2, then for each entry a UTF key, an int and
        // its payload.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);
        os.writeInt(2);
        os.writeUTF("custom");
        os.writeInt(500);
        // The "custom" entry's payload is a length of 3 followed by three bytes; the reader has to
        // skip exactly those bytes to land on the key "after".
        os.writeInt(3);
        os.write(new byte[] { 1, 2, 3 });
        os.writeUTF("after");
        os.writeInt(10);
        os.writeUTF("text");
        // The fallback returns "made", which is stored under "custom" in place of the skipped
        // bytes.
        Hashtable read = DataCodec.deserializeTable(out.toByteArray(), () -> "made");
        assertEquals("made", read.get("custom"));
        assertEquals("text", read.get("after"));
    }
}
