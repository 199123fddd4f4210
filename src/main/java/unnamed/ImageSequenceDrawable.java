package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The "sequence" drawable of a texture: shows a list of images at the specified frame rate.
 * The images are retrieved from the AppRegistry.
 */
public final class ImageSequenceDrawable implements Drawable, AnimationListener
{
	private Insets insets;
	private int alignH = Graphics.LEFT;
	private int alignV = Graphics.TOP;
	private int fitMethod = 10;
	private String[] frames;
	private CachedImage currentImage;
	private AnimationTimer timer;
	/**
	 * Frames per second. start divides by it, so 4 frames at 2 fps give a 2000 ms cycle.
	 */
	private int frameRate = 2;
	
	public ImageSequenceDrawable()
	{
	}
	
	public void draw(int x, int y, int w, int h) 
	{
		// Nothing is drawn until start has loaded the first frame.
		if (currentImage != null)
		{
			// Insets shrink the drawing area. For example, left 2 and right 3 on a width of 100
			// give x+2 and a width of 95.
			if (insets != null)
			{
				x += insets.left;
				y += insets.top;
				w -= insets.left + insets.right;
				h -= insets.top + insets.bottom;
			}
			GraphicsUtil.drawTiled(currentImage, x, y, w, h, fitMethod, alignH, alignV);
		}
	}

	public void setFitMethod(int fitMethod) 
	{
		this.fitMethod = fitMethod;
	}

	public void setAlignH(int alignH) 
	{
		this.alignH = alignH;
	}

	public void setFrames(String[] frames) 
	{
		this.frames = frames;
	}

	public void setFrameRate(int frameRate) 
	{
		this.frameRate = frameRate;
	}
	
	/**
	 * Needs setFrames with a non-empty array and a positive frame rate first, because the duration
	 * and the first image come from them.
	 */
	public void start()
	{
		timer = new AnimationTimer("anim", this);
		timer.setRange(new IntAnimationValue(0), new IntAnimationValue(frames.length));
		timer.setDuration(frames.length * 1000 / frameRate);
		timer.startAnimation();
		currentImage = AppRegistry.getEntry(frames[0]);
	}

	public void setAlignV(int alignV) {
		this.alignV = alignV;
	}

	/**
	 * One Insets object is allocated on the first call and refilled from the argument on every
	 * later call.
	 */
	public void setMargin(Insets insets) {
		if (this.insets == null)
			this.insets = new Insets();
		this.insets.copyFrom(insets);
	}
	
	public void onAnimationStep(AnimationTimer animation)
	{
		int startValue = ((IntAnimationValue) animation.getStart()).getValue();
		// The modulo keeps the index inside frames, so a value equal to frames.length maps back to
		// frame 0.
		int index = startValue % frames.length;
		currentImage = AppRegistry.getEntry(frames[index]);
	}

	/**
	 * Resetting and restarting at each end makes the sequence loop without stopping, starting
	 * again from frame 0.
	 */
	public void onAnimationEnd(AnimationTimer animation) {
		animation.reset();
		animation.startAnimation();
		currentImage = AppRegistry.getEntry(frames[0]);
	}
	
}
