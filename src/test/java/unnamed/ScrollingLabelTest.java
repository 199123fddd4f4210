package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The label that scrolls a text too wide for it. */
public class ScrollingLabelTest {

    private static int scrollOffset(ScrollingLabel label) throws Exception {
        Field offset = ScrollingLabel.class.getDeclaredField("scrollOffset");
        offset.setAccessible(true);
        return offset.getInt(label);
    }

    @Test
    public void aTextThatFitsStopsTheOldTextsScrollAndStaysInPlace() throws Exception {
        ScrollingLabel label = new ScrollingLabel("title");
        label.setScrollMode(23);
        label.setFocusable(true);
        label.setWidthConstraint(40, 1);
        label.setHeightConstraint(20, 1);
        label.layoutIfNeeded();
        // Without a skin a text measures 80: wider than 40, so it scrolls, to and fro.
        label.setText("a long title");
        label.update(500);
        assertTrue(scrollOffset(label) < 0);

        label.setWidthConstraint(100, 1);
        label.layoutIfNeeded();
        label.setText("short");
        assertEquals(0, scrollOffset(label));
        label.update(1000);
        label.setFocused(true);
        label.setFocused(false);
        assertEquals(0, scrollOffset(label));
    }
}
