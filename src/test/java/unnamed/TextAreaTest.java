/*
 * Draws a text area whose skin has no font layout; it passes when nothing throws.
 */
package unnamed;

import org.junit.Test;

/** Drawing a text area. */
public class TextAreaTest {

    @Test
    public void aSkinWithoutFontLayoutDrawsNothing() {
        TextArea area = new TextArea("area");
        area.setSkin(new Style("noFontStyle"));
        area.drawContent();
    }
}
