/*
 * Reads a styles document through the inherited parser and builds Style, TextStyle, colour and
 * texture entries, then resolves inherited values for every Style in ComponentRegistry.
 * parseContent moves to the "styles" root and hands it to parseStyle, which recurses into nested
 * style elements and names each by its ancestors' ids joined with dots; parseText and parseTexture
 * build or look up the parts a style uses. A parent may be named before it is defined, because
 * inheritance is resolved only after the whole tree is read. The parser is closed and set to null
 * at the end, so each run needs a fresh one.
 */
package unnamed;

import java.util.Enumeration;

public final class StyleLoader extends AttributeParser
{
   /**
    * Counts parseStyle calls, root and references included, so the logged total is one more than
    * the style elements read.
    */
   private int styleCount;
   
   public StyleLoader() {
      this.styleCount = 0;
   }
   
   protected final void parseContent() {
      // Reset so each run reports only its own count.
      this.styleCount = 0;
      Log.logWarning(this, "========= loading styles...");
      // parseStyle with root true then reads children until the closing styles tag.
      this.parser.advanceToTag("styles");
      this.parseStyle(null, "", null, true);
      this.parser.close();
      this.parser = null;
      Log.logInfo(this, "--> resolving styles dependecies...");
      // The registry also holds colours, textures and other entries; only Style instances are
      // resolved.
      final Enumeration listEntries = ComponentRegistry.listEntries();
      while (listEntries.hasMoreElements()) {
         final Object nextElement = listEntries.nextElement();
         if (nextElement instanceof Style) {
            ((Style)nextElement).resolveInherited();
         }
      }
      Log.logInfo(this, "--> resolving styles dependecies... done.");
      Runtime.getRuntime().gc();
      Log.logWarning(this, new StringBuffer().append("========= loading styles... done. [").append(this.styleCount).append(" styles]").toString());
   }
   
   /**
    * Works in three modes. Root: no style object, children read until the closing styles tag.
    * Named (id given): builds a Style named prefix plus id, so prefix "menu." and id "item" give
    * "menu.item", and its children get the prefix "menu.item.". Reference (no id): looks up ref_id
    * and returns at once without reading children. Returns the style, or null for the root.
    */
   private Style parseStyle(final Style parent, String prefix, final String id, final boolean root) {
      ++this.styleCount;
      String closingTag = "style";
      Style style = null;
      String childPrefix = prefix;
      if (root) {
         closingTag = "styles";
      }
      else if (id != null) {
         style = new Style(new StringBuffer().append(prefix).append(id).toString());
         childPrefix = new StringBuffer().append(prefix).append(id).append(".").toString();
         final String parentName = this.parser.getAttribute("parent");
         style.setParentName(parentName);
         if (parentName != null && ComponentRegistry.getRegistrable(parentName) == null) {
            new StringBuffer().append("parent style '").append(parentName).append("' not yet defined").toString();
         }
         // Top-level styles get a null parent from the root call and stay unattached; nested ones
         // are attached under their short id, while the Style's own name is the dotted one.
         if (parent != null) {
            parent.addChild(id, style);
         }
      }
      else {
         final String refId;
         style = ComponentRegistry.getStyle(refId = this.parser.getAttribute("ref_id"));
         if (style == null) {
            new StringBuffer().append("Referenced style '").append(refId).append("' not found").toString();
         }
         else if (parent != null) {
            // A referenced style is attached to the parent with a null id, since references carry
            // none.
            parent.addChild(id, style);
         }
         return style;
      }
      String tag;
      while ((tag = this.parser.nextChildTag(closingTag)) != null) {
         final String tagName;
         // Tag names are lowercased before matching, so "Param" and "param" are alike; param sets
         // a key and value property on the current style.
         if ((tagName = tag.toLowerCase()).equals("param")) {
            style.setProperty(this.parser.getAttribute("key"), this.parser.getAttribute("value"));
         }
         else {
            final String refId = this.parser.getAttribute("ref_id");
            final String childId = this.parser.getAttribute("id");
            String fullId = null;
            // Only elements with an id get a full name. fullId stays null for references, so
            // parseTexture and parseText fall back to ref_id.
            if (childId != null) {
               fullId = new StringBuffer().append(childPrefix).append(childId).toString();
               new StringBuffer().append("found a '").append(tagName).append("' element with id '").append(fullId).append("'").toString();
            }
            else {
               new StringBuffer().append("found a '").append(tagName).append("' element referencing id '").append(refId).append("'").toString();
            }
            if (tagName.equals("style")) {
               // childId, not fullId, is passed so the nested call builds the dotted name from
               // childPrefix itself.
               this.parseStyle(style, childPrefix, childId, false);
            }
            else if (tagName.equals("color")) {
               // Colours go only into the registry, not onto the style: id "bg" inside style
               // "menu" registers "menu.bg" with the code attribute as an int.
               ComponentRegistry.registerInt(fullId, this.parser.getIntAttribute("code"));
            }
            else if (tagName.equals("texture") || tagName.equals("background") || tagName.equals("foreground")) {
               // An unnamed, unreferenced background inside a style gets a generated name, so in
               // style "menu" it is built as "menu.background" rather than looked up through
               // ref_id.
               if (!tagName.equals("texture") && style != null && childId == null && refId == null) {
                  fullId = new StringBuffer().append(childPrefix).append("background").toString();
               }
               // The element's own tag is the closing tag, so the texture reads drawable children
               // up to its end tag.
               final ItemContainer texture = this.parseTexture(fullId, tagName);
               // A plain texture element is built or looked up but not attached to the style.
               if (style != null && texture != null) {
                  if (tagName.equals("background")) {
                     style.setBackground(texture);
                  }
                  else if (tagName.equals("foreground")) {
                     style.setForeground(texture);
                  }
               }
            }
            else if (tagName.equals("text")) {
               // A named text element builds a new TextStyle; an unnamed one is looked up by
               // ref_id.
               final TextStyle textStyle = this.parseText(fullId);
               if (style != null && textStyle != null) {
                  style.setTextStyle(textStyle);
               }
            }
            else {
               new StringBuffer().append("tag '").append(tagName).append("' unknown or declared in the wrong place").toString();
            }
         }
      }
      return style;
   }
   
   /**
    * With no id, looks up ref_id and returns null when it is absent or unknown. With an id, builds
    * a TextStyle from font and shadow children read until the closing text tag; a font is set only
    * if AppRegistry knows its ref_id, so the result may have no font.
    */
   private TextStyle parseText(String id) {
      TextStyle textStyle = null;
      if (id == null) {
         if ((id = this.parser.getAttribute("ref_id")) != null) {
            if ((textStyle = ComponentRegistry.getTextStyle(id)) == null) {
               new StringBuffer().append("Text '").append(id).append("' not found").toString();
            }
         }
         else {
            new StringBuffer().append("Text attribute '").append(id).append("' missing").toString();
         }
      }
      else {
         textStyle = new TextStyle(id);
         String tag;
         while ((tag = this.parser.nextChildTag("text")) != null) {
            this.parser.getAttribute("id");
            if (tag.equals("font")) {
               final String fontId;
               if (AppRegistry.getObject(fontId = this.parser.getAttribute("ref_id")) != null) {
                  textStyle.setFont(fontId);
               }
               else {
                  new StringBuffer().append("font '").append(fontId).append("' not found in text style '").append(id).append("'").toString();
               }
            }
            else if (tag.equals("shadow")) {
               // Shadow takes a font name plus horizontal and vertical offsets read as ints.
               textStyle.setShadow(this.parser.getAttribute("font"), this.parser.getIntAttribute("offset_h"), this.parser.getIntAttribute("offset_v"));
            }
            else {
               new StringBuffer().append("tag '").append(tag).append("' unknown or declared in the wrong place").toString();
            }
         }
         if (textStyle.getFont() == null) {
            new StringBuffer().append("text style '").append(id).append("' does not define a font").toString();
         }
      }
      return textStyle;
   }
   
   /**
    * Same pattern as parseText: with a name, builds from drawable children up to the closing
    * tag; without one, looks up ref_id.
    */
   private ItemContainer parseTexture(String id, final String closingTag) {
      ItemContainer texture = null;
      if (id == null) {
         if ((id = this.parser.getAttribute("ref_id")) != null) {
            if ((texture = ComponentRegistry.getTexture(id)) == null) {
               new StringBuffer().append("texture '").append(id).append("' not found").toString();
            }
         }
         else {
            new StringBuffer().append("texture attribute '").append(id).append("' missing").toString();
         }
      }
      else {
         texture = new ItemContainer(id);
         // Borders start from borderInsets(0); a PatchLayout drawable with takeBorders may replace
         // them.
         texture.setBorders(this.borderInsets(0));
         String tag;
         // Each drawable child is either a reference by ref_id or built from its type attribute;
         // other tags add nothing.
         while ((tag = this.parser.nextChildTag(closingTag)) != null) {
            if (tag.equals("drawable")) {
               Drawable drawableRef = null;
               final String refId = this.parser.getAttribute("ref_id");
               if (refId != null) {
                  final Object registered;
                  // Only a registered Drawable is used; an unknown id or an object of another kind
                  // leaves drawableRef null, so the child is skipped.
                  if ((registered = AppRegistry.getObject(refId)) instanceof Drawable) {
                     drawableRef = (Drawable)registered;
                     if (drawableRef == null) {
                        new StringBuffer().append("drawable '").append(refId).append("' not found").toString();
                     }
                  }
                  else {
                     new StringBuffer().append("referenced drawable '").append(refId).append("' is not a drawable").toString();
                  }
               }
               else {
                  final String type;
                  // With neither ref_id nor type, drawableRef stays null and nothing is added.
                  if ((type = this.parser.getAttribute("type")) != null) {
                     if (type.equals("gradient")) {
                        final GradientPainter gradientPainter = new GradientPainter();
                        // Gradient colours come from the color1 and color2 attributes.
                        gradientPainter.setColors(parseColor(id, "color1"), parseColor(id, "color2"));
                        final String orientation;
                        if ((orientation = this.parser.getAttribute("orientation")) != null) {
                           // horizontal maps to 2 and vertical to 1; any other value, or no
                           // attribute, leaves the painter's orientation unset here.
                           int orientationCode = -1;
                           if (orientation.equals("horizontal")) {
                              orientationCode = 2;
                           }
                           else if (orientation.equals("vertical")) {
                              orientationCode = 1;
                           }
                           if (orientationCode != -1) {
                              gradientPainter.setOrientation(orientationCode);
                           }
                           else {
                              new StringBuffer().append("invalid value '").append(orientation).append("' in attribute 'orientation'").toString();
                           }
                        }
                        drawableRef = gradientPainter;
                     }
                     else if (type.equals("bitmap")) {
                        final BitmapDrawable bitmapDrawable = new BitmapDrawable();
                        // Bitmap takes an image path plus fit method and alignments.
                        bitmapDrawable.setImagePath(this.parser.getAttribute("image"));
                        bitmapDrawable.setFitMethod(fitMethod());
                        bitmapDrawable.setAlignH(horizontalAlign(null));
                        bitmapDrawable.setAlignV(verticalAlign(null));
                        drawableRef = bitmapDrawable;
                     }
                     else if (type.equals("sequence")) {
                        final ImageSequenceDrawable sequenceDrawable = new ImageSequenceDrawable();
                        // images is a comma-separated frame list and speed the frame rate; start
                        // is called during loading.
                        sequenceDrawable.setFrames(StringUtils.split(this.parser.getAttribute("images"), ","));
                        sequenceDrawable.setFrameRate(this.parser.getIntAttribute("speed"));
                        sequenceDrawable.setFitMethod(fitMethod());
                        sequenceDrawable.setAlignH(horizontalAlign(null));
                        sequenceDrawable.setAlignV(verticalAlign(null));
                        sequenceDrawable.start();
                        drawableRef = sequenceDrawable;
                     }
                     else if (type.equals("text")) {
                        final TextOverlay textOverlay = new TextOverlay();
                        textOverlay.setText(this.parser.getAttribute("text"));
                        textOverlay.setImageKey(this.parser.getAttribute("textStyle"));
                        textOverlay.setAlignment(horizontalAlign(null));
                        textOverlay.setFontSize(verticalAlign(null));
                        drawableRef = textOverlay;
                     }
                     else if (type.equals("paint")) {
                        final LinePainter linePainter = new LinePainter();
                        // The paint type takes a border colour and a fill colour.
                        linePainter.setColors(parseColor(id, "borderColor"), parseColor(id, "fillColor"));
                        drawableRef = linePainter;
                     }
                     else {
                        new StringBuffer().append("unknown drawable type '").append(type).append("'").toString();
                     }
                  }
               }
               if (drawableRef != null) {
                  // Each resolved drawable, built or referenced, gets paddingInsets(0) as its
                  // margin.
                  drawableRef.setMargin(paddingInsets(0));
               }
               if (drawableRef != null) {
                  final String addedRefId;
                  // References are added by their ref_id string and built drawables as objects, so
                  // a referenced entry is stored as a name even though the object was found.
                  if ((addedRefId = this.parser.getAttribute("ref_id")) == null) {
                     texture.addItem(drawableRef);
                  }
                  else {
                     texture.addItem(addedRefId);
                  }
                  // takeBorders matters only for PatchLayout drawables; their insets become the
                  // texture's borders.
                  if (drawableRef instanceof PatchLayout && this.parser.getBooleanAttribute("takeBorders")) {
                     texture.setBorders(((PatchLayout)drawableRef).getInsets());
                  }
               }
            }
            else {
               new StringBuffer().append("tag '").append(tag).append("' unknown or declared in the wrong place").toString();
            }
         }
      }
      return texture;
   }
}
