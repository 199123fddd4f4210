/*
 * Mutable integer rectangle with copy and set helpers, a point-containment test and field-by-field
 * equality.
 */
package unnamed;

public final class Rect {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rect() {
    }

    public Rect(Rect r) {
        x = r.x;
        y = r.y;
        height = r.height;
        width = r.width;
    }

    public Rect(int ax, int ay, int w, int h) {
        x = ax;
        y = ay;
        width = w;
        height = h;
    }

    public final void setRect(Rect r) {
        setRect(r.x,r.y,r.width,r.height);
    }

    public final void setRect(int ax, int ay, int w, int h) {
        x = ax;
        y = ay;
        width = w;
        height = h;
    }

    public final boolean intersects(Point event) {
        return intersects(x,y,width,height, event.x, event.y);
    }

    public static boolean intersects(int tx, int ty, int tw, int th, int rx, int ry) {
        // OR-ing the sizes gives a negative value when either is negative, so a rectangle with a
        // negative width or height contains no point.
        if ((tw | th)< 0) {
            return false;
        }
        if (rx < tx || ry < ty) {
            return false;
        }
        int w = tx + tw;
        int h = ty + th;
        //     overflow || intersect
        return ((w < tx || w >= rx) &&
                (h < ty || h >= ry));
    }

    public final boolean equals(Object o) {
        // return true if the objects are identical
        if (o instanceof Rect) {
            Rect r = (Rect) o;
            return (x == r.x && y == r.y && width == r.width && height == r.height);
        }
        // Objects that are not a Rect fall back to Object.equals, which compares identity.
        return super.equals(o);
    }

    public final String toString() {
        return null;
    }
}
