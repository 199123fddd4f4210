/*
 * Listener for the music drawer's video state. Gaining focus marks video active and shows the
 * video layout, and a key in drawer state 6 or 7 turns video off again.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

final class ScreenStateListener extends EventAdapter {
	private final MusicDrawer drawer;

	ScreenStateListener(final MusicDrawer drawer) {
		this.drawer = drawer;
	}

	public final void onFocusGained() {
		MusicDrawer.setVideoActive(this.drawer, true);
		this.drawer.showVideoLayout();
	}

	public final void onKey(int keycode) {
		int state;
		if ((state = this.drawer.currentState) == 6
				|| state == 7) {
			MusicDrawer.setVideoActive(this.drawer, false);
			this.drawer.showMusicScreen(); // Restore music screen
		}
	}
}
