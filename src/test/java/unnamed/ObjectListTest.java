/*
 * Checks that trimToSize keeps the elements in insertion order, with peek still giving the last
 * one added.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectListTest {

    @Test
    public void trimToSizeKeepsTheOrder() {
        ObjectList list = new ObjectList();
        Object a = "a", b = "b", c = "c";
        list.add(a);
        list.add(b);
        list.add(c);
        list.trimToSize();
        assertSame(a, list.get(0));
        assertSame(b, list.get(1));
        assertSame(c, list.peek());
    }
}
