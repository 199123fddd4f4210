/*
 * Parses the client-configuration answer one top-level node at a time and writes what it finds
 * into the owning ClientConfig. An 'autoupdate' node supplies the URL and an integer priority. A
 * 'clientConfig' node fills the emptied parameter table from name and value pairs. A 'sessionInfo'
 * node is handed to the base parser's session parsing, and the result is stored on the owner.
 */
package unnamed;

import java.util.Hashtable;

final class ClientConfigParser extends ResponseParser {

    protected final void onItem(String nodeName)
    {
        if (nodeName.equals("autoupdate"))
        {
            String childNodeName;
            // Loops until nextChildTag returns null at the end of the element, skipping unknown
            // children. A non-numeric priority throws NumberFormatException, and nothing in this
            // branch catches it.
            while ((childNodeName = reader.nextChildTag("autoupdate")) != null)
            {
                if (childNodeName.equals("url"))
                    owner.setUpdateUrl(reader.getText());
                else
                if (childNodeName.equals("priority"))
                    owner.setPriority(Integer.parseInt(reader.getText()));
            }
        } else
        if (nodeName.equals("clientConfig"))
            try
            {
                Hashtable params;
                // Taking the table first clears earlier values, so only this node's pairs remain
                // afterwards.
                params = ClientConfig.takeParams(owner);
                String childNodeName;
                while ((childNodeName = reader.nextChildTag("clientConfig")) != null)
                    if (childNodeName.equals("param"))
                    {
                        String paramName;
                        // A param with a blank name is dropped. So is one whose first child is not
                        // 'value', or whose value text is blank.
                        if (!StringUtils.isBlank(paramName = reader.getAttribute("name")))
                        {
                            if (reader.nextChildTag(childNodeName).equals("value"))
                            {
                                String nodeValue;
                                if (!StringUtils.isBlank(nodeValue = reader.getText()))
                                    params.put(paramName, nodeValue);
                            }
                        }
                    }
            }
            catch (Exception exception)
            {
                // Any failure, such as a param with no child tag making equals run on null, is
                // logged and ends parameter parsing. Pairs stored before the failure stay in the
                // table.
                Log.logError(this, "Problem in parsing ClientConfig!", exception);
            }
        else
        if (nodeName.equals("sessionInfo"))
        {
            ItemRegistry session = super.parseSessionInfo();
            owner.setSession(session);
        }
    }

    ClientConfigParser(ClientConfig config)
    {
        super(config);
        owner = config;
    }

    private final ClientConfig owner;
}
