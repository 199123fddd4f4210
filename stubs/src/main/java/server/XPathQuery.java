/*
 * Parses a query string into steps holding raw predicate strings, plus an optional order-by
 * property. Evaluation starts from the catalog's document item. Each step keeps the matching
 * children or descendants of every item in the previous result, deduplicated by id in first-seen
 * order. The final result is then sorted by the order-by attribute.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The XPath subset the app's search requests use, for the stand-in catalog server (a replacement
 * for the app's catalog server, for running and testing the app on this machine):
 *
 * <pre>
 * Query := Step+ [" order by @" name [" ascending" | " descending"]]
 * Step  := ("/" | "//" | "///") Test Pred*      "//" = any descendant; "/" and "///" = a child
 * Test  := "element(*," T ")" | "*" | name      element(*,T) also matches the subtypes of T
 * Pred  := "[@" name op value "]" | "[jcr:like(@" name ", '" pattern "')]"
 * </pre>
 *
 * op is =, !=, &lt;, &gt;, &lt;= or &gt;=; values are numbers or 'strings' ('' for a quote) and compare
 * as numbers when both sides are numbers. Attributes are the item's properties; @jcr:uuid is its
 * id. "///" comes from the app appending "/element(...)" to a root path that ends in "//".
 */
final class XPathQuery {

    private static final class Step {
        boolean descendant;
        String test;
        final List<String> predicates = new ArrayList<String>();
    }

    private final List<Step> steps = new ArrayList<Step>();
    private String orderBy;
    private boolean descending;

    static XPathQuery parse(String text) {
        XPathQuery q = new XPathQuery();
        String s = text.trim();
        int order = s.indexOf(" order by ");
        if (order >= 0) {
            String[] words = s.substring(order + 10).trim().split("\\s+");
            // Only one order-by property is handled here, while JCR XPath allows a comma-separated
            // list of them.
            if (!words[0].startsWith("@") || words.length > 2) throw new IllegalArgumentException("bad order by");
            q.orderBy = words[0].substring(1);
            q.descending = words.length == 2 && words[1].equals("descending");
            s = s.substring(0, order);
        }
        int i = 0;
        while (i < s.length()) {
            int slashes = 0;
            while (i < s.length() && s.charAt(i) == '/') { slashes++; i++; }
            if (slashes == 0) throw new IllegalArgumentException("expected / at " + i);
            if (i == s.length()) break; // a trailing "//" selects nothing more
            Step step = new Step();
            // "///" is a syntax error in standard XPath. Here any run of slashes other than
            // exactly two makes a child step.
            step.descendant = slashes == 2;
            int end;
            if (s.startsWith("element(", i)) {
                end = s.indexOf(')', i) + 1;
                if (end == 0) throw new IllegalArgumentException("unclosed element(");
                String[] args = s.substring(i + 8, end - 1).split(",");
                if (args.length != 2 || !args[0].trim().equals("*")) throw new IllegalArgumentException("bad element test");
                step.test = args[1].trim();
            } else {
                end = i;
                while (end < s.length() && "/[ ".indexOf(s.charAt(end)) < 0) end++;
                step.test = s.substring(i, end);
                if (step.test.length() == 0) throw new IllegalArgumentException("missing step at " + i);
                // A plain name is later compared with the item's type in this stub, whereas an
                // XPath or JCR name test matches the node's name.
                if (!step.test.equals("*")) step.test = "=" + step.test; // a plain name
            }
            i = end;
            while (true) {
                while (i < s.length() && s.charAt(i) == ' ') i++;
                if (i >= s.length() || s.charAt(i) != '[') break;
                boolean quoted = false;
                int j = i + 1;
                while (j < s.length() && (quoted || s.charAt(j) != ']')) {
                    if (s.charAt(j) == '\'') quoted = !quoted;
                    j++;
                }
                if (j == s.length()) throw new IllegalArgumentException("unclosed [");
                step.predicates.add(s.substring(i + 1, j).trim());
                i = j + 1;
            }
            q.steps.add(step);
        }
        if (q.steps.isEmpty()) throw new IllegalArgumentException("empty path");
        for (Step step : q.steps) for (String p : step.predicates) test(null, null, p); // throws if outside the subset
        return q;
    }

    /** The type named in the last step's element(*,T), or bwb:item. */
    String resultType() {
        String test = steps.get(steps.size() - 1).test;
        return test.equals("*") || test.startsWith("=") ? "bwb:item" : test;
    }

    List<Catalog.Item> evaluate(final Catalog catalog, long now) {
        List<Catalog.Item> context = Collections.singletonList(catalog.document);
        for (Step step : steps) {
            Map<String, Catalog.Item> next = new LinkedHashMap<String, Catalog.Item>(); // by id, in document order
            for (Catalog.Item item : context) {
                List<Catalog.Item> candidates = new ArrayList<Catalog.Item>();
                collect(catalog, item, now, step.descendant, candidates);
                for (Catalog.Item c : candidates) if (matches(catalog, step, c) && !next.containsKey(c.id)) next.put(c.id, c);
            }
            context = new ArrayList<Catalog.Item>(next.values());
        }
        if (orderBy != null) {
            Collections.sort(context, new Comparator<Catalog.Item>() {
                public int compare(Catalog.Item a, Catalog.Item b) {
                    String x = attribute(catalog, a, orderBy), y = attribute(catalog, b, orderBy);
                    if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1; // missing last
                    int c = compareValues(x, y);
                    return descending ? -c : c;
                }
            });
        }
        return context;
    }

    private static void collect(Catalog catalog, Catalog.Item item, long now, boolean deep, List<Catalog.Item> out) {
        for (Catalog.Item child : catalog.children(item, now)) {
            out.add(child);
            if (deep) collect(catalog, child, now, true, out);
        }
    }

    private static boolean matches(Catalog catalog, Step step, Catalog.Item item) {
        if (step.test.startsWith("=")) {
            if (!item.type.equals(step.test.substring(1))) return false;
        } else if (!step.test.equals("*") && !catalog.isA(item.type, step.test)) {
            return false;
        }
        for (String p : step.predicates) if (!test(catalog, item, p)) return false;
        return true;
    }

    /** With a null item only checks the predicate's syntax. */
    private static boolean test(Catalog catalog, Catalog.Item item, String p) {
        if (p.startsWith("jcr:like(") && p.endsWith(")")) {
            String[] args = p.substring(9, p.length() - 1).split(",", 2);
            if (args.length != 2 || !args[0].trim().startsWith("@")) throw new IllegalArgumentException("bad jcr:like");
            String pattern = literal(args[1].trim());
            if (item == null) return false;
            String value = attribute(catalog, item, args[0].trim().substring(1));
            return value != null && likeRegex(pattern).matcher(value).matches();
        }
        // Only @-comparisons and jcr:like are supported. Predicates that JCR XPath accepts, such
        // as not(), jcr:contains or conditions joined by and/or, throw IllegalArgumentException
        // here.
        if (!p.startsWith("@")) throw new IllegalArgumentException("unsupported predicate [" + p + "]");
        int op = 1;
        while (op < p.length() && "=!<>".indexOf(p.charAt(op)) < 0) op++;
        int valueAt = op;
        while (valueAt < p.length() && "=!<>".indexOf(p.charAt(valueAt)) >= 0) valueAt++;
        String name = p.substring(1, op).trim(), operator = p.substring(op, valueAt);
        String wanted = literal(p.substring(valueAt).trim());
        if (name.length() == 0 || !Arrays.asList("=", "!=", "<", ">", "<=", ">=").contains(operator))
            throw new IllegalArgumentException("bad predicate [" + p + "]");
        if (item == null) return false;
        String value = attribute(catalog, item, name);
        if (value == null) return false;
        int c = compareValues(value, wanted);
        if (operator.equals("=")) return c == 0;
        if (operator.equals("!=")) return c != 0;
        if (operator.equals("<")) return c < 0;
        if (operator.equals(">")) return c > 0;
        if (operator.equals("<=")) return c <= 0;
        return c >= 0;
    }

    private static String attribute(Catalog catalog, Catalog.Item item, String name) {
        if (name.equals("jcr:uuid")) return item.id;
        Map<String, String> props = catalog.properties(item);
        return props.get(name);
    }

    /** 'text' with '' for a quote, or a bare number. */
    private static String literal(String s) {
        if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) return s.substring(1, s.length() - 1).replace("''", "'");
        if (s.matches("-?\\d+(\\.\\d+)?")) return s;
        throw new IllegalArgumentException("bad value " + s);
    }

    private static int compareValues(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException notNumbers) {
            return a.compareTo(b);
        }
    }

    /** jcr:like: % is any run of characters, _ is one character. */
    private static Pattern likeRegex(String pattern) {
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '%') re.append(".*");
            else if (ch == '_') re.append('.');
            else re.append(Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }
}
