/*
 * Animation group that switches to the music screen as its animation starts. It sets the base
 * layer skin, app context 2 and music screen focus, and unmutes the player again when the
 * animation ends.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ScreenShowTask extends AnimatorGroup {
	private final MusicDrawer drawer;

	ScreenShowTask(final MusicDrawer drawer, final Animator animator, final boolean reverse) {
		super(animator, false);
		this.drawer = drawer;
	}

	public final void onStart() {
		ScreenManager.getInstance().setLayerSkin(0, "screen");

		MediaCenter.mainController.getAppContext().setContext(2);
		MusicDrawer.getMusicScreen(this.drawer).setFocusable(true);

		// When the player is already playing on page index 2, it is only unmuted. The stop, the
		// music screen refresh and the pending search load are all skipped.
		if (RtspPlayer.getInstance().isPlaying()) {
			if (MediaCenter.mainController.getPageIndex() == 2) {
				RtspPlayer.getInstance().getVolumeController().setMute(false);
				return;
			} 
		}
		MediaCenter.controller.stop();
		RtspPlayer.getInstance().getVolumeController().setMute(false);
		
		this.drawer.showMusicScreen();
		MediaCenter.mainController.loadPendingSearch();
	}
	
	public final void onEnd() {
		RtspPlayer.getInstance().getVolumeController().setMute(false);
	}
}
