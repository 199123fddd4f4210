package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

// Layout, background and foreground missing here are taken from the chain of nodes named by nodeName.
public final class Style extends Registrable
{
    private ItemContainer backgroundPainter;
    private ItemContainer foreground;
    private TextStyle layout;
    private String nodeName;
    private Hashtable children;
    private Hashtable properties;

    protected Style(String id)
    {
        super(id);
    }

    /**
     * A child without a node name gets this node's name, so its missing parts are looked up
     * through this node's registered resource.
     */
    public final void addChild(String id, Style child)
    {
        if (children == null)
        {
            children = new Hashtable();
        }
        if (child.nodeName == null)
        {
            child.nodeName = name;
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

    /**
     * Returns 0 when the property is absent. A non-numeric value throws NumberFormatException.
     */
    public final int getIntProperty(String propName)
    {
        int res = 0;
        String value = getProperty(propName);
        if (value != null)
        {
            res = Integer.parseInt(value);
        }
        return res;
    }

    /**
     * Missing parts are taken from the nearest node in the nodeName chain that has them. The walk
     * stops once all three are set or a lookup returns null, so a cyclic chain with a part left
     * unset never ends.
     */
    public final void resolveInherited()
    {
        if (nodeName != null
         && (layout == null
         ||  backgroundPainter == null
         ||  foreground == null))
        {
            Style node = ComponentRegistry.getResource(nodeName);
            while (node != null
               && (layout == null
               ||  backgroundPainter == null
               ||  foreground == null))
            {
                if (layout == null && node.layout != null
                )
                {
                    layout = node.layout;
                }
                if (backgroundPainter == null && node.backgroundPainter != null
                )
                {
                    backgroundPainter = node.backgroundPainter;
                }
                if (foreground == null && node.foreground != null
                )
                {
                    foreground = node.foreground;
                }
                node = ComponentRegistry.getResource(node.nodeName);
            }
        }
        // This node is complete before its children run. Each child first resolves its own chain,
        // and only the gaps left after that take this node's values.
        if (children != null && children.size() > 0)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                Style child;
                (child = (Style)e.nextElement()).resolveInherited();
                if (child.layout == null)
                {
                    child.layout = layout;
                }
                if (child.backgroundPainter == null)
                {
                    child.backgroundPainter = backgroundPainter;
                }
                if (child.foreground == null)
                {
                    child.foreground = foreground;
                }
            }
        }
    }

    /**
     * Never returns null; an unknown id gives this node.
     */
    public final Style getChild(String id)
    {
        Style child;
        if (children != null && (child = (Style)children.get(id)) != null)
        {
            return child;
        }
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
        return backgroundPainter;
    }

    public final ItemContainer getForeground()
    {
        return foreground;
    }

    public final TextStyle getLayout()
    {
        return layout;
    }

    public final void setBackground(ItemContainer backgroundContainer)
    {
        backgroundPainter = backgroundContainer;
    }

    /**
     * The argument must be non-null, because it is described in the log first.
     */
    public final void setForeground(ItemContainer foregroundContainer)
    {
        Log.logInfo(this, new StringBuffer().append("SetForeground ").append(nodeName).append(" ").append(foregroundContainer.getName()).toString());
        foreground = foregroundContainer;
    }

    final void setLayout(TextStyle il)
    {
        layout = il;
    }

    final void setNodeName(String nName)
    {
        nodeName = nName;
    }

    public final String toString()
    {
        return new StringBuffer().append("['").append(name).append("']").toString();
    }
}
