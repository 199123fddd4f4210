package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Copies of components and the skin variant they are drawn with. */
public class ComponentTest {

    @Test
    public void aComponentWithoutSizeConstraintsIsCopied() {
        ContainerComponent source = new ContainerComponent("source");
        source.setText("text");
        Component copy = source.createChild("copy");
        assertEquals("text", copy.getText());
        assertNull(copy.getWidthConstraint());
        assertNull(copy.getHeightConstraint());
    }

    @Test
    public void theFocusedVariantIsDrawnWhileFocusedAlone() {
        ViewNode2 style = new ViewNode2("lookStyle"), focused = new ViewNode2("lookStyle.focused");
        style.addChild("focused", focused);
        ContainerComponent component = new ContainerComponent("component");
        component.setSkin(style);
        component.setVisible(true);
        assertSame(style, component.getSkin());
        component.setFocused(true);
        assertSame(focused, component.getSkin());
        component.setFocused(false);
        assertSame(style, component.getSkin());
    }

    @Test
    public void theSelectedChildIsDrawnFocused() {
        ViewNode2 style = new ViewNode2("buttonLook"), focused = new ViewNode2("buttonLook.focused");
        style.addChild("focused", focused);
        ContainerComponent buttons = new ContainerComponent("buttons");
        ContainerComponent ok = new ContainerComponent("ok"), cancel = new ContainerComponent("cancel");
        ok.setSkin(style);
        cancel.setSkin(style);
        buttons.addChild(ok);
        buttons.addChild(cancel);
        buttons.setSelectedChild(ok);
        assertSame(focused, ok.getSkin());
        assertSame(style, cancel.getSkin());
        buttons.selectNext();
        assertSame(style, ok.getSkin());
        assertSame(focused, cancel.getSkin());
    }
}
