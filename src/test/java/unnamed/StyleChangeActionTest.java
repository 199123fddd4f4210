/*
 * Loads a StyleChangeAction given only a toStyle, then runs it at time 0 on a skinless SpacerNode;
 * handleAt must return false and leave the node's skin null.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

/** The animations' style change, e.g. a tab's open style. */
public class StyleChangeActionTest {

    @Test
    public void withNoFromStyleAndNoSkinTheStartLeavesTheNodeAsItIs() {
        StyleChangeAction change = new StyleChangeAction();
        Hashtable params = new Hashtable();
        params.put("toStyle", "tv_tab_open");
        change.load(params);
        SpacerNode node = new SpacerNode("tab");
        assertFalse(change.handleAt(node, change.createTable(node), 0));
        assertNull(node.getSkin());
    }
}
