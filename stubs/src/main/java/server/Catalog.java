package server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The catalog of the stand-in catalog server (a replacement for the app's catalog server, for
 * running and testing the app on this machine): the tree, services, account and error codes read
 * from catalog.xml, plus the rules computed from them (types, schedules, entitlement, offers).
 */
final class Catalog {

    /** Length of the programme schedule laid out after the server's clock, in seconds. */
    static final long SCHEDULE_AHEAD = 6 * 3600;

    /** Attributes of an item element that are not shown to the client as properties. */
    private static final String[] CONTROL = {"id", "name", "type", "ref", "service", "free", "live", "duration"};

    static final class Option {
        final String id, type, text;

        Option(Element e) {
            id = e.getAttribute("id");
            type = e.getAttribute("type");
            text = e.getTextContent().trim();
        }
    }

    static final class Service {
        String id, name, type;
        boolean subscribed, mandatory;
        final List<Option> options = new ArrayList<Option>();
    }

    static final class Item {
        final String id, type;
        String name, ref; // name: what the client shows and asks for (the id when the data gives none)
        boolean free, live;
        int duration;
        final List<String> services = new ArrayList<String>();
        final Map<String, String> props = new LinkedHashMap<String, String>();
        final Map<String, String[]> images = new LinkedHashMap<String, String[]>(); // name -> color, width, height
        final List<Option> options = new ArrayList<Option>();
        final List<String[]> shows = new ArrayList<String[]>(); // minutes, displayName, description
        final List<Item> children = new ArrayList<Item>();

        Item(String id, String type) {
            this.id = id;
            this.type = type;
            this.name = id;
        }
    }

    final Map<String, String> supertypes = new HashMap<String, String>();
    final Map<String, Item> items = new HashMap<String, Item>();
    final Map<String, Item> names = new HashMap<String, Item>();
    final Map<String, Service> services = new LinkedHashMap<String, Service>();
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, String> starts = new LinkedHashMap<String, String>(); // scope -> channel
    final Map<String, Integer> errors = new HashMap<String, Integer>();
    /** The document node: its only child is the catalog root (/bwb:pcl). */
    final Item document = new Item("", "document");
    volatile String pin;
    boolean adult;
    String locale;
    boolean roaming, down; // the line is roaming; the server is down
    String update; // the URL of an application update offered by getStatus

    static Catalog load(InputStream in) throws Exception {
        Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        Catalog c = new Catalog();
        c.roaming = Boolean.parseBoolean(top.getAttribute("roaming"));
        c.down = Boolean.parseBoolean(top.getAttribute("down"));
        c.update = top.hasAttribute("update") ? top.getAttribute("update") : null;
        for (Element e : elements(top)) {
            String tag = e.getTagName();
            if (tag.equals("type")) {
                if (e.hasAttribute("parent")) c.supertypes.put(e.getAttribute("name"), e.getAttribute("parent"));
            } else if (tag.equals("account")) {
                c.pin = e.getAttribute("pin");
                c.adult = Boolean.parseBoolean(e.getAttribute("adult"));
                c.locale = e.getAttribute("locale");
            } else if (tag.equals("errors")) {
                for (int i = 0; i < e.getAttributes().getLength(); i++) {
                    Node a = e.getAttributes().item(i);
                    c.errors.put(a.getNodeName(), Integer.valueOf(a.getNodeValue()));
                }
            } else if (tag.equals("param")) {
                c.params.put(e.getAttribute("name"), e.getTextContent().trim());
            } else if (tag.equals("service")) {
                Service s = new Service();
                s.id = e.getAttribute("id");
                s.name = e.getAttribute("name");
                s.type = e.getAttribute("type");
                s.subscribed = Boolean.parseBoolean(e.getAttribute("subscribed"));
                s.mandatory = Boolean.parseBoolean(e.getAttribute("mandatory"));
                for (Element o : elements(e)) s.options.add(new Option(o));
                c.services.put(s.id, s);
            } else if (tag.equals("start")) {
                c.starts.put(e.getAttribute("scope"), e.getAttribute("target"));
            } else if (tag.equals("item")) {
                c.document.children.add(c.readItem(e));
            }
        }
        return c;
    }

    private Item readItem(Element e) {
        Item item = new Item(e.getAttribute("id"), e.hasAttribute("type") ? e.getAttribute("type") : "bwb:item");
        if (items.put(item.id, item) != null) throw new IllegalArgumentException("duplicate item id " + item.id);
        if (e.hasAttribute("name")) item.name = e.getAttribute("name");
        if (names.put(item.name, item) != null) throw new IllegalArgumentException("duplicate item name " + item.name);
        item.ref = e.hasAttribute("ref") ? e.getAttribute("ref") : null;
        item.free = Boolean.parseBoolean(e.getAttribute("free"));
        item.live = Boolean.parseBoolean(e.getAttribute("live"));
        item.duration = e.hasAttribute("duration") ? Integer.parseInt(e.getAttribute("duration")) : 0;
        for (String s : e.getAttribute("service").trim().split("\\s+")) if (s.length() > 0) item.services.add(s);
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            if (!isControl(a.getNodeName())) item.props.put(a.getNodeName(), a.getNodeValue());
        }
        for (Element child : elements(e)) {
            String tag = child.getTagName();
            if (tag.equals("item")) item.children.add(readItem(child));
            else if (tag.equals("option")) item.options.add(new Option(child));
            else if (tag.equals("image")) item.images.put(child.getAttribute("name"), new String[] {
                    child.getAttribute("color"), child.getAttribute("width"), child.getAttribute("height")});
            else if (tag.equals("show")) {
                if (Integer.parseInt(child.getAttribute("minutes")) <= 0) throw new IllegalArgumentException("show without minutes in " + item.id);
                item.shows.add(new String[] {child.getAttribute("minutes"), child.getAttribute("displayName"), child.getAttribute("description")});
            }
        }
        return item;
    }

    private static boolean isControl(String name) {
        for (String c : CONTROL) if (c.equals(name)) return true;
        return false;
    }

    private static List<Element> elements(Element parent) {
        List<Element> out = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) if (nodes.item(i) instanceof Element) out.add((Element) nodes.item(i));
        return out;
    }

    int error(String name) {
        Integer code = errors.get(name);
        return code == null ? 0 : code.intValue();
    }

    /** True when type is want or one of its subtypes. */
    boolean isA(String type, String want) {
        for (String t = type; t != null; t = supertypes.get(t)) if (t.equals(want)) return true;
        return false;
    }

    /** The item of that id or, as the client asks by the names it was given, of that name; or null. */
    Item find(String idOrName) {
        Item item = idOrName == null ? null : items.get(idOrName);
        return item != null || idOrName == null ? item : names.get(idOrName);
    }

    /** The item a promo stands for, or the item itself. */
    Item target(Item item) {
        Item t = item.ref == null ? null : items.get(item.ref);
        return t == null ? item : t;
    }

    /** The properties the client sees: itemName, then those of the promo's target, then its own. */
    Map<String, String> properties(Item item) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("itemName", item.name);
        if (target(item) != item) p.putAll(target(item).props);
        p.putAll(item.props);
        return p;
    }

    boolean playable(Item item) {
        Item t = target(item);
        return t.live || t.duration > 0;
    }

    /** Free, or given by a subscribed service. Purchases never change this. */
    boolean entitled(Item item) {
        Item t = target(item);
        if (t.free) return true;
        for (String id : t.services) {
            Service s = services.get(id);
            if (s != null && s.subscribed) return true;
        }
        return false;
    }

    /** The item's own offers, then the subscription offers of its services not yet subscribed. */
    List<Option> offers(Item item) {
        Item t = target(item);
        List<Option> out = new ArrayList<Option>(t.options);
        for (String id : t.services) {
            Service s = services.get(id);
            if (s != null && !s.subscribed) out.addAll(s.options);
        }
        return out;
    }

    /** The offer with this id among the item's offers, or null. */
    Option offer(Item item, String optionId) {
        for (Option o : offers(item)) if (o.id.equals(optionId)) return o;
        return null;
    }

    /** Static children plus, for an item with shows, the programmes from the current one on. */
    List<Item> children(Item item, long now) {
        if (item.shows.isEmpty()) return item.children;
        List<Item> out = new ArrayList<Item>(item.children);
        out.addAll(schedule(item, now));
        return out;
    }

    /**
     * Lays the item's shows end to end in a cycle that repeats from the epoch, and returns the
     * programmes from the one running at now (seconds) until SCHEDULE_AHEAD later. No ended
     * programme is included, so the first two are always "now" and "next".
     */
    List<Item> schedule(Item channel, long now) {
        long cycle = 0;
        for (String[] show : channel.shows) cycle += Long.parseLong(show[0]) * 60;
        long start = now - now % cycle;
        int i = 0;
        List<Item> out = new ArrayList<Item>();
        while (start < now + SCHEDULE_AHEAD) {
            String[] show = channel.shows.get(i);
            long end = start + Long.parseLong(show[0]) * 60;
            if (end > now) {
                Item p = new Item(channel.id + "_" + start, "bwb:item");
                p.props.put("displayName", show[1]);
                p.props.put("description", show[2]);
                p.props.put("startTime", Long.toString(start));
                p.props.put("endTime", Long.toString(end));
                out.add(p);
            }
            start = end;
            i = (i + 1) % channel.shows.size();
        }
        return out;
    }
}
