package unnamed;

/**
 * Holder for one menu item's title, index, size and enabled flag. New items start disabled.
 */
public final class MenuItemData {

	private String title;
	private int index;
	private int size;
	private boolean enabled;

    public MenuItemData()
    {
        enabled = false;
    }

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int i) {
		index = i;
	}

	public final int getSize() {
		return size;
	}

	public final void setSize(int i) {
		size = i;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean flag) {
		enabled = flag;
	}
}
