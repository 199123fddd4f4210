/*
 * Abstract base for UI widgets that keeps a widget's bounds, width and height constraints,
 * margins, skin and a byte of state bits (1 focusable, 2 focused, 4 visible, 8 enabled). Layout
 * sets the bounds from each axis's constraint mode, either on demand through layoutIfNeeded or
 * when drawComponent finds needsLayout set. Drawing saves the clip and translation, paints the
 * skin background, draws the subclass content translated into the area inside the margins, then
 * paints the foreground and any visible scroll bar. Actions bubble through fireAction: the
 * listener gets each action first, and if it does not handle it the action goes to the parent
 * container.
 */
package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;

public abstract class Component implements ComponentHandler {

	private String name = "component";

	protected String title;

	protected String textKey;

	private SizeConstraint widthConstraint;
	private SizeConstraint heightConstraint;

	private int maxWidth;
	private int maxHeight;

	protected String text;
	private int paddingX = 0, paddingY = 0;

	private byte flags = 9; // focusable | enabled

	protected ComponentHandler listener;
	protected KeyEventHandler keyHandler;
	private EventHandler screenHandler;
	private boolean needsLayout = true;
	private boolean laying = false;
	private boolean needsDraw = true;
	private Style skin;
	private Style lastSkin;
	private Rect bounds = new Rect();
	private Insets margins;
	private ContainerComponent parent;

	protected Component(String name, String title) {
		this.name = name;
		this.title = title;
	}

	public final String getName() {
		return name;
	}

	public abstract Component createChild(String name);

	/**
	 * The skin is set before the margins because setSkin can replace the margins with the
	 * background's borders; setMargins then overwrites them with this component's margins when
	 * those are non-null. Constraints are copied only when present, so a destination with no
	 * source constraint keeps its own.
	 */
	public void copyTo(Component dest) {
		dest.bounds.x = this.bounds.x;
		dest.bounds.y = this.bounds.y;
		dest.bounds.width = this.bounds.width;
		dest.bounds.height = this.bounds.height;
		dest.setSkin(this.skin);
		if (this.widthConstraint != null) {
			dest.setWidthConstraint(this.widthConstraint);
		}
		if (this.heightConstraint != null) {
			dest.setHeightConstraint(this.heightConstraint);
		}
		dest.setMargins(this.margins);
		dest.setText(this.text);
		dest.textKey = this.textKey;
		dest.paddingX = this.paddingX;
		dest.paddingY = this.paddingY;
		dest.flags = this.flags;
		dest.maxWidth = this.maxWidth;
		dest.maxHeight = this.maxHeight;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The resource key is the title unless a textKey is set, and the textKey "NONE" stops any
	 * lookup. For example, title "ok" with textKey null looks up "ok", and textKey "NONE" leaves
	 * the text as it is.
	 */
	public void applyResources(final ProgramAssets resources) {
		String key;

		key = title;
		if (textKey != null) {
			if (textKey.equals("NONE")) {
				key = null;
			} else {
				key = textKey;
			}
		}
		if (key != null) {
			setText(resources.getText(key));
		}

	}

	public final void setTextKey(String textKey) {
		this.textKey = textKey;
	}

	//	 
	// ===============
	// = Visibility =
	// ===============
	//

	public final boolean isVisible() {
		return (flags & 4) != 0;
	}

	/**
	 * Bit 4 is toggled only on a real change. A component that becomes visible, with notify set
	 * and a parent present, asks the parent to make it the selected child.
	 */
	public final void setVisibleAndNotify(boolean visible, boolean notify) {
		if (visible != isVisible()) {
			flags ^= 4;
			if (parent != null && notify && visible) {
				parent.setSelectedChild(this);
			}
		}
	}

	public void setVisible(boolean visible) {
		setVisibleAndNotify(visible, true);
	}

	public final int getPaddingX() {
		return paddingX;
	}

	public final void setPaddingX(int paddingX) {
		this.paddingX = paddingX;
	}

	public final int getPaddingY() {
		return paddingY;
	}

	public final void setPaddingY(int paddingY) {
		this.paddingY = paddingY;
	}

	public final ContainerComponent getParent() {
		return this.parent;
	}

	public final void setParent(ContainerComponent parent) {
		this.parent = parent;
	}

	//	 
	// ==================
	// = Focus Behavior =
	// ==================
	//

	public void setText(String text) {
		// A "@lang:" prefix is resolved through AppRegistry with the rest of the string as the
		// key, so "@lang:ok" looks up "ok". Other text, including null, is stored unchanged.
		if (text != null && text.startsWith("@lang:")) {
			text = AppRegistry.lookupString(text.substring("@lang:".length()));
		}
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public final boolean isFocusable() {
		return (flags & 1) != 0;
	}

	public void setFocusable(boolean focusable) {
		if (this.isFocusable() != focusable) {
			this.flags ^= 1;
		}
	}

	public final boolean isEnabled() {
		return (flags & 8) != 0;
	}

	/**
	 * Enabling marks this component for redraw. Disabling marks only the parent, because
	 * drawComponent paints nothing for a disabled component.
	 */
	public void setEnabled(boolean enable) {
		if (this.isEnabled() != enable) {
			this.flags ^= 8;
			if (enable) {
				invalidateParent();
			} else {
				if (parent != null) {
					parent.invalidateParent();
				}
			}
		}
	}

	//	 
	// ===========
	// = Look N' =
	// = Feel =
	// ===========
	//

	public final boolean isFocused() {
		return (flags & 2) != 0;
	}

	public void setFocused(boolean focused) {
		if (this.isFocused() != focused) {
			this.flags ^= 2;
		}
	}

	public Style getSkin() {
		Style result = skin;
		if (result != null) {
			if (!this.isFocusable()) {
				result = result.getChild("disabled");
			} else if (isVisible()) {
				result = result.getChild("focused");
			}
		}
		// Any change in the resolved style against the last one forces a relayout and redraw.
		// lastSkin is then updated, so the same result does not invalidate again.
		if (result != lastSkin) {
			invalidate();
		}
		lastSkin = result;
		return result;
	}

	public final void setSkinName(String skinName) {
		setSkin(ComponentRegistry.getStyle(skinName));
	}

	/**
	 * A background in the new skin replaces the margins with an Insets built from its borders.
	 * lastSkin is set to the unresolved skin, so the next getSkin call may see a change and
	 * invalidate.
	 */
	public final void setSkin(Style newValue) {
		skin = newValue;
		if (skin != null) {
			ItemContainer bgItemContainer = skin.getBackground();
			if (bgItemContainer != null) {
				margins = new Insets(bgItemContainer.getBorders());
			}
		}
		lastSkin = skin;
	}

	//	 
	// =============================
	// = Geometry and Layout Engine =
	// =============================
	//
	// Constraint modes: 0 = automatic, 1 = fixed value, 2 = percent of the parent.

	public final void setMargins(Insets value) {
		// The values are copied into this component's own Insets instead of keeping the reference,
		// and a null argument leaves the margins unchanged.
		if (value != null) {
			if (margins == null) {
				margins = new Insets();
			}
			margins.left = value.left;
			margins.right = value.right;
			margins.bottom = value.bottom;
			margins.top = value.top;
		}
	}

	public final Rect getBounds() {
		return bounds;
	}

	/**
	 * Both sizes become fixed (mode 1), so they are written into the bounds at once and kept by
	 * later layouts.
	 */
	public final void setBounds(Rect rect) {
		setPosition(rect.x, rect.y);
		setWidthConstraint(rect.width, 1);
		setHeightConstraint(rect.height, 1);
	}

	/**
	 * Adds each ancestor's x and left margin on the way up. For example, a child at x 5 inside a
	 * root parent at x 10 with left margin 2 gives 17.
	 */
	public final int getOuterX() {
		int x = bounds.x;
		if (parent != null) {
			x += parent.getMarginLeft() + parent.getOuterX();
		}
		return x;
	}

	public final int getAbsoluteY() {
		int y = bounds.y;
		if (parent != null) {
			y += parent.getMarginTop() + parent.getAbsoluteY();
		}
		return y;
	}

	public final void setX(int value) {
		bounds.x = value;
	}

	public final void setY(int value) {
		bounds.y = value;
	}

	public final void setWidthConstraint(SizeConstraint value) {
		setWidthConstraint(value.getValue(), value.getMode());
	}

	/**
	 * Only a fixed mode writes the width into the bounds at once. Automatic and percent widths are
	 * resolved later in layoutChildren.
	 */
	public final void setWidthConstraint(int value, int mode) {
		if (widthConstraint == null) {
			widthConstraint = new SizeConstraint();
		}
		widthConstraint.set(value, mode);
		if (widthConstraint.getMode() == 1) {
			bounds.width = value;
		}
	}

	public final void setHeightConstraint(SizeConstraint value) {
		setHeightConstraint(value.getValue(), value.getMode());
	}

	public final void setHeightConstraint(int value, int mode) {
		if (heightConstraint == null) {
			heightConstraint = new SizeConstraint();
		}
		heightConstraint.set(value, mode);
		if (heightConstraint.getMode() == 1) {
			bounds.height = value;
		}
	}

	public final int getX() {
		return bounds.x;
	}

	public final int getY() {
		return bounds.y;
	}

	public final int getRight() {
		return bounds.x + bounds.width;
	}

	public final int getBottom() {
		return bounds.y + bounds.height;
	}

	public final SizeConstraint getWidthConstraint() {
		return widthConstraint;
	}

	public final int getWidth() {
		return bounds.width;
	}

	public final SizeConstraint getHeightConstraint() {
		return heightConstraint;
	}

	public final int getHeight() {
		return bounds.height;
	}

	public final int getMarginLeft() {
		return margins != null ? margins.left : 0;
	}

	public final int getMarginTop() {
		return margins != null ? margins.top : 0;
	}

	public final int getMarginRight() {
		return margins != null ? margins.right : 0;
	}

	public final int getMarginBottom() {
		return margins != null ? margins.bottom : 0;
	}

	public final int getOuterXMargin() {
		return bounds.x + getMarginLeft();
	}

	public final int getOuterYMargin() {
		return bounds.y + getMarginTop();
	}

	public final int getInnerRight() {
		return bounds.x + bounds.width - getMarginRight();
	}

	public final int getInnerBottom() {
		return bounds.y + bounds.height - getMarginBottom();
	}

	public final int getInnerWidth() {
		return bounds.width - getMarginLeft() - getMarginRight();
	}

	public final int getInnerHeight() {
		return bounds.height - getMarginTop() - getMarginBottom();
	}

	//	 
	// ====================
	// = Event Management =
	// ====================
	//

	public void setListener(ComponentHandler listener) {
		this.listener = listener;
	}

	public final void setKeyHandler(KeyEventHandler handler) {
		this.keyHandler = handler;
	}

	public final void setScreenHandler(EventHandler handler) {
		this.screenHandler = handler;
	}

	public final boolean containsPoint(int x, int y) {
		return Rect.intersects(bounds.x, bounds.y, bounds.width, bounds.height, x, y);
	}

	public boolean handleKeyEvent(int type, int keyCode) {
		if (keyHandler != null) {
			return keyHandler.onKeyEvent(type, keyCode);
		}
		return false;
	}

	public boolean handleScreenEvent(int type, Point e) {
		Log.logDebug(this, "screenEvent on:" + this.screenHandler);
		if (screenHandler != null) {
			return screenHandler.onEvent(type, e);
		}
		return false;
	}

	public boolean handle(Component source, int action, String text, Object object) {
		fireAction(source, action, text, object);
		return false;
	}

	public boolean update(int elapsed) {
		return false;
	}

	/**
	 * In automatic mode the result is the content width plus both margins, capped by maxWidth
	 * unless that is 0. For example, content 80 with margins 4 and 4 gives 88, or 50 if maxWidth
	 * is 50. Percent mode returns the current width and any unknown mode returns 10.
	 */
	public final int getPreferredWidth() {
		if (widthConstraint == null || widthConstraint.getMode() == 0) {
			int result = getContentWidth() + getMarginLeft() + getMarginRight();
			if (maxWidth != 0 && result > maxWidth) {
				result = maxWidth;
			}
			return result;
		} else {
			switch (widthConstraint.getMode()) {
				case 1:
					return widthConstraint.getValue();
				case 2:
					return bounds.width != 0 ? bounds.width : 0;
				default:
					return 10;
			}
		}
	}

	/**
	 * Unlike the width, percent mode gives 0 here instead of the current height.
	 */
	public final int getPreferredHeight() {
		if (heightConstraint == null || heightConstraint.getMode() == 0) {
			int result = getContentHeight() + getMarginTop() + getMarginBottom();
			if (maxHeight != 0 && result > maxHeight) {
				result = maxHeight;
			}
			return result;
		} else {
			switch (heightConstraint.getMode()) {
				case 1:
					return heightConstraint.getValue();
				case 2:
					return 0;
				default:
					return 10;
			}
		}
	}

	public int getContentWidth() {
		return 0;
	}

	public int getContentHeight() {
		return 0;
	}

	/**
	 * Percent modes need a parent to size against. Without one the current width or height is
	 * kept.
	 */
	protected void layoutChildren() {

		int widthMode = widthConstraint != null ? widthConstraint.getMode() : 0;
		switch (widthMode) {
			case 0:
				bounds.width = getPreferredWidth();
				if (maxWidth != 0 && bounds.width > maxWidth) {
					bounds.width = maxWidth;
				}
				break;
			case 1:
				// for example 10 means 10 pixels
				bounds.width = widthConstraint.getValue();
				break;
			case 2:
				if (parent != null) {
					bounds.width = parent.percentWidth(widthConstraint.getValue());
				}
				break;
			default:
				break;
		}

		int heightMode = heightConstraint != null ? heightConstraint.getMode() : 0;
		switch (heightMode) {
			case 0:
				bounds.height = getPreferredHeight();
				if (maxHeight != 0 && bounds.height > maxHeight) {
					bounds.height = maxHeight;
				}
				break;
			case 1:
				bounds.height = heightConstraint.getValue();
				break;
			case 2:
				if (parent != null) {
					bounds.height = parent.percentHeight(heightConstraint.getValue());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Layout runs whenever none is already in progress, whatever needsLayout holds. The laying
	 * flag stops re-entry from code called during layoutChildren.
	 */
	public final void layoutIfNeeded() {
		if (!laying) {
			laying = true;
			needsLayout = true;
			layoutChildren();
			laying = false;
			needsLayout = false;
		}
	}

	//	 
	// ==================
	// = Drawing Engine =
	// ==================
	//

	public void invalidate() {
		needsLayout = true;
		invalidateParent();
	}

	/**
	 * Propagation happens only on the first mark after a draw, since needsDraw stays true until
	 * the next draw ends. A component whose last resolved skin has a background does not mark its
	 * parent.
	 */
	public final void invalidateParent() {
		if (!needsDraw) {
			if ((lastSkin == null || lastSkin.getBackground() == null) && parent != null) {
				parent.invalidateParent();
			}
			needsDraw = true;
		}
	}

	/**
	 * needsDraw is set at entry, so one call repaints the whole component.
	 */
	public final void drawComponent() {
		needsDraw = true;

		if (needsLayout) {
			if (!laying) {
				laying = true;
				layoutChildren();
				laying = false;
			}
			needsLayout = false;
		}

		// Resolving the skin here refreshes lastSkin before painting, which may mark the component
		// for relayout.
		getSkin();

		// The return comes before any clip or translation is saved, so there is nothing to
		// restore.
		if (!isEnabled()) {
			needsDraw = false;
			return;
		}
		GraphicsUtil.saveClip();
		GraphicsUtil.saveTranslate();

		try {
			int offsetClipX, offsetClipY;

			offsetClipX = getOuterXMargin();
			offsetClipY = getOuterYMargin();

			try {
				GraphicsUtil.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
				if (bounds.width > 0 && bounds.height > 0) {
					if (needsDraw) {
						drawBackground();
					}

					GraphicsUtil.saveTranslate();
					GraphicsUtil.saveClip();
					// Content is clipped to the area inside the margins and drawn with the origin
					// moved to its top-left corner.
					GraphicsUtil.clipRect(offsetClipX, offsetClipY, getInnerWidth(), getInnerHeight());
					GraphicsUtil.translate(offsetClipX, offsetClipY);
					// A failure in drawContent is logged and caught here, so the inner translation
					// and clip below are still restored.
					try {
						if (needsDraw || this instanceof ContainerComponent) {
							drawContent();
						}
					} catch (final Throwable e) {
						Log.logFatal(this, "'" + this.title + "' --> " + "drawContent '" + this.title + "'", e);
					}
					GraphicsUtil.restoreTranslate();
					GraphicsUtil.restoreClip();

					if (needsDraw) {
						this.drawForeground();
					}

					// The scroll bar is drawn after the foreground and outside the inner clip, so
					// it is not hidden by the content area.
					if (this instanceof BoxContainer) {
						BoxContainer box = (BoxContainer) this;
						ScrollBar scrollBar = box.getScrollBar();
						if (scrollBar != null && scrollBar.isVisible()) {
							scrollBar.draw();
						}
					}
				}
			} catch (final Throwable e) {
				Log.logFatal(this, "'" + this.title + "' --> " + "drawComponent '" + this.title + "'", e);
			}
		} catch (final Throwable e) {
			Log.logFatal(this, "'" + this.title + "' --> " + "draw", e);
		}
		GraphicsUtil.restoreTranslate();
		GraphicsUtil.restoreClip();
		needsDraw = false;
	}

	protected void drawBackground() {
		try {
			Style skin = getSkin();
			if (skin != null) {
				ItemContainer bg = skin.getBackground();
				if (bg != null) {
					bg.paintItems(bounds.x, bounds.y, bounds.width, bounds.height);
				}
			}
		} catch (Throwable e) {
			Log.logFatal(this, "drawBackground '" + this.title + "'", e);
		}
	}

	protected abstract void drawContent();

	private void drawForeground() {
		try {
			Style skin = getSkin();
			if (skin != null) {
				ItemContainer fg = skin.getForeground();
				if (fg != null) {
					fg.paintItems(bounds.x, bounds.y, bounds.width, bounds.height);
				}
			}
		} catch (Throwable e) {
			Log.logFatal(this, "drawForeground '" + this.title + "'", e);
		}
	}

	protected void notifyAction(int type, String text, Object object) {
		this.fireAction(this, type, text, object);
	}

	/**
	 * The result of the parent's handle is not used further. Component.handle itself forwards to
	 * fireAction and returns false, so an action keeps bubbling through ancestors that have no
	 * listener handling it.
	 */
	protected final void fireAction(Component source, int type, String text, Object object) {
		boolean handled = false;
		if (listener != null) {
			Log.logDebug(this, "actionPerformed --- passing to listener (" + listener + ") --- source=" + source);
			handled = listener.handle(source, type, text, object);
		}
		if (!handled && parent != null) {
			Log.logDebug(this, "actionPerformed --- passing to parent (" + parent + ") --- source=" + source);
			handled = parent.handle(source, type, text, object);
		}
	}

	/**
	 * On any change the component is marked for redraw and the parent is marked for relayout and
	 * redraw. An unchanged position does nothing.
	 */
	public final void setPosition(int newX, int newY) {
		int oldX = bounds.x;
		int oldY = bounds.y;
		if (oldX != newX || oldY != newY) {
			if (bounds.x != newX) {
				setX(newX);
			}
			if (bounds.y != newY) {
				setY(newY);
			}
			this.invalidateParent();
			if (parent != null) {
				parent.invalidate();
			}
		}
	}

	public String toString() {
		return super.toString();
	}

	/**
	 * A value of 0 means no limit when the preferred size and layout are computed.
	 */
	public final void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	
	public final void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

}
