/*
 * Holds app-wide state for the media screens: channel keys from the item registry's "tv" and
 * "music" templates, a last channel kept in a parameter store, the selected lines, and a colour
 * context that restyles shared UI styles. The constructor opens the store and applies context 1,
 * so ComponentRegistry styles and VolumeScreen must be ready first. setSettings has to come before
 * saveChannels, which writes into that registry. onChannelSelected records a choice according to
 * the current context.
 */
package unnamed;

public final class AppContext
{
    /**
     * Parameter store opened under a fixed name; setSettings reads its LastChannel entry and
     * onChannelSelected writes it.
     */
    private AppParameters prefs;
    private ItemRegistry settings;
    private String tvChannel;
    private String musicChannel;
    private String lastChannel;
    private OrderLine currentItem;
    private ProgramInfo view;
    private OrderLine tvItem;
    private OrderLine alternateItem;
    /**
     * 1, 2 and 3 pick the blue, red and green style variants in setContext; onChannelSelected also
     * branches on it.
     */
    private int context;
    private Style alertButtonStyle;
    private Style inputStyle;
    private Style alwaysOnStyle;
    private Style remoteFieldStyle;

    public AppContext() {
        this.context = 1;
        this.prefs = new AppParameters("PelephoneMMC");
        this.prefs.loadIndex(false);
        // Applies the blue variant right away, which dereferences the styles fetched from
        // ComponentRegistry.
        this.setContext(1);
    }

    public final void setSettings(final ItemRegistry settings) {
        this.settings = settings;
        // A missing template leaves the matching key as it was.
        if (settings.getTemplate("tv") != null) {
            this.tvChannel = settings.getTemplate("tv").getKey();
        }
        if (settings.getTemplate("music") != null) {
            this.musicChannel = settings.getTemplate("music").getKey();
        }
        // Any exception or error while loading or casting the stored value is swallowed, leaving
        // lastChannel as it was.
        try {
            this.prefs.loadItem("LastChannel");
            this.lastChannel = (String)this.prefs.getParameter("LastChannel");
        }
        catch (Throwable t) {}
    }

    public final ItemRegistry getSettings() {
        return this.settings;
    }

    public final OrderLine getAlternateItem() {
        return this.alternateItem;
    }

    public final OrderLine getTvItem() {
        return this.tvItem;
    }

    public final OrderLine getCurrentItem() {
        return this.currentItem;
    }

    public final void setCurrentItem(final OrderLine currentItem) {
        this.currentItem = currentItem;
    }

    public final ProgramInfo getView() {
        return this.view;
    }

    public final void setView(final ProgramInfo view) {
        this.view = view;
    }

    public final String getLastChannel() {
        return this.lastChannel;
    }

    public final String getTvChannel() {
        return this.tvChannel;
    }

    public final String getMusicChannel() {
        return this.musicChannel;
    }

    /**
     * Fills only an unset key, so a key from the music template or an earlier call is kept.
     */
    public final void setMusicChannel(final String channel) {
        if (this.musicChannel == null) {
            this.musicChannel = channel;
        }
    }

    /**
     * Replaces registry entries by name: an item with the same name is removed before the new one
     * is added, so if the list holds two items named "a", the registry ends with the second. Every
     * element must be a MediaItem.
     */
    public final void saveChannels(final ObjectList list) {
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                final MediaItem mediaItem = (MediaItem)list.getAt(i);
                final MediaItem item;
                if ((item = this.settings.getItem(mediaItem.getName())) != null) {
                    this.settings.removeItem(item.getName());
                }
                this.settings.addItem(mediaItem);
            }
        }
    }

    public final int getContext() {
        return this.context;
    }

    /**
     * Any value outside 1 to 3 throws before the field changes. For context 2 the shared alert
     * button and input styles take the focused and pressed backgrounds of "alert_button_red" and
     * "input_red", and VolumeScreen gets "volumeLevels_red" and "volumeicon_red".
     */
    public final void setContext(final int context) {
        switch (context) {
            case 1:
            case 2:
            case 3: {
                String buttonName = "alert_button_";
                String inputName = "input_";
                String levelImage = "volumeLevels_";
                String titleImage = "volumeicon_";
                this.context = context;
                this.loadStyles();
                switch (this.context) {
                    case 1: {
                        buttonName = new StringBuffer().append(buttonName).append("blue").toString();
                        inputName = new StringBuffer().append(inputName).append("blue").toString();
                        levelImage = new StringBuffer().append(levelImage).append("blue").toString();
                        titleImage = new StringBuffer().append(titleImage).append("blue").toString();
                        this.remoteFieldStyle.getTextStyle().setFont("sys_font_small_bold.blue");
                        break;
                    }
                    case 2: {
                        buttonName = new StringBuffer().append(buttonName).append("red").toString();
                        inputName = new StringBuffer().append(inputName).append("red").toString();
                        levelImage = new StringBuffer().append(levelImage).append("red").toString();
                        titleImage = new StringBuffer().append(titleImage).append("red").toString();
                        this.remoteFieldStyle.getTextStyle().setFont("sys_font_small_bold.red");
                        break;
                    }
                    // Green sets no font, so the remote field keeps whatever font the previous
                    // context gave it.
                    case 3: {
                        buttonName = new StringBuffer().append(buttonName).append("green").toString();
                        inputName = new StringBuffer().append(inputName).append("green").toString();
                        levelImage = new StringBuffer().append(levelImage).append("green").toString();
                        titleImage = new StringBuffer().append(titleImage).append("green").toString();
                        break;
                    }
                }
                VolumeScreen.getInstance().setLevelImage(levelImage);
                VolumeScreen.getInstance().setTitleImage(titleImage);
                // These write into the registry's style objects themselves rather than swapping in
                // new ones.
                copyFocusStyle(this.alertButtonStyle, ComponentRegistry.getStyle(buttonName));
                // The always-on style takes only the focused background of the chosen button, set
                // as its plain background.
                this.alwaysOnStyle.setBackground(ComponentRegistry.getStyle(buttonName).getChild("focused").getBackground());
                copyFocusStyle(this.inputStyle, ComponentRegistry.getStyle(inputName));
                return;
            }
            default:
                throw new RuntimeException(new StringBuffer().append("Unknown context! ").append(context).toString());
        }
    }

    /**
     * Context 1 stores the line as the TV item and persists its name as LastChannel unless its AVS
     * type is "P"; context 2 stores it as the alternate item; context 3 records nothing. The
     * in-memory lastChannel keeps the value read by setSettings.
     */
    final void onChannelSelected(final OrderLine orderLine) {
        switch (this.context) {
            case 1: {
                this.tvItem = orderLine;
                if (!orderLine.getAvsType().equals("P")) {
                    this.prefs.setParameter("LastChannel", orderLine.getName());
                    this.prefs.saveParameters();
                    break;
                }
                break;
            }
            case 2: {
                this.alternateItem = orderLine;
                break;
            }
        }
    }

    /**
     * Copies only the focused and pressed child backgrounds; other children and properties of
     * target stay as they were. Both styles must have both children.
     */
    private static void copyFocusStyle(final Style target, final Style source) {
        target.getChild("focused").setBackground(source.getChild("focused").getBackground());
        target.getChild("pressed").setBackground(source.getChild("pressed").getBackground());
    }

    /**
     * Fetches the four shared styles on first use; later calls fetch again only if the alert
     * button or input style is still null.
     */
    private synchronized void loadStyles() {
        if (this.alertButtonStyle == null || this.inputStyle == null) {
            this.alertButtonStyle = ComponentRegistry.getStyle("alert_button");
            this.alwaysOnStyle = ComponentRegistry.getStyle("alert_button_alwayson");
            this.inputStyle = ComponentRegistry.getStyle("input");
            this.remoteFieldStyle = ComponentRegistry.getStyle("remoteField");
        }
    }
}
