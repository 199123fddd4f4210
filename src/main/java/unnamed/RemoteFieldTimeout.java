package unnamed;

import com.lorvozo.mat3.engine.TimerCallback;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class RemoteFieldTimeout implements TimerCallback {
	RemoteFieldTimeout(final RemoteFieldInput input) {
	}

	/**
	 * BACK goes out only when no alert screen is open and the overlay has no menu open. An overlay
	 * must already be set.
	 */
	public final void fire() {
		if (ScreenManager.getInstance().hasScreens()) {
			return; // Do not handle user events while screens dialogs are visible
		}
		if (ScreenManager.getInstance().getOverlay().isMenuOpen()) {
			return; // Same thing if there is a overlaying menu
		}
		MediaController.stateMachine.handleAction(Action.BACK);
	}
}
