package unnamed;

final class ShowArrowTask extends AnimatorGroup {
	private final MusicDrawer drawer;
	
	ShowArrowTask(final MusicDrawer drawer) {
		this.drawer = drawer;
	}

	/**
	 * Host becomes focusable before the animation runs.
	 */
	public final void onStart() {
		this.drawer.host.setFocusable(true);
	}
}
