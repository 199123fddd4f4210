package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for the app's catalog and commerce server, for running and testing the app on this
 * machine. It answers GET /mmcs/actions/&lt;action&gt;&lt;endpointSuffix&gt;?params on 127.0.0.1
 * with the XML the app's parsers read (ResponseParser and its subclasses), computed from the
 * catalog data (catalog.xml) and the request. Business failures are HTTP 200 with
 * success="false" and an error code; only a missing image is a 404. Purchases are always refused.
 *
 * <p>Usage: {@code java -cp <classes>:<resources> server.CatalogServer [port [catalog.xml]]}
 * (port 18080 by default; the catalog comes from the classpath unless a file is given, as the
 * argument or the system property "catalog"). A catalog marked down="true" is a server that is
 * down: nothing listens.
 */
public final class CatalogServer implements HttpHandler {

    static final String BASE = "/mmcs/actions/";
    /** Each answer waits this long, as over a phone network: the app hands a request its reply
     *  handler just after sending it, so an instant answer could find no handler yet. */
    private static final long LATENCY_MS = 40;
    private static final String[] ACTIONS = {"getStatus", "search", "getImage", "getPurchaseOptions",
        "getItemURL", "doPurchase", "verifyPin", "changePin"};

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private int searches;

    CatalogServer(Catalog catalog) {
        this.catalog = catalog;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true"); // images are drawn off-screen only
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String file = args.length > 1 ? args[1] : System.getProperty("catalog");
        InputStream in = file != null ? new FileInputStream(file) : CatalogServer.class.getResourceAsStream("/catalog.xml");
        if (in == null) throw new IllegalStateException("catalog.xml is not on the classpath");
        Catalog catalog;
        try {
            catalog = Catalog.load(in);
        } finally {
            in.close();
        }
        if (catalog.down) return;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(BASE, new CatalogServer(catalog));
        http.start();
        System.out.println("Catalog stand-in: http://127.0.0.1:" + port + BASE + " (" + catalog.items.size() + " items)");
    }

    /** One answer: status, content type, body, and a note for the log. */
    private static final class Reply {
        final int status;
        final String type, note;
        final byte[] body;

        Reply(int status, String type, byte[] body, String note) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.note = note;
        }
    }

    public void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getRawPath().substring(BASE.length());
        String action = null; // the longest known action the path starts with: any endpointSuffix may follow
        for (String a : ACTIONS) if (rest.startsWith(a) && (action == null || a.length() > action.length())) action = a;
        Map<String, String> q = decodeQuery(ex.getRequestURI().getRawQuery());
        Reply reply;
        try {
            reply = answer(action, q, ex);
        } catch (IllegalArgumentException bad) {
            reply = failure("badRequest", "BAD_REQUEST: " + bad.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = failure("badRequest", "SERVER_ERROR: " + e);
        }
        System.out.println(ex.getRequestMethod() + " " + rest + " " + q + " -> " + reply.status + " "
            + reply.type + " " + reply.body.length + "B" + (reply.note == null ? "" : " " + reply.note));
        try {
            Thread.sleep(LATENCY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length); // a fixed Content-Length
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Reply answer(String action, Map<String, String> q, HttpExchange ex) throws IOException {
        long nowMs = System.currentTimeMillis();
        if (action == null) return failure("badRequest", "UNKNOWN_ACTION");
        if (action.equals("getStatus")) return status(q, ex, nowMs);
        if (action.equals("search")) return search(q, ex, nowMs);
        if (action.equals("getImage")) return image(q);
        if (action.equals("getPurchaseOptions") || action.equals("getItemURL")) return streamOrOffers(q, ex, nowMs);
        if (action.equals("doPurchase")) return purchase(q);
        if (action.equals("verifyPin")) return verifyPin(q, ex, nowMs);
        return changePin(q, ex, nowMs);
    }

    // ---- endpoints ----

    /** getStatus?ver: the update offered (if any), the config params and the session block. */
    private Reply status(Map<String, String> q, HttpExchange ex, long nowMs) {
        if (blank(q.get("ver"))) return failure("badRequest", "MISSING_VER");
        Xml x = success(ex, q, nowMs);
        if (catalog.update != null) x.open("autoupdate").leaf("url", catalog.update).close("autoupdate");
        if (!catalog.params.isEmpty()) {
            x.open("clientConfig");
            for (Map.Entry<String, String> p : catalog.params.entrySet())
                x.open("param", "name", p.getKey()).leaf("value", p.getValue()).close("param");
            x.close("clientConfig");
        }
        x.open("sessionInfo").leaf("sessionId", token()).leaf("locale", catalog.locale)
            .leaf("adultInfo", null, "value", String.valueOf(catalog.adult), "pinSet", String.valueOf(!blank(catalog.pin)));
        if (!catalog.services.isEmpty()) {
            x.open("services");
            for (Catalog.Service s : catalog.services.values())
                x.leaf("service", s.name, "id", s.id, "subscribed", String.valueOf(s.subscribed),
                    "mandatory", String.valueOf(s.mandatory), "type", s.type, "expire", "0");
            x.close("services");
        }
        for (Map.Entry<String, String> s : catalog.starts.entrySet()) {
            Catalog.Item start = catalog.find(s.getValue()); // the client asks for it by its name
            x.leaf("cmd", null, "action", "play", "target", start == null ? s.getValue() : start.name, "scope", s.getKey());
        }
        x.close("sessionInfo");
        return x.reply("ver " + q.get("ver"));
    }

    /** search?xpath[&max][&offset]: one page of the matches; count is the total of all matches. */
    private Reply search(Map<String, String> q, HttpExchange ex, long nowMs) {
        String xpath = q.get("xpath");
        if (blank(xpath)) return failure("badRequest", "MISSING_XPATH");
        XPathQuery query = XPathQuery.parse(xpath);
        List<Catalog.Item> all = query.evaluate(catalog, nowMs / 1000);
        int offset = number(q.get("offset"), 0), max = number(q.get("max"), all.size());
        int from = Math.min(offset, all.size()), to = Math.min(all.size(), from + max);
        Xml x = success(ex, q, nowMs);
        x.open("results", "id", "q" + (++searches), "count", String.valueOf(all.size()), "total", String.valueOf(all.size()),
            "start", String.valueOf(from), "end", String.valueOf(to - 1));
        if (from == to) {
            x.leaf("items", null, "type", query.resultType());
        } else {
            x.open("items", "type", query.resultType());
            for (int i = from; i < to; i++) item(x, all.get(i), i);
            x.close("items");
        }
        x.close("results");
        return x.reply((to - from) + " of " + all.size());
    }

    /** One search hit, as ResponseParser.parseItem reads it; offset is its absolute index. */
    private void item(Xml x, Catalog.Item item, int offset) {
        boolean leaf = !catalog.isA(item.type, "bwb:container");
        x.open("item", "id", item.id, "offset", String.valueOf(offset), "isLeaf", String.valueOf(leaf));
        x.leaf("name", item.name).leaf("xpath", "/bwb:pcl//element(*," + item.type + ")[@jcr:uuid='" + item.id + "']//");
        x.open("properties");
        for (Map.Entry<String, String> p : catalog.properties(item).entrySet()) x.leaf("property", p.getValue(), "name", p.getKey());
        x.close("properties");
        if (!item.images.isEmpty()) {
            x.open("images");
            for (String name : item.images.keySet()) x.leaf("image", null, "id", imageId(item, name), "name", name);
            x.close("images");
        }
        Catalog.Item target = catalog.target(item);
        if (!target.services.isEmpty()) {
            x.open("linkedItems").open("links", "type", "service");
            for (String id : target.services) {
                Catalog.Service s = catalog.services.get(id);
                x.open("linkedItem", "id", id, "type", "service", "isLeaf", "true").leaf("name", s == null ? id : s.name).close("linkedItem");
            }
            x.close("links").close("linkedItems");
        }
        if (leaf)
            x.open("actions").leaf("action", "mmsa://default?itemid=" + item.id + "&itemtype=" + item.type).close("actions");
        x.close("item");
    }

    /** getImage?itemid&name: a PNG made for the item's image of that kind, or 404. */
    private Reply image(Map<String, String> q) throws IOException {
        String kind = blank(q.get("name")) ? "default" : q.get("name");
        Catalog.Item item = q.get("itemid") == null ? null : catalog.items.get(q.get("itemid"));
        String[] spec = item == null ? null : item.images.get(kind); // color, width, height
        if (spec == null) return new Reply(404, "text/plain; charset=UTF-8", "no such image\n".getBytes(StandardCharsets.UTF_8), null);
        int w = number(spec[1], kind.equals("slideshow") ? 176 : kind.equals("special") ? 120 : 64);
        int h = number(spec[2], kind.equals("slideshow") ? 120 : kind.equals("special") ? 90 : 48);
        return new Reply(200, "image/png", png(w, h, Integer.parseInt(spec[0].substring(1), 16)), imageId(item, kind));
    }

    /**
     * getItemURL?itemid[&itemtype][&status] and getPurchaseOptions (same parameters): a stream URL
     * when the item is free or in a subscribed service, otherwise its purchase options.
     */
    private Reply streamOrOffers(Map<String, String> q, HttpExchange ex, long nowMs) {
        Catalog.Item item = catalog.find(q.get("itemid"));
        if (item == null) return failure("unknownItem", "UNKNOWN_ITEM");
        if (!catalog.playable(item)) return failure("notForSale", "NOT_PLAYABLE");
        Xml x;
        if (catalog.entitled(item)) {
            Catalog.Item t = catalog.target(item);
            String host = ex.getRequestHeaders().getFirst("Host");
            host = blank(host) || host.startsWith("[") ? "127.0.0.1" : host.split(":")[0];
            String url = "rtsp://" + host + "/" + (t.live ? "live/" : "vod/") + t.id + (t.live ? "" : "?duration=" + t.duration);
            x = success(ex, q, nowMs).leaf("url", url);
            return x.reply(url);
        }
        List<Catalog.Option> offers = catalog.offers(item);
        if (offers.isEmpty()) return failure("notForSale", "NOT_FOR_SALE");
        x = success(ex, q, nowMs).open("options");
        for (Catalog.Option o : offers) x.leaf("option", o.text, "id", o.id, "type", o.type);
        x.close("options");
        return x.reply(offers.size() + " offers");
    }

    /** doPurchase?id&type[&itemid]: the billing stand-in. It always refuses; nothing changes that. */
    private Reply purchase(Map<String, String> q) {
        String itemId = q.get("itemid");
        Catalog.Item item = catalog.find(itemId);
        Catalog.Option offer = item == null ? null : catalog.offer(item, q.get("id"));
        String reason = blank(q.get("id")) || blank(q.get("type")) ? "BAD_REQUEST"
            : itemId != null && item == null ? "UNKNOWN_ITEM"
            : item != null && (offer == null || !offer.type.equals(q.get("type"))) ? "UNKNOWN_OPTION"
            : "NOT_PAID";
        return failure("purchaseRefused", "PURCHASE_REFUSED_" + reason);
    }

    /** verifyPin?pin[&id]: success when pin is the account PIN. */
    private Reply verifyPin(Map<String, String> q, HttpExchange ex, long nowMs) {
        if (!pinMatches(q.get("pin"))) return failure("wrongPin", "WRONG_PIN");
        return success(ex, q, nowMs).reply("pin ok");
    }

    /** changePin?pin&newpin[&id]: with the right PIN, the new one (4 to 8 digits) replaces it. */
    private Reply changePin(Map<String, String> q, HttpExchange ex, long nowMs) {
        synchronized (catalog) {
            if (!pinMatches(q.get("pin"))) return failure("wrongPin", "WRONG_PIN");
            String newPin = q.get("newpin");
            if (newPin == null || !newPin.matches("\\d{4,8}")) return failure("badNewPin", "BAD_NEW_PIN");
            catalog.pin = newPin;
        }
        return success(ex, q, nowMs).reply("pin changed");
    }

    private boolean pinMatches(String pin) {
        return !blank(pin) && pin.equals(catalog.pin);
    }

    // ---- answers ----

    /** A successful response with its header: numeric server time (ms), roaming as the catalog says, client info. */
    private Xml success(HttpExchange ex, Map<String, String> q, long nowMs) {
        String clientInfo = ex.getRequestHeaders().getFirst("BWB-ClientInfo");
        if (blank(clientInfo)) clientInfo = q.get("BWB-ClientInfo");
        if (blank(clientInfo)) clientInfo = token();
        return new Xml().open("response", "success", "true").open("header")
            .leaf("serverTime", Long.toString(nowMs), "gmt", "0")
            .leaf("networkInfo", null, "roaming", String.valueOf(catalog.roaming), "bearer", "3G")
            .leaf("clientInfo", clientInfo, "type", "header")
            .close("header");
    }

    /** A business failure: HTTP 200, success="false" and the error code the data gives that name. */
    private Reply failure(String error, String name) {
        return new Xml().open("response", "success", "false")
            .leaf("error", null, "code", String.valueOf(catalog.error(error)), "name", name).reply(name);
    }

    /** Compact XML; an element without text is always written self-closing, never as <x></x>. */
    private static final class Xml {
        private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        Xml open(String tag, String... attrs) {
            start(tag, attrs);
            b.append('>');
            return this;
        }

        Xml close(String tag) {
            b.append("</").append(tag).append('>');
            return this;
        }

        Xml leaf(String tag, String text, String... attrs) {
            start(tag, attrs);
            if (blank(text)) b.append("/>");
            else b.append('>').append(escape(text)).append("</").append(tag).append('>');
            return this;
        }

        private void start(String tag, String[] attrs) {
            b.append('<').append(tag);
            for (int i = 0; i + 1 < attrs.length; i += 2)
                if (attrs[i + 1] != null) b.append(' ').append(attrs[i]).append("=\"").append(escape(attrs[i + 1])).append('"');
        }

        Reply reply(String note) {
            close("response");
            return new Reply(200, "text/xml; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8), note);
        }

        private static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    // ---- helpers ----

    /** Unique per item, kind and look, so the app's image cache (keyed by this id) never goes stale. */
    private static String imageId(Catalog.Item item, String kind) {
        return item.id + "." + kind + "." + Integer.toHexString(Arrays.hashCode(item.images.get(kind)));
    }

    /** A w x h PNG filled with the colour and framed by a darker border. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((rgb >> 1) & 0x7f7f7f));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb));
        g.fillRect(2, 2, w - 4, h - 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Lenient query decoding: "+" is a space and %XX a byte, while a "%" not followed by two hex
     * digits stays as it is (the app's encoder is not known). Each pair splits at its first "=".
     */
    static Map<String, String> decodeQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                bytes.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+') {
                bytes.write(' ');
            } else {
                byte[] b = new String(Character.toChars(s.codePointAt(i))).getBytes(StandardCharsets.UTF_8);
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static int number(String s, int otherwise) {
        if (blank(s)) return otherwise;
        int n = Integer.parseInt(s.trim());
        if (n < 0) throw new IllegalArgumentException("negative number " + s);
        return n;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
