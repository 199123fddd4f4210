package unnamed;

/**
 * The anchor or pivot of an animated rectangle, read from words such as "center", "right" or
 * "left bottom": a position is moved back by that part of a size (none for left/top, half for
 * center, all for right/bottom), so that the anchor stays in place. Null or unknown words keep
 * left/top.
 */
final class Alignment {
    /** Part of the width, in halves. */
    private int xHalves;
    /** Part of the height, in halves. */
    private int yHalves;

    Alignment(String anchor) {
        if (anchor != null) {
            xHalves = anchor.indexOf("right") != -1 ? 2 : anchor.indexOf("left") != -1 ? 0 : anchor.indexOf("center") != -1 ? 1 : 0;
            yHalves = anchor.indexOf("bottom") != -1 ? 2 : anchor.indexOf("top") != -1 ? 0 : anchor.indexOf("center") != -1 ? 1 : 0;
        }
    }

    /**
     * With "center", x 100 and width 40 give 80.
     */
    final int alignX(int x, int width) {
        return x - width * xHalves / 2;
    }

    final int alignY(int y, int height) {
        return y - height * yHalves / 2;
    }
}
