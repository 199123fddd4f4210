package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

final class ConditionalActionListener implements DialogCallback {
	
	private final boolean closeAll;
	private final OrderLine target;
	private final PlaybackStateHandler owner;
	
	ConditionalActionListener(PlaybackStateHandler playback, boolean closeAll, OrderLine targetOrder) {
		owner = playback;
		this.closeAll = closeAll;
		this.target = targetOrder;
	}

	/**
	 * Always closes ChangePasswordAlert and the PIN dialog behind it first. Then it either opens
	 * the catalog's selected entry or processes the target order. A null target does nothing more.
	 */
	public final void onDialogAction(AlertScreen screen) {
		ScreenManager.getInstance().removeScreen(ChangePasswordAlert.getInstance());
		ScreenManager.getInstance().removeScreen(Dialogs.getCurrentInstance());
		if(closeAll) {
			PlaybackStateHandler.triggerOpenSelectedEntry(owner);
		} else {
			if(target != null)
				owner.mainController.handleItemSelected(target);
		}
	}
}
