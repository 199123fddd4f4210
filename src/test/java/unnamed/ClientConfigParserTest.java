/*
 * Feeds a start-up response whose autoupdate block carries a priority into ClientConfig and checks
 * that the update URL is read while the session id remains -1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start-up answer (getStatus) as the config parser reads it. */
public class ClientConfigParserTest {

    @Test
    public void anUpdatesPriorityLeavesTheSessionIdAsItWas() throws Exception {
        ClientConfig config = new ClientConfig();
        config.write(("<response success=\"true\"><autoupdate><url>http://127.0.0.1/u.jad</url>"
            + "<priority>2</priority></autoupdate></response>").getBytes("UTF-8"));
        assertEquals("http://127.0.0.1/u.jad", config.getUpdateUrl());
        assertEquals(-1, config.getSessionId());
    }
}
