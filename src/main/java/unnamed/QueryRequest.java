package unnamed;

import java.util.Hashtable;

public final class QueryRequest {
    public String url;
    public Hashtable parameters = new Hashtable();
    private Hashtable headers = new Hashtable();
    public BaseMessage message;
    public static String suffix = "";

    public QueryRequest(String base, BaseMessage message) {
        // suffix is static and read at construction, so changing it affects only later requests.
        this.url = new StringBuffer().append(base).append(suffix).toString();
        this.message = message;
        if (this.message != null) {
            this.message.setAttributes(this.headers);
        }
    }

    /**
     * Each pair splits at its first '=', so "a=b=c" gives key "a" and value "b=c"; a piece with no
     * '=' is a key with an empty value. A repeated key keeps its last value.
     */
    public final void parseQuery(String query) {
        String[] parts = StringUtils.split(query, "&");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].indexOf('=') == -1)
                parts[i] += "=";
            int equalsAt = parts[i].indexOf('=');
            this.parameters.put(parts[i].substring(0, equalsAt), parts[i].substring(equalsAt + 1));
        }
    }
}
