package unnamed;

import java.util.Hashtable;

/**
 * Holds the parsed update URL, session id and client params, and reports the result or error to
 * the context's transport.
 */
public final class ClientConfig extends ConfigBase {

    protected final ConfigParserBase createLoader() {
        return new ConfigParser2(this);
    }

    protected final void process(Context context)
    {
        MediaTransport transport = context.getTransport();
        transport.onConfig(this);
    }

    protected final void processError(Context context, Throwable throwable) {
        MediaTransport mediatransport = context.getTransport();
        mediatransport.onConfigError(this, throwable);
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final void setUpdateUrl(String url) {
        updateUrl = url;
    }

    public final int getSessionId() {
        return sessionId;
    }

    public final void setSessionId(int value) {
        sessionId = value;
    }

    public final Callback getCallback() {
        return callback;
    }

    public final void setCallback(Callback callback2) {
        callback = callback2;
    }

    /**
     * Returns null until the parser has taken the table at least once.
     */
    public final String getParam(String name) {
        if (params == null)
            return null;
        return (String) params.get(name);
    }

    /**
     * Clears in place, so the table handed out earlier is the same object. Readers can see it
     * empty while a parse refills it.
     */
    private synchronized Hashtable resetParams() {
        if (params == null)
            params = new Hashtable();
        else
            params.clear();
        return params;
    }

    static Hashtable takeParams(ClientConfig clientconfig) {
        return clientconfig.resetParams();
    }

    private String updateUrl;
    private int sessionId;
    private Callback callback;
    private Hashtable params = null;

    public ClientConfig() {
        // The session id stays -1 until it is set.
        sessionId = -1;
    }
}
