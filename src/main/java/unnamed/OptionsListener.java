package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;

import java.util.Hashtable;

final class OptionsListener implements DialogCallback {

	private final RequestTask source;
	
	OptionsListener(PlaybackStateHandler handler, RequestTask taskSource) {
		source = taskSource;
	}

	public final void onDialogAction(AlertScreen screen) {
		// Expects the params to hold an ObjectList under "options". Another type there throws
		// ClassCastException.
		Hashtable args = source.getParams();
		ObjectList options = (ObjectList)args.get("options");
		BuyAlertScreen.getInstance().show(options, source.getContext());
	}
}
