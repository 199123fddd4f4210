/*
 * Turns repeat on and then off, holds the button for an update of 400, releases it, and expects
 * only events 1000 and 1001 in that order, with no repeat in between.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** The events of a button held and released. */
public class ToggleButtonTest {

    @Test
    public void aButtonNoLongerRepeatableFiresPressAndReleaseOnly() {
        final Vector events = new Vector();
        ToggleButton button = new ToggleButton("b");
        button.setListener(new ComponentHandler() {
            public boolean handle(Component source, int eventId, String commandName, Object commandArguments) {
                // Boxed ids make the vector print as [1000, 1001].
                events.addElement(new Integer(eventId));
                return true;
            }
        });
        button.setRepeatable(true);
        button.setRepeatable(false);
        button.setPressed(true);
        button.update(400);
        button.setPressed(false);
        assertEquals("[1000, 1001]", events.toString());
    }
}
