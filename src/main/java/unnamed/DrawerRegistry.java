/*
 * Lazily built singleton that creates drawer screens from the /drawers.xml resource and looks them
 * up by name. The constructor registers one prototype of each drawer class in an ObjectCatalog,
 * then parses the XML. Each drawer element names a catalog entry, which is created, initialised,
 * named and given the transitions listed in its animation children. Drawers are kept in a name
 * table, used by getDrawer and applyDrawerReference, and in a static array in document order.
 * Parse errors are printed, and only the drawers registered before the error remain.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

public final class DrawerRegistry {
    /**
     * Set by the first getInstance call; later calls return the same registry.
     */
    private static DrawerRegistry instance;
    /**
     * Drawers in document order. It stays null if the root tag is not drawers or parsing throws.
     */
    private static Screen[] drawers;
    private Hashtable drawersByName;
    private XmlTagReader parser;
    private ObjectCatalog catalog = null;

    private DrawerRegistry() {
        // Each id in drawers.xml must match one of these registrations, or parsing stops with an
        // exception.
        this.catalog = new ObjectCatalog();
        this.catalog.register(new TvDrawerScreen());
        this.catalog.register(new VodDrawer());
        this.catalog.register(new MusicDrawer());
        this.catalog.register(new TvEpgDrawer());
        this.catalog.register(new TvPromoDrawer());
        this.catalog.register(new SpecialDrawer());
        this.catalog.register(new CatalogDrawer());
        this.catalog.register(new VodPlaybarDrawer());
        this.catalog.register(new MusicEPGDrawer());
        this.catalog.register(new MusicPromoDrawer());

        try {
            this.drawersByName = new Hashtable();
            byte[] data = ResourceLoader.readAll(this.getClass().getResourceAsStream("/drawers.xml"));

            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                this.parser = new XmlTagReader(stream, "UTF-8", 100);
                String rootTag = this.parser.nextTag();
                // Any other root tag leaves the name table empty and the array null.
                if (rootTag.equals("drawers")) {
                    ObjectList drawerList = this.parseDrawers();
                    drawers = new Screen[drawerList.size()];
                    drawerList.copyTo(drawers);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // the registry stays empty when the resource cannot be read
        }

    }

    public static DrawerRegistry getInstance() {
        if (instance == null) {
            instance = new DrawerRegistry();
        }

        return instance;
    }

    /**
     * An unknown name throws a RuntimeException rather than returning null, so callers must pass
     * ids that appear in drawers.xml.
     */
    public final Screen getDrawer(String name) {
        if (this.drawersByName.get(name) != null) {
            return (Screen)this.drawersByName.get(name);
        } else {
            throw new RuntimeException((new StringBuffer()).append("Drawer ").append(name).append(" does not exists.").toString());
        }
    }

    private ObjectList parseDrawers() {
        ObjectList drawerList = new ObjectList();

        String tag;
        // Walks the children of drawers; elements other than drawer are passed over.
        while((tag = this.parser.nextChildTag("drawers")) != null) {
            if (tag.equals("drawer")) {
                String drawerId = this.parser.getAttribute("id");
                // A missing or blank id aborts the whole parse.
                if (drawerId == null || StringUtils.isBlank(drawerId)) {
                    throw new RuntimeException((new StringBuffer()).append("Invalid Drawername: ").append(drawerId).toString());
                }

                // The catalog creates a new Screen for the id; a null result means the id was
                // never registered.
                Screen drawer = (Screen) this.catalog.newInstance(drawerId);
                if (drawer != null) {
                    drawer.initialize();
                } else {
                    throw new RuntimeException((new StringBuffer()).append("Drawername not in catalog: ").append(drawerId).toString());
                }

                drawer.setName(drawerId);
                ObjectList animList = new ObjectList();

                String childTag;
                // Only animation children become transitions; their from and to attributes go
                // through Screen.parseState.
                while((childTag = this.parser.nextChildTag("drawer")) != null) {
                    if (childTag.equals("animation")) {
                        DrawerTransition animation = new DrawerTransition();
                        animation.setAnimationName(this.parser.getAttribute("id"));
                        animation.setFromState(Screen.parseState(this.parser.getAttribute("from")));
                        animation.setToState(Screen.parseState(this.parser.getAttribute("to")));
                        animation.setInverted(this.parser.getBooleanAttribute("inverted"));
                        animList.add(animation);
                    }
                }

                DrawerTransition[] animArray = new DrawerTransition[animList.size()];
                animList.copyTo(animArray);
                drawer.addTransitions(animArray);
                // A repeated id replaces the earlier drawer in the name table, while both stay in
                // the returned list.
                this.drawersByName.put(drawer.getName(), drawer);
                drawerList.add(drawer);
            }
        }

        return drawerList;
    }

    /**
     * Switches the drawer named by the reference's text to the state in its code. A null reference
     * does nothing. A name missing from the table is logged and then thrown as a RuntimeException.
     */
    public final void applyDrawerReference(LabelData reference, AppState state) {
        if (reference == null) {
            return;
        }

        if (this.drawersByName.get(reference.getText()) == null) {
            String msg = "Referenced Drawer is null!";
            Log.logError(this, msg);
            throw new RuntimeException(msg);
        }

        ((Screen)this.drawersByName.get(reference.getText())).changeState(reference.getCode());
    }
}
