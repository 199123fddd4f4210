/*
 * Mutes the player when the animation starts and takes focus away from the given layer when it
 * ends.
 */
package unnamed;

final class MuteLayerTask extends AnimatorGroup {
	private final Component layer;

	MuteLayerTask(final MusicDrawer drawer, final Component layer) {
		this.layer = layer;
	}

	public final void onStart() {
		RtspPlayer.getInstance().getVolumeController().setMute(true);
	}

	public final void onEnd() {
		this.layer.setFocusable(false);
	}
}
