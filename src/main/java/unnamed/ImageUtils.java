package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageUtils {

	/**
	 * Left and other alignments keep the start offset. BOTTOM works as RIGHT and VCENTER as HCENTER.
	 * Example: start 10, container 100, data 40 centers at 40.
	 */
	public static int alignOffset(int align, int startOffset, int containerSize,
			int dataSize) {
		int offset = startOffset;
		switch (align) {
		case Graphics.BOTTOM:
		case Graphics.RIGHT:
			offset = startOffset + containerSize - dataSize;
			break;
		case Graphics.VCENTER:
		case Graphics.HCENTER:
			offset = startOffset + (containerSize - dataSize) / 2;
			break;
		}
		return offset;
	}

	/**
	 * Slice markers are black pixels with nonzero alpha. Each size counts pixels since the
	 * previous marker, first from -1. For example, markers at 3 and 7 give [4, 4]. Pixels after
	 * the last marker are not counted, and no markers give an empty array.
	 */
	public static int[] splitIntoSlices(CachedImage image) {
		int[] data = image.getRgbData();
		// count slices first: a slice ends on a non-transparent black pixel
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			if (((data[i] & 0xFF000000) != 0)
					&& ((data[i] & 0x00FFFFFF) == 0)) {
				++count;
			}
		}
		// create an array
		int sizes[] = new int[count];
		// populate it with respective values
		int offset = -1;
		int ind = 0;
		for (int i = 0; i < data.length; i++) {
			if (((data[i] & 0xFF000000) != 0)
					&& ((data[i] & 0x00FFFFFF) == 0)) {
				sizes[ind++] = i - offset;
				offset = i;
			}
		}
		// and return
		return sizes;
	}

	/**
	 * Puts alpha mask pixels into output buffer. It replaces outside data
	 * pixels with fully-transparent ones.
	 * 
	 * @param image
	 * @param offx
	 * @param offy
	 * @param width
	 * @param height
	 * @return -- references output buffer
	 */
	public static int[] extractMaskedPixels(Image image, int offx, int offy,
			int width, int height) {
		// Draws the image over black and then white. Pixels where both backgrounds show through
		// are treated as transparent.
		if (HandsetConfig.alphaCorrection) {
			int[] bcData = new int[width * height];
			int[] wcData = new int[width * height];

			// fill with black
			Image bc = Image.createImage(width, height);
			Graphics g = bc.getGraphics();
			g.setColor(0x000000);
			g.fillRect(0, 0, width, height);
			// Negative offsets put source pixel (offx, offy) at the buffer origin.
			g.drawImage(image, -offx, -offy, Graphics.TOP | Graphics.LEFT);
			// capture
			bc.getRGB(bcData, 0, width, 0, 0, width, height);

			// The white pass reuses the same image, so both captures align pixel for pixel.
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, width, height);
			g.drawImage(image, -offx, -offy, Graphics.TOP | Graphics.LEFT);
			// capture
			bc.getRGB(wcData, 0, width, 0, 0, width, height);

			// put zeroes where the black and the white background both showed through
			for (int i = 0; i < bcData.length; i++) {
				if ((bcData[i] & 0x00FFFFFF) == 0x00000000
						&& (wcData[i] & 0x00FFFFFF) == 0x00FFFFFF) {
					bcData[i] = 0x00000000;
				}
			}

			// getData
			image.getRGB(wcData, 0, width, offx, offy, width, height);

			// and put zeroes whereas now unmasked ones are
			for (int i = 0; i < wcData.length; i++) {
				if (bcData[i] == 0x00000000) {
					wcData[i] = 0x00000000;
				}
			}
			return wcData;
		} else {
			int[] wcData = new int[width * height];
			// getData
			image.getRGB(wcData, 0, width, offx, offy, width, height);

			return wcData;
		}
	}

	/**
	 * Fully transparent pixels stay so. Opaque ones get targetAlpha, and partial ones are scaled,
	 * e.g. alpha 128 with target 200 gives 100.
	 */
	public static Image scaleAlpha(Image image, int targetAlpha) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] data = extractMaskedPixels(image, 0, 0, width, height);
		int count = data.length;
		for (int i = 0; i < count; i++) {
			int alpha = ((data[i] >> 24) & 0xFF);

			if (alpha == 0)
				continue;

			int scaled = targetAlpha;

			if ((alpha != 0xFF) && (alpha != -1))
				scaled = (targetAlpha * alpha) / 255;
			int mask = (scaled << 24) & 0xFF000000;

			data[i] = (data[i] & 0x00FFFFFF) | mask;
		}
		return Image.createRGBImage(data, width, height, true);
	}

	/**
	 * Negative values clamp to 0. A source origin past the image draws nothing, and width and
	 * height are cut to the image edge.
	 */
	public static void drawRegionClipped(Graphics graphics, Image image, int x_src,
			int y_src, int width, int height, boolean rotate) {
		if (x_src < 0 ) {
			x_src = 0;
		}
		if (y_src < 0 ) {
			y_src = 0;
		}
		if (width < 0 ) {
			width = 0;
		}
		if (height < 0) {
			height = 0;
		}
		
		if (x_src > image.getWidth() || y_src > image.getHeight() ) {
			return;
		}
		
		if (x_src + width > image.getWidth() ) {
			width = image.getWidth() - x_src;
		}
		if (y_src + height > image.getHeight()) {
			height = image.getHeight() - y_src;
		}
		
		int transform = Sprite.TRANS_NONE;
		int dstX = x_src;
		int dstY = y_src;
		int anchor = 0;
		
		if (rotate) {
			transform = Sprite.TRANS_ROT90;
			anchor = Graphics.TOP | Graphics.LEFT;
			
			// Rotation maps onto the screen height, e.g. height 320, y 10, region height 50 gives
			// dstX 260.
			dstX = HandsetConfig.getScreenHeight() - dstY - height;
			dstY = x_src;
		}
		
		try {
			graphics.drawRegion(image, x_src, y_src, width, height,
					/* sprite transformation */transform,
					/* dst */dstX, dstY,
					/* anchor */anchor);
		} catch (IllegalArgumentException iae) {
			// Bad arguments are logged, not thrown, so that region is skipped.
			Log.logError(ImageUtils.class, "DrawRegion arguments!", iae);
		}
	}
}
