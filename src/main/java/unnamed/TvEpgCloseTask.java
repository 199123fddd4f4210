/*
 * Closes the TV EPG drawer. The list and host are hidden at the start of the animation, and list
 * and arrow focus are dropped at the end.
 */
package unnamed;

final class TvEpgCloseTask extends AnimatorGroup {
	private final TvEpgDrawer drawer;

	TvEpgCloseTask(final TvEpgDrawer drawer, final Animator animator, final boolean reverse) {
		super(animator, true);
		this.drawer = drawer;
	}

	public final void onStart() {
		this.drawer.epgList.setVisible(false);
		this.drawer.host.setVisible(false);
	}

	public final void onEnd() {
		this.drawer.epgList.setFocusable(false);
		// Arrows are optional in the layout, and downArrow is used whenever upArrow exists.
		if (this.drawer.upArrow != null) {
			this.drawer.upArrow.setFocusable(false);
			this.drawer.downArrow.setFocusable(false);
		}
	}
}
