/*
 * Animation group that focuses the jingle box at the start. At the end it enables logoSuperTV,
 * disables tvColor and restores the base layer skin.
 */
package unnamed;

final class TvLogoTask extends AnimatorGroup {
	private final MusicDrawer drawer;

	TvLogoTask(MusicDrawer drawer) {
		this.drawer = drawer;
	}

	public final void onStart() {
		MusicDrawer.getJingleBox(drawer).setFocusable(true);
	}

	public final void onEnd() {
		ComponentRegistry.findNode("logoSuperTV").setFocusable(true);
		ComponentRegistry.findNode("tvColor").setFocusable(false);
		ScreenManager.getInstance().setLayerSkin(0, "screen");
	}
}
