/*
 * Walks a small resources document with an XmlTagReader. nextChildTag gives each child of the
 * named parent in turn and null at that parent's end, and the typed getters read attributes and
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** How the resource, state and server answer parsers walk their XML. */
public class XmlTagReaderTest {

    @Test
    public void walksEveryTagUpToTheParentsEndAndReadsTypedAttributesAndText() throws Exception {
        // size is hex after a '#', read as 31, and big is past the int range, so only
        // getLongAttribute can hold it.
        String xml = "<resources><files><image id=\"a\" size=\"#1F\" big=\"9000000000\"/>"
            + "<text id=\"b\" cached=\"Yes\">hello</text></files><objects/></resources>";
        XmlTagReader reader = new XmlTagReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8", 100);
        assertTrue(reader.advanceToTag("resources"));
        assertEquals("files", reader.nextChildTag("resources"));
        assertEquals("image", reader.nextChildTag("files"));
        assertEquals(31, reader.getIntAttribute("size"));
        assertEquals(9000000000L, reader.getLongAttribute("big"));
        // An absent attribute reads as 0 as an int and as false as a boolean; text's cached="Yes"
        // reads true.
        assertEquals(0, reader.getIntAttribute("missing"));
        assertFalse(reader.getBooleanAttribute("cached"));
        assertEquals("text", reader.nextChildTag("files"));
        assertTrue(reader.getBooleanAttribute("cached"));
        assertEquals("hello", reader.getText());
        // The end of files ends its children; the walk then goes on under resources.
        assertNull(reader.nextChildTag("files"));
        assertEquals("objects", reader.nextChildTag("resources"));
        assertNull(reader.nextChildTag("resources"));
    }
}
