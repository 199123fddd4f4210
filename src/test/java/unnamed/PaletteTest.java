/*
 * Tests that building a Palette from an image keeps the colours of its opaque pixels, in order,
 * and drops fully transparent ones, reading the private result through reflection.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Palettes read from indexed images. */
public class PaletteTest {

    @Test
    public void transparentEntriesAreDroppedAndTheOpaqueOnesKept() throws Exception {
        final int[] row = { 0xFF111111, 0x00000000, 0xFF222222, 0xFF333333 };
        // A one-row, four-pixel image whose getRGB copies straight from the row array.
        Image image = new Image() {
            public int getWidth() {
                return row.length;
            }

            public int getHeight() {
                return 1;
            }

            public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
                System.arraycopy(row, x, rgb, offset, width);
            }
        };
        // The palette array is private, so it is read by reflection.
        Field colours = Palette.class.getDeclaredField("palette");
        colours.setAccessible(true);
        // The pixel with alpha 0 is dropped, and the kept ones lose their alpha byte: 0xFF111111
        // becomes 0x111111.
        assertArrayEquals(new int[] { 0x111111, 0x222222, 0x333333 }, (int[]) colours.get(new Palette(image)));
    }
}
