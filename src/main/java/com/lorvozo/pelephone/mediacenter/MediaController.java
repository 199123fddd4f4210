/*
 * Central media and input controller. It paints either the splash layers or the current screen,
 * and passes keys and pointer events to the screen manager while input is enabled. It also drives
 * the RTSP player. The frame update advances server time and, about every 80 units while the
 * splash shows, adds idle time, requests a render and reports position to PlaybackListeners.
 * Player events arrive in playerUpdate, which under a lock updates video items, the loading screen
 * and listeners. initialize needs the state machine and screen manager already set, since it
 * registers listeners on both.
 */
package com.lorvozo.pelephone.mediacenter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import com.lorvozo.mat3.engine.KeyInputHandler;
import com.lorvozo.mat3.engine.Renderer;

import unnamed.Action;
import unnamed.AlertScreen;
import unnamed.AppRegistry;
import unnamed.ComponentRegistry;
import unnamed.ContainerComponent;
import unnamed.EngineRegistry;
import unnamed.GraphicsUtil;
import unnamed.HandsetConfig;
import unnamed.Point;
import unnamed.LoadingScreen;
import unnamed.Log;
import unnamed.MediaScreen;
import unnamed.ObjectList;
import unnamed.RtspPlayer;
import unnamed.ScaledVideoControl;
import unnamed.ScreenManager;
import unnamed.StateMachine;
import unnamed.VideoItem;

public final class MediaController
  implements KeyInputHandler, PlayerListener
{

  /**
   * Time carried over between the 80-unit steps of update.
   */
  private int tickAccumulator;

  /**
   * MediaCenter sets this last during startup, and both paint and update branch on it.
   */
  boolean splashVisible = false;
  public static boolean inputEnabled = false;
  ScreenManager screenManager = null;
  public static StateMachine stateMachine = null;
  /**
   * Set to the shared RtspPlayer instance by play and stop, and null until one of them runs.
   */
  private RtspPlayer mediaPlayer;
  private MediaScreen currentScreen = null;
  private MenuHandler menuHandler = null;

  public static long serverTime = 0L;
  public static String timeZone;
  private final ObjectList playbackListeners = new ObjectList();

  private int elapsedMs;
  /**
   * Position saved by pause while on page 3. -1 means none is saved, and the started event
   * launches a RefreshThread only when it is not -1.
   */
  private long resumePosition = -1L;
  /**
   * Set by pause, and resume acts only when it is true.
   */
  private boolean pausedWhilePlaying = false;

  private Object lock = new Object();

  public MediaController() {
    RtspPlayer.enableSemWorkaround();
    RtspPlayer.enableStopBeforeClose();
    Renderer.skipRendering = false;

    AppRegistry.clearRightToLeft(false);
  }

  public final void pause() {
    // Acts only while playing, and the media time is kept only when the main controller's page
    // index is 3.
    if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
      this.pausedWhilePlaying = true;
      if (MediaCenter.mainController.getPageIndex() == 3)
        this.resumePosition = this.mediaPlayer.getMediaTime();
      this.mediaPlayer.onBackgroundPause();
    }
  }

  public final void resume() {
    if ((this.mediaPlayer != null) && (this.pausedWhilePlaying))
      this.mediaPlayer.onBackgroundResume();
  }

  public final void paint(Graphics g)
  {
    // While the splash shows, the current screen is dropped and the screen manager redraws its
    // layers. Otherwise the current screen paints itself, and nothing is drawn if there is none.
    if (this.splashVisible)
    {
      if (this.currentScreen != null)
        this.currentScreen = null;
      GraphicsUtil.setGraphics(g);
      if (this.screenManager != null)
        this.screenManager.refreshLayers();
    }
    else if (this.currentScreen != null)
      this.currentScreen.getCanvas().paintContent(g);
  }

  public final void play(String url)
  {
    this.mediaPlayer = RtspPlayer.getInstance();
    // stop() runs first and closes the player. If the player still reports playing afterwards, the
    // URL is not opened, and any failure while opening stops the player again.
    stop();
    try {
      if (this.mediaPlayer.isPlaying()) {
        return;
      }
      this.mediaPlayer.openUrl(url);

      this.mediaPlayer.addListener(this);
    } catch (Exception e) {
      stop();
    }
  }

  public final void stop() {
    this.mediaPlayer = RtspPlayer.getInstance();
    // Every stop resets the page index to 0, including the one play begins with, so pause saves no
    // position until the index is set to 3 again.
    MediaCenter.mainController.setPageIndex(0);
    // Errors from stopping are ignored, so closePlayer still runs.
    try {
      this.mediaPlayer.stop();
    } catch (Throwable e) {
    }
    this.mediaPlayer.closePlayer();
  }

  public static void waitForState(String stateName, int delay) {
    // Runs on its own thread, so the caller returns while BACK actions are still being sent.
    StateWaiter waiter = new StateWaiter(stateName, delay);
    waiter.start();
  }

  final MediaScreen getCurrentScreen() {
    if( this.currentScreen == null )
      this.currentScreen = new  MediaScreen();

    return this.currentScreen;
  }

  public final boolean onKeyEvent(int type, int keyCode)
  {
    // This one key event reaches the log hook even when input is disabled or the key is ignored.
    if ((type == 1) && (keyCode == 42))
    {
      Log.onPlaybackStopped();
    }

    // Returns true without forwarding while input is disabled or the handset marks the key as
    // ignored.
    if (!inputEnabled) {
      return true;
    }

    if (HandsetConfig.isIgnoredKey(keyCode)) {
      return true;
    }

    return this.screenManager.onKeyEvent(type, keyCode);
  }

  public final boolean update(int time)
  {
    // Example with time 50 per call: the first call leaves 50, and the second reaches 100, runs
    // the block once and leaves 20. A single time of 300 still runs the block once, leaving 220
    // for the following calls.
    if (this.splashVisible) {
      this.screenManager.update(time);
      this.tickAccumulator += time;

      // work below runs once per accumulated 80 units
      if (this.tickAccumulator >= 80) {
        MediaCenter.mainController.addIdleTime(time);
        EngineRegistry.getRenderer().invalidate();
        // Only the times of calls that run the block add up here. Once this passes 1000 while
        // playing, each listener gets the current position and the count restarts at 0, even if a
        // listener throws.
        this.elapsedMs += time;

        RtspPlayer player = RtspPlayer.getInstance();
        if ((player != null) && (player.isPlaying()) && (this.elapsedMs > 1000)) {
          PlaybackListener listener = null;
          try {
            int count = this.playbackListeners.size();
            for (int i = 0; i < count; ++i) {
              listener = (PlaybackListener)this.playbackListeners.getAt(i);
              listener.onPositionChanged(player.getMediaTime());
            }
          }
          catch (Exception e) {
          } finally {
            this.elapsedMs = 0;
          }
        }
        this.tickAccumulator -= 80;
      }
    }
    // Advances on every call, splash or not, and update always returns false.
    serverTime += time;
    return false;
  }

  public static void dispatchEvent(Action action) {
    stateMachine.handleAction(action);
  }

  public final int addPlaybackListener(PlaybackListener listener) {
    // A null listener gets -1, and any other gets its index at the time of adding. If media is
    // already playing, the new listener immediately receives the duration and current position.
    if (listener != null) {
      this.playbackListeners.add(listener);
      if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
        listener.onMediaReady(this.mediaPlayer.getDuration());
        listener.onPositionChanged(this.mediaPlayer.getMediaTime());
      }
      return this.playbackListeners.size() - 1;
    }

    return -1;
  }

  public final void removePlaybackListener(PlaybackListener listener)
  {
    // Under the events' lock: a listener leaving while an event is told still hears it.
    synchronized(lock)
    {
      this.playbackListeners.remove(listener);
    }
  }

  public final void playerUpdate(Player player, String event, Object eventData) {
    synchronized(lock)
    {
      // Set on every event, whatever its type.
      RtspPlayer.getInstance().setPrefetchOnResume(true);
      if (event.equals("bufferingStarted")) {
        // nothing to do while buffering
      } else if ((event.equals("error"))
              || (event.equals("PLAYER_START_ERROR"))
              || (event.equals("PLAY_RESUME_ERROR")))
      {
        // Each of the three error events hides the loading screen and closes the player. The error
        // skin is shown on the TV video item only in the TV tab state, and each listener is told
        // playback stopped.
        LoadingScreen.hide();

        stop();
        if(stateMachine.getCurrentState().getName().equalsIgnoreCase("HomepageTVTabState"))
        {
          VideoItem video = (VideoItem) ComponentRegistry.findNode("TVScreen");
          video.setSkinName("tv_video_error");
        }

        // notify listeners
        if (this.playbackListeners != null) {
          PlaybackListener listener = null;
          int count = this.playbackListeners.size();
          for (int i = 0; i < count; ++i) {
            listener = (PlaybackListener)this.playbackListeners.getAt(i);
            listener.onPlaybackStopped();
          }
        }

      } else if (event.equals("started"))
      {
        LoadingScreen.runAfterDelay(4000L);

        // On page 3 with a saved position, a RefreshThread is started with this controller.
        if ((MediaCenter.mainController.getPageIndex() == 3) && (this.resumePosition != -1))
        { RefreshThread refreshThread = new RefreshThread(this);
          refreshThread.start();
        }
      } else if (event.equals("PLAYER_CREATED_AND_STARTED"))
      {
        LoadingScreen.runAfterDelay(4000L);
        VideoItem tv = (VideoItem)ComponentRegistry.findNode("TVScreen");
        if(stateMachine.getCurrentState().getName().equalsIgnoreCase("HomepageTVTabState"))
        {
          tv.setSkinName("tv_video");
        }
        VideoItem music = (VideoItem)ComponentRegistry.findNode("MusicScreen");
        VideoItem vod = (VideoItem)ComponentRegistry.findNode("VODScreen");
        // Only when the player has a video display are the TV, music and VOD items pointed at it
        // and each listener sent the duration. The TV skin may change either way.
        ScaledVideoControl video = this.mediaPlayer.getVideoDisplay();
        if (video != null) {
          video.initDisplayMode(1, this);
          video.setVisible(true);
          tv.setVideo(this.mediaPlayer.getVideoDisplay());
          music.setVideo(this.mediaPlayer.getVideoDisplay());
          vod.setVideo(this.mediaPlayer.getVideoDisplay());

          PlaybackListener listener = null;
          int count = this.playbackListeners.size();
          long duration = player.getDuration();
          for (int i = 0; i < count; ++i) {
            listener = (PlaybackListener)this.playbackListeners.getAt(i);
            listener.onMediaReady(duration);
          }
        }
      } else if ((event.equals("durationUpdated")) && (this.playbackListeners != null)) {
        // Failures from the player or the listeners here are ignored.
        try {
          if ((this.playbackListeners != null) && (player != null)) {
            PlaybackListener listener = null;
            int count = this.playbackListeners.size();
            long duration = player.getDuration();
            for (int i = 0; i < count; ++i) {
              listener = (PlaybackListener)this.playbackListeners.getAt(i);
              listener.onDurationChanged(duration);
            }
          }
        }
        catch (Throwable e)
        {
        }
      } else if (event.equals("endOfMedia")) { PlaybackListener listener = null;
        // Each listener is called in its own try, so one failure or a null entry does not skip the
        // rest. Afterwards the app context's current item is cleared.
        for (int i = 0; i < this.playbackListeners.size(); ++i)
          try {
            listener = (PlaybackListener)this.playbackListeners.getAt(i);
            if (listener != null)
              listener.onPlaybackStopped();
          }
          catch (Throwable e)
          {
          }
        MediaCenter.mainController.getAppContext().setCurrentItem(null);
      }
    }
  }

  final void initialize()
  {
    // Menus are built before the menu handler is registered, because its transition handling reads
    // the options menu model.
    this.menuHandler = new MenuHandler();
    this.menuHandler.buildMenus();
    stateMachine.addListener(this.menuHandler);
    stateMachine.addListener(new TabStateListener());
    stateMachine.addListener(new LogoStateListener());

    ContainerComponent appMain = (ContainerComponent)ComponentRegistry.findNode("Appmain");
    appMain.setKeyHandler(new RemoteKeyListener(this));
    appMain.setScreenHandler(new ZoneKeyListener(this));

    this.screenManager.setActionListener(this.menuHandler);
  }

  public static void showExitAlert(String message)
  {
    // Builds an alert on the ExitAlert node, puts the message in its desc component, pushes it,
    // and attaches a ContinueExitListener.
    AlertScreen alertScreen = new AlertScreen("ExitAlert");
    ContainerComponent frame = (ContainerComponent)ComponentRegistry.findNode("ExitAlert");
    alertScreen.attachTo(frame);
    alertScreen.findComponent("desc").setText(message);
    ScreenManager.getInstance().pushScreen(alertScreen);
    alertScreen.setVisible(true);
    alertScreen.setListener(new ContinueExitListener());
  }

  public final boolean onEvent(int type, Point point)
  {
    // With input disabled, true is returned without forwarding; otherwise the event is forwarded
    // and false returned.
    if (!inputEnabled) {
      return true;
    }

    this.screenManager.onScreenEvent(type, point);
    return false;
  }

  /**
   * Package-level access to private fields, for helpers that are handed this controller.
   */
  static RtspPlayer getPlayer(MediaController controller)
  {
    return controller.mediaPlayer;
  }

  static long getResumePosition(MediaController controller) {
    return controller.resumePosition;
  }

  static long setResumePosition(MediaController controller, long value) {
    controller.resumePosition = value;
    return value;
  }
}
