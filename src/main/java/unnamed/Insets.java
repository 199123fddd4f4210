/*
 * Mutable four-sided margin holder with public fields, plus a copy constructor and copyFrom for
 * copying values into an existing instance.
 */
package unnamed;

public final class Insets {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Insets() {
    }

    public Insets(Insets other) {
        this.left = other.left;
        this.right = other.right;
        this.top = other.top;
        this.bottom = other.bottom;
    }

    /**
     * The argument order is left, right, top, bottom, which differs from the field and toString
     * order of left, top, right, bottom.
     */
    public Insets(int left, int right, int top, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final void copyFrom(Insets other) {
        this.left = other.left;
        this.right = other.right;
        this.top = other.top;
        this.bottom = other.bottom;
    }

    public final String toString() {
        return (new StringBuffer()).append("Insets [left=").append(this.left).append(", top=").append(this.top).append(", right=").append(this.right).append(", bottom=").append(this.bottom).append("]").toString();
    }
}
