package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The timer that slides the soft bar's menus and scrolls the lists. */
public class AnimationTimerTest {

    @Test
    public void runsOnTheEasingItIsGiven() {
        AnimationTimer timer = new AnimationTimer("slide", null, false);
        timer.setRange(new IntAnimationValue(0), new IntAnimationValue(100));
        timer.setEasing(0);
        timer.setDuration(1000);
        timer.startAnimation();
        timer.tick(500);
        // linear: half the time, half the way (ease-out would be at 75)
        assertEquals(50, ((IntAnimationValue) timer.getStart()).getValue());
    }
}
