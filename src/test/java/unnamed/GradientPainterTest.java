/*
 * Checks that a gradient one pixel wide draws a single vertical line in the start colour, from y 4
 * down to 4 + 5 - 1 = 8.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Gradient fills. */
public class GradientPainterTest {

    @Test
    public void anAreaOneLineWideIsFilledInTheStartColour() {
        PaintRecorder g = new PaintRecorder();
        GraphicsUtil.setGraphics(g);
        GradientPainter painter = new GradientPainter();
        painter.setColors(0x102030, 0xFFFFFF);
        painter.draw(3, 4, 1, 5);
        assertEquals("color 102030\nline 3,4 3,8\n", g.calls.toString());
    }
}
