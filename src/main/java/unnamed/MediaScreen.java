/*
 * Holds a single SplashScreen as the canvas; getCanvas creates it if start was never called, while
 * start always replaces it with a new one.
 */
package unnamed;

import com.lorvozo.mat3.engine.ContentCanvas;

public final class MediaScreen
{
  private SplashScreen splash = null;

  public final boolean start()
  {
    this.splash = new SplashScreen();
    return true;
  }

  public final ContentCanvas getCanvas() {
    if (this.splash == null) {
      this.splash = new SplashScreen();
    }
    return this.splash;
  }
}
