/*
 * On a dialog action, gives the captured order to the ChangePasswordAlert singleton and submits
 * it. The host handler passed to the constructor is not kept.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

final class ScreenOpenListener implements DialogCallback {

	private final OrderLine target;
	
	ScreenOpenListener(PlaybackStateHandler host, OrderLine targetOrder) {
		target = targetOrder;
	}

	public final void onDialogAction(AlertScreen screen) {
		ChangePasswordAlert.getInstance().setUserData(target);
		ChangePasswordAlert.getInstance().submit();
	}
}
