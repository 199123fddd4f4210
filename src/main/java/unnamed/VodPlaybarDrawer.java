/*
 * Drives a playback bar screen. onSetup creates the progress listener and registers this screen
 * with the game loop, which then calls update repeatedly. onShow finds the host layout and its
 * controls by id and attaches their listeners. While fastForwarding or rewinding is set, each
 * update moves the bar away from the listener's last position.
 */
package unnamed;

public final class VodPlaybarDrawer extends Screen implements com.lorvozo.mat3.engine.Updater {
    ToggleButton playButton = null;
    private ToggleButton rewindButton = null;
    private ToggleButton forwardButton = null;
    ScrollingLabel mediaTime = null;
    ScrollingLabel totalMediaTime = null;
    PlaybarProgressListener timeSource;
    ProgressBar progressBar = null;
    PatternFormatter timeFormat = new PatternFormatter("mm:ss");
    
    public boolean fastForwarding = false;
    public boolean rewinding = false;
    
    long seekStep = 0;
    /**
     * Grows by seekStep on every seeking update and is never reset here.
     */
    long seekOffset = 0;

   

	/**
	 * Example: lastPosition 10000 and seekStep 500 give 11000 after two fast-forward updates, or
	 * 9000 when rewinding. The argument is unused, and progressBar is set only in onShow.
	 */
	public final boolean update(int key) {
		if(fastForwarding) {
			seekOffset += seekStep;
			progressBar.setProgress(timeSource.lastPosition+seekOffset);
		}
		else if(rewinding) {
			seekOffset += seekStep;
			progressBar.setProgress(timeSource.lastPosition-seekOffset);
		}
		
		return true;
	}

    protected final void onSetup() {
        currentState = 2;
        timeSource = new PlaybarProgressListener(this);
        EngineRegistry.getGameLoop().addUpdater(this);
    }


    protected final void onReady() {
        cells[2][4] = new ShowPlaybarCommand(this);
        cells[4][2] = new HidePlaybarCommand(this);
    }
    
    protected final void onShow() {
    	setHost((ContainerComponent)ComponentRegistry.findNode("VODPlaybarOpenLayout"));
		host.setFocused(false);
		
		playButton = host.getButton("play");
		rewindButton = host.getButton("rw");
		forwardButton = host.getButton("fw");
		
		mediaTime = (ScrollingLabel)host.findComponent("mediaTime");
		totalMediaTime = (ScrollingLabel)host.findComponent("totalMediaTime");
			progressBar = (ProgressBar)host.findComponent("bar");
			playButton.setListener(new PlayToggleHandler(this));
			// The forward listener gets 1 and the rewind listener gets -1.
			forwardButton.setListener(new SeekButtonListener(this, 1));
			rewindButton.setListener(new SeekButtonListener(this, -1));

		
	}
    
    
    public final String getKey() {
      return "VODPlaybarDrawer";
    }
    
    /**
     * Changes only the focus of the three buttons, which onShow must have found first.
     */
    static void setControlsEnabled(VodPlaybarDrawer playbar, boolean enabled) {
        playbar.playButton.setFocused(enabled);
        playbar.rewindButton.setFocused(enabled);
        playbar.forwardButton.setFocused(enabled);
    }


}
