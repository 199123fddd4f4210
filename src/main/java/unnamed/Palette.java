package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Represents a color palette of indexed colors.
 */
public final class Palette {
    
    /** array of colors in program memory */
    private int[] palette;
    
    /** size of the palette */
    private int   paletteSize;
    
    
    /**
     * Construct a palette from a set of predefined colors.
     * 
     * @param paletteContents a set of predefined colors.
     */
    public Palette(int[] paletteContents) {
        // The caller's array is kept without a copy, so later changes to it show in this palette.
        palette = paletteContents;
        paletteSize = palette.length;
    }
    
    /**
     * Construct a palette from an indexed image.
     * 
     * @param image the indexed image containing the palette.
     */
    public Palette(Image image) {
        // Colors are read from the longer side of the image: a 16x1 image gives 16 colors from row
        // 0. A square image uses column 0.
        if (image.getWidth() > image.getHeight()) {
            paletteSize = image.getWidth();
            palette = ImageUtils.extractMaskedPixels(image, 0, 0, paletteSize, 1);
        } else {
            paletteSize = image.getHeight();
            palette = ImageUtils.extractMaskedPixels(image, 0, 0, 1, paletteSize);
        }
        compact();
    }
    
    /**
     * Remove transparent colors from the palette.
     */
    private void compact() {
        // Opaque entries lose their alpha byte and move up over the transparent ones, which are
        // counted, and the array is cut to its first paletteSize entries.
        int compactionSize = 0;
        
        for (int c = 0; c < palette.length; c++) {
            /*needed to strip alpha*/
            int tempAlpha = palette[c] & 0xFF000000;
            int tempColor = palette[c] & 0x00FFFFFF;
            if (tempAlpha != 0) {
                palette[c - compactionSize] = tempColor; //purged of alpha
            } else {
                compactionSize++;
            }
        }
        
        paletteSize = paletteSize - compactionSize;
        
        int[] newPalette = new int[paletteSize];
        System.arraycopy(palette, 0,  newPalette, 0, newPalette.length);
        
        palette = newPalette;
    }
    
    /**
     * Remaps value on one palette to another. The indexes of the reverse palette must match the 
     * indexes of the straight palette.
     * 
     * @param image the image from which to remap pixels.
     * @param reverse the reverse palette.
     * 
     * @return the remapped image.
     */
    public final Image remap(Image image, Palette reverse) {
        int iW = image.getWidth();
        int iH = image.getHeight();
        
        // Colors are compared on RGB only; each pixel's own alpha is written back after the
        // lookup.
        int[] targetArray = ImageUtils.extractMaskedPixels(image, 0, 0, iW, iH);
        for (int pixel = 0; pixel < targetArray.length; pixel++) {
            /*needed to strip alpha*/
            int tempAlpha = targetArray[pixel] & 0xFF000000;
            int tempColor = targetArray[pixel] & 0x00FFFFFF;
            
            //iterate through palette to get the index of that color
            for(int c = 0; c < paletteSize; c++) {
                if (palette[c] == tempColor) {
                    //copy back the alpha
                    targetArray[pixel] = (tempAlpha
                            | ((c >= 0 && c < reverse.paletteSize) ? reverse.palette[c] : 0));
                    break;
                }
            }
        }
        
        
        return Image.createRGBImage(targetArray, iW, iH, true);
    }
}
