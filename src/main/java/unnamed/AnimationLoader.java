/*
 * Parses an animations document into a static table that maps an id to its Segment. parseContent
 * sets up two catalogs, one that makes a segment for a tag name and one for easings. It then reads
 * each tag inside "animations" through parseAnimation. parseAnimation recurses into child tags,
 * names unnamed children, and passes ref ids and child ids to the segment as a "references" list.
 * Once parsing is done, the id of every reference held by an AnimationSet must be in the table, or
 * loading throws. getAnimation serves lookups after load.
 */
package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AnimationLoader extends AttributeParser
{
    /**
     * Shared by all loads and never cleared here, so entries from earlier loads stay and a
     * repeated id replaces the older segment.
     */
    private static Hashtable animations = new Hashtable();
    /**
     * Reset at the start of each parse, so the generated names run GENERATED0, GENERATED1 and so
     * on again.
     */
    private static int generatedIdCounter = 0;
    /**
     * Both catalogs exist only while parseContent runs; parseAnimation depends on them and they
     * are nulled at the end.
     */
    private static ObjectCatalog tweenRegistry = null;
    private static ObjectCatalog easingRegistry = null;

    protected final void parseContent()
    {
        tweenRegistry = new ObjectCatalog(1);
        tweenRegistry.register(new TranslateEffect());
        tweenRegistry.register(new ScaleAnimation());
        tweenRegistry.register(new AnimationSet());
        tweenRegistry.register(new LabelAnimation());
        tweenRegistry.register(new StyleChangeAction());
        tweenRegistry.register(new AppearEffect());
        easingRegistry = new ObjectCatalog(4);
        easingRegistry.register("linear", Easings.LINEAR);
        easingRegistry.register("accel",  Easings.ACCEL);
        easingRegistry.register("decel",  Easings.DECEL);
        easingRegistry.register("inertial", Easings.INERTIAL);
        easingRegistry.register("bounce", Easings.BOUNCE);

        AnimationLoader.generatedIdCounter = 0;
        Log.logInfo(this, "========= loading animations...");

        // Without an animations tag the method returns early, which skips the reference check and
        // leaves the parser and catalogs set.
        boolean found = parser.advanceToTag("animations");
        if (!found)
        {
            return;
        }

        String name;
        // Reads sibling tags until nextTag returns null or yields the name "animations" again.
        while ((name = parser.nextTag()) != null && !name.equals("animations"))
        {
            Segment animation = parseAnimation(name);
            // Nested animations were already stored inside parseAnimation; this stores the
            // top-level one under its id.
            animations.put(animation.getName(), animation);
        }

        Log.logWarning(this, "Checking animation references...");
        Enumeration entries = animations.elements();
        while (entries.hasMoreElements())
        {
            Segment animation;
            // Only AnimationSet entries are checked. Each one must have pendingParams holding a
            // "references" list, and every id in that list must be a key in the table.
            if ((animation = (Segment)entries.nextElement()) instanceof AnimationSet)
            {
                AnimationSet set = (AnimationSet) animation;
                if (set.pendingParams != null)
                {
                    ObjectList refs = (ObjectList)set.pendingParams.get("references");
                    if (refs != null)
                    {
                        for (int i = 0; i < refs.size(); i++)
                        {
                            String refID = (String)refs.getAt(i);
                            if (!animations.containsKey(refID))
                            {
                                String message = StringUtils.format(
                                    "Error in dependency checking! Animation ${0} references ${1}, but he is nowhere to be found!", new Object[]{set.getTypeName(), refID});
                                throw new RuntimeException(message);
                            }
                        }
                    }
                    else
                    {
                        throw new RuntimeException("The referenced of " + set.getTypeName() + " are null!");
                    }
                }
                else
                {
                    throw new RuntimeException("The params of " + set.getTypeName() + " are null!");
                }
            }
        }
        Log.logInfo(this, "========= animations loaded!");
        // Dropping the parser and catalogs means parseAnimation cannot run again until the next
        // parseContent.
        parser = null;
        tweenRegistry = null;
        easingRegistry = null;
    }

    private Segment parseAnimation(String name)
    {
        // The tag name selects which Segment type is created.
        Segment animation = (Segment)tweenRegistry.newInstance(name);
        String easingName;
        if ((easingName = parser.getAttribute("interpolator")) != null)
        {
            // The attribute value picks a registered easing; for example, interpolator="bounce"
            // yields Easings.BOUNCE.
            Interpolator easing = (Interpolator)easingRegistry.newInstance(easingName);
            animation.setEasing(easing);
        }
        animation.setName(parser.getAttribute("id"));
        animation.setLength(parser.getIntAttribute("duration"));
        animation.setOffset(parser.getIntAttribute("startOffset"));

        Hashtable extraParams = new Hashtable();
        String[] attributeNames = parser.getAttributeNames();
        // Every attribute except id, including duration and interpolator, is also handed to load
        // as a string.
        for (int i = 0; i < attributeNames.length; i++)
        {
            String attributeName = attributeNames[i];
            if (!attributeName.equals("id"))
            {
                String value = parser.getAttribute(attributeName);
                Log.logDebug(this, "Setting parsed attribs: "+attributeName+"="+value);
                extraParams.put(attributeName, value);
            }
        }

        // Walks the direct child tags of this element. A ref child adds its id; any other child is
        // parsed recursively as an animation of its own.
        String subTag = parser.nextChildTag(name);
        ObjectList references = new ObjectList();
        while (subTag != null)
        {
            if (subTag.equals("ref"))
            {
                String refID = parser.getAttribute("id");
                Log.logDebug(this, "Setting parsed param tags="+refID);
                references.add(refID);
            }
            else
            {
                Segment child;
                // A child without an id gets a generated one. The first unnamed child after a
                // reset becomes GENERATED0 and the counter moves to 1.
                if ((child = parseAnimation(subTag)).getName() == null)
                {
                    String generatedId = "GENERATED" + AnimationLoader.generatedIdCounter;
                    child.setName(generatedId);
                    AnimationLoader.generatedIdCounter++;
                }
                // Children go into the table too, so the reference check after parsing can find
                // them.
                animations.put(child.getName(), child);
                references.add(child.getName());
            }
            subTag = parser.nextChildTag(name);
        }
        // The list is always added, even when empty.
        extraParams.put("references", references);
        animation.load(extraParams);
        return animation;
    }

    /**
     * Returns null and logs an error when the id is unknown.
     */
    public static Segment getAnimation(String id)
    {
        Log.logDebug(Log.class, "retrieving animation with id "+id);
        Segment animation;
        if ((animation = (Segment)animations.get(id)) == null)
        {
            Log.logError(Log.class, "animation with id "+id+" not found!");
        }
        return animation;
    }

    /**
     * Each call uses a new loader, but all loads fill the same static table.
     */
    public static void load(InputStream input)
    {
        AnimationLoader loader = new AnimationLoader();
        loader.parse(input);
    }
}
