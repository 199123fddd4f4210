/*
 * Singleton volume overlay that draws up to ten level bars from a level image and changes the
 * player's volume in steps of ten through its "more" and "less" buttons. getInstance builds it
 * once from the "VolumeControl" layout and the RtspPlayer volume wrapper, and throws if any needed
 * part is missing. drawContent derives the bar count from the current level; adjustVolume shifts
 * that count by the given direction, clamps it to 0 through 10 and writes it back, but only while
 * the player is playing. A type-1 screen event that the superclass does not take closes the
 * overlay.
 */
package unnamed;

public final class VolumeScreen extends AlertScreen
{
  private static VolumeScreen instance = null;
  private VolumeWrapper volumeWrapper = null;
  private CachedImage levelImage = null;

  private ScreenManager screenManager = null;
  private int barExtent = 0;
  private int baseX = 0;
  private Point offset = new Point();

  VolumeScreen()
  {
    super("Volume");
    disableAutoDismiss(false);
    setListener(new KeyCommandListener(this));
  }

  public static VolumeScreen getInstance()
  {
    if (instance == null)
    {
      // Kept only once fully built, so a failed build is tried again on the next call.
      VolumeScreen volumeControl = new VolumeScreen();

      volumeControl.volumeWrapper = RtspPlayer.getInstance().getVolumeController();

      if (volumeControl.volumeWrapper == null)

        throw new RuntimeException("volume Control is null!");

      volumeControl.levelImage = AppRegistry.getEntry("volumeLevels_blue");

      if (volumeControl.levelImage == null)

        throw new RuntimeException("Volume Levels image not found!");

      ContainerComponent layout = (ContainerComponent)ComponentRegistry.findNode("VolumeControl");

      if (layout == null)

        throw new RuntimeException("FromLayout container not found!");

      volumeControl.attachTo(layout);

      volumeControl.screenManager = ScreenManager.getInstance();

      if (volumeControl.screenManager == null)

        throw new RuntimeException("ScreenView not found!");



      // Width of the bar row: ten images plus 18 pixels, which is nine 2-pixel gaps; with a
      // 12-pixel image that comes to 138.
      volumeControl.barExtent = (18 + 10 * volumeControl.levelImage.getWidth());

      // baseX, the left edge of the bar row within the screen, comes from ImageUtils.alignOffset
      // applied to the screen width and barExtent.
      volumeControl.baseX = ImageUtils.alignOffset(1, 0, volumeControl.getWidth(), volumeControl.barExtent);

      ToggleButton plusButton = (ToggleButton)volumeControl.findComponent("more");
      ToggleButton minusButton = (ToggleButton)volumeControl.findComponent("less");

      // The button listeners are attached only when a "more" button is found in the layout.
      if (plusButton != null)
      {
        IncreaseListener plusHandler = new IncreaseListener(volumeControl);

        DecreaseListener minusHandler = new DecreaseListener(volumeControl);

        plusButton.setListener(plusHandler);
        minusButton.setListener(minusHandler);
      }
      instance = volumeControl;
    }
    return instance;
  }

  public final void show()
  {
    this.screenManager.pushScreen(this);
  }

  protected final void drawContent()
  {
    super.drawContent();
    // One bar per level step is drawn, never more than ten.
    for (int i = 0; (i < 10) && (i < levelCount()); i++) {
      // Bars are placed from the right: i = 0 sits 9 image widths plus 18 pixels from baseX, and i
      // = 9 sits at baseX itself.
      this.offset.x = ((10 - i - 1) * (this.levelImage.getWidth() + 2));

      // The vertical cut grows by 3 per step: 27 rows for i = 0, down to 0 for i = 9.
      this.offset.y = ((10 - i - 1) * 3);

      // The image is drawn from row offset.y down and shifted down by the same amount, so every
      // bar ends at 101 plus the image height; the bar at i = 0 is 27 rows shorter than the one at
      // i = 9.
      this.levelImage.drawRegion(this.baseX + this.offset.x, 101 + this.offset.y, 0, this.offset.y, this.levelImage.getWidth(), this.levelImage.getHeight() - this.offset.y);
    }
  }

  private int levelCount()
  {
    int level = this.volumeWrapper.getLevel();
    // Rounds the level up to whole tens: a level of 45 gives 5 bars, 0 gives 0 and 100 gives 10.
    return (level + 9) / 10;
  }

  public final void close()
  {
    this.screenManager.removeScreen(this);
  }

  public final void setLevelImage(String id) {
    CachedImage image = AppRegistry.getEntry(id);
    if (image != null) {
      this.levelImage = image;
    }
  }

  public final void setTitleImage(String id)
  {
    ScrollingLabel title = (ScrollingLabel)findComponent("title");
    title.setText(new StringBuffer().append("@image:").append(id).toString());
  }

  public final boolean handleScreenEvent(int type, Point point)
  {
    // Closing happens only when the superclass has not handled the event.
    boolean result = super.handleScreenEvent(type, point);

    if ((type == 1) && (!result)) {
      close();
    }
    return result;
  }

  static void adjustVolume(VolumeScreen screen, int direction)
  {
    // Nothing changes unless the player is playing.
    if (RtspPlayer.getInstance().isPlaying())
    {
      // Works on bar counts rather than the raw level, so a level of 45 counts as 5 and a
      // direction of 1 sets 60.
      int newLevel = screen.levelCount() + direction;

      if (newLevel < 0) {
        newLevel = 0;
      }
      if (newLevel > 10) {
        newLevel = 10;
      }
      screen.volumeWrapper.setLevel(newLevel * 10);
    }
  }
}
