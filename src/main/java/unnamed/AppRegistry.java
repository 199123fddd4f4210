package unnamed;

import java.util.Hashtable;

/**
 * Global static registry of screens and loose values, shared by the whole application.
 */
public class AppRegistry {

    private static Hashtable screens = new Hashtable();
    private static KeyMapResources currentScreen;
    private static KeyMapResources previousScreen;
    private static Hashtable values = new Hashtable();
    private static boolean flag = false;

    public static void clearFlag(boolean mesh) {
        flag = false;
    }

    public static boolean isFlagSet() {
        return flag;
    }

    public static boolean hasValue(String name) {
        return values.containsKey(name);
    }

    public static String getValue(String name) {
        return (String) values.get(name);
    }



    /**
     * Needs setCurrentScreen to have named a registered screen first; otherwise currentScreen is
     * null and this throws.
     */
    public static String lookupString(String key) {
        return currentScreen.lookup(key);
    }

    public static void putString(String key, String string) {
        currentScreen.setProperty(key, string);
    }


    public static String formatString(String key, Object[] args) {
        String string = currentScreen.lookup(key);
        return StringUtils.format(string, args);
    }

    /**
     * Reads the key map of the previous screen, not the current one.
     */
    public static char[][] getCurrentCharMap() {
        return previousScreen.getKeyMap();
    }

    public static char[][] getCharMap(String screen) {
        return getScreen(screen).getKeyMap();
    }


    /**
     * values holds mixed types. This cast throws ClassCastException if the key maps to anything
     * other than a CachedImage, and getValue likewise expects a String.
     */
    public static CachedImage getEntry(String key) {
        return (CachedImage) values.get(key);
    }

    public static void putValue(String key, Object value) {
        values.put(key, value);
    }

    public static Object getObject(String key) {
        return values.get(key);
    }

    public static void removeValue(String key) {
        values.remove(key);
    }

    public static void registerScreen(String name, KeyMapResources screen) {
        screens.put(name,screen);
    }

    public static KeyMapResources getScreen(String name) {
        return (KeyMapResources) screens.get(name);
    }

    /**
     * An unknown name sets currentScreen to null.
     */
    public static void setCurrentScreen(String name) {
        currentScreen = (KeyMapResources) screens.get(name);
    }

    public static void setPreviousScreen(String name) {
        previousScreen = (KeyMapResources) screens.get(name);
    }
}
