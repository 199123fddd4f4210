/*
 * Handles a dialog action by taking the "options" list from the session task's attributes and
 * showing the buy alert with those options and the task's item.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

import java.util.Hashtable;

final class OptionsListener implements DialogCallback {

	private final SessionTask source;
	
	OptionsListener(PlaybackStateHandler handler, SessionTask taskSource) {
		// The handler argument is not kept.
		source = taskSource;
	}

	public final void onDialogAction(AlertScreen screen) {
		Hashtable args = source.getAttributes();
		// The cast assumes the "options" attribute is an ObjectList. A missing key passes null on
		// to show.
		ObjectList options = (ObjectList)args.get("options");
		BuyAlertScreen.getInstance().show(options, source.getItem());
	}
}
