package unnamed;

import java.util.Hashtable;

final class ConfigParser2 extends ConfigParserBase {

    /**
     * Handles autoupdate, clientConfig and sessionInfo nodes; any other node is ignored.
     */
    protected final void onItem(String nodeName)
    {
        if (nodeName.equals("autoupdate"))
        {
            String childNodeName;
            while ((childNodeName = reader.nextChild("autoupdate")) != null)
            {
                if (childNodeName.equals("url"))
                    owner.setUpdateUrl(reader.readValue());
                else
                if (childNodeName.equals("priority"))
                    owner.setSessionId(Integer.parseInt(reader.readValue()));
            }
        } else
        if (nodeName.equals("clientConfig"))
            try
            {
                Hashtable params;
                // The shared table is cleared before reading, so each clientConfig node replaces
                // earlier params instead of merging with them.
                params = ClientConfig.takeParams(owner);
                String childNodeName;
                while ((childNodeName = reader.nextChild("clientConfig")) != null)
                    if (childNodeName.equals("param"))
                    {
                        String paramName;
                        // A param with a blank name or blank value is skipped. Only its first
                        // child is checked for "value". A missing child throws, and that is caught
                        // below.
                        if (!StringUtil.isBlank(paramName = reader.readAttribute("name")))
                        {
                            String nodeName2;
                            if ((nodeName2 = reader.nextChild(childNodeName)).equals("value"))
                            {
                                String nodeValue;
                                if (!StringUtil.isBlank(nodeValue = reader.readValue()))
                                    params.put(paramName, nodeValue);
                            }
                        }
                    }
            }
            catch (Exception exception)
            {
                // A failure keeps the params read up to that point.
                Log.logError(this, "Problem in parsing ClientConfig!", exception);
            }
        else
        if (nodeName.equals("sessionInfo"))
        {
            int sessionId = super.parseSessionInfo();
            owner.setSessionId(sessionId);
        }
    }

    private ConfigParser2(ClientConfig clientconfig, byte byte1)
    {
        super(clientconfig);
        owner = clientconfig;
    }

    ConfigParser2(ClientConfig clientconfig)
    {
        this(clientconfig, (byte) 0);
    }

    private final ClientConfig owner;
}
