package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Message whose response is turned into a group of {@link OrderLine}s.
 * 
 * @see BaseMessage
 * 
 * @see ResultParser
 * 
 * @see ResponseParser
 * 
 */
public final class ItemListMessage extends BaseMessage {

    /**
     * Never reassigned, so getResults always returns the same live list.
     */
    private ObjectList results = new ObjectList();

    /**
     * @see #getResponse()
     * @see ListHolder
     */
    private ListHolder response;

    private Property formatter;

    /**
     * Named items given to every built order line
     */
    private Hashtable properties;

    private String title;

    protected final void process(MmsActionClient client) {
        client.getTransport().routeMessage(this);
    }

    protected final void processError(MmsActionClient client, Throwable error) {
        client.getTransport().routeError(this, error);
    }

    protected final ResponseParser createLoader() {
        return new ResultParser(this);
    }

    public final ListHolder getResponse() {
        return response;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setFormatter(Property formatter) {
        this.formatter = formatter;
    }

    /**
     * Set the named items for the order lines
     * 
     * @param properties
     */
    public final void setProperties(Hashtable properties) {
        this.properties = properties;
    }

    static ObjectList getResults(ItemListMessage message) {
        return message.results;
    }

    /**
     * Returns the value so the caller can assign and use it in one expression.
     */
    static ListHolder setResponse(ItemListMessage message, ListHolder value) {
        message.response = value;
        return value;
    }

    static ListHolder responseOf(ItemListMessage message) {
        return message.response;
    }

    /**
     * Builds one {@link OrderLine} per value of the first response item and adds them as a group to the response
     */
    static void buildOrderLines(ItemListMessage message) {
        try {

            // No group is added when the response is missing or holds no items.
            if ((message.response != null) && (message.response.getOrderedItems() != null) && (message.response.getOrderedItems().size() != 0)) {
                CatalogProperty firstProp = message.response.getItem(0);
                int size = firstProp.getValueCount();
                ItemGroup root = new ItemGroup();
                for (int i = 0; i < size; i++) {
                    OrderLine ol = new OrderLine();
                    ol.setName(firstProp.getValueAt(i));
                    ol.setId(ol.getName());
                    // Each line gets its own copy of the properties table, so the addNamedItem
                    // below names this line's value alone.
                    if (message.properties != null) {
                        for (Enumeration e = message.properties.elements(); e.hasMoreElements();) {
                            ol.addNamedItem((CatalogProperty) e.nextElement());
                        }
                    }
                    ol.addNamedItem(new CatalogProperty(firstProp.getName(), firstProp.getValueAt(i)));
                    ol.setProductId(message.title);
                    ol.setConfig(message.formatter);
                    root.addItem(ol);
                }
                // Added only after the loop; zero values still add an empty group.
                message.response.addEntry(root);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static String getTitleOf(ItemListMessage message) {
        return message.title;
    }

    static Property getFormatterOf(ItemListMessage message) {
        return message.formatter;
    }

}
