/*
 * Result object for a client-configuration request. The parser from createLoader writes the update
 * URL, priority, session info and a name-to-value parameter table into this object. process then
 * hands the object to the context's transport, and processError hands it over together with the
 * error. The session id starts at -1 until a value is set. The parameter table is created on first
 * use and reused afterwards; each takeParams call empties it, so a second parse replaces earlier
 * parameters instead of merging with them.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Holds the parsed update URL and update priority, session id and client params, and reports the
 * result or error to the context's transport.
 */
public final class ClientConfig extends BaseMessage {

    /**
     * Each call builds a new parser bound to this object, so parsed values land directly in its
     * fields.
     */
    protected final ResponseParser createLoader() {
        return new ClientConfigParser(this);
    }

    protected final void process(MmsActionClient context)
    {
        MessageDispatcher transport = context.getTransport();
        transport.routeMessage(this);
    }

    protected final void processError(MmsActionClient context, Throwable throwable) {
        MessageDispatcher transport = context.getTransport();
        transport.routeError(this, throwable);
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

    public final void setPriority(int value) {
        priority = value;
    }

    /**
     * The session info of the answer: services, adult flag and start channels.
     */
    public final ItemRegistry getSession() {
        return session;
    }

    public final void setSession(ItemRegistry session) {
        this.session = session;
    }

    public final Callback getCallback() {
        return callback;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final String getParam(String name) {
        // Returns null in two cases: no parameter block has been parsed yet, or the name is absent
        // from the table.
        if (params == null)
            return null;
        return (String) params.get(name);
    }

    /**
     * Synchronized, so creating or clearing the shared table happens as one step. After the first
     * call it returns the same instance each time.
     */
    private synchronized Hashtable resetParams() {
        if (params == null)
            params = new Hashtable();
        else
            params.clear();
        return params;
    }

    /**
     * Package-level access point through which the parser obtains the emptied table.
     */
    static Hashtable takeParams(ClientConfig config) {
        return config.resetParams();
    }

    private String updateUrl;
    private int sessionId;
    private int priority;
    private Callback callback;
    private ItemRegistry session;
    private Hashtable params = null;

    public ClientConfig() {
        // -1 marks a session id that has not been set yet.
        sessionId = -1;
    }
}
