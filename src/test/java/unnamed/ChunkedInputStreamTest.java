/*
 * Tests the chunked-body decoder on in-memory bodies, both through single-byte reads and through
 * small array reads, checking where a body ends and which malformed bodies raise IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** The chunked body decoder of the socket HTTP connection. */
public class ChunkedInputStreamTest {

    private static ChunkedInputStream chunked(String body) throws IOException {
        // ISO-8859-1 maps each character to one byte, so the hex chunk sizes in the test strings
        // count characters.
        return new ChunkedInputStream(null, new ByteArrayInputStream(body.getBytes("ISO-8859-1")));
    }

    /**
     * The 4-byte buffer is shorter than either chunk, so array reads have to cross chunk
     * boundaries over several calls.
     */
    private static String readAll(InputStream in, boolean byBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4];
        int n;
        if (byBytes) {
            while ((n = in.read()) != -1) out.write(n);
        } else {
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return out.toString("ISO-8859-1");
    }

    @Test
    public void aBodyEndsAtItsZeroChunkReadEitherWay() throws IOException {
        // Chunks of 5 ("hello") and 6 (" world") end at the zero-size chunk; the "NEXT" after the
        // blank line must not show up in the output.
        String body = "5\r\nhello\r\n6\r\n world\r\n0\r\n\r\nNEXT";
        assertEquals("hello world", readAll(chunked(body), false));
        ChunkedInputStream in = chunked(body);
        assertEquals("hello world", readAll(in, true));
        // Once the zero chunk has been read, further reads keep returning -1.
        assertEquals(-1, in.read());
    }

    @Test
    public void aBadOrMissingSizeLineOrACutChunkIsAnError() throws IOException {
        // The three bodies are a size line that is not hex ("zz"), a body that stops after one
        // chunk with no size line following, and a chunk cut off after 3 of its 5 bytes.
        String[] bodies = {"5\r\nhello\r\nzz\r\nmore\r\n0\r\n\r\n", "5\r\nhello\r\n", "5\r\nhel"};
        for (int i = 0; i < bodies.length; i++) {
            for (int way = 0; way < 2; way++) {
                try {
                    readAll(chunked(bodies[i]), way == 1);
                    fail("no error for body " + i + (way == 1 ? " read by bytes" : ""));
                } catch (IOException expected) {
                }
            }
        }
    }
}
