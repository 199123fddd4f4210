package unnamed;

/**
 * A pointer event's point: x and y in the receiver's coordinates.
 */
public final class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
