package unnamed;

final class HideArrowTask extends AnimatorGroup {
	private final MusicDrawer drawer;
	
	HideArrowTask(final MusicDrawer drawer) {
		this.drawer = drawer;
	}

	/**
	 * Host loses focus only after the animation has finished.
	 */
	public final void onEnd() {
		this.drawer.host.setFocusable(false);
	}
}
