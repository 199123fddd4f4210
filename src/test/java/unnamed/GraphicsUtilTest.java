/*
 * Checks that drawRegionAnchored hands the anchor point 50,40 and the centre anchor to
 * Graphics.drawRegion unchanged, as recorded by PaintRecorder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Drawing through the shared Graphics. */
public class GraphicsUtilTest {

    @Test
    public void aRegionIsDrawnAtItsAnchor() {
        PaintRecorder g = new PaintRecorder();
        GraphicsUtil.setGraphics(g);
        GraphicsUtil.drawRegionAnchored(null, 0, 0, 8, 8, 0, 50, 40, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals("region 50,40 anchor " + (Graphics.HCENTER | Graphics.VCENTER) + "\n", g.calls.toString());
    }
}
