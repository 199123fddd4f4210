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

			// Action 3000 dials the screen's source, passed as the number and as the only list
			// entry; 3001 dismisses TV playback.
			boolean result = false;
			// call
			if (action == 3000) {
				ObjectList phones = new ObjectList();
				String phoneNumberRaw = screen.getSource();
				phones.add(phoneNumberRaw);
				MediaCenter.factory.dial(screen.getSource(),
						phones, screen.getInfo());
				result = true;
			}

			// dismiss TV playback
			if (action == 3001) {
				screen.dismissTvPlayback();
				result = true;
			}

			// State is restored only after one of these actions was handled.
			if (result) {
				screen.restoreState();
			}

			return result;
		}

	}
