/*
 * Tests the common response-header parsing through ClientConfig. Each message wraps the given
 * header in a response that also carries an autoupdate URL "u", so reading that URL back shows
 * parsing went on past the header.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The header every server answer carries, as the common parser reads it. */
public class ResponseParserTest {

    private static ClientConfig parse(String header) throws Exception {
        ClientConfig message = new ClientConfig();
        message.write(("<response success=\"true\"><header>" + header + "</header>"
            + "<autoupdate><url>u</url></autoupdate></response>").getBytes("UTF-8"));
        return message;
    }

    @Test
    public void aClientInfoWithoutTypeGivesItsNameAndTheRestIsRead() throws Exception {
        ClientConfig message = parse("<clientInfo>abc</clientInfo>");
        assertEquals("abc", message.getClientInfo());
        // Without a type attribute, clientInfo gives type 0.
        assertEquals(0, message.getClientInfoType());
        assertEquals("u", message.getUpdateUrl());
    }

    @Test
    public void emptyRoamingAndBearerElementsLeaveTheRestRead() throws Exception {
        // The networkInfo roaming attribute is what makes isCached true here; the empty roaming
        // and bearer elements must not stop parsing, and type "qstring" gives type 1.
        ClientConfig message = parse("<networkInfo roaming=\"true\"/><roaming/><bearer/><clientInfo type=\"qstring\">q</clientInfo>");
        assertTrue(message.isCached());
        assertEquals("q", message.getClientInfo());
        assertEquals(1, message.getClientInfoType());
        assertEquals("u", message.getUpdateUrl());
    }
}
