/*
 * A named style node with a background, a foreground, a text style, a parent name, child styles
 * keyed by id and string properties. resolveInherited first fills this style's missing parts by
 * walking parent names through ComponentRegistry.getStyle. It then resolves each child and gives
 * it any part the child still lacks from this style. getChild falls back to this style when an id
 * is unknown, so lookups never return null.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

// A text style, background and foreground missing here are taken from the chain of nodes named by parentName.
public final class Style extends Registrable
{
    private ItemContainer background;
    private ItemContainer foreground;
    private TextStyle textStyle;
    private String parentName;
    /**
     * Created on first addChild.
     */
    private Hashtable children;
    /**
     * Created on first setProperty with room for 5 entries.
     */
    private Hashtable properties;

    protected Style(String id)
    {
        super(id);
    }

    public final void addChild(String id, Style child)
    {
        if (children == null)
        {
            children = new Hashtable();
        }
        // A child with no parent name of its own inherits from this style's name. A name set
        // earlier through setParentName is kept.
        if (child.parentName == null)
        {
            child.parentName = name;
        }
        children.put(id, child);
    }

    public final void setProperty(String propName, String value)
    {
        if (properties == null)
        {
            properties = new Hashtable(5);
        }
        properties.put(propName, value);
    }

    public final String getProperty(String propName)
    {
        String res = null;
        if (properties != null)
        {
            res = (String)properties.get(propName);
        }
        return res;
    }

    public final int getIntProperty(String propName)
    {
        int res = 0;
        String value = getProperty(propName);
        if (value != null)
        {
            // A missing property gives 0, and a non-numeric value throws NumberFormatException.
            res = Integer.parseInt(value);
        }
        return res;
    }

    /**
     * Missing parts are taken from the nearest node in the parentName chain that has them. The walk
     * stops once all three are set or a lookup returns null, so a cyclic chain with a part left
     * unset never ends.
     */
    public final void resolveInherited()
    {
        if (parentName != null
         && (textStyle == null
         ||  background == null
         ||  foreground == null))
        {
            // Parents are found by name through the registry, so a parent must be registered
            // before this runs.
            Style node = ComponentRegistry.getStyle(parentName);
            while (node != null
               && (textStyle == null
               ||  background == null
               ||  foreground == null))
            {
                if (textStyle == null && node.textStyle != null
                )
                {
                    textStyle = node.textStyle;
                }
                if (background == null && node.background != null
                )
                {
                    background = node.background;
                }
                if (foreground == null && node.foreground != null
                )
                {
                    foreground = node.foreground;
                }
                node = ComponentRegistry.getStyle(node.parentName);
            }
        }
        if (children != null && children.size() > 0)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                Style child;
                (child = (Style)e.nextElement()).resolveInherited();
                if (child.textStyle == null)
                {
                    child.textStyle = textStyle;
                }
                if (child.background == null)
                {
                    child.background = background;
                }
                if (child.foreground == null)
                {
                    child.foreground = foreground;
                }
            }
        }
    }

    public final Style getChild(String id)
    {
        Style child;
        if (children != null && (child = (Style)children.get(id)) != null)
        {
            return child;
        }
        // Unknown ids return this style, so hasChild is the way to tell whether a child exists.
        return this;
    }

    public final boolean hasChild(String id)
    {
        Style child;
        if (children != null && (child = (Style)children.get(id)) != null)
        {
            return true;
        }
        return false;
    }

    public final ItemContainer getBackground()
    {
        return background;
    }

    public final ItemContainer getForeground()
    {
        return foreground;
    }

    public final TextStyle getTextStyle()
    {
        return textStyle;
    }

    public final void setBackground(ItemContainer backgroundContainer)
    {
        background = backgroundContainer;
    }

    public final void setForeground(ItemContainer foregroundContainer)
    {
        // foregroundContainer must be non-null, because its name is logged.
        Log.logInfo(this, new StringBuffer().append("SetForeground ").append(parentName).append(" ").append(foregroundContainer.getName()).toString());
        foreground = foregroundContainer;
    }

    final void setTextStyle(TextStyle style)
    {
        textStyle = style;
    }

    final void setParentName(String name)
    {
        parentName = name;
    }

    public final String toString()
    {
        return new StringBuffer().append("['").append(name).append("']").toString();
    }
}
