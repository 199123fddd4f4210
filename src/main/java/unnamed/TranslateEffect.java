/*
 * Animation that moves a component between two positions without resizing it. load reads from and
 * to deltas and an anchor from attributes. createValue turns a delta set into a rectangle based on
 * the component's bounds, and interpolate shifts the current rectangle's x and y toward the eased
 * position.
 */
package unnamed;

import java.util.Hashtable;

public final class TranslateEffect extends Animation {
    private static String TYPE_NAME = "translate";

    /**
     * Fills slot 0 from <prefix>XDelta and slot 1 from <prefix>YDelta; a missing attribute leaves
     * its slot unchanged.
     */
    private static void parseDelta(String prefix, Hashtable attributes, SizeSpec[] target) {
        String value;
        if ((value = (String)attributes.get((new StringBuffer()).append(prefix).append("XDelta").toString())) != null) {
            target[0] = new SizeSpec(value);
        }

        if ((value = (String)attributes.get((new StringBuffer()).append(prefix).append("YDelta").toString())) != null) {
            target[1] = new SizeSpec(value);
        }

    }

    public final void load(Hashtable attributes) {
        parseDelta("from", attributes, this.startValues);
        parseDelta("to", attributes, this.endValues);
        // A missing anchor passes null to Alignment.
        this.alignment = new Alignment((String)attributes.get("anchor"));
    }

    public final boolean interpolate(Rect current, Rect from, Rect to, int time) {
        int valueX = this.easing.interpolate(time, this.length, from.x, to.x);
        int valueY = this.easing.interpolate(time, this.length, from.y, to.y);
        // Since newX = current.x + deltaX, the new x works out to from.x + valueX plus the
        // alignment term for the width change. With from.x 10, valueX 30 and an alignment term of
        // 0 it is 40, whatever current.x was.
        int deltaX = valueX - (current.x - from.x) + this.alignment.alignX(0, current.width - from.width);
        int deltaY = valueY - (current.y - from.y) + this.alignment.alignY(0, current.height - from.height);
        int newX = current.x + deltaX;
        int newY = current.y + deltaY;
        // Returns true when either coordinate moved; width and height are left alone.
        boolean changed = deltaX != 0 || deltaY != 0;
        current.x = newX;
        current.y = newY;
        Log.logDebug(this, (new StringBuffer()).append("Setting the location to: ").append(current.toString()).append(", has changed?:").append(changed).toString());
        return changed;
    }

    /**
     * Starts from a copy of the bounds, so width and height stay the component's own. On each axis
     * an absolute value is resolved and aligned. A relative value, when present, is added to the
     * bounds origin, aligned, and replaces any absolute result.
     */
    protected final Rect createValue(Component component, SizeSpec[] absolute, SizeSpec[] relative) {
        Rect bounds = component.getBounds();
        Rect value = new Rect(bounds);
        if (absolute[0] != null) {
            value.x = absolute[0].resolveX(component);
            value.x = this.alignment.alignX(value.x, value.width);
        }

        if (relative != null && relative[0] != null) {
            value.x = bounds.x + relative[0].resolveX(component);
            value.x = this.alignment.alignX(value.x, value.width);
        }

        if (absolute[1] != null) {
            value.y = absolute[1].resolveY(component);
            value.y = this.alignment.alignY(value.y, value.height);
        }

        if (relative != null && relative[1] != null) {
            value.y = bounds.y + relative[1].resolveY(component);
            value.y = this.alignment.alignY(value.y, value.height);
        }

        return value;
    }

    public final String getTypeName() {
        return TYPE_NAME;
    }
}
