/*
 * Tests that buildOrderLines makes one order line per value of the response's first item, each
 * line holding its own value beside the message's shared properties, without altering the shared
 * property table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class ItemListMessageTest {

    @Test
    public void eachOrderLineHoldsItsOwnValueBesideTheProperties() {
        Hashtable properties = new Hashtable();
        properties.put("genre", new CatalogProperty("genre", "news"));
        ItemListMessage message = new ItemListMessage();
        message.setProperties(properties);
        ListHolder response = ItemListMessage.setResponse(message, new ListHolder());
        CatalogProperty first = new CatalogProperty("channel", null);
        first.addValue("one");
        first.addValue("two");
        response.addItem(first);
        // "channel" has the values "one" and "two", so two lines are built, each named after its
        // value and carrying that value plus genre "news".
        ItemListMessage.buildOrderLines(message);
        ObjectList lines = response.getEntry(0).getItems();
        for (int i = 0; i < 2; i++) {
            OrderLine line = (OrderLine) lines.get(i);
            assertEquals(line.getName(), line.getNamedItem("channel").getValue());
            assertEquals("news", line.getNamedItem("genre").getValue());
        }
        // The shared table still holds only genre, so the per-line channel value was not put into
        // it.
        assertEquals(1, properties.size());
    }
}
