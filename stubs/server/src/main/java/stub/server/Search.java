// Stand-in of the app's backend server: reads a search URL (the parts the app joins with '+', see the
// served search config) into filters, matches and sorts ads by them, and turns them back into filter values.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Search {
    /** Ad fields that the filter ids stand for; listing_type and property_type go through the type ids. */
    private static final Map<String, String> FIELD = Map.of("price", "priceHuf", "area", "areaSizeSqm",
            "rooms", "roomCount", "new_build", "newBuild", "credit", "hasCredit");
    private static final Map<String, Long> UNIT = Map.of("mFt", 1_000_000L, "eFt", 1_000L);

    static final class Query {
        final Map<String, List<String>> keys = new LinkedHashMap<>();
        final Map<String, Long[]> ranges = new LinkedHashMap<>();
        final Map<String, String> units = new LinkedHashMap<>();
        final Set<String> checks = new LinkedHashSet<>();
        final List<JsonObject> locations = new ArrayList<>();
        double[] box;
        String sort = "";
    }

    private final Store store;
    private final List<JsonObject> items = new ArrayList<>();
    private final JsonObject filter;

    Search(Store store, JsonObject searchConfig) {
        this.store = store;
        filter = searchConfig.getAsJsonObject("filter");
        for (String form : new String[] {"filterFormSimple", "filterFormAdvanced"})
            for (JsonElement e : filter.getAsJsonArray(form)) items.add(e.getAsJsonObject());
    }

    /** The keys and labels of a select filter, in the order of adValues. */
    Map<String, String> values(String id) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonArray a = filter.getAsJsonObject("adValues").getAsJsonArray(id);
        if (a != null) for (JsonElement e : a) e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), x.getValue().getAsString()));
        return m;
    }

    /** listing_type / property_type key of a type id: the n-th key of adValues stands for id n. */
    String key(String id, int typeId) {
        List<String> keys = new ArrayList<>(values(id).keySet());
        return typeId >= 1 && typeId <= keys.size() ? keys.get(typeId - 1) : "";
    }

    Query parse(String url) {
        Query q = new Query();
        JsonObject sortNames = filter.getAsJsonObject("sortNames");
        for (String t : url.split("\\+")) {
            if (t.isEmpty()) continue;
            if (sortNames.has(t)) {
                q.sort = t;
            } else if (t.startsWith("bb:")) {
                String[] p = t.substring(3).split(",");
                if (p.length != 4) throw new Api.Fail(400, "Hibás térképes terület: " + t);
                double lonSE = Double.parseDouble(p[0]), latSE = Double.parseDouble(p[1]);
                double lonNW = Double.parseDouble(p[2]), latNW = Double.parseDouble(p[3]);
                q.box = new double[] {Math.min(latSE, latNW), Math.min(lonSE, lonNW), Math.max(latSE, latNW), Math.max(lonSE, lonNW)};
            } else if (store.byUrl.containsKey(t)) {
                q.locations.add(store.byUrl.get(t));
            } else if (!filterToken(q, t)) {
                throw new Api.Fail(400, "Ismeretlen keresési feltétel: " + t);
            }
        }
        return q;
    }

    private boolean filterToken(Query q, String t) {
        for (JsonObject it : items) {
            String id = it.get("id").getAsString();
            int type = it.get("type").getAsInt();
            if ((type == 1 || type == 7 || type == 10 || type == 11) && values(id).containsKey(t)) {
                q.keys.computeIfAbsent(id, k -> new ArrayList<>()).add(t);
                return true;
            }
            if (type == 6 && t.equals(Store.str(it, "url"))) {
                q.checks.add(id);
                return true;
            }
            if ((type == 8 || type == 12 || type == 13) && range(q, it, t)) return true;
        }
        return false;
    }

    /** min-max-post, n-post (both bounds n), min-post-postFixMin, max-post-postFixMax; post is postFix or a depPost. */
    private boolean range(Query q, JsonObject it, String t) {
        String pre = Store.str(it, "preFix");
        if (pre != null) {
            if (!t.startsWith(pre + "-")) return false;
            t = t.substring(pre.length() + 1);
        }
        String lo = Store.str(it, "postFixMin"), hi = Store.str(it, "postFixMax");
        Set<String> posts = new LinkedHashSet<>();
        if (Store.str(it, "postFix") != null) posts.add(Store.str(it, "postFix"));
        if (it.has("multifilter"))
            for (JsonElement m : it.getAsJsonArray("multifilter")) if (Store.str(m.getAsJsonObject(), "depPost") != null) posts.add(Store.str(m.getAsJsonObject(), "depPost"));
        String sides = (lo == null ? "" : Pattern.quote(lo)) + (lo != null && hi != null ? "|" : "") + (hi == null ? "" : Pattern.quote(hi));
        for (String post : posts) {
            Matcher x = Pattern.compile("(\\d+)(?:-(\\d+))?-" + Pattern.quote(post) + (sides.isEmpty() ? "" : "(?:-(" + sides + "))?")).matcher(t);
            if (!x.matches() || (x.group(2) != null && x.groupCount() > 2 && x.group(3) != null)) continue;
            Long a = Long.parseLong(x.group(1)), b = x.group(2) == null ? null : Long.parseLong(x.group(2));
            String side = x.groupCount() > 2 ? x.group(3) : null;
            Long[] r = b != null ? new Long[] {Math.min(a, b), Math.max(a, b)} : side == null ? new Long[] {a, a}
                    : side.equals(lo) ? new Long[] {a, null} : new Long[] {null, a};
            String id = it.get("id").getAsString();
            q.ranges.put(id, r);
            q.units.put(id, post);
            return true;
        }
        return false;
    }

    boolean matches(Query q, JsonObject ad) {
        for (Map.Entry<String, List<String>> e : q.keys.entrySet())
            if (!e.getValue().contains(keyOf(ad, e.getKey()))) return false;
        for (String id : q.checks)
            if (!ad.has(FIELD.getOrDefault(id, id)) || !ad.get(FIELD.getOrDefault(id, id)).getAsBoolean()) return false;
        for (Map.Entry<String, Long[]> e : q.ranges.entrySet()) {
            long unit = UNIT.getOrDefault(q.units.get(e.getKey()), 1L);
            Long[] r = e.getValue();
            double v = Store.num(ad, FIELD.getOrDefault(e.getKey(), e.getKey()));
            if ((r[0] != null && v < r[0] * unit) || (r[1] != null && v > r[1] * unit)) return false;
        }
        if (q.locations.isEmpty() && q.box == null) return true;
        List<String> chain = store.chain(ad);
        for (JsonObject l : q.locations) if (chain.contains(l.get("id").getAsString())) return true;
        double lat = Store.num(ad, "lat"), lon = Store.num(ad, "lon");
        return q.box != null && lat >= q.box[0] && lat <= q.box[2] && lon >= q.box[1] && lon <= q.box[3];
    }

    private String keyOf(JsonObject ad, String id) {
        if (id.equals("listing_type")) return key(id, ad.get("listingTypeId").getAsInt());
        if (id.equals("property_type")) return key(id, ad.get("propertyTypeId").getAsInt());
        return Store.str(ad, FIELD.getOrDefault(id, id));
    }

    /** "" keeps the seed order (the popularity order of the stand-in). */
    static Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "ar-szerint": return Comparator.comparingDouble(a -> Store.num(a, "priceHuf"));
            case "ar-szerint-csokkeno": return Comparator.comparingDouble(a -> -Store.num(a, "priceHuf"));
            case "terulet-szerint": return Comparator.comparingDouble(a -> Store.num(a, "areaSizeSqm"));
            case "legujabb": return Comparator.comparingDouble(a -> -Store.num(a, "sentDate"));
            default: return (a, b) -> 0;
        }
    }

    /** The filter values of a search URL, keyed by filter id, in the shapes FilterReverseProcessor reads. */
    JsonObject process(Query q) {
        JsonObject d = new JsonObject();
        for (JsonObject it : items) {
            String id = it.get("id").getAsString();
            int type = it.get("type").getAsInt();
            List<String> keys = q.keys.get(id);
            Long[] r = q.ranges.get(id);
            if (keys != null && type == 11) {
                JsonArray a = new JsonArray();
                keys.forEach(a::add);
                d.add(id, a);
            } else if (keys != null) {
                d.addProperty(id, keys.get(0));
            } else if (q.checks.contains(id)) {
                d.addProperty(id, true);
            } else if (r != null) {
                JsonObject o = new JsonObject();
                if (type == 8) {
                    o.addProperty("min", r[0] == null ? "" : r[0].toString());
                    o.addProperty("max", r[1] == null ? "" : r[1].toString());
                } else {
                    if (r[0] != null && type != 13) o.addProperty("min", r[0]);
                    if (r[1] != null) o.addProperty("max", r[1]);
                }
                d.add(id, o);
            } else if (type == 5 && (!q.locations.isEmpty() || q.box != null)) {
                JsonObject o = new JsonObject();
                JsonArray s = new JsonArray();
                for (JsonObject l : q.locations) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", l.get("id").getAsString());
                    x.addProperty("appendix", Store.str(l, "appendix"));
                    x.add("lat", l.getAsJsonObject("coordinate").get("y"));
                    x.add("lon", l.getAsJsonObject("coordinate").get("x"));
                    x.addProperty("category", Store.str(l, "category"));
                    x.addProperty("label", Store.str(l, "urlPart"));
                    x.addProperty("labelFormatted", Store.str(l, "displayName"));
                    x.addProperty("urlpart", Store.str(l, "urlPart"));
                    s.add(x);
                }
                o.add("suggests", s);
                if (q.box != null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("maxLat", q.box[2]);
                    b.addProperty("maxLon", q.box[3]);
                    b.addProperty("minLat", q.box[0]);
                    b.addProperty("minLon", q.box[1]);
                    JsonArray bb = new JsonArray();
                    bb.add(b);
                    o.add("bounding_box", bb);
                }
                d.add(id, o);
            }
        }
        return d;
    }

    /** Human-readable summary of a saved search: {what, where}. */
    String[] describe(Query q) {
        List<String> parts = new ArrayList<>();
        String head = "";
        for (JsonObject it : items) {
            String id = it.get("id").getAsString();
            Map<String, String> v = values(id);
            if (q.keys.containsKey(id)) {
                List<String> l = new ArrayList<>();
                q.keys.get(id).forEach(k -> l.add(v.getOrDefault(k, k)));
                if (it.get("type").getAsInt() == 7 || it.get("type").getAsInt() == 1) head = head.isEmpty() ? String.join("/", l) : head + " " + String.join("/", l).toLowerCase();
                else parts.add(Store.str(it, "label") + ": " + String.join(", ", l).toLowerCase());
            } else if (q.checks.contains(id)) {
                parts.add(Store.str(it, "label"));
            } else if (q.ranges.containsKey(id)) {
                Long[] r = q.ranges.get(id);
                JsonObject lp = it.getAsJsonObject("labelPost");
                String unit = lp != null && lp.has(q.units.get(id)) ? lp.get(q.units.get(id)).getAsString() : q.units.get(id);
                parts.add(Store.str(it, "label") + ": " + (r[0] == null ? "" : r[0]) + "-" + (r[1] == null ? "" : r[1]) + " " + unit);
            }
        }
        List<String> where = new ArrayList<>();
        q.locations.forEach(l -> where.add(Store.str(l, "displayName")));
        if (q.box != null) where.add("Térképen kijelölt terület");
        if (!head.isEmpty()) parts.add(0, head);
        return new String[] {String.join(", ", parts), where.isEmpty() ? "Összes település" : String.join(", ", where)};
    }
}
