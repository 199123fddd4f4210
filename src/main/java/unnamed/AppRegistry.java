package unnamed;

import java.util.Hashtable;

/**
 * Global static registry of languages and loose values, shared by the whole application.
 */
public class AppRegistry {

    private static Hashtable languages = new Hashtable();
    private static KeyMapResources language;
    private static KeyMapResources inputLanguage;
    private static Hashtable values = new Hashtable();
    private static boolean rightToLeft = false;

    public static void clearRightToLeft(boolean ignored) {
        rightToLeft = false;
    }

    public static boolean isRightToLeft() {
        return rightToLeft;
    }

    public static boolean hasValue(String name) {
        return values.containsKey(name);
    }

    public static String getValue(String name) {
        return (String) values.get(name);
    }



    /**
     * Needs setLanguage to have named a registered language first; otherwise language is
     * null and this throws.
     */
    public static String lookupString(String key) {
        return language.lookup(key);
    }

    public static void putString(String key, String string) {
        language.setProperty(key, string);
    }


    public static String formatString(String key, Object[] args) {
        String string = language.lookup(key);
        return StringUtils.format(string, args);
    }

    /**
     * Reads the key map of the input language, not the current one.
     */
    public static char[][] getInputCharMap() {
        return inputLanguage.getKeyMap();
    }

    public static char[][] getCharMap(String language) {
        return getLanguage(language).getKeyMap();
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

    public static void registerLanguage(String name, KeyMapResources language) {
        languages.put(name,language);
    }

    public static KeyMapResources getLanguage(String name) {
        return (KeyMapResources) languages.get(name);
    }

    /**
     * An unknown name sets language to null.
     */
    public static void setLanguage(String name) {
        language = (KeyMapResources) languages.get(name);
    }

    public static void setInputLanguage(String name) {
        inputLanguage = (KeyMapResources) languages.get(name);
    }
}
