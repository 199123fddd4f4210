/*
 * Key handler tied to a remote field input, sending BACK to the state machine depending on how
 * much text the field holds.
 */
package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;
import com.lorvozo.pelephone.mediacenter.MediaController;

final class RemoteFieldBackListener implements KeyEventHandler {
	private final RemoteFieldInput input;

	RemoteFieldBackListener(final RemoteFieldInput input) {
		this.input = input;
	}

	public final boolean onKeyEvent(int action, int key) {
		// BACK is sent only when the field holds more than two characters. Otherwise false is
		// returned so the key stays unhandled.
		if (RemoteFieldInput.remoteFieldOf(this.input).getText().length() > 2) {
			MediaController.stateMachine.handleAction(Action.BACK);
			return true;
		}
		return false;
	}
}
