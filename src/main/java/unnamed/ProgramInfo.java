/*
 * Supplies display text and images, looked up by string key, for one channel entry held as an
 * OrderLine. setItem binds the entry and clears the program data. updateLogo loads the logo and,
 * for kind 0, asks the main controller for an EPG search once per item id; the ids are tracked in
 * a static list shared by all instances. setSchedule fills the current and next program names and
 * times from the first two schedule entries, and getText and getImage read those fields. The
 * constructor is private, so instances come from the two factories or from copy.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;

import java.util.Date;

public final class ProgramInfo implements ProgramAssets {

    public String getText(String key)
    {
        // With an item bound, each known key maps to a field or a child item value. Unknown keys
        // give an empty string.
        if (item != null)
        {
            if (key.equals("CHANNEL_NAME"))
                if (item.getItem("itemName") != null)
                    return item.getItem("itemName").getValue();
                else
                    return "";
            // The program name is null after setItem until a schedule with at least two entries is
            // parsed, unlike the times.
            if (key.equals("PROGRAM_NAME"))
                return programName;
            if (key.equals("NEXT_PROGRAM_NAME"))
                return nextProgramName;
            if (key.equals("PROGRAM_TIME"))
            {
                // A time left null by setItem is returned as a single space, never null.
                if (programTime == null)
                    return " ";
                else
                    return programTime;
            }
            if (key.equals("NEXT_PROGRAM_TIME"))
            {
                if (nextProgramTime == null)
                    return " ";
                else
                    return nextProgramTime;
            }
            if (key.equals("CHANNEL_NO"))
                return channelNo;
            if (key.equals("TIME"))
                return PatternFormatter.formatHourMinute(MediaController.serverTime, MediaController.timeZone);
            if (key.equals("MUSIC_DESCRIPTION"))
                if (item.getItem("description") != null)
                    return item.getItem("description").getValue();
                else
                    return "";
            else
                return "";
        }
        // Without an item, only TIME yields text, formatted from the device clock instead of the
        // controller's server time.
        if (key.equals("TIME"))
            return PatternFormatter.formatShortTime(new Date());
        else
            return "";
    }

    public CachedImage getImage(String key)
    {
        // For a PAY_BAND key with an item bound, the method instead returns the registry entry for
        // musicKey: tv_ok_to_watch by default, music_ok_to_watch for createMusic instances.
        if (key.equals("CHANNEL_LOGO"))
        {
            // With no item, or no default attribute, the image for defaultKey is loaded with null
            // ids.
            if (item == null || item.getAttribute("default") == null)
                return MediaCenter.mainController.loadImage(null, null, "default", defaultKey);
            String imageId;
            CachedImage image;
            // If the attribute has no id, or the load returns null, control falls through and the
            // method returns null rather than the default-key image.
            if ((imageId = item.getAttribute("default").getId()) != null && (image = MediaCenter.mainController.loadImage(item.getId(), imageId, "default", defaultKey)) != null)
                return image;
        } else
        if (key.equals("PAY_BAND") && item != null)
            return AppRegistry.getEntry(musicKey);
        return null;
    }

    public OrderLine getItem()
    {
        return item;
    }

    public void setItem(OrderLine orderline)
    {
        item = orderline;
        // channelNo comes from the orderId child, or is empty if that child is absent. A null
        // argument throws here.
        if (item.getItem("orderId") != null)
            channelNo = item.getItem("orderId").getValue();
        else
            channelNo = "";
        // Clearing schedule lets updateLogo run again for the new item unless its id is already
        // cached.
        schedule = null;
        programName = null;
        programTime = null;
        nextProgramName = null;
        nextProgramTime = null;
    }

    public void updateLogo()
    {
        // The cache is static, so once an EPG search was requested for an item id, no instance
        // repeats it or reloads that logo.
        if (item != null && cache.contains(item.getId()))
            return;
        if (item != null && schedule == null)
            try
            {
                // Called only to load the logo; the returned image is ignored.
                getImage("CHANNEL_LOGO");
                // Only kind 0 instances search the EPG and record the id. Instances with kind 1,
                // such as those from createMusic, reload the logo on every call.
                if (kind == 0)
                {
                    MediaCenter.mainController.searchEpg(item, position);
                    cache.add(item.getId());
                }
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
    }

    public void setPosition(int i)
    {
        position = i;
    }

    public void setSchedule(ObjectList programs)
    {
        schedule = programs;
        // A list with fewer than two entries only stores the schedule and leaves names and times
        // as they were. Any failure inside, such as a non-numeric start time, is swallowed, and
        // fields set before it keep their new values.
        if (programs != null && programs.size() > 1)
            try
            {
                OrderLine current;
                current = (OrderLine)programs.getAt(0);
                OrderLine next;
                System.out.println((new StringBuffer()).append("CurrentProgramID ").append(current.getId()).toString());
                // A missing current name becomes a single space, but a missing next name leaves
                // the previous value in place.
                if (current.getItem("displayName") != null)
                    programName = current.getItem("displayName").getValue();
                else
                    programName = " ";
                // startTime holds seconds, multiplied by 1000 to get milliseconds: '3600' becomes
                // 3600000 and is shown as '- ' followed by the hour and minute. Without startTime,
                // programTime keeps its old value.
                if (current.getItem("startTime") != null)
                    programTime = (new StringBuffer()).append("- ").append(PatternFormatter.formatHourMinute(Long.parseLong(current.getItem("startTime").getValue().trim()) * 1000L, MediaController.timeZone)).toString();
                next = (OrderLine)programs.getAt(1);
                if (next.getItem("displayName") != null)
                    nextProgramName = next.getItem("displayName").getValue();
                if (next.getItem("startTime") != null)
                    nextProgramTime = (new StringBuffer()).append("- ").append(PatternFormatter.formatHourMinute(Long.parseLong(next.getItem("startTime").getValue().trim()) * 1000L, MediaController.timeZone)).toString();
                else
                    nextProgramTime = " ";
            }
            catch (Throwable throwable) { }
    }

    public static ProgramInfo createTv()
    {
        ProgramInfo programinfo;
        (programinfo = new ProgramInfo()).defaultKey = "DEFdefault";
        return programinfo;
    }

    public static ProgramInfo createMusic()
    {
        ProgramInfo programinfo;
        (programinfo = new ProgramInfo()).musicKey = "music_ok_to_watch";
        programinfo.defaultKey = "DEFdefault";
        programinfo.kind = 1;
        return programinfo;
    }

    /**
     * Copies only musicKey and kind. The item, schedule, position and program fields start fresh
     * from the constructor.
     */
    public ProgramInfo copy()
    {
        ProgramInfo programinfo;
        (programinfo = new ProgramInfo()).musicKey = musicKey;
        programinfo.kind = kind;
        return programinfo;
    }

    public String getProgramName()
    {
        return programName;
    }

    private ProgramInfo()
    {
        defaultKey = "DEFdefault";
        item = null;
        musicKey = "tv_ok_to_watch";
        programTime = " ";
        nextProgramTime = " ";
        channelNo = "";
        kind = 0;
    }

    private String defaultKey;
    private OrderLine item;
    private String musicKey;
    private String programName;
    private String programTime;
    private String nextProgramName;
    private String nextProgramTime;
    private String channelNo;
    private ObjectList schedule;
    private int position;
    private int kind;
    /**
     * Item ids whose EPG search was already requested, shared by all instances.
     */
    private static ObjectList cache = new ObjectList();
}
