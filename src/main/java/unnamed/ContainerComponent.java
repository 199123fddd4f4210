package unnamed;

/**
 * Component holding child components, placed and drawn inside its margins. One child at a time
 * is selected: it has the visible (focused look) flag set, gets the key events the container's
 * handler leaves, and the previous and next keys move the selection over the focusable children.
 */
public class ContainerComponent extends Component {

	private ObjectList children = new ObjectList();
	private int selectedIndex = -1;
	/** cyclicSelection: moving past the last child selects the first, and back. */
	private boolean looping;
	/** bringFocusedOnTop: the selected child is drawn after the others. */
	private boolean selectedOnTop;

	public ContainerComponent(String title) {
		this("container", title);
	}

	public ContainerComponent(String name, String title) {
		super(name, title);
	}

	public Component createChild(String name) {
		ContainerComponent copy = new ContainerComponent(name);
		copyTo(copy);
		return copy;
	}

	/**
	 * Besides the component settings, the target gets a copy of each child, made by the child's
	 * createChild under the child's title.
	 */
	public void copyTo(Component dest) {
		super.copyTo(dest);
		ContainerComponent container = (ContainerComponent) dest;
		container.looping = looping;
		container.selectedOnTop = selectedOnTop;
		for (int i = 0; i < children.size(); i++) {
			Component child = (Component) children.get(i);
			container.addChild(child.createChild(child.getTitle()));
		}
	}

	/**
	 * Every child takes its text, or image, from the resources as well.
	 */
	public void applyResources(ProgramAssets resources) {
		super.applyResources(resources);
		for (int i = 0; i < children.size(); i++) {
			((Component) children.get(i)).applyResources(resources);
		}
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	public final void setSelectedOnTop(boolean selectedOnTop) {
		this.selectedOnTop = selectedOnTop;
	}

	//
	// ============
	// = Children =
	// ============
	//

	public final void addChild(Component child) {
		children.add(child);
		child.setParent(this);
		invalidate();
	}

	public final void removeChild(Component child) {
		int index = children.indexOf(child);
		if (index != -1) {
			children.removeAt(index);
			child.setParent(null);
			if (selectedIndex == index) {
				selectedIndex = -1;
			} else if (selectedIndex > index) {
				selectedIndex--;
			}
			invalidate();
		}
	}

	public final void removeAllChildren() {
		for (int i = 0; i < children.size(); i++) {
			((Component) children.get(i)).setParent(null);
		}
		children.clear();
		selectedIndex = -1;
		invalidate();
	}

	public final int getChildCount() {
		return children.size();
	}

	public final Component getChildAt(int index) {
		return (Component) children.get(index);
	}

	/**
	 * The direct child with the given title, or null.
	 */
	public final Component getChild(String title) {
		for (int i = 0; i < children.size(); i++) {
			Component child = (Component) children.get(i);
			if (title.equals(child.getTitle())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Searches the whole subtree, depth first, for the first component with the given title.
	 */
	public final Component findComponent(String title) {
		for (int i = 0; i < children.size(); i++) {
			Component child = (Component) children.get(i);
			if (title.equals(child.getTitle())) {
				return child;
			}
			if (child instanceof ContainerComponent) {
				Component found = ((ContainerComponent) child).findComponent(title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Follows a path of child titles separated by '/', e.g. "inner/ok"; empty steps (a leading
	 * '/') are skipped. Null when a step is missing.
	 */
	public final Component getComponentByPath(String path) {
		Component node = this;
		int start = 0;
		while (node != null && start < path.length()) {
			int end = path.indexOf('/', start);
			if (end == -1) {
				end = path.length();
			}
			if (end > start) {
				node = node instanceof ContainerComponent
						? ((ContainerComponent) node).getChild(path.substring(start, end)) : null;
			}
			start = end + 1;
		}
		return node;
	}

	public final ContainerComponent getContainer(String title) {
		return (ContainerComponent) findComponent(title);
	}

	public final ScrollList getList(String title) {
		return (ScrollList) findComponent(title);
	}

	public final ScrollingLabel getLabel(String title) {
		return (ScrollingLabel) findComponent(title);
	}

	public final ToggleButton getButton(String title) {
		return (ToggleButton) findComponent(title);
	}

	//
	// =============
	// = Selection =
	// =============
	//

	public final Component getSelected() {
		return selectedIndex != -1 ? (Component) children.get(selectedIndex) : null;
	}

	public final void setSelectedChild(Component child) {
		setSelectedIndex(children.indexOf(child));
	}

	/**
	 * The old selection loses its visible flag and the new one gets it; an index out of range
	 * clears the selection.
	 */
	public void setSelectedIndex(int index) {
		if (index < 0 || index >= children.size()) {
			index = -1;
		}
		Component old = getSelected();
		if (old != null && index != selectedIndex) {
			old.setVisibleAndNotify(false, false);
		}
		selectedIndex = index;
		if (index != -1) {
			getSelected().setVisibleAndNotify(true, false);
		}
		invalidateParent();
	}

	public final void deselectAll() {
		for (int i = 0; i < children.size(); i++) {
			((Component) children.get(i)).setVisibleAndNotify(false, false);
		}
		selectedIndex = -1;
	}

	public final boolean selectNext() {
		return moveSelection(1);
	}

	public final boolean selectPrevious() {
		return moveSelection(-1);
	}

	/**
	 * Selects the nearest focusable, enabled child in the given direction, wrapping round only
	 * when looping. False when there is none.
	 */
	private boolean moveSelection(int step) {
		int count = children.size();
		int index = (selectedIndex == -1 && step < 0) ? count : selectedIndex;
		for (int i = 0; i < count; i++) {
			index += step;
			if (index < 0 || index >= count) {
				if (!looping) {
					return false;
				}
				index = (index + count) % count;
			}
			Component child = (Component) children.get(index);
			if (child.isFocusable() && child.isEnabled()) {
				setSelectedIndex(index);
				return true;
			}
		}
		return false;
	}

	//
	// ==========
	// = Events =
	// ==========
	//

	/**
	 * This container's key handler gets the key first, as in the other components, then the
	 * selected child.
	 */
	public boolean handleKeyEvent(int type, int code) {
		if (super.handleKeyEvent(type, code)) {
			return true;
		}
		Component selected = getSelected();
		return selected != null && selected.handleKeyEvent(type, code);
	}

	/**
	 * The point is in this container's content coordinates. The topmost enabled child holding it
	 * gets the event in its own content coordinates; without one the screen handler gets it.
	 */
	public boolean handleScreenEvent(int type, Point e) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Component child = (Component) children.get(i);
			if (child.isEnabled() && child.containsPoint(e.x, e.y)) {
				return child.handleScreenEvent(type, new Point(e.x - child.getX() - child.getMarginLeft(),
						e.y - child.getY() - child.getMarginTop()));
			}
		}
		return super.handleScreenEvent(type, e);
	}

	/**
	 * Every child gets the tick. True while this container has the visible flag, so an alert that
	 * lost it is taken off the screen manager's stack.
	 */
	public boolean update(int tick) {
		for (int i = 0; i < children.size(); i++) {
			((Component) children.get(i)).update(tick);
		}
		return isVisible();
	}

	//
	// ==========
	// = Layout =
	// ==========
	//

	public final int percentWidth(int percent) {
		return getInnerWidth() * percent / 100;
	}

	public final int percentHeight(int percent) {
		return getInnerHeight() * percent / 100;
	}

	/**
	 * Own bounds first, so that children sized in percent of this container see its size.
	 */
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < children.size(); i++) {
			((Component) children.get(i)).layoutIfNeeded();
		}
	}

	public int getContentWidth() {
		int width = 0;
		for (int i = 0; i < children.size(); i++) {
			width = Math.max(width, ((Component) children.get(i)).getRight());
		}
		return width;
	}

	public int getContentHeight() {
		int height = 0;
		for (int i = 0; i < children.size(); i++) {
			height = Math.max(height, ((Component) children.get(i)).getBottom());
		}
		return height;
	}

	/**
	 * Children draw in order, in content coordinates; when selectedOnTop, the selected one last.
	 */
	protected void drawContent() {
		Component top = selectedOnTop ? getSelected() : null;
		for (int i = 0; i < children.size(); i++) {
			Component child = (Component) children.get(i);
			if (child != top) {
				child.drawComponent();
			}
		}
		if (top != null) {
			top.drawComponent();
		}
	}

	//
	// ==============
	// = Attributes =
	// ==============
	//

	/**
	 * An "@name" value of a child's attribute names a property of this container's skin.
	 */
	public final String getStringAttribute(String name) {
		Style skin = getSkin();
		return skin != null ? skin.getProperty(name.substring(1)) : null;
	}

	public final int getIntAttribute(String name) {
		Style skin = getSkin();
		return skin != null ? skin.getIntProperty(name.substring(1)) : 0;
	}

	/**
	 * "50%" gives percent mode 2, "50" fixed mode 1; a missing property gives null.
	 */
	public final SizeConstraint getSizeAttribute(String name) {
		String value = getStringAttribute(name);
		if (value == null) {
			return null;
		}
		SizeConstraint size = new SizeConstraint();
		if (value.endsWith("%")) {
			size.set(Integer.parseInt(value.substring(0, value.length() - 1)), 2);
		} else {
			size.set(Integer.parseInt(value), 1);
		}
		return size;
	}
}
