/*
 * A TimerTask that flashes or lights the display backlight. The first instance constructed becomes
 * the active one. Any other instance cancels itself on its first run. Mode 2 tries the Nokia light
 * API and switches to mode 1, the standard Display flash, when that call throws.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class BacklightFlasher extends TimerTask {

	private MIDlet midlet;
	private int mode;
	private static BacklightFlasher activeFlasher;

	public BacklightFlasher(MIDlet midlet, boolean flag) {
		// The boolean is ignored, so every public instance starts in mode 2.
		this(midlet, 2);
	}

	private BacklightFlasher(MIDlet midlet, int mode) {
		this.midlet = midlet;
		this.mode = mode;
		Log.logDebug(this, new StringBuffer().append("init mode ")
			.append(mode)
			.append(" currentTime ")
			.append(System.currentTimeMillis())
			.toString());
		if(activeFlasher == null) {
			activeFlasher = this;
		}
	}

	public final void run() {
		if(activeFlasher != this) {
			cancel();
			return;
		}
		
		if(mode == 2) {
			try {
				DeviceControl.setLights(0, 100);
			}
			catch (Throwable t) {
				Log.logDebug(this, "Nokia UI not available");
				// Moving to mode 1 lets this same run fall through to the Display flash below.
				// Later runs then skip the Nokia call.
				mode = 1;
			}
		}
		if(mode == 1) {
			Display.getDisplay(midlet).flashBacklight(1);
			Display.getDisplay(midlet).flashBacklight(0);
		}
		else
		if(mode == 3) {
			Display.getDisplay(midlet).flashBacklight(0x7fffffff);
		}
	}
}
