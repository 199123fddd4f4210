/*
 * Tests that createChild copies a component's text and leaves its absent size constraints null,
 * and that a container's selection swaps its children's skins between the base style and its
 * "focused" child style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Copies of components and the skin variant they are drawn with: a container's selected child, by its visible flag, is drawn focused. */
public class ComponentTest {

    @Test
    public void aComponentWithoutSizeConstraintsIsCopied() {
        ContainerComponent source = new ContainerComponent("source");
        source.setText("text");
        // The source never had size constraints set, so the copy must come out with null
        // constraints rather than failing or inventing them.
        Component copy = source.createChild("copy");
        assertEquals("text", copy.getText());
        assertNull(copy.getWidthConstraint());
        assertNull(copy.getHeightConstraint());
    }

    @Test
    public void theSelectedChildIsDrawnFocused() {
        Style style = new Style("buttonLook"), focused = new Style("buttonLook.focused");
        // The focused variant is found as the child named "focused" of the base style.
        style.addChild("focused", focused);
        ContainerComponent buttons = new ContainerComponent("buttons");
        ContainerComponent ok = new ContainerComponent("ok"), cancel = new ContainerComponent("cancel");
        ok.setSkin(style);
        cancel.setSkin(style);
        buttons.addChild(ok);
        buttons.addChild(cancel);
        // Selecting ok switches its skin to the focused variant while cancel keeps the base style.
        buttons.setSelectedChild(ok);
        assertSame(focused, ok.getSkin());
        assertSame(style, cancel.getSkin());
        // selectNext moves the selection from ok to cancel, so the two skins swap.
        buttons.selectNext();
        assertSame(style, ok.getSkin());
        assertSame(focused, cancel.getSkin());
    }
}
