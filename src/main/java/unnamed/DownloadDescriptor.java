package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Parses XML-encoded media download descriptors.
 */
public final class DownloadDescriptor {

    /**
     * The download URL.
     */
    public String objectUri;

    /**
     * Mime-type, if supplied.
     */
    public String mimeType;


    /**
     * Install notification URI, if supplied.
     */
    public String installNotifyUri;

    /**
     * Used internally to parse XML data.
     */
    private XmlTagReader parser;


    /**
     * Default constructor.
     */
    public DownloadDescriptor() {
    }

    /**
     * Deserializes an XMLed descriptor from an existing block of data.
     *
     * @param data a byte buffer.
     */
    public DownloadDescriptor(byte[] data) throws IOException {
        parse(data);
    }

    /**
     * Extracts information from a page of XML data.
     *
     * @param page a byte buffer array.
     */
    private void parse(byte[] page) throws IOException {
        Log.logDebug(this, new String(page));
        ByteArrayInputStream stream = new ByteArrayInputStream(page);
        parser = new XmlTagReader(stream, "UTF-8", 100);
        String child;
        while((child = parser.nextChildTag("media")) != null) {
            if(child.equals("objectURI")) {
                objectUri = parser.getText();
            } else if(child.equals("size")) {
                Integer.parseInt(parser.getText());
            } else if(child.equals("type")) {
                mimeType = parser.getText();
            } else if(child.equals("name")) {
                parser.getText();
            } else if(child.equals("DDVersion")) {
                parser.getText();
            } else if(child.equals("vendor")) {
                parser.getText();
            } else if(child.equals("description")) {
                parser.getText();
            } else if(child.equals("installNotifyURI")) {
                installNotifyUri = parser.getText();
            } else if(child.equals("infoURL")) {
                parser.getText();
            } else if(child.equals("iconURI")) {
                parser.getText();
            }
        }
    }

}
