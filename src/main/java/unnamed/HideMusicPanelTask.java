/*
 * Animation group that takes focus away from the music drawer's host when its animation ends.
 */
package unnamed;

final class HideMusicPanelTask extends AnimatorGroup {
	private final MusicDrawer drawer;
	
	HideMusicPanelTask(final MusicDrawer drawer) {
		this.drawer = drawer;
	}

	public final void onEnd() {
		this.drawer.host.setFocusable(false);
	}
}
