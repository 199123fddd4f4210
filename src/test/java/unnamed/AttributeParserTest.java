/*
 * Tests how AttributeParser turns a tag's attributes into alignment values and component bounds.
 * The nested Tag subclass points the inherited reader at the single "c" tag of a markup string and
 * leaves parseContent empty, so only the attribute helpers run. One test resolves "@" values
 * through the layout's skin; the other checks how right and bottom combine with width, height and
 * left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** How layout markup attributes become a component's alignment and bounds. */
public class AttributeParserTest {

    /** Reads the attributes of the one tag in the markup. */
    private static final class Tag extends AttributeParser {
        Tag(String xml) throws Exception {
            parser = new XmlTagReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8", 100);
            // Moves the reader onto the c tag, whose attributes the helper calls in each test then
            // read.
            parser.advanceToTag("c");
        }

        protected void parseContent() {
        }
    }

    @Test
    public void anAtValueTakesTheAlignmentFromTheLayoutsStyle() throws Exception {
        Style style = new Style("alignStyle");
        style.setProperty("h", "8");
        style.setProperty("v", "32");
        ContainerComponent layout = new ContainerComponent("layout");
        layout.setSkin(style);
        // "@h" and "@v" name properties of the layout's skin, which holds h=8 and v=32, so those
        // numbers come back instead of the literal text.
        Tag tag = new Tag("<c alignH=\"@h\" alignV=\"@v\"/>");
        assertEquals(8, tag.horizontalAlign(layout));
        assertEquals(32, tag.verticalAlign(layout));
    }

    @Test
    public void rightAndBottomPlaceOrSizeTheComponent() throws Exception {
        ContainerComponent sized = new ContainerComponent("sized");
        // With width 40 and right 50 the x is 50 - 40 = 10; with height 20 and bottom 30 the y is
        // 30 - 20 = 10.
        new Tag("<c width=\"40\" height=\"20\" right=\"50\" bottom=\"30\"/>").applyBounds(sized, null);
        assertEquals(10, sized.getX());
        assertEquals(10, sized.getY());
        assertEquals(40, sized.getWidth());

        ContainerComponent spanned = new ContainerComponent("spanned");
        // With left 10 and right 50 but no width, the width becomes 50 - 10 = 40; with bottom 30
        // and no height or top, y stays 0 and the height becomes 30.
        new Tag("<c left=\"10\" right=\"50\" bottom=\"30\"/>").applyBounds(spanned, null);
        assertEquals(10, spanned.getX());
        assertEquals(40, spanned.getWidth());
        assertEquals(0, spanned.getY());
        assertEquals(30, spanned.getHeight());
    }
}
