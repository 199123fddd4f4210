/*
 * A single shared renderer that turns render requests into canvas repaint requests and paints the
 * media controller during a repaint. invalidate only marks a frame as wanted. renderFrame, called
 * by the frame loop each frame, issues the repaint and clears the mark, and requestRender does
 * both at once. While suspended, requests are still consumed but nothing is repainted or painted.
 */
package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Graphics;

import com.lorvozo.pelephone.mediacenter.MediaController;

import unnamed.EngineRegistry;
import unnamed.HandsetConfig;
import unnamed.Log;

public final class Renderer
{

  public static boolean skipRendering = false;
  private boolean renderRequested;
  private static Renderer instance = new Renderer();
  private boolean suspended = false;

  private Renderer() {

  }

  public static Renderer getInstance()
  {
    return instance;
  }

  public final void requestRender()
  {
    renderRequested = true;
    renderFrame();
  }

  public final void invalidate()
  {
    renderRequested = true;
  }

  protected final void renderFrame()
  {
    if (renderRequested) {
      if (!suspended) {
        try {
          EngineRegistry.getGameCanvas().requestRepaint();
        } catch (Throwable e) {
          Log.logFatal(this, "handleRendering", e);
        }
      }
      // Cleared even while suspended, so requests made during suspension are dropped rather than
      // replayed after it.
      renderRequested = false;
    }
  }

  protected final void paint(Graphics g) {
    if (!suspended) {
      MediaController controller = EngineRegistry.getMediaController();
      if (controller != null) {
        // Resets the clip to the full screen so earlier clipping does not cut off what the media
        // controller paints.
        g.setClip(0, 0, HandsetConfig.getScreenWidth(),
          HandsetConfig.getScreenHeight());
        controller.paint(g);
      }
    }
  }

  public final boolean isSuspended() {
    return suspended;
  }

  public final void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }
}
