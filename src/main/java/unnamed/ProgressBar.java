/*
 * A component that draws a progress value between 0 and max. It fills part of its skin's
 * "progress" background, clipped to the filled share of its width. Child copies carry the same max
 * and progress.
 */
package unnamed;

public final class ProgressBar extends Component {

	private long progress;
	private long max;
	
    private ProgressBar(String name, String title)
    {
        super(name, title);
        // Max defaults to 100.
        max = 100L;
    }

	public ProgressBar(String title) {
		this("progressbar", title);
	}

    public final Component createChild(String title)
    {
        Component copy = new ProgressBar(title);
        // The new bar gets this bar's base component state, max and progress.
        copyTo(copy);
        return copy;
    }

    public final void copyTo(Component component)
    {
        super.copyTo(component);
        // The target has to be a ProgressBar, or this cast throws.
        ProgressBar progressbar = (ProgressBar)component;
        progressbar.max = max;
        progressbar.progress = progress;
    }

    public final void applyResources(ProgramAssets assets)
    {
        // Resets progress to 0 on every event unless the textKey is "NONE". A null textKey also
        // resets.
        if(textKey == null || !textKey.equals("NONE"))
        {
            setProgress(0L);
        }
    }

    public final int getContentWidth()
    {
        // The content size is fixed at 100 by 15, whatever the progress is.
        return 100;
    }

    public final int getContentHeight()
    {
        return 15;
    }

	public final void setProgress(long value) {
		// Clamps the value to the range 0 to max. Example with max 100: 150 becomes 100, and -5
		// becomes 0.
		if(value < 0L)
		{
			value = 0L;
		} else
		{
			if(value >= max)
			{
				value = max;
			}
		}
		progress = value;
	}

	public final void setMax(long max) {
		this.max = max;
	}

	public final long getMax() {
		return max;
	}

	protected final void drawContent()
    {
        try
        {
            ItemContainer background;
            Style skin;
            Style progressNode;
            int height;
            // Draws nothing unless the skin has a "progress" child with a background.
            if((skin = getSkin()) != null && (progressNode = skin.getChild("progress")) != null && (background = progressNode.getBackground()) != null)
            {
                int x = 0;
                int width = getWidth();
                height = getHeight();
                // Example: progress 30, width 200, max 100 gives a fill of 60 pixels. A max of 0
                // throws here, and the catch below logs it.
                int fill = (int)((progress * width) / max);
                switch(getPaddingX())
                {
                    case 8:
                        // A padding value of 8 anchors the fill at the right edge, e.g. x = 200 -
                        // 60 = 140. Every other value starts the fill at 0.
                        x = width - fill;
                        break;
                }
                GraphicsUtil.saveClip();
                // The whole background is painted, but the clip limits it to the fill rectangle.
                // The saved clip is restored afterwards.
                GraphicsUtil.clipRect(x, 0, fill, height);
                background.paintItems(0, 0, width, height);
                GraphicsUtil.restoreClip();
            }
        }
        catch(Throwable throwable)
        {
            Log.logFatal(this, "drawContent '" + title + "'", throwable);
        }
    }
}
