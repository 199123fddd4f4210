/*
 * Checks that a scroll bar attached to a laid-out, focusable host draws without failing both
 * before any range is set and after setRange(0).
 */
package unnamed;

import org.junit.Test;

/** The scroll bar its parent draws. */
public class ScrollBarTest {

    @Test
    public void aBarWithNoRangeYetIsDrawn() {
        // The host's skin nests list, then scrollbar, then knob, then a knob style with a
        // foreground set.
        Style knob = new Style("knob");
        knob.setForeground(new ItemContainer("knob"));
        Style knobs = new Style("knob");
        knobs.addChild("knob", knob);
        Style bar = new Style("scrollbar");
        bar.addChild("knob", knobs);
        Style skin = new Style("list");
        skin.addChild("scrollbar", bar);
        SpacerNode host = new SpacerNode("list");
        host.setFocusable(true);
        host.setSkin(skin);
        host.setWidthConstraint(40, 1);
        host.setHeightConstraint(100, 1);
        host.layoutIfNeeded();

        ScrollBar scrollBar = new ScrollBar(20, 1);
        scrollBar.attach(host);
        // Drawn once before any range exists and once with a range of 0; the test passes if
        // neither draw throws.
        scrollBar.draw();
        scrollBar.setRange(0);
        scrollBar.draw();
    }
}
