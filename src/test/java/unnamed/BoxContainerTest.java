package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The boxes that alerts and dialogs lay their buttons out in. */
public class BoxContainerTest {

    private static SpacerNode child(BoxContainer box, String name) {
        SpacerNode node = new SpacerNode(name);
        node.setWidthConstraint(40, 1);
        node.setHeightConstraint(20, 1);
        box.addChild(node);
        return node;
    }

    @Test
    public void stacksChildrenWithTheGapAndTheArrowsOfItsDirectionMoveTheSelection() {
        BoxContainer box = new BoxContainer("buttons", 1);
        box.setGap(5);
        box.setWidthConstraint(60, 1);
        box.setHeightConstraint(50, 1);
        SpacerNode first = child(box, "ok");
        SpacerNode second = child(box, "cancel");
        SpacerNode third = child(box, "info");
        box.layoutIfNeeded();
        assertEquals(0, first.getY());
        assertEquals(25, second.getY());
        assertEquals(50, third.getY());
        // 70 pixels of children in a box of 50: the rest scrolls.
        assertTrue(box.getScrollBar().isVisible());

        second.setEnabled(false);
        assertTrue(box.handleKeyEvent(0, HandsetConfig.downKeyCode));
        assertSame(first, box.getSelected());
        // The disabled child is passed over.
        assertTrue(box.handleKeyEvent(0, HandsetConfig.downKeyCode));
        assertSame(third, box.getSelected());
        assertTrue(box.handleKeyEvent(0, HandsetConfig.upKeyCode));
        assertSame(first, box.getSelected());
        // The other direction's keys are not the box's.
        assertFalse(box.handleKeyEvent(0, HandsetConfig.leftKeyCode));
    }
}
