package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The TV drawer's command that hides its panel as its animation starts. */
public class HidePanelCommandTest {

    @Test
    public void playsItsAnimationInTheDirectionItIsGiven() {
        SpacerNode screen = new SpacerNode("screen");
        SpacerNode panel = new SpacerNode("panel");
        AppearEffect appear = new AppearEffect();
        appear.setLength(160);
        Animator animator = new Animator("hide", screen, appear);
        new HidePanelCommand(null, animator, true, panel).startAll();
        assertFalse(panel.isVisible());
        animator.advance(100);
        assertTrue(screen.isEnabled());
        animator.advance(100);
        // played backwards, the appear hides the screen at its end
        assertFalse(screen.isEnabled());
    }
}
