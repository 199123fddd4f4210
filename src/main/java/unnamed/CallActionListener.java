package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
	 * Handles actions from call button
	 */
	final class CallActionListener implements ComponentHandler {

		private final VodBuyAlertScreen screen;

		CallActionListener(VodBuyAlertScreen screen) {
			this.screen = screen;
		}

		@Override
		public final boolean handle(Component source, int action, String text, Object object) {

			// Action 3000 dials the screen's source and 3001 does not; both end the pending purchase.
			boolean result = false;
			// call
			if (action == 3000) {
				String phoneNumberRaw = VodBuyAlertScreen.getSource(screen).getLabel();
				MediaCenter.executePhoneCall(phoneNumberRaw, false);
				VodBuyAlertScreen.dismissTvPlayback(screen);
				result = true;
			}

			// cancel
			if (action == 3001) {
				VodBuyAlertScreen.dismissTvPlayback(screen);
				result = true;
			}

			// State is restored only after one of these actions was handled.
			if (result) {
				VodBuyAlertScreen.restoreState(screen);
			}

			return result;
		}

	}
