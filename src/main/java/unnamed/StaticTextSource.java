/*
 * This text source returns one fixed string as the text for every key and never supplies an image.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Returns a static string as text.
 */
public final class StaticTextSource implements ProgramAssets {

    private Hashtable attributes = null;
    private String value;

    public StaticTextSource(String name, String value) {
        this.value = value;
    }

    /**
     * The key is ignored, so every lookup, including a null key, returns the value passed to the
     * constructor.
     */
    public final String getText(String key) {
        return value;
    }

    public final CachedImage getImage(String key) {
        return null;
    }

    public final String toString() {
        return value;
    }
}
