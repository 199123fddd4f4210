package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Basic skeleton that provides attribute parsing functionality.
 */
public abstract class AttributeParser extends StreamParser {

    /**
     * Read horizontal alignment attribute.
     * 
     * @param aLayout the layout object if present or null.
     * 
     * @return the resolved alignment value.
     */
    protected final int horizontalAlign(ContainerComponent aLayout) {
        // Returns 0 when alignH is absent; an unknown value also yields 0.
        String tempAttribute;
        if ((tempAttribute = parser.getAttribute("alignH")) == null) {
            return 0;
        }
        
        // An "@" value is only resolved through the layout when one is given; without a layout it
        // falls through to the keyword checks and ends as 0.
        if (aLayout != null && tempAttribute.startsWith("@")) {
            return readInt(aLayout, "alignH");
        }
        
        // The results LEFT, HCENTER and RIGHT use different bits from the vertical results TOP,
        // VCENTER and BOTTOM, so neither set collides with the other.
        int result = 0;
        if(tempAttribute.equals("left")) {
            result = Graphics.LEFT;
        } else if(tempAttribute.equals("center")) {
            result = Graphics.HCENTER;
        } else if(tempAttribute.equals("right")) {
            result = Graphics.RIGHT;
        } else {
            new StringBuffer().append("invalid value '")
                .append(tempAttribute).append("' in attribute '")
                .append("alignH")
                .append("'").toString();
        }
        
        return result;
    }

    /**
     * Read vertical alignment attribute.
     * 
     * @param aLayout the layout object if present or null.
     * 
     * @return the resolved alignment value.
     */
    protected final int verticalAlign(ContainerComponent aLayout) {
        // Same rules as horizontalAlign: absent or unknown alignV yields 0, and "@" values go
        // through the layout only when one is given.
        String tempAttribute;
        if ((tempAttribute = parser.getAttribute("alignV")) == null) {
            return 0;
        }
        
        if ((aLayout != null) && tempAttribute.startsWith("@")) {
            return readInt(aLayout, "alignV");
        }
        
        int result = 0;
        if(tempAttribute.equals("top")) {
            result = Graphics.TOP;
        } else if(tempAttribute.equals("center")) {
            result = Graphics.VCENTER;
        } else if(tempAttribute.equals("bottom")) {
            result = Graphics.BOTTOM;
        } else {
            new StringBuffer().append("invalid value '")
                .append(tempAttribute).append("' in attribute '")
                .append("alignV")
                .append("'").toString();
        }
        return result;
    }

    /**
     * Read fit method attribute.
     * 
     * @return the resolved fit method value.
     */
    protected final int fitMethod() {
        // -1 marks "nothing recognised"; both a missing and an unknown fitMethod end as 10, the
        // same value as "none".
        int result = -1;
        String tempAttribute;
        if ((tempAttribute = parser.getAttribute("fitMethod")) != null) {
            if (tempAttribute.equals("none")) {
                result = 10;
            } else if (tempAttribute.equals("tile")) {
                result = 12;
            } else if (tempAttribute.equals("stretch")) {
                result = 11;
            } else {
                new StringBuffer().append("invalid value '")
                    .append(tempAttribute).append("' in attribute '")
                    .append("fitMethod")
                    .append("'").toString();
            }
        }
        return result == -1 ? 10 : result; 
    }

    /**
     * Read color attribute.
     * 
     * @param tagName the name of the tag, from which the even is parsed.
     * @param attributeName the name of the attribute in the tag.
     * 
     * @return the resolved color value.
     */
    protected final int parseColor(String tagName, String attributeName) {
        // Returns -1 when the attribute is absent or its value is neither a registered color name
        // nor a number.
        String tempAttribute;
        int result = -1;
        if ((tempAttribute = parser.getAttribute(attributeName)) != null) {
            // The value is first tried as a registry name; only when that lookup gives -1 is it
            // parsed as a number.
            if ((result = ComponentRegistry.getInt(tempAttribute)) == -1) {
                try {
                    result = parser.getIntAttribute(attributeName);
                    String colorID = new StringBuffer().append(tagName)
                        .append(".color").toString();
                    // The parsed number is registered under "<tagName>.color", e.g.
                    // "button.color".
                    ComponentRegistry.registerInt(colorID, result);
                    new StringBuffer().append("defined color '")
                        .append(tempAttribute).append("' with id '")
                        .append(colorID).append("' in tag '")
                        .append(tagName).append("'")
                        .toString();
                } catch (NumberFormatException e) {
                    new StringBuffer().append("wrong color value '")
                        .append(tempAttribute).append("' in tag '")
                        .append(tagName).append("'")
                        .toString();
                }
            }
        }
        return result;
    }

    /**
     * Read bounds (position and size) attribute.
     * 
     * @param aComponent the component to apply the bounds to.
     * @param aLayout the layout object if supplied or null.
     */
    protected final void applyBounds(Component aComponent, ContainerComponent aLayout) {
        
        // -1 marks a bound as not given, so an explicit -1 in the markup is treated the same as a
        // missing attribute.
        Rect componentBounds = new Rect(-1, -1, -1, -1);

        String currentAttribute = null;
        
        // A NumberFormatException stops the remaining attributes from being read; bounds set
        // before it are kept and still get the defaults below.
        try {

            /* Read width attribute */
            currentAttribute = "width";
            // Width and height go into the component's size constraints, and a fixed one into
            // componentBounds too, so that right and bottom place the component by it.
            aComponent.setWidthConstraint(readSize(aLayout, currentAttribute));
            if (aComponent.getWidthConstraint().getMode() == 1) {
                componentBounds.width = aComponent.getWidth();
            }
            
            /* Read height attribute */
            currentAttribute = "height";
            aComponent.setHeightConstraint(readSize(aLayout, currentAttribute));
            if (aComponent.getHeightConstraint().getMode() == 1) {
                componentBounds.height = aComponent.getHeight();
            }
            
            /* Read left attribute */
            currentAttribute = "left";
            int left = readInt(aLayout, currentAttribute); 
            if (left != -1) {
                componentBounds.x = left;
            }
            
            /* Read top attribute */
            currentAttribute = "top";
            int top = readInt(aLayout, currentAttribute); 
            if (top != -1) {
                componentBounds.y = top;
            }
            
            /* Read right attribute */
            currentAttribute = "right";
            // Right and bottom are derived from x and y, so left and top must be read first.
            // Example: left 10, right 50 gives width 40; width 40, right 50 gives x 10.
            int temp = readInt(aLayout, currentAttribute); 
            if ((temp != -1)) {
                if (componentBounds.width != -1) {
                    componentBounds.x = temp - componentBounds.width;
                } else {
                    componentBounds.width = temp - Math.max(componentBounds.x, 0);
                    aComponent.setWidthConstraint(componentBounds.width, 1);
                }
            }
            
            /* Read bottom attribute */
            currentAttribute = "bottom";
            temp = readInt(aLayout, currentAttribute);
            if (temp != -1) {
                if (componentBounds.height != -1) {
                    componentBounds.y = temp - componentBounds.height;
                } else {
                    componentBounds.height = temp - Math.max(componentBounds.y, 0);
                    aComponent.setHeightConstraint(componentBounds.height, 1);
                }
            }
        } catch(NumberFormatException e) {
            new StringBuffer().append("illegal value '")
                .append(parser.getAttribute(currentAttribute))
                .append("'in '")
                .append(currentAttribute)
                .append("' attribute").toString();
        }

        /* Apply defaults */
        if (componentBounds.x == -1) {
            // Any bound still at -1 becomes 0.
            componentBounds.x = 0;
        }

        if (componentBounds.y == -1) {
            componentBounds.y = 0;
        }

        if (componentBounds.width == -1) {
            componentBounds.width = 0;
        }

        if (componentBounds.height == -1) {
            componentBounds.height = 0;
        }
        // The position is applied here; a width or height from right or bottom was applied above.
        aComponent.setPosition(componentBounds.x, componentBounds.y);
    }
    
    /**
     * Reads integer attribute and resolves the value.
     * 
     * @param aLayout the layout object if present or null.
     * @param attributeName the name of the attribute.
     * 
     * @return the value of the attribute or -1 if the attribute is missing.
     */
    private int readInt(ContainerComponent aLayout, String attributeName) {
        // Returns -1 when the attribute is absent. A non-numeric value throws
        // NumberFormatException, which the caller has to handle.
        String tempAttribute;
        if ((tempAttribute = parser.getAttribute(attributeName)) != null) {
            if ((aLayout != null) && tempAttribute.startsWith("@")) {
                return aLayout.getIntAttribute(tempAttribute);
            }
            return Integer.parseInt(tempAttribute);
        }
        return -1;
    }
    
    /**
     * Reads size attribute and resolves the value. Unit specifier is optional.
     * 
     * @param aLayout the layout object if present or null.
     * @param attributeName the name of the attribute.
     * 
     * @return the size attribute value
     */
    private SizeConstraint readSize(ContainerComponent aLayout, String attributeName) {
        // An absent attribute returns a Size built by the no-argument constructor.
        String tempAttribute = parser.getAttribute(attributeName);
        SizeConstraint returnSize =  new SizeConstraint();
        if (tempAttribute != null) {
            if ((aLayout != null) && tempAttribute.startsWith("@")) {
                returnSize.set(aLayout.getSizeAttribute(tempAttribute));
            } else { /* Check for unit qualifier */
                // A trailing "%" selects unit 2 and a bare number unit 1; "50%" gives (50, 2) and
                // "50" gives (50, 1).
                if (tempAttribute.endsWith("%")) {
                    returnSize.set(Integer.parseInt(tempAttribute.substring(0, tempAttribute.length()-1)),
                        2);
                } else {
                    returnSize.set(Integer.parseInt(tempAttribute), 1);
                }
            }
        }
        return returnSize;
    }
    
    /**
     * Read padding attributes.
     * @param aDefault breadth (same for all insets) if padding attribute is missing.
     * 
     * @return the resolved insets corresponding to the padding attributes.
     */
    protected final Insets paddingInsets(int aDefault) {
        String tempAttribute;
        // The overall padding is read outside the try block, so a non-numeric value here
        // propagates to the caller.
        int padding = aDefault;
        if ((tempAttribute = parser.getAttribute("padding")) != null) {
            padding = parser.getIntAttribute("padding");
        }
        
        // Each side starts at the overall value and is overridden only by its own attribute.
        // Example: padding 4 and paddingLeft 10 give left 10 and 4 on the other sides.
        Insets insets = new Insets(padding, padding, padding, padding);
        
        tempAttribute = null;
        
        try {

            // The condition is always true; the assignment keeps the current attribute name for
            // the catch block. A bad value stops the later sides, and earlier sides keep their
            // values.
            if ((tempAttribute = "paddingLeft") 
                    != null) {
                if (parser.getAttribute(tempAttribute) != null) {
                    insets.left = parser.getIntAttribute(tempAttribute);
                }
            }
            
            if ((tempAttribute = "paddingTop") 
                    != null) {
                if (parser.getAttribute(tempAttribute) != null) {
                    insets.top = parser.getIntAttribute(tempAttribute);
                }
            }
            
            if ((tempAttribute = "paddingBottom") 
                    != null) {
                if (parser.getAttribute(tempAttribute) != null) {
                    insets.bottom = parser.getIntAttribute(tempAttribute);
                }
            }
            
            if ((tempAttribute = "paddingRight") 
                    != null) {
                if (parser.getAttribute(tempAttribute) != null) {
                    insets.right = parser.getIntAttribute(tempAttribute);
                }
            }
        } catch (NumberFormatException e) {
            new StringBuffer().append("illegal value '")
                .append(parser.getAttribute(tempAttribute)).append("' in '")
                .append(tempAttribute).append("' attribute")
                .toString();
        }
        return insets;
    }
    
    /**
     * Read border attributes.
     *  
     * @param aDefault breadth (same for all insets) if border attribute is missing.
     * 
     * @return the resolved insets corresponding to the border attributes.
     */
    protected final Insets borderInsets(int aDefault) {
        String tempAttribute;
        // Same scheme as paddingInsets: border is read outside the try block and sets all sides,
        // then each borderX attribute overrides its own side.
        int borderSize = aDefault;
        if ((tempAttribute = parser.getAttribute("border")) != null) {
            borderSize = parser.getIntAttribute("border");
        }
        
        Insets insets = new Insets(borderSize, borderSize, borderSize, borderSize);
        
        tempAttribute = null;

        try {
        // Always true; the assignment only records which attribute is being read for the catch
        // block.
        if ((tempAttribute = "borderLeft") 
                != null) {
            if (parser.getAttribute(tempAttribute) != null) {
                insets.left = parser.getIntAttribute(tempAttribute);
            }
        }
        
        if ((tempAttribute = "borderTop") 
                != null) {
            if (parser.getAttribute(tempAttribute) != null) {
                insets.top = parser.getIntAttribute(tempAttribute);
            }
        }
        
        if ((tempAttribute = "borderBottom") 
                != null) {
            if (parser.getAttribute(tempAttribute) != null) {
                insets.bottom = parser.getIntAttribute(tempAttribute);
            }
        }
        
        if ((tempAttribute = "borderRight") 
                != null) {
            if (parser.getAttribute(tempAttribute) != null) {
                insets.right = parser.getIntAttribute(tempAttribute);
            }
        }
        } catch (NumberFormatException e) {
            new StringBuffer().append("illegal value '")
                .append(parser.getAttribute(tempAttribute)).append("' in '")
                .append(tempAttribute).append("' attribute")
                .toString();
        }
        return insets;
    }
}
