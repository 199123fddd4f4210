package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * This command listener handles the exit command triggered by the alert in ApplicationMidlet.systemErrorOccurred().
 */
final class ExitCommandListener implements CommandListener {

	/**
	 * {@inheritDoc}
	 * @see javax.microedition.lcdui.CommandListener#commandAction
	 */
	public final void commandAction(Command c, Displayable d) {
		// Any command exits, whatever the command or the displayable.
		ApplicationMidlet.exit();
	}

}
