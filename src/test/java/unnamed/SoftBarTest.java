/*
 * Builds a 240-by-40 bar template holding a 40-square toggle key at each end, attaches a SoftBar
 * to it and lays it out. It then gives only the right key a one-entry menu and checks that the
 * right soft-key code opens that menu and enables it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The soft-key bar opens and closes the menus of its keys. */
public class SoftBarTest {

    static ToggleButton key(String name, int x) {
        ToggleButton key = new ToggleButton(name);
        key.setWidthConstraint(40, 1);
        key.setHeightConstraint(40, 1);
        key.setPosition(x, 0);
        return key;
    }

    static SoftBar bar() {
        ContainerComponent template = new ContainerComponent("bar");
        template.setWidthConstraint(240, 1);
        template.setHeightConstraint(40, 1);
        template.addChild(key("sk_left", 0));
        template.addChild(key("sk_right", 200));
        SoftBar bar = new SoftBar("bar");
        bar.attachTo(template);
        bar.layoutIfNeeded();
        return bar;
    }

    @Test
    public void theRightKeyOpensItsMenuOnABarWithNoLeftMenu() {
        // A static setting, so it stays in force for later tests in the same JVM.
        HandsetConfig.setScreenSize(240, 320);
        SoftBar bar = bar();
        MenuScreen menu = new MenuScreen("options");
        OrderedList entries = new OrderedList();
        entries.add(new ScrollListTest.Item(0));
        menu.setModel(entries);
        // Null for the left menu: the right key has to work without one.
        bar.setItems(null, menu);
        assertFalse(bar.isMenuOpen());

        assertTrue(bar.handleKeyEvent(0, HandsetConfig.rightSoftKeyCode));
        assertTrue(bar.isMenuOpen());
        assertTrue(menu.isEnabled());
    }
}
