package unnamed;

import com.lorvozo.mat3.engine.KeyEventHandler;

/**
 * Owns the fixed array of full-screen layers, the alert screen stack and the optional soft-bar
 * overlay, and routes keys, pointer and screen events to them with alert screens first.
 */
public final class ScreenManager implements KeyEventHandler, ComponentHandler,
		AnimationListener {

	private SoftBar overlay;

	private static final int MAX_LAYERS = 10;
	private static final int DEFAULT_POOL = 10;
	private static final int DEFAULT_HEIGHT = 42;
	/**
	 * Top slot (index 9 of 10), so alerts paint over every other layer; pointer and screen routing
	 * start at layers.length - 2, so this layer is reached only through the alert stack.
	 */
	private static final int ALERT_LAYER = MAX_LAYERS - 1;
	private static final int VIDEO_LAYER = 1;

	private static ScreenManager instance;

	private ContainerComponent[] layers;

	/**
	 * The last element is always the top screen; removeScreen relies on lastElement to pick the
	 * next one.
	 */
	private ObjectList screenStack = new ObjectList(DEFAULT_POOL, DEFAULT_POOL,
			false);

	private AlertScreen topScreen;
	private AnimationTimer alertAnimation;

	private boolean busy = false;
	private int layerCount = 0;
	private int overlayLayer;

	private ComponentHandler actionListener;
	private int defaultHeight = DEFAULT_HEIGHT;
	private int pendingAction = HandsetConfig.leftSoftKeyCode;

	/**
	 * @return The singleton instance of the ScreenManager.
	 */
	public static ScreenManager getInstance() {
		// Created on first call; the constructor builds layer 0, so the base layer always exists
		// afterwards.
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Creates a new ScreenManager instance. Default constructor.
	 */
	private ScreenManager() {
		// Only slots requested through getLayer are filled; every loop below skips null slots.
		layers = new ContainerComponent[MAX_LAYERS];
		alertAnimation = new AnimationTimer("alert", this);
		// setLayerSkin only writes to layers[0], so the base layer is built up front.
		getLayer(0);
		layoutLayers();
	}

	/**
	 * Adds a buffered layer at specified index and returns it.
	 * 
	 * @param index
	 *            Layer number.
	 * @return The added layer.
	 */
	private ContainerComponent getLayer(int index) {
		ContainerComponent buffer;
		// Repeat calls return the same container; index must be 0 to MAX_LAYERS - 1 or the array
		// access throws.
		if ((buffer = layers[index]) == null) {
			layers[index] = buffer = new ContainerComponent(
					Integer.toString(index));
			buffer.setListener(this);
			// Starts at full screen size; layoutLayers later shrinks layers at or below
			// overlayLayer.
			buffer.setWidthConstraint(HandsetConfig.getScreenWidth(), 1);
			buffer.setHeightConstraint(HandsetConfig.getScreenHeight(), 1);
			buffer.setSkinName("EMPTY");
		}
		return buffer;
	}

	public final void setActionListener(final ComponentHandler handler) {
		actionListener = handler;
	}

	/**
	 * Sets the current softbar that will provide overlaying aligned on one of
	 * the screen edges.
	 * 
	 * @param bar
	 *            the soft bar component that will overlap.
	 */
	public final void setOverlay(final SoftBar bar) {
		overlay = bar;
		// Layout 1 pins the bar to the right edge, any other to the bottom. Example: 240x320
		// screen, 40-pixel bar at x 200 or at y 280.
		if (bar.getLayout() == 1) {
			bar.setPosition(HandsetConfig.getScreenWidth() - bar.getWidth(), 0);
		} else {
			bar.setPosition(0, HandsetConfig.getScreenHeight() - bar.getHeight());
		}
		// Bar actions come back through handle().
		bar.setListener(this);

		layoutLayers(); // Needed for correct space computation
	}

	/**
	 * Sets the layer up to which the overlay reduces the layers' space.
	 * 
	 * @param index
	 *            Layer number where the overlay buttons will be kept
	 */
	public final void setOverlayLayer(final int index) {
		// Layers with an index up to and including this value lose the overlay's width or height;
		// the default 0 shrinks only the base layer.
		overlayLayer = index;

		layoutLayers();
	}

	/**
	 * @return The SoftBar overlay window or null if not set.
	 */
	public final SoftBar getOverlay() {
		return overlay;
	}

	/**
	 * Fills the base screen layer with a resource loaded by name.
	 * 
	 * @param layer
	 *            Ignored; the base layer is always used.
	 * @param name
	 *            The name of the resource to load.
	 */
	public final void setLayerSkin(final int layer, final String name) {
		final ContainerComponent buffer;
		if ((buffer = layers[0]) != null) {
			buffer.setSkin(ComponentRegistry.getStyle(name));
		}
	}

	/**
	 * Arrange all the layers adjusting their size to the free space. Zero
	 * margins assumed so far.
	 */
	private void layoutLayers() {
		int width, height;
		for (int i = 0; i < layers.length; ++i) {
			ContainerComponent buffer;
			if ((buffer = layers[i]) != null) {
				width = HandsetConfig.getScreenWidth();
				height = HandsetConfig.getScreenHeight();
				// Example: 240x320 screen, layout 1 bar 40 wide, overlayLayer 1: layers 0 and 1
				// get 200x320, higher layers keep 240x320.
				if (overlay != null && i <= overlayLayer) {
					if (overlay.getLayout() == 1) {
						width -= overlay.getWidth();
					} else {
						height -= overlay.getHeight();
					}
				}
				buffer.setPosition(0, 0);
				buffer.setWidthConstraint(width, 1);
				buffer.setHeightConstraint(height, 1);
				buffer.layoutIfNeeded();
			}
		}
	}

	/**
	 * Fired from child components (buttons) when they were selected with OK key
	 * or a screen event on them occurred.
	 * 
	 * @param source
	 *            The focused component responded.
	 * @param actionType
	 *            Event result code.
	 * @param command
	 *            Any eventual command come from the source component.
	 * @param message
	 *            Additional message object if available.
	 * @return true if it has been handled, false otherwise.
	 */
	public final boolean handle(Component source, int actionType,
			String command, Object message) {
		Log.logDebug(this, "actionPerformed source={" + source
				+ "} actionType=" + actionType);

		// Commands with this prefix are consumed here and never reach actionListener.
		if (command != null && command.startsWith("@action:")) {
			ActionParser.parse(command);
			return true;
		}

		// Results 3000 to 3003 close an auto-dismissing top alert, and the event is still
		// forwarded to actionListener afterwards.
		if(source == topScreen) {
			if (topScreen.isAutoDismiss()) {
				// Any of these results closes the top alert
				switch (actionType) {
				case 3000:
				case 3001:
				case 3002:
				case 3003:
					popScreen();
					break;
				}
			}
		}
		
		boolean ret = false;
		if (actionListener != null) {
			ret = actionListener.handle(source, actionType, command, message);
		}
		return ret;
	}

	/**
	 * Binds a new alert screen on screen attaching it to the layer of Alert and
	 * setting its own layer as top.
	 * 
	 * @param alert
	 *            The screen to push.
	 * @return The specified alert screen, or null if it was not added.
	 */
	public final AlertScreen pushScreen(AlertScreen alert) {
		boolean added;
		// When the stack refuses the screen nothing else changes and null is returned.
		if (added = screenStack.add(alert)) {
			topScreen = alert;
			
			// Focus stays off while the alert is attached and positioned, and comes back only once
			// it is centred.
			alert.setFocusable(false);

			// A running alert animation is finished and rewound so the new screen does not inherit
			// its state.
			if (alertAnimation.isRunning()) {
				alertAnimation.finish();
				alertAnimation.reset();
			}

			final ContainerComponent alertLayer;
			alertLayer = getLayer(ALERT_LAYER);
			alertLayer.setSkinName("bg_mask");
			alertLayer.addChild(alert);
			alertLayer.layoutIfNeeded();

			final int layerWidth = alertLayer.getInnerWidth();
			final int layerHeight = alertLayer.getInnerHeight();		

			// Centres in the layer's inner area. Example: inner 240x320, alert 200x100 gives x 20,
			// y 110; odd gaps round down.
			alert.setY((layerHeight - alert.getHeight()) / 2);
			alert.setX((layerWidth - alert.getWidth()) / 2);

			alert.setFocusable(true);

			alert.setVisible(true);
		}
		return added ? alert : null;
	}

	/**
	 * Pops the current on-stack screen.
	 * 
	 * @see #removeScreen(AlertScreen)
	 * 
	 * @return The top screen after the removal, or null if none is left.
	 */
	public final AlertScreen popScreen() {
		if (topScreen != null) {
			// removeScreen updates topScreen first, so the returned value is the new top, or null.
			removeScreen(topScreen);
			return topScreen;
		}
		return null;
	}

	/**
	 * Given an exiting screen removes it and adjust the current topScreen if
	 * needed.
	 * 
	 * @param screen
	 *            The alert to pop.
	 */
	public final void removeScreen(AlertScreen screen) {
		// Screens not on the stack are ignored. The alert layer exists here because only
		// pushScreen adds to the stack.
		if (screenStack.remove(screen)) {
			final ContainerComponent layer;
			layer = layers[ALERT_LAYER];
			layer.removeChild(screen);
			// An empty stack clears the mask skin; otherwise the previous screen is reactivated.
			if (screenStack.isEmpty()) {
				topScreen = null;
				layer.setSkinName("EMPTY");
			} else {
				topScreen = (AlertScreen) screenStack.peek();
				topScreen.setVisible(true);
			}
		}
	}

	/**
	 * @return If there are active screens then return true, false otherwise.
	 */
	public final boolean hasScreens() {
		return !screenStack.isEmpty();
	}

	/**
	 * Passes the time elapsed since the last step to the active screen on
	 * stack, to the overlay and to the layers.
	 * 
	 * @param elapsed
	 *            Time elapsed since the last step.
	 */
	public final void update(int elapsed) {
		// Screens have the priority on each step
		if (!screenStack.isEmpty()) {
			// While the alert animation runs, screens get no steps. A step the top screen rejects
			// closes it and resets layerCount.
			if (!alertAnimation.isRunning()) {
				if (!topScreen.update(elapsed)) {
					popScreen();
					layerCount = 0;
				}
			}
		}

		// Try to pass the step to an eventual overlay
		if (overlay != null) {
			// The overlay and every layer still get the step, whether or not the screen used it.
			overlay.update(elapsed);
		}

		// Offer the step to top layers
		ContainerComponent buffer;
		// Top-down, including the alert layer.
		for (int i = layers.length - 1; i >= 0; --i) {
			if ((buffer = layers[i]) != null) {
				buffer.update(elapsed);
			}
		}
	}

	/**
	 * Updates graphic canvas for top layers.
	 */
	public final void refreshLayers() {
		for (int i = 0; i < layers.length; ++i) {
			ContainerComponent buffer;
			if ((buffer = layers[i]) != null) {
				buffer.drawComponent();
			}
			// Runs right after layer overlayLayer is drawn, before the layers above it.
			if (overlay != null && i == overlayLayer) {
				overlay.drawAll();
			}
		}
	}

	/**
	 * Overlays an additional container(FILL_PARENT) at top of the stack.
	 * 
	 * @param widget
	 *            The widget to attach.
	 * @return The target container.
	 */
	public final ContainerComponent showLayer(int screenId, Component widget) {
		// Ensures slot 1 exists; each call adds one more child to it.
		getLayer(VIDEO_LAYER);
		final ContainerComponent buffer;
		buffer = layers[VIDEO_LAYER];
		buffer.addChild(widget);
		// The widget shown last takes the layer's keys.
		buffer.setSelectedChild(widget);
		buffer.layoutIfNeeded();
		return buffer;
	}

	/**
	 * Forwards the key event and the target to the top active screen on stack
	 * or, if no one set or its animation runs, to the layers from top to down.
	 * 
	 * @param action
	 *            Key action code.
	 * @param key
	 *            Touched key code.
	 */
	public final boolean onKeyEvent(int action, int key) {
		boolean handled = false;
		// A visible, idle alert takes every key event, and it is reported handled whatever
		// handleKeyEvent did.
		if (!screenStack.isEmpty() && !alertAnimation.isRunning()) {
			topScreen.handleKeyEvent(action, key);
			handled = true;
		} else {
			// Stops at the first handler. At overlayLayer the overlay goes first, but only when
			// its menu is open or for either soft key.
			for (int i = layers.length - 2; i >= 0 && !handled; --i) {
				if (overlay != null && i == overlayLayer
						&& (overlay.isMenuOpen() || key == HandsetConfig.leftSoftKeyCode
								|| key == HandsetConfig.rightSoftKeyCode)) {
					handled = overlay.handleKeyEvent(action, key);
				}
				ContainerComponent buffer = null;
				if (!handled && (buffer = layers[i]) != null) {
					handled = buffer.handleKeyEvent(action, key);
				}

			}
		}
		return handled;
	}

	public final boolean onScreenEvent(int eventType, Point event) {
		boolean handled = false;
		Log.logDebug(this, "screenEvent:");
		if (!screenStack.isEmpty() && !alertAnimation.isRunning()) {
			// Points outside the top screen are dropped. Inside ones move to content coordinates:
			// bounds x 20, left margin 4, event x 50 gives 26.
			if (topScreen.containsPoint(event.x, event.y)) {
				handled = topScreen.handleScreenEvent(
						eventType,
						new Point(event.x - topScreen.getBounds().x
								- topScreen.getMarginLeft(), event.y
								- topScreen.getBounds().y
								- topScreen.getMarginTop()));
			}
		} else {
			for (int i = layers.length - 2; i >= 0 && !handled; --i) {
				if (overlay != null && i == overlayLayer) {
					handled = overlay.handleScreenEvent(eventType, event);
				}
				ContainerComponent buffer;
				if (!handled && (buffer = layers[i]) != null) {
					Log.logDebug(this, "Passing to layer " + buffer);
					handled = buffer.handleScreenEvent(eventType, event);
				}
			}
		}
		return handled;
	}

	/**
	 * Updates the top screen bounds from the current animation frame and lays
	 * it out again.
	 * 
	 * @param timer
	 *            The screen scrolling timer object.
	 */
	public final void onAnimationStep(AnimationTimer timer) {
		if (topScreen != null) {
			// The timer's start value must be a PositionState, or the cast throws.
			final Rect rect = ((PositionState) timer.getStart()).getPosition();
			// Example: 201x151 becomes 200x150.
			rect.width -= (rect.width % 2); // Assign only even sizes
			rect.height -= (rect.height % 2); // to fit odd resolution screens
			topScreen.setBounds(rect);
			topScreen.layoutChildren();
		}
	}

	/**
	 * Removes the top screen once a reversed alert animation has ended.
	 * 
	 * @param timer
	 *            The screen alert timer object.
	 */
	public final void onAnimationEnd(AnimationTimer timer) {
		// Only the end of a reversed run dismisses. The timer is set forward and rewound first, so
		// the next alert starts fresh.
		if (timer.isReversed()) {
			timer.setReversed(false);
			timer.reset();

			// Dismissing the alert
			removeScreen(topScreen);
			if (screenStack.isEmpty()) {
				final ContainerComponent buffer;
				buffer = layers[ALERT_LAYER];
				buffer.setSkinName("EMPTY");
			}
		}
	}

}
