package unnamed;

/**
 * Container placing its children one after the other, top to bottom (orientation 1, vbox) or
 * left to right (orientation 2, hbox), with a gap between them. The arrow keys of that direction
 * move the selection; when the children do not fit, the keys left over scroll the box and the
 * scroll bar shows where it stands.
 */
public final class BoxContainer extends ContainerComponent {
	private final int orientation;
	private int gap;
	private final ScrollBar scrollBar;

	public BoxContainer(String title, int orientation) {
		super(orientation == 2 ? "hbox" : "vbox", title);
		this.orientation = orientation;
		scrollBar = new ScrollBar(20, orientation);
	}

	public final Component createChild(String name) {
		BoxContainer copy = new BoxContainer(name, orientation);
		copy.gap = gap;
		copyTo(copy);
		return copy;
	}

	/**
	 * Sets the gap between two children.
	 */
	public final void setGap(int gap) {
		this.gap = gap;
		invalidate();
	}

	public final ScrollBar getScrollBar() {
		return scrollBar;
	}

	/**
	 * True when some child can take the selection.
	 */
	public final boolean isSelectable() {
		for (int i = 0; i < getChildCount(); i++) {
			Component child = getChildAt(i);
			if (child.isFocusable() && child.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	private int getPreviousKey() {
		return orientation == 2 ? HandsetConfig.leftKeyCode : HandsetConfig.upKeyCode;
	}

	private int getNextKey() {
		return orientation == 2 ? HandsetConfig.rightKeyCode : HandsetConfig.downKeyCode;
	}

	public final boolean handleKeyEvent(int type, int code) {
		if (super.handleKeyEvent(type, code)) {
			return true;
		}
		if (type == 0 && (code == getPreviousKey() ? selectPrevious() : code == getNextKey() && selectNext())) {
			return true;
		}
		if (type == 0 && scrollBar.isVisible()) {
			if (code == getPreviousKey()) {
				scrollBar.stepBackward();
			} else if (code == getNextKey()) {
				scrollBar.stepForward();
			} else {
				return false;
			}
			invalidate();
			return true;
		}
		return false;
	}

	/**
	 * Children are stacked from the scroll position on; the part that does not fit the inner area
	 * becomes the scroll range. Example: three 20-pixel children with gap 5 need 70, so an inner
	 * height of 50 gives range 20.
	 */
	protected final void layoutChildren() {
		super.layoutChildren();
		int pos = -scrollBar.getPosition();
		for (int i = 0; i < getChildCount(); i++) {
			Component child = getChildAt(i);
			if (orientation == 2) {
				child.setPosition(pos, child.getY());
				pos += child.getWidth() + gap;
			} else {
				child.setPosition(child.getX(), pos);
				pos += child.getHeight() + gap;
			}
		}
		int overflow = (orientation == 2 ? getContentWidth() - getInnerWidth() : getContentHeight() - getInnerHeight());
		scrollBar.setRange(overflow > 0 ? overflow : 0);
		scrollBar.setVisible(overflow > 0);
		scrollBar.attach(this);
	}

	public final int getContentWidth() {
		return orientation == 2 ? sumOfSizes() : super.getContentWidth();
	}

	public final int getContentHeight() {
		return orientation == 2 ? super.getContentHeight() : sumOfSizes();
	}

	private int sumOfSizes() {
		int sum = 0;
		for (int i = 0; i < getChildCount(); i++) {
			Component child = getChildAt(i);
			sum += (orientation == 2 ? child.getWidth() : child.getHeight()) + (i > 0 ? gap : 0);
		}
		return sum;
	}
}
