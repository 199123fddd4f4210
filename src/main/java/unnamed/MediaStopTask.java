package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class MediaStopTask extends AnimatorGroup {
	MediaStopTask(final MusicDrawer drawer, final Animator animator, final boolean reverse) {
		super(animator, false);
	}

	/**
	 * Pending image downloads and searches are cancelled as the animation starts, not when it ends.
	 */
	public final void onStart() {
		MediaCenter.mainController.clearImageCache();
	}
}
