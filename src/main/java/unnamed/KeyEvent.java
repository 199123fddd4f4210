package unnamed;

/**
 * A pointer event's point: x and y in the receiver's coordinates.
 */
public final class KeyEvent {
    public int x;
    public int y;

    public KeyEvent() {
    }

    public KeyEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
