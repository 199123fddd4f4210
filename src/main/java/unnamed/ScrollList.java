package unnamed;

/**
 * Component that shows the items of an {@link ItemList} in a scrolling list.
 * It supports horizontal and vertical flows.
 *
 */
public class ScrollList extends Component implements AnimationListener {

	/** Event dispatched when an item gets selected. */
	protected int selectEvent = 1021;
	/** Event dispatched when the selected item is activated. */
	protected int activateEvent = 1020;
    
	/** The model of this component. */
    protected ItemList model;
    
    /** Padding of this list. */
    protected int padding;
    
    /** The keys that trigger the 'previous', 'next' and 'select' events. */
    protected int prevKey, nextKey, selectKey;

    /** The component used to draw a List item. */
    protected FocusableRenderer renderer;
    
    /** The orientation of this list (1 vertical, 2 horizontal). */
    protected int orientation;
   
    /** The total scrolled offset of this list in pixels (item index * item width/height). */
    protected int scrollOffset;
    
    /** Saved scroll offset, copied by {@link #copyTo}. */
    private int savedOffset;
    
    /** Gap between the list items. */
    protected int gap;

    /** The x offset of the selected item. */
    protected int viewOffsetX = 0;
    
    /** The y offset of the selected item. */
    protected int viewOffsetY = 0;
    
    /** The cell width of the selected item. */
    private int cellWidth;
    
    /** The cell height of the selected item. */
    protected int cellHeight;
    
    /** The horizontal pitch between items. */
    private int pitchX;
    
    /** The vertical pitch between items. */
    private int pitchY;
    
    /** The preferred speed for scrolling using the keys. If &gt;0 the animation
     * will be engaged. If &lt;=0 no animation will be employed.
     */
    private int scrollSpeed;
    
    /** The current delta offset in pixels (transient during the animation). */
    protected int animationOffset;
	
    /** Animation timer used for scrolling. */
    protected AnimationTimer scroller = new AnimationTimer("scroll", this);
    
	/** Amount to scroll during animations. */
	private IntAnimationValue scrollDelta = new IntAnimationValue(0);
	/**
	 * End of the scroll range, never changed from 0 here, so each scroll moves animationOffset
	 * from the value in scrollDelta toward 0.
	 */
	private IntAnimationValue scrollTarget = new IntAnimationValue(0);
	
    /** The index of the selected (focused) item. {@code -1} if there are no items. */
    protected int selectedIndex;
  
    /** Whether this list wraps around when the selection pointer reaches the first/last items. */
    protected boolean wrap;
    
    /** Whether it scrolls the selected item to the middle or not. */
    private boolean centered;
    
    private ScrollBar scrollBar;
    
    private boolean navigable = true;
    
    /**
     * Set by requestFocus and never cleared in this class. Once true, vertical drawing treats the
     * selection as active even while hidden.
     */
    private boolean hasFocus = false;
    
    
    public ScrollList (String name, int orientation) 
    {
    	// Orientation 2 uses the "hlist" skin; any other value uses "vlist".
    	this(orientation == 2 ? "hlist" : "vlist", name, orientation);   	
    }
    

    /**
     * Constructor.<br>
     * Sets up the 'prevKey', 'nextKey' and 'selectKey' for the orientation.
     *
     * @param skinComponent the skin component of this view
     * @param name the path name of this view
     * @param orientation the orientation (2 horizontal, 1 vertical)
     */
    protected ScrollList (String skinComponent, String name, int orientation) 
    {
    	super(skinComponent, name);
    	
    	this.orientation = orientation;
    	selectKey = HandsetConfig.fireKeyCode;
    	
    	// An orientation other than 1 or 2 leaves prevKey and nextKey at 0, and the extent helpers
    	// return 0.
    	switch(orientation)
    	{
	    	case 2:
	    		//HORIZONTAL Mode
	    		prevKey = HandsetConfig.leftKeyCode;
	    		nextKey = HandsetConfig.rightKeyCode;	    		
	    	break;
	    	case 1:
	    		//VERTICAL Mode
	    		prevKey = HandsetConfig.upKeyCode;
	    		nextKey = HandsetConfig.downKeyCode;
	    }
	// -1 means no selection until a model supplies its index.
	selectedIndex = -1;
    
	scrollBar = new ScrollBar(20, orientation);
	scrollBar.setVisible(false);
    
    setFocusable(true);
    }

    /**
     * Changes the visible state and invalidates the list when it changes.
     *
     * @param visible the new state
     */
    public final void setVisible(boolean visible) {
		// Acts only on an actual change, so repeated calls do not invalidate.
		if(isVisible() != visible)
		{
			super.setVisible(visible);
			invalidate();
		}
    }
    
   
    public final Style getSkin() {
    	Style view = super.getSkin();

    	// A focusable model shows the "initializing" child skin and a selectable one the "loading"
    	// child. If that child is missing, the base skin is kept.
    	if(isFocusable() && model != null && view != null) {
    		if(model.isFocusable()) {
    			Style initializing = view.getChild("initializing");
    			if(initializing != null) {
    				view = initializing;
    				invalidate();
    			}

    		} else if(model.isSelectable()) {
    			Style loading = view.getChild("loading");
    			if(loading != null) {
    				view = loading;
    				invalidate();
    			}
    		}
    	}
    
    	return view;
    }
   
    /**
	 * Set how much space to keep between the list's children.
	 *
	 * @param gap how much space to keep between the list's children
	 */
	public final void setGap( int gap) {
		this.gap = gap;
	}
    

	/**
	 * Clears all contents of this list by removing its model.
	 *
	 * @param intent the item triggering the clear
	 */
	public final void onClear(ProgramAssets intent) {
		setModel(null);
	}
	
	
	/**
     * Returns the number of items in the list.
     *
     * @return the number of items in the list
     */
    public final int getItemCount() {
    	return model != null ? model.count() : 0;
    }

    /**
     * Creates a new list with the given name and the same orientation,
     * and copies this list's settings into it.
     *
     * @return the new list
     */
    public final Component createChild(String name) {
    	// The new list shares this model object, so selecting in either list moves the shared
    	// model index.
    	ScrollList child = new ScrollList(name,this.orientation);
    	copyTo(child);

    	return child;
    }

    /**
     * Copies all information about this container into the container passed
     * as an argument
     *
     * @param child the target container
     */
    public final void copyTo(Component child) {
    	// don't forget to call the superclass copy here
    	
    	super.copyTo(child);
    	
    	// Throws ClassCastException for a child that is not a ScrollList. Keys, pitches, view
    	// offsets and navigable are not copied.
    	ScrollList list = (ScrollList)child;
    		
    		list.model = model;
    		list.padding = padding;
    		list.renderer = renderer;
    		list.scrollOffset  = scrollOffset;
    		list.savedOffset = savedOffset;
    		list.gap = gap;
    		list.scrollSpeed = scrollSpeed;
    		list.animationOffset = animationOffset;
    		list.selectedIndex = selectedIndex;
    		list.wrap = wrap;
    		list.centered = centered;
    }

    /**
     * Passes the tick on to the selected cell's node, so that it can animate
     * @param elapsed the elapsed time of the tick
     * @return true if the selected cell handled the tick otherwise false
     */
    public boolean update(final int elapsed) {
    	Component selected = null;
		boolean handled = false;
    	if (renderer != null) 
    	{
    		// Forwards only when something is selected and the renderer picks a node.
    		if((selectedIndex != -1) && (selected = renderer.pickNode(true)) != null ) 
	    	{
	    		handled=selected.update(elapsed);
    		}
    	}
    	return handled;
    }
    
    /**
     * Try to process a key press. 
     * <p>
     * The selected child of this list gets the key first; otherwise the
     * navigation keys move the selection.
     * @param type the type of event
     * @param keyCode the key pressed
     */
    public boolean handleKeyEvent(int type, int keyCode) {
    	boolean processed = super.handleKeyEvent(type, keyCode);
    	
    	// A focusable model makes the list report the event as unhandled, even when the superclass
    	// handled it.
    	if(model != null && model.isFocusable()) {
    		return false;
    	}
    	
		
    	if(!processed && isFocusable() && isVisible()) {
	    	
	    	Component selected = null;
	    	if(renderer != null && selectedIndex != -1 && ((selected = renderer.pickNode(true)) != null) ) {
	    			// This list is the child's listener only for the duration of the call.
	    			selected.setListener(this);
	    			processed = selected.handleKeyEvent(type, keyCode);
	    			selected.setListener(null);
	    	}
	    	
	    	if(! processed) {
		    	// Navigation acts only on a press (type 0) while no scroll runs. During a scroll
		    	// the keys are swallowed so a new step cannot start mid-animation.
		    	if (scroller.isRunning() == false) 
		    	{
		    		// 0 is a key press
		    		if(!processed && type == 0) {
			    		if(keyCode == prevKey) {
				    		processed = selectPrevious();
				    	} else if(keyCode == nextKey) {
				    		processed = selectNext();
				    	} else if(keyCode == selectKey && selectedIndex != -1) { 
			    			fireItemSelected();
			    			processed = true;
				    	}
		    		}
		    	} 
		    	else if(keyCode == prevKey || keyCode == nextKey || keyCode == selectKey) {
		    		// swallow the navigation keys while scrolling
			    	processed = true;
		    	}
	    	}
    	}
    	return processed;
    }


    /**
     * Tries to select the next element.
     *
     * @return true if it successfully selected the next element, false otherwise
     */
    public boolean navigateNext() {
    	if(navigable) {
	    	return selectNext();
    	} else {
    		return false;
    	}
    }

    
    private boolean selectNext() {
    	if(model != null) {
	    	// With 5 items and selection 4, wrap gives 0; without wrap the index stays 4 and false
	    	// is returned. With wrap and a single item the index cannot change, but true is still
	    	// returned.
	    	int index = wrapIndex(selectedIndex+1);
	    	
	    	if(index != selectedIndex) {
		    	
	    		// drawContent recomputes these offsets on every draw, so this shift lasts only
	    		// until the next redraw.
	    		if(orientation == 2) {
	    			viewOffsetX += pitchX;
	    		} else {
	    			viewOffsetY += pitchY;
	    		}
	
	    		selectIndex(index);
	    		keepSelectedVisible();
	    		
		    	if (renderer != null) 
		    	{
		    		// set the start controlled by the scroller
					if(scrollSpeed > 0) {
						
						int cellPitch = getCellPitch(false);
						
						// Drawing starts shifted by one pitch and slides back to 0 as the
						// animation runs.
						scrollDelta.setValue(cellPitch);
	
						scroller.setRange(scrollDelta, scrollTarget);
	
						scroller.setDuration(scrollSpeed);
	
						// and raise the flag
						scroller.startAnimation();
					}
		    	}
		    	
		 		return true;
		 		
	    	} else if(wrap) {
	    			return true;
	    	}
    	}
    	
		return false;
    
    }

    public boolean navigatePrevious() {
    	
    	if(navigable) {
	    	return selectPrevious();
    	} else {
    		return false;
    	}
    }
    
    
    private boolean selectPrevious() {
    	
    	if(model != null) {
    	int index = wrapIndex(selectedIndex-1);
    	
    	if(index != selectedIndex) {
	    	
    		if(orientation == 2) {
    			viewOffsetX -= pitchX;
    		} else {
    			viewOffsetY -= pitchY;
    		}
    		
    		selectIndex(index);
    		keepSelectedVisible();
    		
	    	if (renderer != null) 
	    	{
	    		// set the start controlled by the scroller
				if(scrollSpeed > 0) {
					
					int cellPitch = getCellPitch(false);
					
					// Negative, so a backward move slides in from the other side.
					scrollDelta.setValue(-cellPitch);
	
					scroller.setRange(scrollDelta, scrollTarget);
	
					scroller.setDuration(scrollSpeed);
	
					// and raise the flag
					scroller.startAnimation();
				}
	    	}
	    	
	 		return true;
	 		
    	} else if(wrap) {
    			return true;
    	} else {
    		return false;
    	}
    	
    	} else {
    		return false;
    	}
    
    	
    }

    protected final void fireItemSelected() {
    
    	// Requires a model and a selectedIndex within its range.
    	notifyAction(activateEvent, null, model.get(selectedIndex));
    	
    }
    

    /**
     * Returns the index of the selected child.
     *
     * @return the index of the selected child
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }
    
    public final ProgramAssets getSelectedItem() {
    	if(model != null) {
            // Reads the model's own current item, which selectIndex keeps in step through
            // model.setIndex.
            return model.current();
    	} else {
    		return null;
    	}
    }

    /**
     * Selects the child at the given index and centers the list on it.
     * Does nothing if there is no model.
     *
     * @param index the index of the selected child
     */
    public final void setSelectedIndex(int index) {
    	
    	if(model != null) {
	        // Throws for an out-of-range index; without a model the call is ignored.
	        if (index < 0 || index >= model.count()) 
	        {
	            throw new IllegalArgumentException("index '" + index + "' out of bounds. size=" + model.count());
	        }
	        selectIndex(index);	
    		centerOnSelected();
    	}
    }

    /**
     * Selects the item at the given index and notifies the listeners.
     *
     * @param index the index of the selected item
     */
    protected final void selectIndex(int index) {
    	this.selectedIndex = index;

    	// On an empty list the index is only stored: the model is not told and no event is sent.
    	// An index of -1 on a non-empty list sends the event with a null item.
    	if(!isEmpty()) {
	    	model.setSelectedIndex(selectedIndex);
	    	
	    	ProgramAssets item = (selectedIndex != -1 ? model.get(selectedIndex) : null);
	    	
	    	// let the others know we're get selected
	    	notifyAction(selectEvent, null, item);
    	}
    }
    
    /**
     * Returns the view extent of the list in pixels (width or height depending on orientation).
     * The view extent is how large is the viewable part of the list, computed without taking padding
     * information into account.
     *
     * @return {@link #getInnerHeight} if vertical or {@link #getInnerWidth} if horizontal orientation; if an unknown orientation is set 0 will be returned 
     */
    protected final int getViewExtent() {

		switch(orientation) {
			case 1:
				return getInnerHeight();
			case 2:
				return getInnerWidth();
			default:
				return 0;
		}
	}

    /**
     * Returns the content extent of the list in pixels (width or height depending on orientation).
     * The content extent is how large is the actual content of the list (number of items * cell pitch).
     *
     * @return {@link #getContentHeight} if vertical or {@link #getContentWidth} if horizontal orientation; if an unknown orientation is set 0 will be returned 
     */
    private int getContentExtent() {
    	switch(orientation) {
	    	case 1:
	    		return getContentHeight();
	    	case 2:
	    		return getContentWidth();
	    	default:
	    		return 0;
    	}
    }
    
    /**
     * Returns the cell pitch of the current view depending on orientation.
     * 
     * @return the cell height (if vertical orientation) or the cell width (if horizontal orientation).
     */
    private int getCellPitch(boolean full) {
    	// true gives the selected cell's size and false the regular item pitch. Without a renderer,
    	// or with an unknown orientation, the result is 0.
    	if(renderer != null) {
	    	switch(orientation) {
		    	case 1:
		    		return renderer.getHeight(full);
		    	case 2:
		    		return renderer.getWidth(full);
	    	}
    	}
    	return 0;
    }


    /**
     * Moves the scroll offset so that the selected item will appear in the center.
     * A call to this method affects the scroll offset of this component only.
     */
    private void centerOnSelected() {

    	if(renderer != null) {
	    	int extent = getViewExtent();
	    	// Example: index 3, pitch 20, selected cell 30 and extent 100 give 60+15-50 = 25;
	    	// clampScroll then snaps it down to 20.
	    	scrollOffset = (selectedIndex * getCellPitch(false) + getCellPitch(true) / 2 - extent / 2);
	    	clampScroll();
    	}
    }

    /**
     * Tweaks the scroll offset so that it wouldn't scroll out of bounds or split an item.
     */
    private void clampScroll() {

    	int extent = getViewExtent();
    	int itemExtent = getContentExtent();
    	
    	// Order matters: clamp the end, snap down to a whole pitch (which only lowers the value),
    	// then raise a negative result to 0. Content of 80 in a view of 100 gives -20 and ends at
    	// 0.
    	if(scrollOffset + extent > itemExtent) { // scroll too much
    		scrollOffset = itemExtent - extent; // reduce by excess scroll
    	}

    	if(renderer != null) {
	    	// Make sure the scroll offset does not split items.
	    	int cellPitch = getCellPitch(false);
	    	if(cellPitch > 0) {
	    		int overflow = scrollOffset % cellPitch;
	    		if(overflow != 0) {
	    			// reduce by overflow so that the items will be flush with the top edge
		    		scrollOffset -= overflow;
	    		}
	    	}
    	}
	    	
		if(scrollOffset < 0) {
			scrollOffset = 0;
		}
    }



    /**
     * Adjusts the scroll offset so that the selected child is visible.
     */
    protected void keepSelectedVisible() {

    	if(renderer != null) {
	    	int extent = getViewExtent();
	    	// Moves the offset only as far as needed, with no clamping or snapping; drawContent
	    	// shifts the first row by the pixel remainder. Example: index 5, pitch 20, selected
	    	// cell 30, extent 100 and offset 0 give an end of 130, so the offset becomes 30.
	    	int cellStart = selectedIndex * getCellPitch(false);
	
	    	int cellEnd = cellStart + getCellPitch(true);
	    	
	    	if(cellStart < scrollOffset)
	    	{
				scrollOffset = cellStart;
			}
	    	
	    	if(cellEnd > scrollOffset + extent) {
	    		scrollOffset = cellEnd - extent;
	    	}
	    }
    }
  
    /**
     * Returns the start of the visible index.
     * 
     * @return the first (partially) visible child
     */
    protected int getFirstVisibleIndex() {
    	// Needs a renderer with a non-zero item pitch, or the division throws.
    	return scrollOffset / getCellPitch(false);
    }

    /**
     * Always show an index within bounds by applying wrapping or clamping
     * 
     * @param index
     * @return the wrapped index wrt {@link #wrap} and the item size
     */
    protected final int wrapIndex(int index) {
    	int itemCount = getItemCount();
    	if(itemCount > 0) {
	    	if(wrap) {
	    		// Wrapping takes any number of laps: with 5 items, -1 and -6 become 4 and 5 becomes 0.
	    		// Without wrap the index is clamped; an empty list always yields 0.
	    		index = (index % itemCount + itemCount) % itemCount;
	    	} else if(index >= itemCount) {
	    		index = itemCount-1;
	    	} else if(index < 0) {
	    		index = 0;
	    	}
    	} else {
    		index = 0;
    	}
    	
    	
    	return index;
    }

    public boolean isEmpty() {
    	if(getItemCount() == 0) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Draw content depending on the orientation of this list
     * starting from the topleft and choosing items according to {@link #scrollOffset}.
     */
    protected void drawContent() {

    	if( renderer != null && !isEmpty()) {

    		renderer.setReferenceNode(this);

    		// Sizes and pitches are cached here. indexAt, handleScreenEvent and the select methods
    		// use the values from the last draw, and see 0 before the first one.
    		cellWidth = renderer.getWidth(true);
	    	cellHeight = renderer.getHeight(true);
	    	
    		pitchX = renderer.getWidth(false);
    		pitchY = renderer.getHeight(false);
    		
		    // Match depending on orientation.
			switch(orientation) {
	
		    	case 1:
		    		// vertical: gets the cross-axis alignment offsets
		    		
		    		int selectedX; 
		    		int itemX;
		    		int fixedPadd = 0;
		    		int fixedAlign = 0;
		    		
		    		itemX = ImageUtils.alignOffset(getPaddingX(), fixedPadd, getWidth(), pitchX);
		    		selectedX = ImageUtils.alignOffset(getPaddingX(), fixedAlign, getWidth(), cellWidth); 
		    		
		    		viewOffsetX = selectedX;
		    		// -1000 parks the selected item off-screen. Unless a loop below places it, the
		    		// final bounds test skips it.
		    		viewOffsetY = -1000;
		
		    		// In the vertical flow the selection is drawn as active while visible or once
		    		// focus was requested.
		    		boolean selectionActive = isVisible() || hasFocus;
		    		
		    		if(centered) 
		    		{
		    			viewOffsetY = (getInnerHeight() - cellHeight) / 2; 
		    			
		    			// render all items as not selected (1 = selectable)
		    			
		    			int y = viewOffsetY - pitchY - gap + animationOffset;
		    			int it = selectedIndex - 1;
		    			while(y+pitchY > 0 && (wrap || it >= 0)) 
		    			{
		    				renderer.show(model.get(wrapIndex(it)), itemX, y, 1);
		    		
		    				it--;		  
		    				y -= pitchY + gap;
		    			}
		
		    			y = viewOffsetY + cellHeight + gap + animationOffset;
		    			it = selectedIndex + 1;
		    			
		    			while(y < getInnerHeight() && (wrap || it < model.count())) {
		    				
		    				renderer.show(model.get(wrapIndex(it)), itemX, y, 1);
		    				it++;					 
		    				y += pitchY + gap;
		    			}
	
		    		} else {
	
			    		fixedAlign = ImageUtils.alignOffset(getPaddingY(), 0, getInnerHeight(), getContentExtent());
			    		// Content taller than the view would give a negative start, so it is
			    		// pinned to 0 and the first item sits at the top.
			    		fixedAlign = fixedAlign < 0 ? 0 : fixedAlign;
	
				    	int it = getFirstVisibleIndex();
				    	int y = fixedAlign;
				    	
				    	// take off a pixel offset
				    	y -= scrollOffset % renderer.getHeight(false);
				    	
				    	while(y < getInnerHeight() && (wrap || it < model.count())) 
				    	{
				    		// The selection's place is kept for onModelChanged. While the selection
				    		// is active, its slot is only reserved here. The item is drawn after the
				    		// loop so it overlaps its neighbours.
				    		if(selectedIndex == it) {
				    			viewOffsetY = y;
				    		}
				    		if(selectedIndex == it && selectionActive){
				    			y += cellHeight + gap; //this is the next spot to be filled up
				    		} else {
				    			renderer.show(model.get(wrapIndex(it)), itemX, y, 1);
				    			y += pitchY + gap; //this is the next spot to be filled up
				    		}
				    		
				    		it++;
				    	}

		    		}
		    		
		    		// render selectedItem at the end so it will overlap all others
		    				    		
		    		if(selectedIndex != -1 && selectionActive && (viewOffsetY + cellHeight > 0) && 
		    													  (viewOffsetY < getHeight()) ) 
		    		{

		    			// In this branch selectionActive is true, so bit 2 is always set.
		    			ProgramAssets selected = model.get(selectedIndex);
		    			// 1 selectable, 2 selected, 4 first, 8 last
		    			int mask = 1 | (selectionActive ? 2 : 0) | 
		    					   (model.getFirst() == selected? 4 : 0); 		
		    			
		    			mask |= (model.getLast() == selected? 8 : 0);
		    			
		    			renderer.show(selected, viewOffsetX, viewOffsetY + animationOffset, mask);
		    			
		    		}
		    		
					return;
		    	case 2:
		    	
		    		// horizontal: the cross-axis align is the vertical align
		    	
		    		int itemY; 
		    		int selectedY;
		    		
		    		int fixedPadd2=0;
		    		int fixedAlign2=0;
		    		
		    		itemY = ImageUtils.alignOffset(getPaddingY(), fixedPadd2, getHeight(), pitchY);
		    		selectedY = ImageUtils.alignOffset(getPaddingY(), fixedAlign2, getHeight(), cellHeight);
		    		
		    		// Same off-screen parking as the vertical flow, along x.
		    		viewOffsetX = -1000;
		    		viewOffsetY = selectedY;
		    		
		    		if(centered) {

		    			viewOffsetX = (getInnerWidth() - cellWidth) / 2;
		    			
		    			// Render items preceding and following the selected.
		    			int x = viewOffsetX - pitchX - gap + animationOffset;
		    			int it = selectedIndex - 1;
		    			
		    			while(x + pitchX > 0 && (wrap || it >= 0)) 
		    			{
		    				renderer.show(model.get(wrapIndex(it)), x, itemY, 1);
		    				
		    				it--;
		    				
		    				x -= pitchX + gap;
		    			}

		    			x = viewOffsetX + cellWidth + gap + animationOffset;
		    			it = selectedIndex + 1;
		    			
		    			
		    			while(x < getInnerWidth() && (wrap || it < model.count())) {
		    				
		    				renderer.show(model.get(wrapIndex(it)), x, itemY, 1);
		    				
		    				x += pitchX + gap;
		    				it++;
		    			}
		    		} else {
		    		
			    		fixedAlign2 = ImageUtils.alignOffset(getPaddingX(), 0, getInnerWidth(), getContentExtent());
			    		fixedAlign2 = fixedAlign2 < 0 ? 0 : fixedAlign2;
			    		
				    	// start with the first (partially) visible item
				    	int it = getFirstVisibleIndex();     
				    	int x = fixedAlign2;
				    	
				    	// take off a pixel offset
				    	x -= scrollOffset % renderer.getWidth(false);
				    	
				    	while(x < getInnerWidth() && (wrap || it < model.count())) 
				    	{
				    		// Unlike the vertical flow, the slot is reserved whether or not the
				    		// list is visible.
				    		if(selectedIndex == it) 
				    		{

				    			viewOffsetX = x;
				    			
				    			// the selected item is drawn last,
				    			// only reserve its space here
				    			x += cellWidth;
				    		} else {
		
				    			renderer.show(model.get(wrapIndex(it)), x, itemY, 1);
		
				    			x += pitchX; 
				    			
				    		}
				    		
				    		x += gap;
				    		it++;
				    	}
				    	
		    		}
		    		
		    		 //Render selected item last so that it will draw on-top of the other cells.
		    		                    
		    		if(selectedIndex != -1 && viewOffsetY >= 0 && (viewOffsetX + cellWidth > 0 && viewOffsetX < getWidth()) ) {
		    			
		    			ProgramAssets selected = model.get(selectedIndex);
						// Bit 2 here follows isVisible alone; hasFocus plays no part in horizontal
						// drawing.
						int mask = 1 | (isVisible() ? 2 : 0) | (model.getFirst() == selected? 4 : 0); 		
		    			
		    			mask |= (model.getLast() == selected? 8 : 0);

		    			renderer.show(selected, viewOffsetX + animationOffset, viewOffsetY, mask);
		    		}
			    	break;
				}
    	}
    }



	
	public final void requestFocus(boolean followUp) {
		
		hasFocus = true;
	}

	/**
	 * Invoked on every step of the scroll animation.
	 *
	 * @param source the animation controller that notified the changed
	 */
	public final void onAnimationStep(AnimationTimer source) {
		
		
		// Copies the current start value of the timer's range; drawing adds it along the scroll
		// axis.
		animationOffset = ((IntAnimationValue)source.getStart()).getValue();

	}

	/**
	 * Invoked when the scroll animation has finished.
	 *
	 * @param source the animation controller that notified the completion
	 */
	public final void onAnimationEnd(AnimationTimer source) {
		//scrolling has ended
		animationOffset = 0;
		
	}

	
	/**
     * Sets whether this list wraps around when the selection cursor is moved past the first/last items.
     *
     * @param enabled true if list wrapping will occur, false otherwise
     */
    public final void setWrap(boolean enabled)
    {
   	 	this.wrap = enabled;
   	 	invalidate();
    }
    
    /**
     * Sets whether the items are scrolled so that the selected item is always in the center
     *
     * @param centered true if the list items should be centered
     */
    public final void setCentered(boolean centered)
    {
   	 this.centered = centered;
   	 invalidate();
    }
    
    /**
     * Sets the scroll animation speed, controlled by the arrow keys.
     * @param speed time to peform a scroll action
     */
    public final void setScrollSpeed(int speed) {
    	this.scrollSpeed = speed;
    }
    
    
    /**
     * Returns the index of the item pointed to by the coordinates passed.
     * 
     * @param point the target coordinates that are to be used relative 
     * from this Node.
     * @return the index of the clicked area
     */
    protected int indexAt(Point point) {
  
    	int target = 0;
    	int cellLength = 0;
    	int pitch = 0;
    	int cellOffset = 0;
    	
    	switch(orientation) {
	    	case 1:
	    		target = point.y;
	    		cellLength = cellHeight;
	    		pitch = pitchY;
	    		int fixedAlign = ImageUtils.alignOffset(getPaddingY(), 0, getInnerHeight(), getContentExtent());
		    	fixedAlign = fixedAlign < 0 ? 0 : fixedAlign;
	    		cellOffset = fixedAlign - scrollOffset % renderer.getHeight(false);
	    		break;
	    	case 2:
	    		target = point.x;
	    		cellLength = cellWidth;
	    		pitch = pitchX;
	    		fixedAlign = ImageUtils.alignOffset(getPaddingX(), 0, getInnerWidth(), getContentExtent());
		     	fixedAlign = fixedAlign < 0 ? 0 : fixedAlign;
		    	cellOffset = fixedAlign - scrollOffset % renderer.getWidth(false);
	    		break;
    	}
    
    	int i;
    	// Replays the non-centered layout walk: the selected cell takes its own length and the
    	// others one pitch, each plus the gap. The index whose far edge first passes the target is
    	// returned. Example: no selection, pitch 20, gap 0, start 0, target 30: the edge is 20
    	// after item 0 and 40 after item 1, so 1. A target past the last item returns the item
    	// count.
    	for( i=getFirstVisibleIndex();i < getItemCount();i++) {
    		
    		//enough iteration that the area you're looking for is contained. STOP!
    		if(i == selectedIndex) {
    			cellOffset += cellLength + gap;
    		} else {
    			cellOffset += pitch + gap;
    		}
    		
    		if(cellOffset > target) {
    			break;
    		}
    	}
    	
    	return i;
    }
    
    /**
     * This method is executed when the mouse is clicked at the set coordinates.
     * 
     * @param type the mouse action (0 press, 1 lift)
     * @param point the position of the pointer
     */
    public final boolean handleScreenEvent( int type,  Point point) {    	
    	
    	boolean processed = super.handleScreenEvent(type, point);
    	
    	// Clicks outside the inner area are consumed so they cannot select anything.
    	if(!processed && (point.x < 0 || point.y < 0 ||
    			point.x > getInnerWidth() || point.y > getInnerHeight())) {

    		processed = true;
    	}
    	
    	
    	
    	if(!processed) {
    		
	    	// In centered mode only the selected cell reacts, and only on lift (type 1).
	    	if(centered) {
	    		Rect selected = new Rect(viewOffsetX, viewOffsetY, cellWidth, cellHeight);
	    		
	    		System.out.println("the click " + point + " is contained in " + selected + "?:" + selected.intersects(point));
	    		
	    		if(selected.intersects(point)) {    			
		    		
	    			if(type  == 1) {
	    				fireItemSelected();
	    				
	    				processed = true;
	    			}
	    		}
	    		
	    	} else {
	    		
		    	int clickedIndex = indexAt(point);
		
		    	// A press selects; a press past the last item selects nothing. A negative index
		    	// from indexAt throws.
		    	if (type == 0) 
		    	{
		    		if(model != null && clickedIndex < model.count()) {
				    	if(clickedIndex < 0 || clickedIndex >= model.count()) {
				            throw new IllegalArgumentException("index '" + clickedIndex + "' out of bounds. size=" + model.count());
				        }
				        selectIndex(clickedIndex);	
		    		}
		    		
		    		processed = true;
		    	}
		    	
		    	// A lift fires the item event for the current selection.
		    	if (type == 1) 
		    	{
		    		// also fire the fill, when there is a selection
		    		if(model != null && selectedIndex != -1) {
		    			fireItemSelected();
		    		}
		    		processed = true;
		    	}
	    	}
    	}
		return processed;	
    }

    /**
     * Sets the model for this list and registers this list as its listener.
     * Invalidates a parent-aware layout.
     *
     * @param model the model for this list
     */
    public final void setModel(ItemList model) {
    	
    	//we're receiving a different model
    	if(this.model != model) {
    		
    		// A new model drops the old selection and scroll. With the same model they are kept
    		// until the model's index is read below.
    		this.model = model;
    		//reset the selected value
    		selectedIndex = -1;
    		//reset the scroll
    		scrollOffset = 0;
    	}
    	
    	if(this.model != null) {
	        // The listener is registered again on every call with a non-null model, and the
	        // selection always follows the model's index.
	        this.model.setListener(this);
	        selectedIndex = model.getSelectedIndex();
	        	centerOnSelected();
	    	invalidateParent();
    	}
    }

    /**
     * Sets the renderer used to draw the items.
     *
     * @param renderer the component used to draw the items
     */
    public final void setRenderer(FocusableRenderer renderer) {
   	 this.renderer = renderer;
   	 layoutIfNeeded();
    }
    
    /**
     * When the model changes because of an add/delete notifies the layout.
     */
    public final void onModelChanged() {

    	// re align so that everything is ok again.
    	selectedIndex = model.getSelectedIndex();

    	// Requires a model. The offset keeps the selected item at its last drawn viewOffsetY:
    	// index 4, pitch 20 and viewOffsetY 30 give 50 before clamping. A model change comes on
    	// another thread than the draw, so that place may be stale; the item is kept in view.
    	if(renderer != null) {
	    	scrollOffset = (selectedIndex * getCellPitch(false)) - viewOffsetY;
	    	clampScroll();
	    	keepSelectedVisible();
	    	invalidateParent();
    	}
    }

	/**
	 * Returns how tall this list should be based on how many items
	 * it should contain.
	 *
	 * @return how tall this list should be based on how many items
	 * it should contain
	 */
	public int getContentHeight()
	{
		// 10 is returned when there is no renderer or the orientation is unknown.
		int spaceRequired = 10;

		if(renderer != null) {
			switch(orientation) {
				case 2:
						if(isVisible()) {
							spaceRequired = (renderer.getHeight(true) > renderer.getHeight(false) ? 
												renderer.getHeight(true) : renderer.getHeight(false));
						} else {
							spaceRequired = renderer.pickNode(false).getHeight();
						}
					break;
				case 1:
		    	
					int count = -1;
			    	
					// An empty list is sized as 6 items. The selected item counts once at its own
					// height: 5 items, pitch 20, gap 2 and a selected cell of 30 give 22*4+30 =
					// 118.
					if(model != null && model.count() > 0) {
			    		count = model.count();	
			    	} else {
			    		//default to 6 if there isn't items inside yet, we don't want this to be truncated just because there is no info inside
			    		count = 6;
			    	}
			    	
					if(selectedIndex != -1 && isVisible()) {
						spaceRequired = (renderer.getHeight(false) + gap)*(count-1) + renderer.getHeight(true);
					} else {
						spaceRequired = (renderer.getHeight(false) + gap)*(count-1) + renderer.getHeight(false);
					}

					break;
			}
		}
		
		
		return spaceRequired;
	}
    
	public final int getContentWidth()
	{
		int spaceRequired = 10;
		if(renderer != null) {
			switch(orientation) {
				case 2:
			    	// Same sizing as the vertical count in getContentHeight, along x.
			    	int count = -1;
			    	
			    	if(model != null && model.count() > 0) 
			    	{
			    		count = model.count();	
			    	}
			    	else
			    	{
			    		//default to 6 if there isn't items inside yet, we don't want this to be truncated just because there is no info inside
			    		count = 6;
			    	}
			    	
					if(selectedIndex != -1 && isVisible()) {
						spaceRequired = (renderer.getWidth(false) + gap)*(count-1) + renderer.getWidth(true);
					} else {
						spaceRequired = (renderer.getWidth(false) + gap)*(count-1) + renderer.getWidth(false);
					}
					
						
				break;
			case 1:
				if(isVisible()) {	
						spaceRequired = (renderer.getWidth(true) > renderer.getWidth(false) ? 
												renderer.getWidth(true) : renderer.getWidth(false));
				} else {
						spaceRequired = renderer.pickNode(false).getWidth();
				}
				
				break;
		 	}

		}
		
		
		return spaceRequired;
	}

	public final ItemList getModel() {
    	
    	// if there isn't a model yet, an empty OrderedList is created
    	// so that items can be added dynamically
    	if (this.model == null) 
    	{
    		// Created on first use. Unlike setModel, this leaves the selection and scroll as they
    		// are.
    		this.model = new OrderedList();
    		this.model.setListener(this);
    	}	
    	

		return this.model;
	}
 
}
