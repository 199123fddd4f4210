/*
 * Steps two animators by hand on one spacer node placed at (10, 20): a translate whose x offset
 * runs from 200 to 0 over 300 ms, then an appear effect of 160 ms played backwards. Each run's
 * steps add up past its length, so the node must end exactly on its set position and then
 * disabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/** The timer-driven animations of the drawers: they end exactly where they are meant to. */
public class AnimatorTest {

    @Test
    public void translateEndsOnTheComponentsPlaceAndAppearPlayedBackwardsHides() {
        SpacerNode drawer = new SpacerNode("drawer");
        drawer.setPosition(10, 20);
        TranslateEffect slideIn = new TranslateEffect();
        Hashtable attributes = new Hashtable();
        attributes.put("fromXDelta", "200");
        attributes.put("toXDelta", "0");
        slideIn.load(attributes);
        slideIn.setLength(300);
        Animator animator = new Animator("in", drawer, slideIn);
        animator.start();
        animator.advance(1);
        assertTrue(drawer.getX() > 100);
        animator.advance(150);
        assertTrue(drawer.getX() > 10 && drawer.getX() < 200);
        // 1 + 150 + 200 = 351 ms is past 300, so x lands on 10.
        animator.advance(200);
        assertEquals(10, drawer.getX());
        assertEquals(20, drawer.getY());

        AppearEffect appear = new AppearEffect();
        appear.setLength(160);
        Animator hide = new Animator("out", drawer, appear);
        hide.setReverse(true);
        hide.start();
        hide.advance(100);
        assertTrue(drawer.isEnabled());
        // 200 ms is past the 160, so the reversed appear has hidden the node.
        hide.advance(100);
        assertFalse(drawer.isEnabled());
    }
}
