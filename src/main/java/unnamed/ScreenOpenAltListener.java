package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

final class ScreenOpenAltListener implements DialogCallback {

	private final OrderLine target;
	
	ScreenOpenAltListener(PlaybackStateHandler host, OrderLine targetOrder) {
		target = targetOrder;
	}
	
	/**
	 * Routes the captured order through the ChangePasswordAlert singleton and submits it.
	 */
	public final void onDialogAction(AlertScreen screen) {
		ChangePasswordAlert.getInstance().setUserData(target);
		ChangePasswordAlert.getInstance().submit();
	}
}
