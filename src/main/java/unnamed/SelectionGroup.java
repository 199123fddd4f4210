package unnamed;

import java.util.Hashtable;

/**
 * This class manages a collection of toggle button objects
 */
public final class SelectionGroup
{

    static private Hashtable registry;

    private String name;

    private ObjectList items = new ObjectList(5, 5, false);

    public SelectionGroup(String name)
    {
        if (registry == null) registry = new Hashtable();
        // The first group created with a name stays registered; a later group with the same name
        // still works but lookup never returns it.
        if (!registry.containsKey(name)) registry.put(name, this);
        this.name = name;
    }

    /**
     * Returns the name of this selection group
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Adds a LatchingButton instance to this group
     */
    public final void addItem(LatchingButton button)
    {
        items.add(button);
        // The button is linked back to this group.
        button.setPressedGroup(this);
    }

    /**
     * Deactivates all LatchingButtons in the group except for the specified item
     *
     * @param source the item that stays active
     */
    public final void deactivateOthers(LatchingButton source)
    {
        for (int i = 0; i < items.size(); i++)
        {
            LatchingButton button = (LatchingButton) items.getAt(i);
            // Only the source keeps its state; passing null unpresses every item.
            if (button != source) button.press(false);
        }
    }

    /**
     * Given a group name, find the associated SelectionGroup instance
     *
     * @param groupName the name of the group to find
     * @return the SelectionGroup instance with the given name, or null if
     * there is no such group name
     */
    public static SelectionGroup lookup(String groupName)
    {
        return (registry == null) ? null : (SelectionGroup) registry.get(groupName);
    }
}
