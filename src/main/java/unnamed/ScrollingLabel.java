package unnamed;

public class ScrollingLabel extends Component implements AnimationListener {

	// scroll mode, 20 means no scrolling
	private int scrollMode = 20;
	private int scrollSpeed = 20;
	private int scrollThreshold = 2000;

	private int scrollOffset = 0;
	private int pausedTime = 0;
	private boolean scrolling = false;
	
	private CachedImage image;
	private CachedImage savedImage;
	private AnimationTimer scroller;
	private int imageFrame = -1;
	private int textWidth;
	private String truncatedText;
	
	private boolean truncate=false;

	protected ScrollingLabel(String id, String title) {
		super(id, title);
	}

	public ScrollingLabel(String title) {
		this("label", title);
	}

	public Component createChild(String title) {
		ScrollingLabel node = new ScrollingLabel(title);
		copyTo(node);
		return node;
	}
	
	
	
	public void copyTo(Component dest){
		super.copyTo(dest);
		// The target must be a ScrollingLabel, or the cast throws ClassCastException.
		ScrollingLabel label=(ScrollingLabel)dest;
		label.scrollSpeed=scrollSpeed;
		label.scrollThreshold=scrollThreshold;
		label.scrollMode=scrollMode;
		label.truncate=truncate;
		// The image reference is shared with the copy.
		label.image=image;
	}
	
	

	public final void applyResources(ProgramAssets assets) {
		// The image source is textKey when set, with "NONE" suppressing any load; otherwise it
		// is the title.
		String key = title;
		if (textKey != null) {
			if (textKey.equals("NONE"))
				key = null;
			else {
				key = textKey;
			}
		}

		if (key != null) {
			if (assets == null) {
				// no assets: clear the text
				setText(null);
				return;
			}
			// A matching image wins over text for the same name.
			CachedImage img = assets.getImage(key);
			if (img != null)
				setImage(img);
			else
				setText(assets.getText(key));
		}
	}
	
	
	
	public void setFocused( boolean focused) {
		super.setFocused( focused);
		
		// if we are scrolling, refresh our state. we might need to start
		// or stop scrolling this component
		if (scrolling) {
			if (focused)
				scroller.startAnimation();
			else
				scroller.finish();
		}
	}
	
	
	protected final void layoutChildren() {
		super.layoutChildren();
		
		// Reset on every layout, so the full text is used whenever truncation does not apply.
		this.truncatedText=text;
		if (truncate && 
				textWidth > getInnerWidth() &&
				this.getSkin()!=null &&
				text!=null &&
				text.length()>0) {
			TextStyle layout = this.getSkin().getTextStyle();
			if (layout != null) {
				int elipsis = layout.getWidthFor("...");
				StringBuffer sb=new StringBuffer();
				int totlen=text.length();
				int i=0;
				// Grows the prefix until prefix plus "..." is wider than the inner width, then
				// drops the last char. Inner width 100 and ellipsis 12 keep the longest prefix no
				// wider than 88.
				for (;i<totlen;) {
					sb.append(this.text.charAt(i++));
					int width = layout.getWidthFor(sb.toString());
					if (width+elipsis > this.getInnerWidth()) {
						sb.deleteCharAt(sb.length()-1);
						break;
					}
				}
				// The ellipsis is added only when the loop stopped before the end of the text.
				if (i < totlen)
					this.truncatedText=sb.toString()+"...";
			}
		}
	}
	
	
	public final void setText(String text) {
		// Setting the same text again returns here and does not restart scrolling.
		if (this.text != null && text != null && text.equals(this.text))
			return;
		
		super.setText(text);
		image = null;
		if (this.text != null && this.text.length() > 0) {
			// can we see if this string is an image?  
			if (this.text.startsWith("@image:")) {
				image = (CachedImage)AppRegistry.getObject(this.text.substring("@image:".length()));
				this.setImage(image);
			}

		}
		
		// Measured after the "@image:" check, so an image's width is used when one was set.
		this.textWidth=this.getContentWidth();
		this.getContentHeight();
		this.layoutIfNeeded();

		// reset the scrolling: the old text's scroll is stopped first
		stopScroll();
		scrollOffset = 0;
		scrolling = false;

		// now if scrolling is enabled, we need to figure out if we need a scroller
		if (scrollMode != 20) {
			// now look at the length of the text to see if we really need to scroll
			int extra = textWidth - getInnerWidth();
			// Scrolling is allowed when the content is wider than this label's inner width, or
			// wider than the parent's.
			if (canScroll( extra)) {
				if (scrollMode != 20 && isFocusable()) {
					extra = textWidth - getInnerWidth();
					scrolling = canScroll( extra);
					// The duration below is extra*1000/scrollSpeed. For example, extra 250 at
					// speed 20 gives 12500, and a scrollSpeed of 0 divides by zero.
					if (scrolling) {
						if (scroller == null)
							scroller = new AnimationTimer("scroll", this, false);
						
						// figure out how far we need to scroll
						if (scrollMode != 23)
							extra = textWidth + getInnerWidth();
						
						// set the min and max values
						if (getPaddingX() == 8) { // scroll in from the right
							// Starts with the content's right edge at the inner right edge. Inner
							// 100 and text 150 give offset -50.
							final int offset = getInnerWidth()-textWidth;
							scroller.setRange(new IntAnimationValue( offset), new IntAnimationValue( offset + extra));
							scrollOffset=offset;
						} else { // scroll in from the left
							scroller.setRange(new IntAnimationValue( 0), new IntAnimationValue( -extra));
						}
						
						// set the animation timer
						scroller.setDuration((extra * 1000) / scrollSpeed);
						
						// start it up
						scroller.startAnimation();
					}
				}
			} else
				stopScroll();
		}
		
		// invalidate the parent so we get redrawn
		invalidateParent();
	}
	
	

	public final int getContentWidth() {
		if (image == null) { // measure the text
			int w = 80;
			Style skin = getSkin();
			if (skin != null) {
				TextStyle layout = skin.getTextStyle();
				if (layout != null)
					w = layout.getWidthFor(text);
			}
			
			return w;
			
			
		} else
			return image.getWidth();  // easy! just return the width of the image
	}

	public final int getContentHeight() {
		if (image == null) {
			int h = 20;
			Style skin = getSkin();
			if (skin != null) {
				TextStyle layout = skin.getTextStyle();
				if (layout != null)
					h = layout.getHeight();
			}
			
			return h;
		} else
			return image.getHeight();
	}

	public final void setImage(CachedImage image) {
		this.image = image;
		text = null;
		invalidate();
	}
	
	private boolean canScroll(int extra) {
		ContainerComponent parent = getParent();
		return (extra > 0 || (parent != null && textWidth > parent.getInnerWidth()));
	}

	/**
	 * scrolling only becomes true after scroller has been created, so scroller is non-null here.
	 */
	public final void stopScroll() {
		if (scrolling) {
			scroller.reset();
			scroller.finish();
			scrollOffset = 0;
		}
	}

	/**
	 * In modes other than 21, time accumulated while stopped restarts the animation once it
	 * reaches scrollThreshold. Always returns false.
	 */
	public boolean update(int elapsed) {
		if (scrolling) {
			scroller.tick(elapsed);
			if (!scroller.isRunning() && scrollMode != 21) {
				pausedTime += elapsed;
				if (pausedTime >= scrollThreshold)
					scroller.startAnimation();
			}
		}
		return false;
	}

	protected final void drawContent() {
		if (image == null) {
			Style skin = getSkin();
			if (skin != null) {
				TextStyle layout = skin.getTextStyle();
				if (layout != null && text != null){
					String drawnText = this.text;
					if (this.truncate) {
						drawnText=this.truncatedText;
					}
					if (scrolling && scroller != null && scroller.isRunning()) {
						GraphicsUtil.drawAlignedText(layout, drawnText, scrollOffset, 0, textWidth, getInnerHeight(), getPaddingX(), getPaddingY());
						// The second copy is drawn textWidth + innerWidth away, the same distance
						// the non-bounce range covers, so the text wraps around.
						int pad = textWidth + getInnerWidth();
						int offset;
						if (getPaddingX() == 8)
							offset = scrollOffset - pad;
						else
							offset = scrollOffset + pad;
						GraphicsUtil.drawAlignedText(layout, drawnText, offset, 0, textWidth, getInnerHeight(), getPaddingX(), getPaddingY());
					} else {
						GraphicsUtil.drawAlignedText(layout, drawnText, scrollOffset, 0, getInnerWidth(), getInnerHeight(), getPaddingX(), getPaddingY());
					}
				}
			}
		} else {
			if (scrolling && scroller != null && scroller.isRunning()) {
				GraphicsUtil.drawTiled(image, scrollOffset, 0, textWidth, getInnerHeight(), 10, getPaddingX(), getPaddingY());
				int pad = textWidth + getInnerWidth();
				int offset;
				if (getPaddingX() == 8)
					offset = scrollOffset - pad;
				else
					offset = scrollOffset + pad;
				GraphicsUtil.drawTiled(image, offset, 0, textWidth, getInnerHeight(), 10, getPaddingX(), getPaddingY());
			} else {
				GraphicsUtil.drawTiled(image, scrollOffset, 0, getInnerWidth(), getInnerHeight(), 10, getPaddingX(), getPaddingY());
			}
		}
	}

	// scroll mode
	public final void setScrollSpeed( int speed) {
		scrollSpeed = speed;
	}

	public final void setScrollThreshold( int threshold) {
		scrollThreshold = threshold;
	}
	
	public final void setScrollMode( int mode) {
		scrollMode = mode;
	}

	// animation callbacks
	public final void onAnimationStep(AnimationTimer a) {
		scrollOffset = ((IntAnimationValue)a.getStart()).getValue();
		invalidateParent();
	}

	public final void onAnimationEnd(AnimationTimer a) {
		// if we're scrolling in bounce mode, we must reverse the direction
		switch (scrollMode) {
			case 23:
				a.toggle();
				break;
			case 21:
			case 22:
				scrollOffset = 0;
				break;
		};
		// pausedTime is cleared so the threshold counts from zero after each pass.
		a.reset();
		pausedTime = 0;
	}
	
	/**
	 * Frames are always scaled from the saved original image, never from a faded frame, so they
	 * don't compound. Passing -1 restores the original.
	 */
	public final void setImageFrame(int frame){
		if (this.image==null) return;
		if (frame==-1) {
			if (imageFrame != -1)
				image=this.savedImage;
			imageFrame=frame;
			savedImage=null;
			return;
		}
		if (frame != imageFrame) {
			if (imageFrame==-1) 
				savedImage=this.image;
			imageFrame = frame;
			image = new CachedImage(
					ImageUtils.scaleAlpha(
							savedImage.getImage(), 
							frame));
		}
	}
	
	public final void setTruncate(boolean truncate) {
		this.truncate=truncate;
	}
}
