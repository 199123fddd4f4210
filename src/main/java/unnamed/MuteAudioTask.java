/*
 * Animation group built with its second flag set to true. It drops focus from the music screen and
 * mutes the player as the animation starts. When it ends, focus goes to focusTarget and is taken
 * away from both hidden components.
 */
package unnamed;

final class MuteAudioTask extends AnimatorGroup {
	private final MusicDrawer drawer;
	private final Component focusTarget;
	private final Component hidden;

	private final Component otherHidden;

	MuteAudioTask(final MusicDrawer drawer, final Animator animator, final boolean reverse, final Component focusTarget, final Component hidden, final Component otherHidden) {
		super(animator, true);
		this.drawer = drawer;
		this.focusTarget = focusTarget;
		this.hidden = hidden;
		this.otherHidden = otherHidden;
	}

	public final void onStart() {
		MusicDrawer.getMusicScreen(this.drawer).setFocusable(false);
		
		RtspPlayer.getInstance().getVolumeController().setMute(true);
	}

	public final void onEnd() {
		this.focusTarget.setFocusable(true);
		this.hidden.setFocusable(false);
		this.otherHidden.setFocusable(false);
	}
	
}
