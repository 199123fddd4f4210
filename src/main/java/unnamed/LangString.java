package unnamed;

public final class LangString implements ProgramAssets {
    private String value;

    private LangString(String langKey, int paramInt, String value, String extra, boolean paramBoolean) {
        this.value = value;
    }

    public LangString(String langKey) {
        this(langKey, 0, new StringBuffer().append("@lang:").append(langKey).toString(), null, false);
    }

    public final String getText(String param) {
        return this.value;
    }

    public final CachedImage getImage(String param) {
        return null;
    }

    public final String toString() {
        return this.value;
    }
}
