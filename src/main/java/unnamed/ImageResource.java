package unnamed;

/**
 * Represents an image to download.
 */
public final class ImageResource extends BaseMessage {

    /** the data for the image */
    private byte[] accept;
    
    /** the associated name */
    private String name2;
    
    /* PNG and JPEG identification signatures */
    static {
        byte[] pngHeader = new byte[] {(byte) 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a};
        byte[] jpegHeader = new byte[] {(byte) 0xff, (byte) 0xd8};
    }
    
    /**
     * Hands this message to the transport of the context.
     * 
     * @param aContext
     */
    protected final void process(MmsActionClient aContext) {
        // The transport receives this object itself and delivers the data back through onData.
        aContext.getTransport().routeMessage(this);
    }

    /**
     * Stores the downloaded data and marks the resource as changed.
     * 
     * @param data the downloaded data
     */
    public final void onData(byte[] data) {
        // The array is stored as given, without a copy; setDirty marks the resource as changed.
        accept = data;
        setDirty(true);
    }

    /**
     * Empty.
     * 
     * @param aContext
     * @param aThrowable
     */
    protected final void processError(MmsActionClient aContext, Throwable aThrowable) {
    }

    /**
     * Return {@link #accept}.
     * 
     * @return {@link #accept}
     */
    public final byte[] getData() {
        // Null until onData has been called. Errors leave it unchanged, because processError does
        // nothing.
        return accept;
    }

    /**
     * Return {@link #name2}.
     * 
     * @return {@link #name2}
     */
    public final String getName3() {
        // Returns the value set through setName2.
        return name2;
    }

    /**
     * Set {@link #name2}.
     * 
     * @param aName
     */
    public final void setName2(String aName) {
        name2 = aName;
    }
}
