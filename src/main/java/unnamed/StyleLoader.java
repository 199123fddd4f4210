package unnamed;

import java.util.Enumeration;

/**
 * Reads the "styles" section into ComponentRegistry: nested styles, colors, textures and text
 * styles.
 */
public final class StyleLoader extends AttributeParser
{
   private int styleCount;
   
   public StyleLoader() {
      this.styleCount = 0;
   }
   
   /**
    * A parent may be defined after its children, so inheritance is resolved only after the whole
    * section is read and the reader is closed.
    */
   protected final void parseContent() {
      this.styleCount = 0;
      Log.logWarning(this, "========= loading styles...");
      this.parser.advanceToTag("styles");
      this.parseStyle(null, "", null, true);
      this.parser.close();
      this.parser = null;
      Log.logInfo(this, "--> resolving styles dependecies...");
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
    * Parses one style element. Ids nest as dotted names: style "button" inside style "dialog" is
    * registered as "dialog.button".
    */
   private Style parseStyle(final Style viewNode2, String stringBuffer, final String s, final boolean b) {
      ++this.styleCount;
      String s2 = "style";
      Style viewNode3 = null;
      String string = stringBuffer;
      if (b) {
         s2 = "styles";
      }
      else if (s != null) {
         viewNode3 = new Style(new StringBuffer().append(stringBuffer).append(s).toString());
         string = new StringBuffer().append(stringBuffer).append(s).append(".").toString();
         final String attribute = this.parser.getAttribute("parent");
         viewNode3.setParentName(attribute);
         // A parent that is not yet known only builds a message here, since inheritance is
         // resolved after parsing.
         if (attribute != null && ComponentRegistry.getRegistrable(attribute) == null) {
            new StringBuffer().append("parent style '").append(attribute).append("' not yet defined").toString();
         }
         if (viewNode2 != null) {
            viewNode2.addChild(s, viewNode3);
         }
      }
      else {
         final String attribute2;
         viewNode3 = ComponentRegistry.getStyle(attribute2 = this.parser.getAttribute("ref_id"));
         if (viewNode3 == null) {
            new StringBuffer().append("Referenced style '").append(attribute2).append("' not found").toString();
         }
         else if (viewNode2 != null) {
            viewNode2.addChild(s, viewNode3);
         }
         return viewNode3;
      }
      String string2;
      // Reads child elements until the closing tag: "styles" at the root, "style" below it.
      while ((string2 = this.parser.nextChildTag(s2)) != null) {
         final String lowerCase;
         // Tag names match case-insensitively; attribute names do not.
         if ((lowerCase = string2.toLowerCase()).equals("param")) {
            viewNode3.setProperty(this.parser.getAttribute("key"), this.parser.getAttribute("value"));
         }
         else {
            final String attribute3 = this.parser.getAttribute("ref_id");
            final String attribute4 = this.parser.getAttribute("id");
            String s3 = null;
            // Only elements with an id get a full name. s3 stays null for references, so
            // parseTexture and parseText fall back to ref_id.
            if (attribute4 != null) {
               s3 = new StringBuffer().append(string).append(attribute4).toString();
               new StringBuffer().append("found a '").append(lowerCase).append("' element with id '").append(s3).append("'").toString();
            }
            else {
               new StringBuffer().append("found a '").append(lowerCase).append("' element referencing id '").append(attribute3).append("'").toString();
            }
            if (lowerCase.equals("style")) {
               this.parseStyle(viewNode3, string, attribute4, false);
            }
            else if (lowerCase.equals("color")) {
               ComponentRegistry.registerInt(s3, this.parser.getIntAttribute("code"));
            }
            else if (lowerCase.equals("texture") || lowerCase.equals("background") || lowerCase.equals("foreground")) {
               // An unnamed, unreferenced background or foreground inside a style is named prefix
               // + "background", e.g. "dialog.background", so it is built rather than looked up.
               if (!lowerCase.equals("texture") && viewNode3 != null && attribute4 == null && attribute3 == null) {
                  s3 = new StringBuffer().append(string).append("background").toString();
               }
               final ItemContainer texture = this.parseTexture(s3, lowerCase);
               // A texture element is parsed but not attached to the style; only background and
               // foreground are.
               if (viewNode3 != null && texture != null) {
                  if (lowerCase.equals("background")) {
                     viewNode3.setBackground(texture);
                  }
                  else if (lowerCase.equals("foreground")) {
                     viewNode3.setForeground(texture);
                  }
               }
            }
            else if (lowerCase.equals("text")) {
               final TextStyle text = this.parseText(s3);
               if (viewNode3 != null && text != null) {
                  viewNode3.setTextStyle(text);
               }
            }
            else {
               new StringBuffer().append("tag '").append(lowerCase).append("' unknown or declared in the wrong place").toString();
            }
         }
      }
      return viewNode3;
   }
   
   /**
    * With a name, builds a text style from nested font and shadow elements. Without one, looks up
    * ref_id and returns null if it is absent.
    */
   private TextStyle parseText(String s) {
      TextStyle imagePair = null;
      if (s == null) {
         if ((s = this.parser.getAttribute("ref_id")) != null) {
            if ((imagePair = ComponentRegistry.getTextStyle(s)) == null) {
               new StringBuffer().append("Text '").append(s).append("' not found").toString();
            }
         }
         else {
            new StringBuffer().append("Text attribute '").append(s).append("' missing").toString();
         }
      }
      else {
         imagePair = new TextStyle(s);
         String s3;
         while ((s3 = this.parser.nextChildTag("text")) != null) {
            this.parser.getAttribute("id");
            if (s3.equals("font")) {
               final String attribute;
               // A font is accepted only if it is already registered. Otherwise the primary source
               // stays unset.
               if (AppRegistry.getObject(attribute = this.parser.getAttribute("ref_id")) != null) {
                  imagePair.setPrimarySource(attribute);
               }
               else {
                  new StringBuffer().append("font '").append(attribute).append("' not found in text style '").append(s).append("'").toString();
               }
            }
            else if (s3.equals("shadow")) {
               imagePair.setSources(this.parser.getAttribute("font"), this.parser.getIntAttribute("offset_h"), this.parser.getIntAttribute("offset_v"));
            }
            else {
               new StringBuffer().append("tag '").append(s3).append("' unknown or declared in the wrong place").toString();
            }
         }
         if (imagePair.getPrimarySource() == null) {
            new StringBuffer().append("text style '").append(s).append("' does not define a font").toString();
         }
      }
      return imagePair;
   }
   
   /**
    * Same pattern as parseText: with a name, builds from drawable children up to the closing s2
    * tag; without one, looks up ref_id.
    */
   private ItemContainer parseTexture(String s, final String s2) {
      ItemContainer handler = null;
      if (s == null) {
         if ((s = this.parser.getAttribute("ref_id")) != null) {
            if ((handler = ComponentRegistry.getTexture(s)) == null) {
               new StringBuffer().append("texture '").append(s).append("' not found").toString();
            }
         }
         else {
            new StringBuffer().append("texture attribute '").append(s).append("' missing").toString();
         }
      }
      else {
         handler = new ItemContainer(s);
         handler.setLayout(this.borderInsets(0));
         String s4;
         while ((s4 = this.parser.nextChildTag(s2)) != null) {
            if (s4.equals("drawable")) {
               Drawable drawableRef = null;
               final String attribute = this.parser.getAttribute("ref_id");
               // A ref_id with no registry entry fails the instanceof test, so it is reported as
               // not a drawable.
               if (attribute != null) {
                  final Object object;
                  if ((object = AppRegistry.getObject(attribute)) instanceof Drawable) {
                     drawableRef = (Drawable)object;
                     if (drawableRef == null) {
                        new StringBuffer().append("drawable '").append(attribute).append("' not found").toString();
                     }
                  }
                  else {
                     new StringBuffer().append("referenced drawable '").append(attribute).append("' is not a drawable").toString();
                  }
               }
               else {
                  final String attribute2;
                  if ((attribute2 = this.parser.getAttribute("type")) != null) {
                     if (attribute2.equals("gradient")) {
                        final GradientPainter gradientPainter = new GradientPainter();
                        gradientPainter.setColors(parseColor(s, "color1"), parseColor(s, "color2"));
                        final String attribute3;
                        if ((attribute3 = this.parser.getAttribute("orientation")) != null) {
                           // horizontal maps to 2 and vertical to 1. Any other value keeps the
                           // painter's default orientation.
                           int n2 = -1;
                           if (attribute3.equals("horizontal")) {
                              n2 = 2;
                           }
                           else if (attribute3.equals("vertical")) {
                              n2 = 1;
                           }
                           if (n2 != -1) {
                              gradientPainter.setOrientation(n2);
                           }
                           else {
                              new StringBuffer().append("invalid value '").append(attribute3).append("' in attribute 'orientation'").toString();
                           }
                        }
                        drawableRef = gradientPainter;
                     }
                     else if (attribute2.equals("bitmap")) {
                        final FrameBorder frameBorder = new FrameBorder();
                        frameBorder.setImagePath(this.parser.getAttribute("image"));
                        frameBorder.setFitMethod(fitMethod());
                        frameBorder.setAlignH(horizontalAlign(null));
                        frameBorder.setAlignV(verticalAlign(null));
                        drawableRef = frameBorder;
                     }
                     else if (attribute2.equals("sequence")) {
                        final AnimatedImageComponent animatedImageComponent = new AnimatedImageComponent();
                        // images is a comma-separated list of frames. The animation starts as soon
                        // as it is parsed.
                        animatedImageComponent.setFrames(StringUtils.split(this.parser.getAttribute("images"), ","));
                        animatedImageComponent.setFrameRate(this.parser.getIntAttribute("speed"));
                        animatedImageComponent.setFitMethod(fitMethod());
                        animatedImageComponent.setAlignH(horizontalAlign(null));
                        animatedImageComponent.setAlignV(verticalAlign(null));
                        animatedImageComponent.start();
                        drawableRef = animatedImageComponent;
                     }
                     else if (attribute2.equals("text")) {
                        final TextOverlay textOverlay = new TextOverlay();
                        textOverlay.setText(this.parser.getAttribute("text"));
                        textOverlay.setImageKey(this.parser.getAttribute("textStyle"));
                        textOverlay.setAlignment(horizontalAlign(null));
                        textOverlay.setFontSize(verticalAlign(null));
                        drawableRef = textOverlay;
                     }
                     else if (attribute2.equals("paint")) {
                        final LinePainter linePainter = new LinePainter();
                        linePainter.setColors(parseColor(s, "borderColor"), parseColor(s, "fillColor"));
                        drawableRef = linePainter;
                     }
                     else {
                        new StringBuffer().append("unknown drawable type '").append(attribute2).append("'").toString();
                     }
                  }
               }
               // An unknown type, a missing type or a bad reference leaves drawableRef null, and
               // nothing is added.
               if (drawableRef != null) {
                  drawableRef.setMargin(paddingInsets(0));
               }
               if (drawableRef != null) {
                  final String attribute4;
                  // Referenced drawables are added by name; inline ones are added as objects.
                  if ((attribute4 = this.parser.getAttribute("ref_id")) == null) {
                     handler.addItem(drawableRef);
                  }
                  else {
                     handler.addItem(attribute4);
                  }
                  // takeBorders matters only for PatchLayout drawables; their insets become the
                  // texture's borders.
                  if (drawableRef instanceof PatchLayout && this.parser.getBooleanAttribute("takeBorders")) {
                     handler.setLayout(((PatchLayout)drawableRef).getInsets());
                  }
               }
            }
            else {
               new StringBuffer().append("tag '").append(s4).append("' unknown or declared in the wrong place").toString();
            }
         }
      }
      return handler;
   }
}
