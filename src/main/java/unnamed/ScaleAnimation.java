/*
 * Scales a component between start and end sizes. load reads the from and to X and Y scale strings
 * into the inherited startValues and endValues arrays and builds the pivot Alignment. createValue
 * turns those specs into a rectangle based on the component's bounds. interpolate moves a current
 * rectangle along the eased sizes and shifts its position by what the alignment returns for each
 * change in size.
 */
package unnamed;

import java.util.Hashtable;

public final class ScaleAnimation extends Animation {
    private static void parseScalePair(String prefix, Hashtable items, SizeSpec[] sizes) {
        // Keys are the prefix plus XScale or YScale, as in fromXScale. A missing key leaves that
        // array slot as it was.
        String xScale = (String)items.get((new StringBuffer()).append(prefix).append("XScale").toString());
        if(xScale != null) {
            sizes[0] = new SizeSpec(xScale);
        }

        String yScale = (String)items.get((new StringBuffer()).append(prefix).append("YScale").toString());
        if(yScale != null) {
            sizes[1] = new SizeSpec(yScale);
        }

    }

    public final void load(Hashtable items) {
        parseScalePair("from", items, startValues);
        parseScalePair("to", items, endValues);
        String pivot = (String)items.get("pivot");
        alignment = new Alignment(pivot);
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append((new StringBuffer()).append("\nAnimation:").append(this.getClass().getName()).append(" -->\n").toString());
        buffer.append((new StringBuffer()).append("\nfromXScale :").append(this.startValues[0]).append("\n").toString());
        buffer.append((new StringBuffer()).append("\nfromYScale :").append(this.startValues[1]).append("\n").toString());
        buffer.append((new StringBuffer()).append("\ntoXScale :").append(this.endValues[0]).append("\n").toString());
        buffer.append((new StringBuffer()).append("\ntoYScale :").append(this.endValues[1]).append("\n").toString());
        buffer.append((new StringBuffer()).append("\nduration :").append(this.length).append("\n").toString());
        return buffer.toString();
    }

    protected final Rect createValue(Component component, SizeSpec[] start, SizeSpec[] end) {
        Rect bounds = component.getBounds();
        Rect resolved = new Rect(bounds);
        // A start size is absolute, and alignX receives the change from the bounds' width so it
        // can move x.
        if(start[0] != null) {
            resolved.width = start[0].resolveX(component);
            resolved.x = alignment.alignX(resolved.x, resolved.width - bounds.width);
        }

        // end sizes are relative to the current size
        if(end != null && end[0] != null) {
            // Example: width is 100 and the end value resolves to 20, giving 120; alignX receives a
            // difference of 20.
            resolved.width = bounds.width + end[0].resolveX(component);
            // When both a start and an end width are present, the end width replaces the start
            // width, and x is shifted again from its already shifted value.
            resolved.x = alignment.alignX(resolved.x, resolved.width - bounds.width);
        }

        if(start[1] != null) {
            resolved.height = start[1].resolveY(component);
            resolved.y = alignment.alignY(resolved.y, resolved.height - bounds.height);
        }

        if(end != null && end[1] != null) {
            resolved.height = bounds.height + end[1].resolveY(component);
            resolved.y = alignment.alignY(resolved.y, resolved.height - bounds.height);
        }

        return resolved;
    }

    public final boolean interpolate(Rect current, Rect start, Rect end, int elapsedTime) {
        // sizes are rounded down to even values
        int width = this.easing.interpolate(elapsedTime, this.length, start.width, end.width) >> 1 << 1;
        int height = this.easing.interpolate(elapsedTime, this.length, start.height, end.height) >> 1 << 1;
        // Subtracting the growth already applied makes each step incremental. An eased value of
        // 40, with current already 30 wider than start, gives a delta of 10, so afterwards current
        // exceeds start by exactly the eased amount.
        int deltaWidth = width - (current.width - start.width);
        int offsetX = this.alignment.alignX(0, deltaWidth);
        int deltaHeight = height - (current.height - start.height);
        int offsetY = this.alignment.alignY(0, deltaHeight);
        // Reports whether the rectangle moved or resized on this step.
        boolean changed = deltaWidth != 0 || deltaHeight != 0 || offsetX != 0 || offsetY != 0;
        current.setRect(current.x + offsetX, current.y + offsetY, current.width + deltaWidth, current.height + deltaHeight);
        Log.logDebug(this, (new StringBuffer()).append("Scaling now:").append(current).append(", startp").append(start).append(", endp").append(end).toString());
        return changed;
    }

    public final String getTypeName() {
        return "scale";
    }
}
