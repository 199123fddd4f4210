package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.EngineRegistry;
import unnamed.HandsetConfig;
import unnamed.ImageUtils;
import unnamed.Point;
import unnamed.Log;
import unnamed.Rect;
import unnamed.RtspPlayer;
import unnamed.ScaledVideoControl;

/**
 * <p>
 * Full-screen canvas that paints the engine through a back buffer and forwards input to the main loop.
 * </p>
 * <p>
 * Note: when in rotated mode, direction keys and pointer coordinates are mapped.
 * </p>
 */
public final class GameCanvas extends Canvas {

	/** The backbuffer graphics. */
	private Graphics backBufferGraphics = null;

	/** The backbuffer image. */
	private Image backBuffer = null;

	/** The clip regions. */
	private Rect[] clipRects = null;

	/** True if we are in rotated mode. */
	private boolean rotated = false;

	/** True if a repaint is pending. */
	private boolean repaintPending = false;
	/**
	 * While true, paint copies only the four gutter rectangles from the back buffer instead of the
	 * whole frame.
	 */
	private boolean clipped = false;
	
	/**
	 * Created eagerly when the class is initialized, so full-screen mode and legacy mode are set
	 * at first use.
	 */
	private static final GameCanvas INSTANCE = new GameCanvas();

	/**
	 * This creates a new GameCanvas instance.
	 */
	private GameCanvas() {
		this.setFullScreenMode(true);
		HandsetConfig.setLegacyMode(hasPointerEvents());

		// One reusable rectangle per gutter: right, left, top, bottom.
		clipRects = new Rect[4];
		for (int i = 0; i < clipRects.length; i++) {
			clipRects[i] = new Rect(0, 0, 0, 0);
		}
	}

protected static GameCanvas getInstance() {
	return INSTANCE;
}
	/**
	 * Sets the visible region; the four gutters around it are copied from the back buffer.
	 *
	 * @param r the visible region
	 */
	public final void setClipRegion(Rect r) {
		// Ignored while the engine is disabled. The previous clipping state stays in force.
		if (!EngineRegistry.enabled ) {
			return;
		}


		/*
		 * right gutter
		 */
		clipRects[0].setRect(r.x + r.width, r.y, HandsetConfig.getScreenWidth() - r.x - r.width, r.height);

		/*
		 * left gutter
		 */
		clipRects[1].setRect(0, r.y, r.x, r.height);

		/*
		 * top gutter
		 */
		clipRects[2].setRect(0, 0, HandsetConfig.getScreenWidth(), r.y);

		/*
		 * bottom gutter
		 */
		clipRects[3].setRect(0, r.y + r.height, HandsetConfig.getScreenWidth(), HandsetConfig.getScreenHeight() - r.y - r.height);

		clipped = true;
	}

	/**
	 * Clears the clip region.
	 */
	public final void clearClipRegion() {
		clipped = false;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#setCommandListener
	 */
	public final void setCommandListener(CommandListener l) {
		super.setCommandListener(l);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#addCommand
	 */
	public final void addCommand(Command c) {
		super.addCommand(c);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#removeCommand
	 */
	public final void removeCommand(Command c) {
		super.removeCommand(c);
	}

	/**
	 * Switches to rotated mode once: swaps the screen dimensions and allocates a new back buffer.
	 *
	 * @param rotate ignored
	 */
	public final void setRotated(boolean rotate) {
		// One-way switch: rotate is ignored, and later calls do nothing once rotated.
		if (!EngineRegistry.enabled) {
			return;
		}
		if (rotated) {
			return;
		}
		rotated = true;

		// A size of -1 means the size is still unknown. It is taken from the canvas before the
		// swap.
		if (HandsetConfig.getScreenWidth() == -1 || HandsetConfig.getScreenHeight() == -1) {
			HandsetConfig.setScreenSize(this.getWidth(), this.getHeight());
		}

		// The dimensions are swapped, so 240x320 becomes 320x240. The new back buffer uses the
		// swapped size.
		HandsetConfig.setScreenSize(HandsetConfig.getScreenHeight(), HandsetConfig.getScreenWidth());

		// The graphics are set before the buffer, so a paint on the event thread never finds the new
		// buffer without them.
		Image buffer = Image.createImage(HandsetConfig.getScreenWidth(), HandsetConfig.getScreenHeight());
		backBufferGraphics = buffer.getGraphics();
		backBuffer = buffer;
		// The gutters were computed for the old dimensions, so clipping is dropped.
		clipped = false;
		Log.logWarning(this, "setRotated w=" + HandsetConfig.getScreenWidth() + " " + HandsetConfig.getScreenHeight());
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#paint
	 */
	public final void paint(Graphics g) {
		// Only frames requested through requestRepaint are drawn. System-initiated repaints
		// without a pending request leave the screen untouched.
		if (!repaintPending) {
			return;
		}
		repaintPending = false;
		// With the engine disabled, the renderer paints straight onto the screen graphics.
		Graphics bg = g;
		if (EngineRegistry.enabled) {

			/*
			 * lazily create our backbuffer
			 */
			if (EngineRegistry.enabled && backBuffer == null) {
				// The back buffer is sized on first paint, when the canvas size is known.
				if (HandsetConfig.getScreenWidth() == -1 || HandsetConfig.getScreenHeight() == -1) {
					HandsetConfig.setScreenSize(this.getWidth(), this.getHeight());
				}

				backBuffer = Image.createImage(HandsetConfig.getScreenWidth(), HandsetConfig.getScreenHeight());
				backBufferGraphics = backBuffer.getGraphics();
			}

			bg = backBufferGraphics;
		}

		EngineRegistry.getRenderer().paint(bg);

		if (EngineRegistry.enabled) {
		try {
		if (clipped) {
			Rect r;

			if (backBuffer != null) {
				for (int i = 0; i < clipRects.length; i++) {
					r = clipRects[i];
					ImageUtils.drawRegionClipped(g, backBuffer, r.x, r.y, r.width, r.height, rotated);
				}
			}
		} else {
			if (!rotated) {
				// Unrotated frames are blitted directly. Rotated frames go through
				// drawRegionClipped with rotation.
				g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
			} else {
				ImageUtils.drawRegionClipped(g, backBuffer, 0, 0, HandsetConfig.getScreenWidth(), HandsetConfig.getScreenHeight(), true);

			}
		}
		} catch (Throwable t) {
			// Drawing failures are logged so they do not propagate out of paint.
			Log.logFatal(this, "paint", t);
		}
		}

		ScaledVideoControl vc;
		// Pending video changes are applied after every painted frame, even when the engine is
		// disabled.
		if ( (vc= RtspPlayer.getInstance().getVideoDisplay()) != null) {
			vc.applyPendingChanges();
		}
	}

	/**
	 * Marks a repaint as pending and paints immediately.
	 */
	public final void requestRepaint() {
		// The flag must be set before repaint. serviceRepaints blocks until paint has run, so the
		// call is synchronous.
		repaintPending = true;

		repaint();
		serviceRepaints();
	}

	/**
	 * Gets the displayable of this canvas.
	 *
	 * @return this canvas
	 */
	public final Displayable getDisplayable() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#hideNotify
	 */
	protected final void hideNotify() {
		try {
		// The loop pauses whenever the canvas is hidden and resumes in showNotify.
		EngineRegistry.getGameLoop().pauseLoop();
		}catch (Throwable t) {
			Log.logFatal(this, "hideNotify", t);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#showNotify
	 */
	protected final void showNotify() {
		try {
		EngineRegistry.getGameLoop().resumeLoop();
		} catch (Throwable t) {
			Log.logFatal(this, "showNotify", t);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#keyPressed
	 */
	protected final void keyPressed(int keyCode) {
		try {
		EngineRegistry.getGameLoop().queueKeyPressed(mapKeyCode(keyCode));
		} catch (Throwable t) {
			Log.logFatal(this, "keyPressed", t);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#keyReleased
	 */
	protected final void keyReleased(int keyCode) {
		try {
		EngineRegistry.getGameLoop().queueKeyReleased(mapKeyCode(keyCode));
		} catch (Throwable t) {
			Log.logFatal(this, "keyReleased", t);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.microedition.lcdui.Canvas#keyRepeated
	 */
	protected final void keyRepeated(int keyCode) {
	}

	/**
	 * If we are rotated, map direction keys.
	 *
	 * @param keyCode the key code
	 * @return the mapped key code
	 */
	private int mapKeyCode(int keyCode) {
		int mapped = keyCode;

		if (rotated) {
			// Rotation mapping: up to left, down to right, left to down, right to up. Other codes
			// pass through unchanged.
			if (keyCode == HandsetConfig.upKeyCode) {
				mapped = HandsetConfig.leftKeyCode;
			} else if (keyCode == HandsetConfig.downKeyCode) {
				mapped = HandsetConfig.rightKeyCode;
			} else if (keyCode == HandsetConfig.leftKeyCode) {
				mapped = HandsetConfig.downKeyCode;
			} else if (keyCode == HandsetConfig.rightKeyCode) {
				mapped = HandsetConfig.upKeyCode;
			}
		}

		return mapped;
	}

	/**
	 * Convert x,y from a touch event into a point, mapped when rotated.
	 *
	 * @param x the x
	 * @param y the y
	 * @return A point representing a touch event
	 */
	private Point toPointerEvent(int x, int y) {
		if (rotated) {
			// Rotated: (x, y) becomes (y, H - x), where H is the swapped screen height. With
			// H=240, (10,50) becomes (50,230).
			return new Point(y, HandsetConfig.getScreenHeight() - x);
		} else {
			return new Point(x, y);
		}
	}

	/**
	 * <p>
	 * Handle a pointer dragged event.
	 * </p>
	 *
	 * @param x the x coordinate of the pointer
	 * @param y the y coordinate of the pointer
	 */
	protected final void pointerDragged(int x, int y) {
		Log.logDebug(this, "POINT DRAGGED [" + "X: " + x + " , " + "Y: " + y + "]");
		Point pe = toPointerEvent(x, y);

		EngineRegistry.getGameLoop().queuePointerDragged(pe);
	}

	/**
	 * <p>
	 * Handle a pointer pressed event.
	 * </p>
	 *
	 * @param x the x coordinate of the pointer
	 * @param y the y coordinate of the pointer
	 */
	protected final void pointerPressed(int x, int y) {
		Point pe = toPointerEvent(x, y);
				Log.logDebug(this, "POINT PRESSED[" + "X: " + x + " , " + "Y: " + y + "]");
		EngineRegistry.getGameLoop().queuePointerPressed(pe);
	}

	/**
	 * <p>
	 * Handle a pointer released event.
	 * </p>
	 *
	 * @param x the x coordinate of the pointer
	 * @param y the y coordinate of the pointer
	 */
	protected final void pointerReleased(int x, int y) {
		Log.logDebug(this, "POINT RELEASED[" + "X: " + x + " , " + "Y: " + y + "]");
		Point pe = toPointerEvent(x, y);
		EngineRegistry.getGameLoop().queuePointerReleased(pe);
	}
}
