package unnamed;

/**
 * Represents an image to download.
 */
public final class ImageResource extends BaseMessage {

    /** the data for the image */
    private byte[] data;
    
    /** the asset id of the image */
    private String assetId;
    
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
        this.data = data;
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
     * Return {@link #data}.
     * 
     * @return {@link #data}
     */
    public final byte[] getData() {
        // Null until onData has been called. Errors leave it unchanged, because processError does
        // nothing.
        return data;
    }

    /**
     * Return {@link #assetId}.
     * 
     * @return {@link #assetId}
     */
    public final String getAssetId() {
        // Returns the value set through setAssetId.
        return assetId;
    }

    /**
     * Set {@link #assetId}.
     * 
     * @param anAssetId
     */
    public final void setAssetId(String anAssetId) {
        assetId = anAssetId;
    }
}
