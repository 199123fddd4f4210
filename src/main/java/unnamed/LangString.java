/*
 * Text asset that returns its key prefixed with "@lang:" for whatever key is asked, so "title"
 * gives "@lang:title". It has no image.
 */
package unnamed;

public final class LangString implements ProgramAssets {
    private String value;

    public LangString(String langKey) {
        this.value = new StringBuffer().append("@lang:").append(langKey).toString();
    }

    public final String getText(String key) {
        return this.value;
    }

    public final CachedImage getImage(String key) {
        return null;
    }

    public final String toString() {
        return this.value;
    }
}
