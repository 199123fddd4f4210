/*
 * Builds the component tree from layout markup. parseContent moves the shared parser to the layout
 * element and gives the registry's root container to parseChildren, which recurses through
 * container-like tags and creates one component per recognised child tag. Each created component
 * goes through configureComponent, which reads bounds, alignment, text, flags, style and margins
 * from the parser's current attributes, so it must run while the parser still sits on that
 * component's tag. Lists also pass through configureList, and renderable lists read their own
 * nested renderer tags.
 */
package unnamed;

/**
 * the layout loader has the task of filling 
 * the component registry with instances of generic
 * components, based on the data contained inside
 * the layout file.
 */
public final class LayoutLoader extends AttributeParser
{
	/**
	 * Incremented once for each configured component, containers included, and reported in the
	 * final log line.
	 */
	private int componentCount = 0;
	/**
	 * Used only for tags the loader does not recognise. While it is unset, such tags produce no
	 * component.
	 */
	private ContentProvider customFactory;
	
	public LayoutLoader()
	{
	}

	protected void parseContent()
	{
		// Collection runs both before and after building the tree.
		Runtime.getRuntime().gc();
		//#debug warn
		Log.logWarning(this,"========= loading layout...");
		parser.advanceToTag("layout"); //$NON-NLS-1$
		ContainerComponent root = ComponentRegistry.getRootNode();
		parseChildren( root, "layout", null, "" ); //$NON-NLS-1$
		parser.close();
		parser = null;
		Runtime.getRuntime().gc();
		//#debug warn
		Log.logWarning(this,"========= loading layout... done. [" + componentCount + " components]");
	}

	/**
	 * @param node parent container
	 * @param tag begin tag
	 * @param parent true parent
	 * @param titlePrefix passed down in recursive invocations, for debug porpoise only
	 */
	private final ContainerComponent parseChildren( ContainerComponent node,
		String tag,
		ContainerComponent parent,
		String titlePrefix )
	{
		String token;
		// Every container-like node, hbox and vbox included, falls back to the "container" style.
		// Its '@' style references resolve against its parent, which is null for the root.
		configureComponent( parent, node, null, "container" ); //$NON-NLS-1$
		node.setLooping(parser.getBooleanAttribute("cyclicSelection"));
		node.setSelectedOnTop(parser.getBooleanAttribute("bringFocusedOnTop"));
		
		// The prefix collects dotted titles, for example "" then "main." then "main.menu.", and is
		// only passed down to deeper calls.
		titlePrefix = new StringBuffer().append( titlePrefix ).append( node.getTitle() ).append('.').toString();
		// Nested containers consume their own child tags through recursion before this loop
		// continues with the next sibling.
		while( ( token = parser.nextChildTag( tag ) ) != null )
		{
			// Tag names are matched in lower case, so "HBox" and "hbox" are treated the same.
			token = token.toLowerCase();
			String id = parser.getAttribute( "id" );
			
			if (id != null)
			{
				//#debug info
				new StringBuffer().append("found a '").append(token).append("' element with id '").append(id).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				
				Component child = null;
				if( token.equals("container") )
				{
					child = parseChildren( new ContainerComponent( id ), token, node, titlePrefix );
				}
				else if( token.equals("hbox") )
				{
					// hbox uses orientation code 2 and vbox uses 1, the same codes the list branch
					// uses for hlist and vlist.
					BoxContainer box = new BoxContainer(id, 2);
					box.setGap(parser.getIntAttribute("gap"));
					child = parseChildren(box, token, node, titlePrefix);
				}
				else if( token.equals("vbox") )
				{
					BoxContainer box = new BoxContainer(id, 1);
					box.setGap(parser.getIntAttribute("gap"));
					child = parseChildren(box, token, node, titlePrefix);
				}
				else if( (token.equals("vlist")) || (token.equals("hlist")) )
				{
					int orientation = 1;
					if (token.equals("hlist")) orientation = 2;
					ScrollList list = new ScrollList(id, orientation);
					// List attributes are read with node as the lookup base before the common
					// configuration, so an itemRenderer path resolves from the enclosing
					// container.
					configureList(node, list);
					configureComponent(node, list, null, token);
					child = list;
				}
				else if( token.equals("button") )
				{
					child = new ToggleButton( id );
					configureComponent( node, child, null, token );
					((ToggleButton)child).setCommandName(parser.getAttribute("onClick"));
					int repeatDelay = parser.getIntAttribute("pressTimeout");
					// Only a positive pressTimeout makes the button repeat, and its value becomes
					// the repeat delay.
					if (repeatDelay > 0)
					{
						((ToggleButton) child).setRepeatDelay(repeatDelay);
						((ToggleButton) child).setRepeatable(true);
					}
				}
				else if( token.equals("togglebutton") )
				{
					child = new LatchingButton( id );
					configureComponent( node, child, null, token );
					((LatchingButton)child).setGroup(parser.getAttribute("onClick"));
					((LatchingButton)child).press(parser.getBooleanAttribute("pressed"));
					// Buttons that name the same group share one SelectionGroup: the first creates
					// it and later ones find it through lookup.
					String groupId;
					if ((groupId = parser.getAttribute("group")) != null)
					{
						SelectionGroup group = SelectionGroup.lookup(groupId);
						if (group == null)
							group = new SelectionGroup(groupId);
						((LatchingButton)child).setPressedGroup(group);
						group.addItem((LatchingButton)child);
					}
				}
				else if( token.equals("label") )
				{
					child = new ScrollingLabel( id );
					String scrollModeStr;
					// Only the three listed scrollType values set a mode. Any other value leaves
					// the label's existing mode.
					if ((scrollModeStr = parser.getAttribute("scrollType")) != null)
					{
						if (scrollModeStr.equals("oneshot"))
							((ScrollingLabel) child).setScrollMode(21);
						else if (scrollModeStr.equals("endless"))
							((ScrollingLabel) child).setScrollMode(22);
						else if (scrollModeStr.equals("bounce"))
							((ScrollingLabel) child).setScrollMode(23);
						else
							//#debug
							new StringBuffer().append("invalid value '").append(scrollModeStr).append("' in attribute 'type'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					}
					// Speed and pause are set only when their attributes are present.
					if (parser.getAttribute("scrollSpeed") != null)
						((ScrollingLabel) child).setScrollSpeed(parser.getIntAttribute("scrollSpeed"));
					if (parser.getAttribute("scrollPause") != null)
						((ScrollingLabel) child).setScrollThreshold(parser.getIntAttribute("scrollPause"));
					((ScrollingLabel) child).setTruncate(parser.getBooleanAttribute("ellipsis"));
					configureComponent( node, child, null, token );
					if (parser.getAttribute("transparency") != null)
						((ScrollingLabel) child).setImageFrame(parser.getIntAttribute("transparency"));
				}
				else if( token.equals( "textarea" ) )
				{
					child = new TextArea( id );
					configureComponent(node, child, null, token);
					if (parser.getAttribute("interline") != null)
						((TextArea) child).setLineSpacing(parser.getIntAttribute("interline")); //$NON-NLS-1$
				}
				else if( token.equals( "inputfield" ) )
				{
					child = new InputField( id );
					configureComponent(node, child, null, token);
					String mode;
					if ((mode = parser.getAttribute("language")) != null)
						((InputField) child).setFilter(mode);
				}
				else if( token.equals("progressbar") )
				{ 
					child = new ProgressBar( id );
					configureComponent( node, child, null, token );
					String maxValue;
					// The maximum is set only when maxValue is present, while the current value is
					// read in every case.
					if ((maxValue = parser.getAttribute("maxValue")) != null)
						((ProgressBar) child).setMax(parser.getLongAttribute("maxValue"));
					((ProgressBar) child).setProgress(parser.getLongAttribute("value"));
				}
				else if( token.equals("spacer") )
				{
					child = new SpacerNode( id );
					configureComponent( node, child, null, token );
				}
				else if( token.equals( "video" ) ) //$NON-NLS-1$
				{
					child = new VideoItem( id );
					configureComponent( node, child, null, token );
				}
				else if( token.equals("renderablelist") )
				{
					// Renderable lists read their renderer children through parseRenderableList
					// instead of recursing into parseChildren.
					child = parseRenderableList( node, id, child);
				}
				else 
				{
					// Unknown tags go to the custom factory. Its component is added as it comes,
					// without passing through configureComponent.
					if (customFactory != null)
					{
						child = customFactory.getComponent();
					}
				}
				
				// A null child, from an unknown tag with no factory, is not added.
				if (child != null)
				{
					if( node != null )
					{
						node.addChild( child );
					}
				}
				else {
					//#debug
					new StringBuffer().append("tag '").append(token).append("' unknown or declared in the wrong place").toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}

			}
			else
			{
				//#debug error
				new StringBuffer().append("unknown tag '").append(token).append("' with NULL id").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Returns the node that was passed in, so callers can construct and attach it in one
		// expression.
		return node;
	}

	/**
	 * itemRenderer is a path resolved with node.getComponentByPath while parsing, so the
	 * referenced component must already be in the tree. A path that is not found leaves the
	 * renderer unset here.
	 */
	private void configureList(ContainerComponent node, ScrollList list)
	{
		list.setWrap(parser.getBooleanAttribute("cyclicSelection"));
		list.setCentered(parser.getBooleanAttribute("centeredSelection"));
		// grab the animation system definition
		list.setScrollSpeed(parser.getIntAttribute( "animationDuration" ));
		list.setGap(parser.getIntAttribute( "gap" ));
		// grab the custom itemRenderer reference
		String strRenderer;
		if( (strRenderer = parser.getAttribute("itemRenderer") ) != null )
		{
			Component renderer;
			if( ( renderer = node.getComponentByPath( strRenderer ) ) != null )
			{
				list.setRenderer(new FocusableRenderer(renderer, null));
			}
			else {
				//#debug
				new StringBuffer().append("specified itemRenderer '").append(strRenderer).append("' not found").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	/**
	 * sibling supplies fallback alignment and style when the tag omits them. Every call in this
	 * class passes null, so alignment comes from horizontalAlign and verticalAlign, and a missing
	 * style falls back directly to the one named after type.
	 */
	private void configureComponent(ContainerComponent node, Component component, Component sibling, String type)
	{
		componentCount++;
		
		applyBounds( component, node );

		if (parser.getAttribute("alignH") == null && sibling != null)
			component.setPaddingX(sibling.getPaddingX());
		else
			component.setPaddingX(horizontalAlign(node));
		if (parser.getAttribute("alignV") == null && sibling != null)
			component.setPaddingY(sibling.getPaddingY());
		else
			component.setPaddingY(verticalAlign(node));
		// apply specific properties depending on the component type
		String captionText;
		if( ( captionText = parser.getAttribute( "caption" ) ) != null )
		{
			component.setText( captionText );
		}

		component.setTextKey(parser.getAttribute("dataId"));
		component.setMaxWidth(parser.getIntAttribute("maxWidth"));
		component.setMaxHeight(parser.getIntAttribute("maxHeight"));
		// A missing enabled attribute means enabled. Missing focusable, visible and focused
		// attributes leave the component's own values.
		if (parser.getAttribute("enabled") != null)
			component.setEnabled(parser.getBooleanAttribute("enabled"));
		else
			component.setEnabled(true);
		if (parser.getAttribute("focusable") != null)
			component.setFocusable(parser.getBooleanAttribute("focusable"));
		if (parser.getAttribute("visible") != null)
			component.setVisible(parser.getBooleanAttribute("visible"));
		if (parser.getAttribute("focused") != null)
			component.setFocused(parser.getBooleanAttribute("focused"));

		Style style = null; 
		String skinName = parser.getAttribute("style");
		if( skinName != null )
		{
			// A style name starting with '@' is an indirection: the parent's string attribute of
			// that name gives the real style name.
			if( node != null  && skinName.charAt(0) == '@' )
				skinName  = node.getStringAttribute(skinName); //$NON-NLS-1$
			if( ( style = ComponentRegistry.getStyle( skinName ) ) == null )
				//#debug
				new StringBuffer().append("style '").append(skinName).append("' does not exist").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// apply global style in the absence of local styles, or apply the style of the sibling, which could be part of a VBox
		if (style == null)
		{
			if (sibling != null)
			{
				style = sibling.getSkin();
			}
		}
		// The last fallback is a style registered under the type name, for example "button" or
		// "label".
		if (style == null)
		{
			style = ComponentRegistry.getStyle(type);
		}

		component.setSkin( style );

		// apply defaults
		Insets border = borderInsets( -1 );
		// we want to merge missing border insets with defined background insets 
		Insets margins = new Insets();
		Insets background;
		// Sides the markup left at -1 take the style background's border insets. For example,
		// border.left -1 with background.left 4 gives a left margin of 4.
		if( (style != null) && (style.getBackground() != null))
			if( ( background = style.getBackground().getBorders()  ) != null )
			{
				if( border.left == -1 ) border.left = background.left; 
				if( border.right == -1 ) border.right = background.right;
				if( border.top == -1 ) border.top = background.top;
				if( border.bottom == -1 ) border.bottom = background.bottom;
			}

		// A side that is still -1 after the merge becomes 0.
		margins.left = border.left != -1 ? border.left : 0;
		margins.right = border.right != -1 ? border.right : 0;
		margins.top = border.top != -1 ? border.top : 0;
		margins.bottom = border.bottom != -1 ? border.bottom : 0;

		component.setMargins( margins );
	}

	/**
	 * Creates a VerticalListBox and applies the list and common configuration, then reads its
	 * renderer children. Each renderer tag becomes a FocusableRenderer built from its itemRenderer
	 * and selectedItemRenderer paths, looked up from node, and is added under that tag's id; other
	 * child tags are ignored.
	 */
	private VerticalListBox parseRenderableList(ContainerComponent node, String id, Component child)
	{
		VerticalListBox renderableList;
		String token;
		Log.logInfo(this, "LOAD: " + id); //$NON-NLS-1$
		renderableList = new VerticalListBox(id);
		configureList(node, renderableList);
		configureComponent(node, renderableList, null, "renderablelist");
		
		while( (token = parser.nextChildTag( "renderablelist" )) != null )
		{
			Log.logInfo(this, "PARSE -> " + token); //$NON-NLS-1$
			if( token.equals( "renderer" ) )
			{
				FocusableRenderer renderer = 
					new FocusableRenderer(node.getComponentByPath(parser.getAttribute("itemRenderer")),
						node.getComponentByPath(parser.getAttribute("selectedItemRenderer")));
						renderableList.addItem(parser.getAttribute("id"), renderer);
			}
		}
		return renderableList;
	}
}
