package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The easing that the animations' segments run on: from 0 to the whole distance, never back. */
public class EaseInterpolatorTest {

    @Test
    public void easesFromStartToEndWithoutGoingBack() {
        Interpolator ease = new EaseInterpolator();
        int steps = 40;
        int from = 10;
        int to = 250;
        assertEquals(0, ease.interpolate(0, steps, from, to));
        assertEquals(to - from, ease.interpolate(steps, steps, from, to));
        assertEquals((to - from) / 2, ease.interpolate(steps / 2, steps, from, to), 1);
        int previous = 0;
        for (int i = 1; i <= steps; i++) {
            int offset = ease.interpolate(i, steps, from, to);
            assertTrue("step " + i + " went back", offset >= previous);
            previous = offset;
        }
        // The first quarter accelerates: it covers less than a quarter of the way.
        assertTrue(ease.interpolate(steps / 4, steps, from, to) < (to - from) / 4);
    }

    @Test
    public void movesEvenlyOverTwoOrThreeSteps() {
        Interpolator ease = new EaseInterpolator();
        assertEquals(50, ease.interpolate(1, 2, 0, 100), 1);
        assertEquals(30, ease.interpolate(1, 3, 0, 90), 1);
        assertEquals(60, ease.interpolate(2, 3, 0, 90), 1);
    }
}
