/*
 * Calls VolumeScreen.getInstance twice without the level image and expects the same
 * RuntimeException each time, so a failed first build is neither kept nor returned.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The volume screen, built once on first use. */
public class VolumeScreenTest {

    @Test
    public void aBuildThatFailedIsTriedAgainNotHandedOutHalfBuilt() {
        for (int i = 0; i < 2; i++) {
            try {
                VolumeScreen.getInstance();
                fail("a volume screen without its level image");
            } catch (RuntimeException e) {
                assertEquals("Volume Levels image not found!", e.getMessage());
            }
        }
    }
}
