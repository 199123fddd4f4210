/*
 * Puts a 200 by 100 default_alert container with four 40 by 20 toggle buttons, ok, yes, no and
 * cancel, under the root node, then makes an alert from it with the mask 2 | 4 and 2 as the
 * default. Only the buttons in the mask may take focus, and the default one must be selected.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Alerts made from the default alert's layout. */
public class AlertScreenTest {

    static ToggleButton button(String name) {
        ToggleButton button = new ToggleButton(name);
        button.setWidthConstraint(40, 1);
        button.setHeightConstraint(20, 1);
        return button;
    }

    @Test
    public void anAlertShowsTheButtonsItIsAskedFor() {
        ContainerComponent layout = new ContainerComponent("default_alert");
        layout.setWidthConstraint(200, 1);
        layout.setHeightConstraint(100, 1);
        String[] names = {"ok", "yes", "no", "cancel"};
        for (int i = 0; i < names.length; i++) {
            layout.addChild(button(names[i]));
        }
        // Under the root, where AlertScreen.create finds the default alert's layout.
        ComponentRegistry.getRootNode().addChild(layout);

        // 2 yes and 4 no, with yes the one activated.
        AlertScreen alert = AlertScreen.create("question", null, null, null, 2 | 4, null, 2);
        assertFalse(alert.findComponent("ok").isFocusable());
        assertTrue(alert.findComponent("yes").isFocusable());
        assertTrue(alert.findComponent("no").isFocusable());
        assertFalse(alert.findComponent("cancel").isFocusable());
        assertSame(alert.findComponent("yes"), alert.getSelected());
    }
}
