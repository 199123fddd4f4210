/*
 * TV drawer screen. onShow binds the layout host and looks up the video screen and channel labels
 * by name. onReady builds the zoom animators and places command objects into the cells table, and
 * getEngine supplies a ChannelNameTracker on demand. The static accessors let other classes in the
 * package read the components found in onShow.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

public final class TvDrawerScreen extends Screen
{
	private VideoItem screen = null;
	private Animator zoomTransition = null;
	private Animator zoomFullScreenTransition = null;
	private Component homepageChannelInfo = null;
	private Component channelName = null;
	private Component programName = null;
	private static String drawerName = "TVDrawer";

	protected void onSetup()
	{
		currentState = 3;
	}

	protected void onShow() 
	{
		setHost((ContainerComponent) ComponentRegistry.findNode("TVDrawerNormalLayout"));
		screen = (VideoItem) ComponentRegistry.findNode("TVScreen");
		homepageChannelInfo = ComponentRegistry.findNode("TVHomepageChannelInfo");
		channelName = ComponentRegistry.findNode("TVChannelName");
		programName = ComponentRegistry.findNode("TVProgramName");
		// A channel that started before this drawer was shown is named now.
		getEngine().onKey(0);
	}

	protected void onHide()
	{ }

	/**
	 * Depends on onShow having run first, because the animators and panel commands use the screen
	 * and homepageChannelInfo fields set there.
	 */
	protected void onReady()
	{
		this.zoomTransition = new Animator("tre", screen, AnimationLoader.getAnimation("ZoomVideoScreen"));
		zoomFullScreenTransition = new Animator("tre", screen, AnimationLoader.getAnimation("ZoomVideoToFullScreen"));
		Component homepageChannelInfo = this.homepageChannelInfo;
		
		cells[3][2] = new HideBannerCommand(this);
		cells[2][3] = new ShowOverlayCommand(this);

		// Both panel commands share one zoomTransition and differ only in their boolean flag.
		cells[4][6] = new HidePanelCommand(this, zoomTransition, false, homepageChannelInfo);
		cells[6][4] = new ShowPanelCommand(this, zoomTransition, true, homepageChannelInfo);

		cells[4][3] = new MuteScreenCommand(this);

		cells[3][4] = new TvScreenCommand(this);

		cells[6][7] = new StopPlaybackCommand(this , zoomFullScreenTransition, false);
		cells[7][6] = new AnimatorGroup(zoomFullScreenTransition, true);
	}
	
	public EventAdapter getEngine()
	{
		// The tracker is created on first use and reused after that.
		if (engine == null) engine = new ChannelNameTracker(this);
		return engine;
	}

	
	public String getKey() 
	{
		return drawerName;
	}

	static VideoItem getScreen(TvDrawerScreen screen) { return screen.screen; }

	static Component getChannelName(TvDrawerScreen screen) { return screen.channelName; }

	static Component getProgramName(TvDrawerScreen screen) { return screen.programName; }

}
