package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that draws nothing and keeps what it was asked to draw, one line a call. */
class PaintRecorder extends Graphics {
    final StringBuffer calls = new StringBuffer();

    public void setColor(int rgb) {
        calls.append("color ").append(Integer.toHexString(rgb)).append('\n');
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        calls.append("line ").append(x1).append(',').append(y1).append(' ').append(x2).append(',').append(y2).append('\n');
    }

    public void drawRegion(Image src, int x, int y, int w, int h, int transform, int destX, int destY, int anchor) {
        calls.append("region ").append(destX).append(',').append(destY).append(" anchor ").append(anchor).append('\n');
    }
}
