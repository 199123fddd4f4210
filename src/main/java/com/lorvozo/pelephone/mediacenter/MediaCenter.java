/*
 * Application entry that keeps a MediaController in a static field and hands it to the engine as
 * both the starter screen source and the media controller. onStarted configures the canvas, player
 * and soft bar, loads resources.xml, and builds the state machine from states.xml. It then wires
 * the controller, starts the opening animations and a repeating backlight timer, and only at the
 * end enables input and the splash paint path.
 */
package com.lorvozo.pelephone.mediacenter;

import com.lorvozo.mat3.engine.ApplicationMidlet;
import com.lorvozo.mat3.engine.GameLoop;

import java.util.Timer;

import unnamed.AbstractStateFactory;
import unnamed.AnimationLoader;
import unnamed.Animator;
import unnamed.BacklightFlasher;
import unnamed.ComponentRegistry;
import unnamed.EngineRegistry;
import unnamed.HttpTask;
import unnamed.Log;
import unnamed.MainController;
import unnamed.MediaScreen;
import unnamed.ObjectList;
import unnamed.ResourceLoader;
import unnamed.ResourceSectionLoader;
import unnamed.RtspPlayer;
import unnamed.ScreenManager;
import unnamed.Segment;
import unnamed.SoftBar;
import unnamed.StateFactory;
import unnamed.StateMachine;

public class MediaCenter extends ApplicationMidlet
{

  public static MediaController controller = new MediaController();
  public static MainController mainController = null;

  static {
    // Logging is off for the whole application before any other code of this class runs.
    Log.enabled = false;
    HttpTask.verbose = false;
    Log.setLogLevel(1);
  }

  protected final MediaScreen createStarter()
  {
    return controller.getCurrentScreen();
  }

  protected final MediaController createMediaController()
  {
    return controller;
  }

  protected final void onStarted()
  {
    EngineRegistry.enabled = true;
    SoftBar.defaultLayout = 1;
    EngineRegistry.getGameCanvas().setRotated(true);
    RtspPlayer.configure(4000L, false, false);

    RtspPlayer.configure(4000L, true, true);
    RtspPlayer.getInstance().getVolumeController().disable(false);
    RtspPlayer.enableStopBeforeClose();
    SoftBar.slideDuration = 100;
    SoftBar.slideBackDuration = 100;

    ResourceSectionLoader resourceLoader = new ResourceSectionLoader();
    Log.logInfo(resourceLoader, "========= loading resources...");
    // Resources are parsed before the screen manager and state machine are set up, and a
    // collection follows to free parsing garbage.
    resourceLoader.parse(ResourceLoader.openResource("/resources.xml"));
    Runtime.getRuntime().gc();
    Log.logInfo(resourceLoader, "========= resources loaded.");

    mainController = MainController.getInstance();
    controller.screenManager = ScreenManager.getInstance();
    controller.screenManager.setLayerSkin(0, "splash_screen");
    try
    {
      // The state factory is installed before states.xml is parsed. Any failure while building or
      // initializing is only printed, and startup goes on.
      AbstractStateFactory.setInstance(new StateFactory());

      byte[] config = ResourceLoader.readAll(getClass().getResourceAsStream("/states.xml"));
      controller.stateMachine = StateMachine.fromBytes(config);
      controller.stateMachine.lock();
      controller.initialize();
    } catch (Exception e) {
      e.printStackTrace();
    }

    StartupSequence startupSequence = new StartupSequence();
    startupSequence.sequence = new ObjectList();
    Segment animation = AnimationLoader.getAnimation("StartSequence");
    Animator animator = null;
    // The StartSequence animation is optional, but the three drawer animators below are added
    // whether or not their animation was found.
    if (animation != null) {
      animator = new Animator("demo", ComponentRegistry.findNode("tvColor"), animation);
      startupSequence.sequence.add(animator);
    }

    animation = AnimationLoader.getAnimation("TVDrawerIn");
    animator = new Animator("demoTV", ComponentRegistry.findNode("TVDrawerNormalLayout"), animation);
    startupSequence.sequence.add(animator);

    animation = AnimationLoader.getAnimation("VODDrawerIn");
    animator = new Animator("demoVod", ComponentRegistry.findNode("VODDrawerNormalLayout"), animation);
    startupSequence.sequence.add(animator);

    animation = AnimationLoader.getAnimation("MusicDrawerIn");
    animator = new Animator("demoMusic", ComponentRegistry.findNode("MusicDrawerNormalLayout"), animation);
    startupSequence.sequence.add(animator);

    // The listener is attached before each start, so StartupSequence hears every end. With all
    // four present, ANIMATION_DONE is sent four times.
    for (int i = 0; i < startupSequence.sequence.size(); ++i) {
      animator = (Animator) startupSequence.sequence.getAt(i);
      animator.addListener(startupSequence);
      animator.start();
    }
    mainController.runSearch(getVersion());

    Timer timer = new Timer();
    BacklightFlasher backlightFlasher = new BacklightFlasher(this, true);
    // The backlight flasher first runs after 1 s, then every 10 s.
    timer.schedule(backlightFlasher, 1000L, 10000L);
    // Input is enabled only after the state machine and menus exist, since key handling calls into
    // both.
    MediaController.inputEnabled = true;
    GameLoop.getInstance().setGcThreshold(60000);
    // Set last, so paint and update take the splash path only after everything above is in
    // place.
    controller.splashVisible = true;
  }
}
