package unnamed;

import org.junit.Test;

/** The scroll bar its parent draws. */
public class ScrollBarTest {

    @Test
    public void aBarWithNoRangeYetIsDrawn() {
        ViewNode2 knob = new ViewNode2("knob");
        knob.setForeground(new ItemContainer("knob"));
        ViewNode2 knobs = new ViewNode2("knob");
        knobs.addChild("knob", knob);
        ViewNode2 bar = new ViewNode2("scrollbar");
        bar.addChild("knob", knobs);
        ViewNode2 skin = new ViewNode2("list");
        skin.addChild("scrollbar", bar);
        SpacerNode host = new SpacerNode("list");
        host.setFocusable(true);
        host.setSkin(skin);
        host.setWidthConstraint(40, 1);
        host.setHeightConstraint(100, 1);
        host.layoutIfNeeded();

        ScrollBar scrollBar = new ScrollBar(20, 1);
        scrollBar.attach(host);
        scrollBar.drawKnob();
        scrollBar.setRange(0);
        scrollBar.drawKnob();
    }
}
