package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.lorvozo.pelephone.mediacenter.MediaController;
import unnamed.EngineRegistry;
import unnamed.HandsetConfig;
import unnamed.Log;
import unnamed.MediaScreen;
import unnamed.StringUtils;

/**
 * Abstract MIDlet base that keeps application state in static fields. Subclasses supply the
 * starter, the media controller and the onStarted hook.
 */
public abstract class ApplicationMidlet extends MIDlet {

	protected ApplicationMidlet() {
		// instance must be set before Log.setDisplay, because getDisplay() reads instance.
		instance = this;
		Log.setDisplay(ApplicationMidlet.getDisplay());
	}
	/**
	 * Gets the singleton instance of the midlet container.
	 *
	 * @return the midlet container
	 */
	public static ApplicationMidlet getInstance() {
		return instance;
	}
	protected abstract MediaScreen createStarter();

	protected abstract MediaController createMediaController();

	protected abstract void onStarted();
	/**
	 * Gets the application name (MIDlet-Name property).
	 *
	 * @return the application name
	 */
	public static String getName() {
		return name;
	}

	/**
	 * Gets the application version (MIDlet-Version property).
	 *
	 * @return the application version
	 */
	public static String getVersion() {
		return version;
	}

	/**
	 * Gets the application user agent.
	 *
	 * @return the application user agent
	 */
	public static String getUserAgent() {
		return userAgent;
	}

	/**
	 * Sets the application user agent.
	 *
	 * @param agent the application user agent
	 */
	public static void setUserAgent(String agent) {
		userAgent = agent;
	}

	/**
	 * Perform an orderly shutdown of the application.
	 */
	public static final void exit() {
		// Clears currentDisplayable and the screen before the MIDlet is destroyed and the AMS is
		// notified.
		showDisplayable(null);
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	/**
	 * Displays the specified displayable.
	 *
	 * @param d the new Displayable to be displayed
	 */
	public static final void showDisplayable(Displayable d) {
		currentDisplayable = d;
		getDisplay().setCurrent(d);
	}

	/**
	 * Gets the currently displayed displayable.
	 *
	 * @return the displayable
	 */
	public static final Displayable getCurrentDisplayable() {
		return currentDisplayable;
	}

	/**
	 * Gets an application parameter.
	 *
	 * @param key the application parameter key (eg Version)
	 * @return the parameter value
	 */
	public static final String getParameter(String key) {
		return instance.getAppProperty(key);
	}

	/**
	 * Calls the given number, prefixed with the Country-Code parameter ("1" if missing).
	 *
	 * @param number the phone number
	 * @param exitAfter true to exit the application after the request
	 */
	public static final void executePhoneCall(String number, boolean exitAfter) {
		String prefix;
		// A missing or normalized-to-null Country-Code falls back to "1". The prefix is joined to
		// the number as is, so "44" and "123" give "tel:44123".
		if ((prefix = StringUtils.trimToNull(getParameter("Country-Code"))) == null) {
			prefix = "1";
		}
		Log.logInfo(ApplicationMidlet.class, "REQUEST TO CALL PHONE NUMBER :" + prefix + number);
		executePlatformRequest("tel:" + prefix + number, exitAfter);
	}

	/**
	 * Returns false only when platformRequest throws. Exits when the platform reports that the
	 * MIDlet must close first, or when exitAfter is set, but never after a failure.
	 */
	public static final boolean executePlatformRequest(String url, boolean exitAfter) {
		boolean mustExitFirst = false;
		boolean ok = true; // was the request successful
		try {
			mustExitFirst = instance.platformRequest(url);
		} catch (Throwable t) {
			Log.logFatal(instance,"executePlatformRequest " + url, t);
			ok = false;
		}
		if (ok && (mustExitFirst || exitAfter)) exit();
		return ok;
	}

	/**
	 * showDisplayable makes the BlankCanvas the current displayable. The alert therefore falls
	 * back to the blank screen, not the screen that failed.
	 */
	public static void systemErrorOccurred(Throwable error) {
		// remove current displayable
		showDisplayable(new BlankCanvas());

		// show error message
		Alert alert = new Alert("System Error", "An unexpected error has occurred. The application will close.", null, AlertType.ERROR);
		// FOREVER keeps the alert up until the user picks Exit, which ends the application.
		alert.setTimeout(Alert.FOREVER);

		// add command and command listener for exit
		alert.addCommand(new Command("Exit", Command.EXIT, 0));
		alert.setCommandListener(new ExitCommandListener());

		// display the alert and return to the current displayable after the user clicks ok.
		getDisplay().setCurrent(alert, currentDisplayable);
	}

	/**
	 * <p>
	 * Implements MIDlet.startApp. AMS will call this method when the MIDlet is started or restarted. If first time, it will
	 * start the initialization thread. If restart, it will resume event delivery to the main loop.
	 * </p>
	 */
	public final void startApp() {
		// Only the ALLOCATED state starts initialization. While INITIALIZING, a repeated call only
		// invokes createStarter and discards the result. RUNNING and FINISHED do nothing.
		if (state == STATE_INITIALIZING) {
			createStarter();
		} else if (state == STATE_ALLOCATED) {

			/*
			 * allocate resources
			 */
			setState(STATE_INITIALIZING);
			// Initialization runs on its own thread so startApp returns to the AMS at once.
			new StartupThread(this).start();
		} else if (state == STATE_PAUSED) {
			EngineRegistry.getGameLoop().resumeLoop();
			setState(STATE_RUNNING);
		}
	}

	/**
	 * <p>
	 * Implements MIDlet.pauseApp. AMS will call this method when the MIDlet is paused.
	 * </p>
	 */
	protected final void pauseApp() {
		// Only a running loop is paused. A pause during initialization only invokes createStarter.
		if (state == STATE_RUNNING) {
			EngineRegistry.getGameLoop().pauseLoop();
			setState(STATE_PAUSED);
		} else if (state == STATE_INITIALIZING) {
			createStarter();
		}
	}

	/**
	 * <p>
	 * Implements MIDlet.destroyApp. AMS will call this method when the MIDlet is ended - eg, when it is exiting.
	 * </p>
	 *
	 * @param unconditional if an unconditional destroy
	 */
	protected final void destroyApp(boolean unconditional) {
		// Only records the state. No resources are released here.
		if (state != STATE_FINISHED) {
			setState(STATE_FINISHED);
		}
	}

	/**
	 * <p>
	 * Configures the engine with the given handlers.
	 * </p>
	 */
	protected final void configureEngine() {
		// The loop, game canvas and renderer must be registered before StartupThread calls
		// resumeLoop and getGameCanvas.
		Log.logWarning(ApplicationMidlet.class, "configuring engine");

		Log.setDisplayable(GameCanvas.getInstance().getDisplayable());
		EngineRegistry.setGameLoop(GameLoop.getInstance());
		EngineRegistry.setGameCanvas(GameCanvas.getInstance());
		EngineRegistry.setRenderer(Renderer.getInstance());

		EngineRegistry.setMediaController(this.createMediaController());

		Log.logWarning(ApplicationMidlet.class, "engine configured");
	}

	/**
	 * Sets the state.
	 *
	 * @param newState the new state
	 */
	private static void setState(int newState) {
		// Logs each transition, for example "state changed: 0-->1".
		Log.logWarning(ApplicationMidlet.class, "state changed: " + state + "-->" + newState);
		state = newState;
	}

	/**
	 * Gets the display.
	 *
	 * @return the display
	 */
	public static final Display getDisplay() {
		return Display.getDisplay(instance);
	}

	/** Application name. */
	private static String name = "MidletName";

	/** Application user agent. */
	private static String userAgent = "UserAgent";

	/** Application version. */
	private static String version = "-1";

	/** Current displayable. */
	private static Displayable currentDisplayable;

	/** Instance of the application midlet container. */
	private static ApplicationMidlet instance;

	/** Class state. */
	private static int state = ApplicationMidlet.STATE_ALLOCATED;

	/** ID for the initializing state */
	private static final int STATE_INITIALIZING = 1;

	/** ID for the running state */
	private static final int STATE_RUNNING = 2;

	/** ID for the paused state */
	private static final int STATE_PAUSED = 3;

	/** ID for the finished state */
	private static final int STATE_FINISHED = 4;

	/** ID for the allocated state */
	private static final int STATE_ALLOCATED = 0;

	/**
	 * Reads the application properties, initializes the handset configuration and shows the starter content.
	 *
	 * @param midlet the midlet
	 * @return always true
	 */
	static boolean initialize(ApplicationMidlet midlet) {
		// Absent properties keep the defaults ("MidletName", "-1", "UserAgent"). HandsetConfig is
		// initialized before the starter content is created.
		String value;
		if ((value = ApplicationMidlet.getParameter("MIDlet-Name")) != null) {
			name = value;
		}
		if ((value = ApplicationMidlet.getParameter("MIDlet-Version")) != null) {
			version = value;
		}
		if ((value = ApplicationMidlet.getParameter("User-Agent")) != null) {
			userAgent = value;
		}
		HandsetConfig.initialize();

		Log.logWarning(ApplicationMidlet.class, "bootstrap, userAgent=" + ApplicationMidlet.getUserAgent() );

		MediaScreen starter = midlet.createStarter();
		// A null starter skips the starter content but still returns true.
		if (starter != null ) {
			ContentCanvas content;
			Log.setDisplayable(content = starter.getCanvas());
			ApplicationMidlet.showDisplayable(content);
			starter.start();
		}
		return true;
	}

	/**
	 * Both parameters are ignored. The state always becomes RUNNING.
	 */
	static void markRunning(ApplicationMidlet m, int state) {
		setState(STATE_RUNNING);
	}
}
