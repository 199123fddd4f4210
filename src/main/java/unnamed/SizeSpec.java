/*
 * Size value parsed from text and resolved to pixels against a component. Text ending in '%p' is
 * stored with kind 2 and mode 3, which resolves against the parent's size. Text ending in '%' is
 * stored with kind 2 and mode 1, which resolves against the component's own size. A bare integer
 * is stored with kind 1 and mode 5.
 */
package unnamed;

public final class SizeSpec extends SizeConstraint {

    private int mode;

    public SizeSpec() {
        mode = 5;
    }

    public SizeSpec(String str) {
        mode = 5;

        String trimmed;
        // Null throws at once, and non-numeric text, such as '12px', throws NumberFormatException
        // from parseInt.
        if (str == null)
            throw new IllegalArgumentException("null initialized string!");
        trimmed = str.trim();
        if (trimmed.endsWith("%p")) {
            String substr = trimmed.substring(0, trimmed.length() - 2);
            super.set(Integer.parseInt(substr), 2);
            mode = 3;
        } else if (trimmed.endsWith("%")) {
            String substr = trimmed.substring(0, trimmed.length() - 1);
            set(Integer.parseInt(substr), 2);
            mode = 1;
        } else {
            set(Integer.parseInt(trimmed), 1);
            mode = 5;
        }
    }

    public int resolveX(Component baseItem) {
        int scaleValue = getValue();
        // When the base mode is 2, the stored value is taken as a percentage of the parent's
        // width, or of the component's own width in mode 1. For example, '50%' on a 200-wide
        // component calls FixedPoint.percent(50, 200). Otherwise the stored value is returned
        // unchanged.
        if (getMode() == 2) {
            int size = baseItem.getParent().getBounds().width;
            if (mode == 1)
                size = baseItem.getBounds().width;
            scaleValue = FixedPoint.percent(getValue(), size);
        }
        return scaleValue;
    }

    public int resolveY(Component baseItem) {
        int scaleValue = getValue();
        // Same rule as resolveX, using heights.
        if (getMode() == 2) {
            int size = baseItem.getParent().getBounds().height;
            if (mode == 1)
                size = baseItem.getBounds().height;
            scaleValue = FixedPoint.percent(getValue(), size);
        }
        return scaleValue;
    }
}
