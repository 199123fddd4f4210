/*
 * Opens the TV EPG drawer at the start of its animation. It shows and focuses the list and host,
 * selects the current program, and enables any arrows.
 */
package unnamed;

final class TvEpgOpenTask extends AnimatorGroup {
	private final TvEpgDrawer drawer;

	TvEpgOpenTask(final TvEpgDrawer drawer, final Animator animator, final boolean reverse) {
		super(animator, reverse);
		this.drawer = drawer;
	}
	
	public final void onStart() {
		this.drawer.epgList.setVisible(true);
		this.drawer.epgList.setFocusable(true);
		this.drawer.host.setVisible(true);
		// Requires the list model to be a ChannelRing. The row whose item name matches the current
		// item is selected, and the selection is left alone when nothing matches.
		this.drawer.selectCurrentProgram();
		if (this.drawer.upArrow != null) {
			this.drawer.upArrow.setFocusable(true);
			this.drawer.downArrow.setFocusable(true);
		}
	}
}
