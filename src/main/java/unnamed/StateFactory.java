package unnamed;

/**
 * Creates the states that states.xml names. On entering a state the machine moves each drawer the
 * state lists (drawers.xml key) to the drawer state given beside it (a Screen.parseState name).
 * Unknown names give null.
 */
public final class StateFactory extends AbstractStateFactory {

    /**
     * One row per state: its id, then pairs of drawer key and drawer state.
     */
    private static final String[][] STATES = {
        { "StartState" },
        { "HomepageTVTabState", "TVDrawer", "open", "VODDrawer", "ready", "MusicDrawer", "ready",
            "TVEPGDrawer", "close", "TVPromoDrawer", "close", "SpecialDrawer", "close", "CatalogDrawer", "close",
            "VODPlaybarDrawer", "close", "MusicEPGDrawer", "close", "MusicPromoDrawer", "close" },
        { "HomepageVODTabState", "TVDrawer", "ready", "VODDrawer", "open", "MusicDrawer", "ready",
            "TVEPGDrawer", "close", "TVPromoDrawer", "close", "SpecialDrawer", "close", "CatalogDrawer", "close",
            "VODPlaybarDrawer", "close", "MusicEPGDrawer", "close", "MusicPromoDrawer", "close" },
        { "HomepageMusicTabState", "TVDrawer", "ready", "VODDrawer", "ready", "MusicDrawer", "open",
            "TVEPGDrawer", "close", "TVPromoDrawer", "close", "SpecialDrawer", "close", "CatalogDrawer", "close",
            "VODPlaybarDrawer", "close", "MusicEPGDrawer", "close", "MusicPromoDrawer", "close" },
        { "TVTabViewState", "TVDrawer", "floating", "VODDrawer", "close", "MusicDrawer", "close",
            "TVEPGDrawer", "ready", "TVPromoDrawer", "ready" },
        { "TVSkyViewState", "TVDrawer", "floating", "TVEPGDrawer", "open", "TVPromoDrawer", "ready" },
        { "TVPromoViewState", "TVDrawer", "floating", "TVEPGDrawer", "ready", "TVPromoDrawer", "open" },
        { "TVFullScreenState", "TVDrawer", "fullscreen", "TVEPGDrawer", "close", "TVPromoDrawer", "close" },
        { "VODSlideshowState", "TVDrawer", "close", "MusicDrawer", "close", "SpecialDrawer", "ready",
            "CatalogDrawer", "ready", "VODPlaybarDrawer", "close", "VODDrawer", "slideshow" },
        { "VODCatalogState", "VODDrawer", "slideshow", "SpecialDrawer", "ready", "CatalogDrawer", "open" },
        { "VODSpecialState", "VODDrawer", "slideshow", "SpecialDrawer", "open", "CatalogDrawer", "ready" },
        { "VODPlaybackState", "VODDrawer", "floating", "SpecialDrawer", "ready", "CatalogDrawer", "ready",
            "VODPlaybarDrawer", "open" },
        { "VODFullScreenState", "VODDrawer", "fullscreen", "SpecialDrawer", "close", "CatalogDrawer", "close",
            "VODPlaybarDrawer", "close" },
        { "MODTabViewState", "TVDrawer", "close", "VODDrawer", "close", "MusicDrawer", "floating",
            "MusicEPGDrawer", "ready", "MusicPromoDrawer", "ready" },
        { "MODSkyViewState", "MusicDrawer", "floating", "MusicEPGDrawer", "open", "MusicPromoDrawer", "ready" },
        { "MODPromoViewState", "MusicDrawer", "floating", "MusicEPGDrawer", "ready", "MusicPromoDrawer", "open" },
        { "MODFullScreenState", "MusicDrawer", "fullscreen", "MusicEPGDrawer", "close", "MusicPromoDrawer", "close" },
        { "RemoteFieldState" }
    };

    public final AbstractState createState(String name) {
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i][0].equals(name)) {
                ObjectList references = new ObjectList();
                for (int j = 1; j < STATES[i].length; j += 2) {
                    LabelData reference = new LabelData();
                    reference.setText(STATES[i][j]);
                    reference.setCode(Screen.parseState(STATES[i][j + 1]));
                    references.add(reference);
                }
                AppState state = newState(name);
                state.setStates(references);
                return state;
            }
        }
        return null;
    }

    /**
     * The states with timers or an input field of their own: the VOD slideshow advances the
     * showcase (VodSlideshowState), the TV view launches after idling (TvTabViewState), the sky views
     * exit after idling (EnginePage) and the remote field takes a channel number (RemoteFieldInput).
     */
    private static AppState newState(String name) {
        if (name.equals("VODSlideshowState")) {
            return new VodSlideshowState();
        } else if (name.equals("TVTabViewState")) {
            return new TvTabViewState();
        } else if (name.equals("TVSkyViewState") || name.equals("MODSkyViewState")) {
            return new EnginePage();
        } else if (name.equals("RemoteFieldState")) {
            return new RemoteFieldInput();
        }
        return new AppState();
    }
}
