/*
 * Animation group that makes the music drawer's host focusable as soon as its animation starts.
 */
package unnamed;

final class ShowMusicPanelTask extends AnimatorGroup {
	private final MusicDrawer drawer;
	
	ShowMusicPanelTask(final MusicDrawer drawer) {
		this.drawer = drawer;
	}

	public final void onStart() {
		this.drawer.host.setFocusable(true);
	}
}
