/*
 * Loads the resources section in two phases. First it walks the files and objects elements,
 * registering paths, images, palettes, fonts, nine-patches and languages in AppRegistry, and
 * collects the file ids of style, layout and animation documents. Then applyResources loads those
 * documents. Objects resolve references by id through AppRegistry, so a referenced image, font or
 * language must appear in the markup before the element that uses it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ResourceSectionLoader extends AttributeParser
{
	/**
	 * File ids gathered from gui elements. Each one is resolved through AppRegistry.getValue to a
	 * file name when applied.
	 */
	private Vector styleIds;
	private Vector layoutIds;
	private Vector animationIds;
	
	/**
	 * Running estimate of decoded image memory at 4 bytes per pixel; this class only adds to it.
	 */
	private long imageBytes = 0;

	public ResourceSectionLoader() { }

	protected void parseContent()
	{
		parser.advanceToTag("resources"); //$NON-NLS-1$
		String tag;
		while( ( tag = parser.nextChildTag( "resources" ) ) != null )
		{
			// Tags are matched in lower case. Children other than files and objects are ignored.
			String name = tag.toLowerCase();
			if( name.equals("files") )
			{
				loadFiles();
			}
			else if( name.equals( "objects" ) )
			{
				loadObjects();
			}
		}
		// Documents are applied only after the whole section is read, so a gui element may name
		// files that are declared later in the section.
		applyResources();
		
		// release the id lists; each kind is optional, so a list may never have been created.
		if (styleIds != null)
		{
			styleIds.removeAllElements();
			styleIds = null;
		}
		if (layoutIds != null)
		{
			layoutIds.removeAllElements();
			layoutIds = null;
		}
		if (animationIds != null)
		{
			animationIds.removeAllElements();
			animationIds = null;
		}
	}
	
	/**
	 * The "src" attribute is a different fashion to mean "base path".
	 */
	private String getBasePath()
	{
		// Prefixes the src attribute with '/'. For example, src "gfx/logo.png" gives
		// "/gfx/logo.png".
		return new StringBuffer().append( '/' ).append( parser.getAttribute( "src" ) ).toString(); //$NON-NLS-1$
	}
	
	/**
	 * Registers each file under its id. A text entry stores its path, an image entry decodes and
	 * caches the picture, and a binary entry stores the id itself as its value. Elements without
	 * an id, or with other tags, are skipped.
	 */
	private void loadFiles()
	{
		String tag;
		while( ( tag = parser.nextChildTag( "files" ) ) != null )
		{
			tag = tag.toLowerCase();
			String fileID;
			if( ( fileID = parser.getAttribute( "id" ) ) != null )
			{
				//#debug info
				new StringBuffer().append("found a '").append(tag) //$NON-NLS-1$
				.append("' file with id '").append(fileID).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
				
				// applyResources and loadLanguages pass the stored value to
				// ResourceLoader.loadBinary as a file name, so documents read that way get a real
				// path only from a text entry.
				if( tag.equals("text") )
				{
					AppRegistry.putValue( fileID, getBasePath() );
				}
				else if( tag.equals("image") )
				{
					loadImage(fileID);
				}
				else if( tag.equals("binary") )
				{
					AppRegistry.putValue(fileID, fileID);
				}
				else
				{
					//#debug
					new StringBuffer().append("unknown tag '").append(tag).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		// at this point in time all images are loaded
		Runtime.getRuntime().gc();
		//#debug
		Log.logWarning(this,"--> files loaded");
	}
	
	/**
	 * Decodes the image at the src path and stores it as a CachedImage. Any Throwable,
	 * out-of-memory errors included, is swallowed, and the id then stays unregistered, so later
	 * hasValue checks for it return false.
	 */
	private void loadImage(String id)
	{
		Image image = null;
		String imagePath = getBasePath();
		try {
			image = Image.createImage( imagePath );
			CachedImage cached = new CachedImage(image);
			// For example, a 100 by 50 image adds 20000 bytes.
			imageBytes += cached.getWidth() * cached.getHeight() * 4;  
			AppRegistry.putValue(id, cached);
			System.gc();
		} catch (Throwable t) {
			//#debug error
			new StringBuffer().append("cannot load image '").append(id).append("' from '").append(imagePath).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	private void loadObjects()
	{
		String tag;
		while( ( tag = parser.nextChildTag( "objects" ) ) != null )
		{
			tag = tag.toLowerCase();
			String elementID = parser.getAttribute( "id" );
			// A gui element only collects file ids, grouped by its styles, layout or animations
			// children; its own id is not used.
			if( tag.equals("gui") )
			{
				String elementTag;
				while( ( elementTag = parser.nextChildTag( "gui" ) ) != null )
				{
					String fileID = parser.getAttribute("file_id"); //$NON-NLS-1$
					if (elementTag.equals("styles"))
					{
						if (styleIds == null)
							styleIds = new Vector();
						styleIds.addElement(fileID);
					}
					else if (elementTag.equals("layout"))
					{
						if (layoutIds == null)
							layoutIds = new Vector();
						layoutIds.addElement(fileID);
					}
					else if (elementTag.equals("animations"))
					{
						if (animationIds == null)
							animationIds = new Vector();
						animationIds.addElement(fileID);
					}
				}
			}
			else if( tag.equals("i18n") )
			{
				loadLanguages();
			}
			else {
				// Palettes, fonts and nine-patches need an id, which becomes their registry key.
				if( elementID != null )
				{
					//#debug info
					new StringBuffer().append("found element '").append(tag).append("' with id '").append(elementID).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$			
					if( tag.equals("color_palette") )
					{
						// create the palette
						Palette palette = createPalette( elementID );				

						AppRegistry.putValue( elementID, palette );
					}
					else if( tag.equals("gfx_font") )
					{
						BitmapFont bitmapFont = null;
						String refId;
						// With ref_id, the font is derived from an already registered BitmapFont
						// recoloured with the named palette. With image_id, it is built from a
						// cached image. If neither attribute is present, null is registered.
						if( elementID != null )
						{
							if( ( refId = parser.getAttribute( "ref_id" ) ) != null )
							{
								TextFont font;
								// If the referenced font is missing, bitmapFont stays null and null is
								// still registered under elementID.
								if( ( font = (TextFont) AppRegistry.getObject( refId ) ) == null )
								{
									//#debug
									new StringBuffer().append("Font '").append(refId).append("' not found").toString(); //$NON-NLS-1$ //$NON-NLS-2$
								}
								else
								{
									Palette palette = 
										(Palette) AppRegistry.getObject( parser.getAttribute( "palette" ) );
									bitmapFont = ( (BitmapFont) AppRegistry.getObject(refId) ).withPalette( palette );
								}
							}
							else 
								if( ( refId = parser.getAttribute( "image_id" ) ) != null )
							{
								bitmapFont = BitmapFont.loadFont( ( (CachedImage) AppRegistry.getObject( refId ) ).getImage() );
							}
						}
						AppRegistry.putValue( elementID, bitmapFont );
					}
					else if( tag.equals("sys_font") )
					{
						SystemFont systemFont = null;
						String refId = parser.getAttribute( "ref_id" );
						// With ref_id, a registered SystemFont is copied with a new color. With
						// descriptor, a new font is created with that color and extra spacing from
						// stringWidthCorrection.
						int color = parser.getIntAttribute( "color" ); //$NON-NLS-1$
						if( refId != null )
						{
							SystemFont baseFont;
							if( ( baseFont = (SystemFont) AppRegistry.getObject( refId ) ) == null )
							{
								//#debug
								new StringBuffer().append("Font '").append(refId).append("' not found").toString(); //$NON-NLS-1$ //$NON-NLS-2$
							}
							else
							{
								systemFont = baseFont.withColor( parser.getIntAttribute("color") ); //$NON-NLS-1$
							}
						}
						else 
							if( ( refId = parser.getAttribute( "descriptor" ) ) != null ) //$NON-NLS-1$
						{
							systemFont = SystemFont.createFont( refId , color );
							systemFont.setExtraSpacing( parser.getIntAttribute( "stringWidthCorrection" ) ); //$NON-NLS-1$
						}
						AppRegistry.putValue( elementID, systemFont );
					}
					else if( tag.equals("nine_patch") ) //$NON-NLS-1$
					{
						PatchLayout patchLayout = null;
						String type = null;
						String imageId;
						String drawInnerArea = null;
						if( ( imageId = parser.getAttribute( "image_id" ) ) != null )
						{
							// A nine_patch is built only when its image was registered earlier;
							// otherwise null is stored under its id.
							if( AppRegistry.hasValue( imageId ) )
							{
								type = parser.getAttribute( "type" ); //$NON-NLS-1$
								patchLayout = PatchLayout.createLayout( imageId, type );
								// The centre drawing is changed only when drawInnerArea is
								// present.
								if( ( drawInnerArea = parser.getAttribute( "drawInnerArea" ) ) != null ) //$NON-NLS-1$
								{
									patchLayout.setDrawCenter( parser.getBooleanAttribute( "drawInnerArea" ) ); //$NON-NLS-1$
								}
							}
							else {
									//#debug
									new StringBuffer().append("image '").append(imageId).append("' referenced by ") //$NON-NLS-1$ //$NON-NLS-2$					
									.append(tag).append(" does not exist").toString(); //$NON-NLS-1$
							}
						}
						else {
							//#debug
							new StringBuffer().append("nine_patch").append(" with id '").append(elementID).append("' has not a source image").toString(); //$NON-NLS-1$ //$NON-NLS-2$
						}
						// Any earlier entry under this id is removed before the new layout is
						// stored.
						AppRegistry.removeValue( elementID );
						AppRegistry.putValue( elementID, patchLayout );
					}
					else {
						//#debug
						new StringBuffer().append("unknown tag '").append(tag).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else {
					//#debug
					new StringBuffer().append("element '").append(tag).append("' has not an ID").toString(); //$NON-NLS-1$ //$NON-NLS-2$					
				}
			
			} 
		}  // while
		
		// at this point in time all objects are loaded
		Runtime.getRuntime().gc();
		//#debug
		Log.logWarning(this,"--> objects loaded");
	}

	/**
	 * Reads one language for each language child. Its file_id resolves through AppRegistry to a
	 * file name whose bytes are parsed into a KeyMapResources. A PARENT key links to a language
	 * registered earlier, so parent languages must come before their children. After all languages
	 * are read, default becomes the active language, and input falls back to it when absent.
	 */
	private void loadLanguages()
	{
		// make sure the default language is set.
		String defaultLanguage = parser.getAttribute("default");
		String inputLanguage = parser.getAttribute("input");
		//#debug
		new StringBuffer().append("base language '").append(defaultLanguage).append("' input language '").append(inputLanguage).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
						
		// parse each <language> section 
		String tag;
		while( ( tag = parser.nextChildTag( "i18n" ) ) != null )
		{
			String fileID = parser.getAttribute( "file_id" );
			String id = parser.getAttribute( "id" );
			
			if( tag.equals("language") )
			{
				KeyMapResources map = new KeyMapResources();
				// load the corresponding properties file 
				String fileName = (String) AppRegistry.getObject( fileID );
				byte[] data;
				// If the file cannot be read, the error is logged and the map is still registered,
				// without parsed data.
				if( ( data = ResourceLoader.loadBinary(fileName) ) != null )
					map.parse( data );
				else
					Log.logError(null, "Properties null data loading " + fileName); //$NON-NLS-1$
				//#debug
				new StringBuffer().append("found a language: '").append(id).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$				
				String parent;
				if( ( parent = map.lookup( "PARENT" ) ) != null )
				{
					map.setParent( AppRegistry.getLanguage( parent ) );
				}
				map.loadKeyMap();
				AppRegistry.registerLanguage( id, map );
			}
		}
		AppRegistry.setLanguage( defaultLanguage );
		AppRegistry.setInputLanguage( inputLanguage != null ? inputLanguage : defaultLanguage );
	}

	/**
	 * Styles are parsed before layouts, which look up styles by name while configuring components,
	 * and animations are loaded last. Each collected id must map to a readable file, because the
	 * loaded bytes go straight into a ByteArrayInputStream.
	 */
	private void applyResources()
	{
		// One StyleLoader instance parses every style document in turn; the LayoutLoader below
		// works the same way.
		StyleLoader styleLoader = new StyleLoader();
		byte[] data = null;
		for (int i = 0; styleIds != null && i < styleIds.size(); i++)
		{
			data = ResourceLoader.loadBinary(AppRegistry.getValue((String) styleIds.elementAt(i)));
			styleLoader.parse(new ByteArrayInputStream(data));
		}
		
		LayoutLoader layoutLoader = new LayoutLoader();
		data = null;
		for (int i = 0; layoutIds != null && i < layoutIds.size(); i++)
		{
			data = ResourceLoader.loadBinary(AppRegistry.getValue((String) layoutIds.elementAt(i)));
			layoutLoader.parse(new ByteArrayInputStream(data));
		}
		
		if (animationIds != null)
		{
			data = null;
			for (int i = 0; i < animationIds.size(); i++)
			{
				String fileName = (String) animationIds.elementAt(i);
				data = ResourceLoader.loadBinary(AppRegistry.getValue(fileName));
				AnimationLoader.load(new ByteArrayInputStream(data));
			}
		}
	}
	
	/**
	 * Builds a palette from a colors list or from a registered image. With neither, or with an
	 * image that is not registered, it returns null, and the caller still registers that null.
	 */
	private Palette createPalette(String elementID)
	{
		Palette palette = null;
		String value;
		String[] entries;
		int[] colors;
		if( ( value = parser.getAttribute( "colors" ) ) != null )
		{
			/*
			 * The palette is a comma separated list of colors, in hexadecimal, and uses this syntax:
			 *  #RRGGBB
			 */
			int i;
			// Each comma-separated entry drops its leading '#' and is parsed as hexadecimal. For
			// example, "#FF0000,#00FF00" gives 0xFF0000 and 0x00FF00.
			colors = new int[ (entries = StringUtils.split( value, "," )).length ];
			for( i = 0; i < entries.length; ++i )
				colors[i] = Integer.parseInt( entries[i].substring( 1 ), 16 );
			palette = new Palette( colors );

		}
		else if( ( value = parser.getAttribute( "image_id" ) ) != null )
		{
			if( AppRegistry.hasValue( value ) )
				palette = 
					new Palette( ( (CachedImage) AppRegistry.getObject( value ) ).getImage() );
			else {
				//#debug
				new StringBuffer().append("image '").append(value).append("' referenced by ") //$NON-NLS-1$ //$NON-NLS-2$
				.append("color_palette").append(" does not exist").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else {
			//#debug
			new StringBuffer().append("color_palette").append("with id '").append(elementID).append("' has not a palette image").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return palette;
	}
}
