package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
}
