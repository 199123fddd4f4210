package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AnimationLoader extends AttributeParser
{
    private static Hashtable animations = new Hashtable();
    private static int generatedIdCounter = 0;
    private static ObjectCatalog tweenRegistry = null;
    private static ObjectCatalog easingRegistry = null;

    /**
     * Both registries exist only while a stream is parsed and are cleared at the end. The
     * animations table is static and kept across loads, and a later entry with the same id
     * replaces the earlier one.
     */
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

        // Generated ids restart at GENERATED0 on every load.
        AnimationLoader.generatedIdCounter = 0;
        Log.logInfo(this, "========= loading animations...");

        boolean first = parser.advanceToTag("animations");
        // Without an "animations" element nothing is loaded.
        if (!first)
        {
            return;
        }

        String name;
        // Reads the top-level children until the closing "animations" name.
        while ((name = parser.nextTag()) != null && !name.equals("animations"))
        {
            Segment animation = parseAnimation(name);
            animations.put(animation.getName(), animation);
        }

        // Runs after the whole file is read, so a reference may name an animation defined further
        // down. An AnimationSet that lacks params or references, or names an id that was never
        // loaded, stops the load with a RuntimeException.
        Log.logWarning(this, "Checking animation references...");
        Enumeration eo = animations.elements();
        while (eo.hasMoreElements())
        {
            Segment animation;
            if ((animation = (Segment)eo.nextElement()) instanceof AnimationSet)
            {
                AnimationSet as = (AnimationSet) animation;
                if (as.pendingParams != null)
                {
                    ObjectList refs = (ObjectList)as.pendingParams.get("references");
                    if (refs != null)
                    {
                        for (int i = 0; i < refs.size(); i++)
                        {
                            String refID = (String)refs.getAt(i);
                            if (!animations.containsKey(refID))
                            {
                                String text1 = StringUtils.format(
                                    "Error in dependency checking! Animation ${0} references ${1}, but he is nowhere to be found!", new Object[]{as.getTypeName(), refID});
                                throw new RuntimeException(text1);
                            }
                        }
                    }
                    else
                    {
                        throw new RuntimeException("The referenced of " + as.getTypeName() + " are null!");
                    }
                }
                else
                {
                    throw new RuntimeException("The params of " + as.getTypeName() + " are null!");
                }
            }
        }
        Log.logInfo(this, "========= animations loaded!");
        parser = null;
        tweenRegistry = null;
        easingRegistry = null;
    }

    /**
     * The tag name selects the animation type, and the optional "interpolator" attribute selects
     * its easing. Every attribute except "id", including duration and startOffset, also goes into
     * the params map.
     */
    private Segment parseAnimation(String name)
    {
        Segment animation = (Segment)tweenRegistry.newInstance(name);
        String ear;
        if ((ear = parser.getAttribute("interpolator")) != null)
        {
            Interpolator ic = (Interpolator)easingRegistry.newInstance(ear);
            animation.setEasing(ic);
        }
        animation.setName(parser.getAttribute("id"));
        animation.setLength(parser.getIntAttribute("duration"));
        animation.setOffset(parser.getIntAttribute("startOffset"));

        Hashtable extraParams = new Hashtable();
        String[] attributeNames = parser.getAttributeNames();
        for (int i = 0; i < attributeNames.length; i++)
        {
            String k = attributeNames[i];
            if (!k.equals("id"))
            {
                String v = parser.getAttribute(k);
                Log.logDebug(this, "Setting parsed attribs: "+k+"="+v);
                extraParams.put(k, v);
            }
        }

        // A "ref" child references an id. Any other child is parsed recursively, registered before
        // its parent, and referenced by its id. Two unnamed nested children become GENERATED0 and
        // GENERATED1.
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
                Segment abs;
                if ((abs = parseAnimation(subTag)).getName() == null)
                {
                    String autoID = "GENERATED" + AnimationLoader.generatedIdCounter;
                    abs.setName(autoID);
                    AnimationLoader.generatedIdCounter++;
                }
                animations.put(abs.getName(), abs);
                references.add(abs.getName());
            }
            subTag = parser.nextChildTag(name);
        }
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
     * Results land in the shared static table, not in the loader instance.
     */
    public static void load(InputStream IS)
    {
        AnimationLoader al = new AnimationLoader();
        al.parse(IS);
    }
}
