package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 
 * Base class for messages: holds the client info, timestamp, attributes and the response loader.
 * 
 * 
 */
public abstract class BaseMessage implements HeaderKeys {

    private int code;

    private boolean cached;

    private long timestamp;

    private String clientInfo;

    private int gmtOffset;

    /**
     * Starts at 0; after any setClientInfoType call getClientInfoType returns 1.
     */
    private int clientInfoType;

    /**
     * Attribute set of the message
     * 
     */
    private Hashtable attributes;

    /**
     * Protected so subclasses can set the flag directly as well as through setDirty.
     */
    protected boolean dirty;

    /**
     * parses the incoming response data
     */
    private ResponseParser loader;

    private EventAdapter context;

    /**
     * Stream URL and "fcs" value of a url answer, set by the parsers.
     */
    String url;

    String fcsUrl;

    /**
     * The item the request was made for.
     */
    private OrderLine item;

    /**
     * Returns the type of the client info: 1 for a query-string one, otherwise 0.
     * 
     */
    public final int getClientInfoType() {
        return clientInfoType;
    }

    /**
     * Always sets the type to 1, whatever value is passed.
     * 
     */
    public final void setClientInfoType(int value) {
        clientInfoType = 1;
    }

    /**
     * Returns the client info the answer's header carried
     * 
     */
    public final String getClientInfo() {
        return clientInfo;
    }

    /**
     * Set the client info of the answer
     * 
     */
    public final void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * Implementations hand the message to the client's transport, as ItemListMessage does.
     */
    protected abstract void process(MmsActionClient client);

    protected abstract void processError(MmsActionClient client, Throwable error);

    /**
     * Create Loader - ResponseParser
     */
    protected ResponseParser createLoader() {
        return new ResponseParser(this);
    }

    /**
     * Process response data (bytes)
     * 
     */
    public final void write(byte[] data) throws IOException {
        // Created on the first call and reused on every later one, so all chunks of one message go
        // to the same parser.
        if (loader == null) {
            loader = createLoader();
        }
        // get new data and process it
        loader.parseResponse(data);
    }

    public void onData(byte[] input) {
    }

    /**
     * Returns the Code message.
     */
    public final int getCode() {
        return code;
    }

    /**
     * Set a new code value to the message
     */
    public final void setCode(int value) {
        code = value;
    }

    public final boolean isCached() {
        return cached;
    }

    /**
     * Set cached message flag
     */
    public final void setCached(boolean value) {
        cached = value;
    }

    /**
     * Returns the timestamp of the message
     * 
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Set new Timestamp (long) value of the BaseMessage instance
     * 
     */
    public final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Returns the dirty flag.
     */
    public final boolean isDirty() {
        return dirty;
    }

    /**
     * Set dirty flag
     */
    public final void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Returns the server's GMT offset, the "gmt" attribute of its time
     * 
     */
    public final int getGmtOffset() {
        return gmtOffset;
    }

    /**
     * Set the server's GMT offset
     * 
     * @param value - the offset
     */
    public final void setGmtOffset(int value) {
        gmtOffset = value;
    }

    /**
     * Returns the Hashtable Attribute of the message
     */
    public final Hashtable getAttributes() {
        return attributes;
    }

    /**
     * Set {@link Hashtable} Attributes to the message object<br>
     */
    public final void setAttributes(Hashtable attributes) {
        this.attributes = attributes;
    }

    public final EventAdapter getContext() {
        return context;
    }

    public final void setContext(EventAdapter context) {
        this.context = context;
    }

    public final OrderLine getItem() {
        return item;
    }

    public final void setItem(OrderLine item) {
        this.item = item;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * True when the answer carried a stream URL.
     */
    public final boolean isPlayable() {
        return !StringUtils.isBlank(url);
    }

    /**
     * True when the answer carried an "fcs" value: the playing stream then only switches URL.
     */
    public final boolean isEnabled() {
        return fcsUrl != null;
    }
}
