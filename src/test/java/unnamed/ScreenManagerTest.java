package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The screen manager passes touches to the soft-key bar and the layers, and says if one took it. */
public class ScreenManagerTest {

    /** Takes every touch inside it and counts them. */
    static final class Pad extends ContainerComponent {
        int touches;

        Pad(String name) {
            super(name);
        }

        public boolean handleScreenEvent(int type, Point e) {
            touches++;
            return true;
        }
    }

    @Test
    public void aTouchTheBarOrALayerTakesIsReportedTakenAndGoesToNoOneElse() {
        HandsetConfig.setScreenSize(240, 320);
        ScreenManager manager = ScreenManager.getInstance();
        // A bar 240 wide and 40 high with its left key 40 wide, on the bottom of the screen.
        ContainerComponent template = new ContainerComponent("bar");
        template.setWidthConstraint(240, 1);
        template.setHeightConstraint(40, 1);
        ToggleButton left = new ToggleButton("sk_left");
        left.setWidthConstraint(40, 1);
        left.setHeightConstraint(40, 1);
        template.addChild(left);
        ToggleButton right = new ToggleButton("sk_right");
        right.setWidthConstraint(40, 1);
        right.setHeightConstraint(40, 1);
        right.setPosition(200, 0);
        template.addChild(right);
        SoftBar bar = new SoftBar("bar");
        bar.attachTo(template);
        bar.layoutIfNeeded();
        manager.setOverlay(bar);
        manager.setOverlayLayer(1);
        Pad pad = new Pad("pad");
        pad.setWidthConstraint(240, 1);
        pad.setHeightConstraint(320, 1);
        manager.showLayer(0, pad);
        pad.setPosition(0, 0);

        assertTrue(manager.onScreenEvent(1, new Point(100, 100)));
        assertEquals(1, pad.touches);
        // The left key is the bar's: the layer under it does not get the touch.
        assertTrue(manager.onScreenEvent(1, new Point(10, 290)));
        assertEquals(1, pad.touches);
    }
}
