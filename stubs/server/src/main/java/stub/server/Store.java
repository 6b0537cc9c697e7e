// Stand-in of the app's backend server: the data it holds in memory (loaded from seed.json) with the
// per-user state, and the JSON shapes of the app's model classes built from them.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Locale HU = Locale.forLanguageTag("hu");

    static final class Saved {
        String status = "NORMAL";
        String comment;
    }

    /** What one user (bpId) or one logged-out device keeps on the server. */
    static final class State {
        final LinkedHashMap<Long, Saved> saved = new LinkedHashMap<>();
        final LinkedHashSet<Long> hidden = new LinkedHashSet<>();
        final Set<Long> seen = new LinkedHashSet<>();
        final List<JsonObject> observers = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> contactRequests = new ArrayList<>();
        final Map<String, List<Long>> recommendations = new HashMap<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
    }

    static final class Member {
        String status = "NORMAL";
        long lastRead;
        boolean phonePublic = true;
    }

    static final class Room {
        int id;
        long adId;
        long last;
        final LinkedHashMap<Long, Member> members = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    final JsonObject seed;
    final String base;
    final String issuer;
    final Search search;
    final Map<Long, JsonObject> ads = new LinkedHashMap<>();
    final Map<String, JsonObject> locations = new LinkedHashMap<>();
    final Map<String, JsonObject> byUrl = new HashMap<>();
    final Map<Long, JsonObject> partners = new LinkedHashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, State> states = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private long nextBp = 1000;
    private long seq = 1;
    int nextRoom = 1;
    int nextMessage = 1;

    Store(Path seedFile, int port, int httpsPort) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        base = "http://127.0.0.1:" + port;
        issuer = "https://127.0.0.1:" + httpsPort + "/auth";
        JsonObject stat = seed.getAsJsonObject("static");
        search = new Search(this, stat.getAsJsonObject(latest("search_config")));
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            locations.put(str(l, "id"), l);
            byUrl.put(str(l, "urlPart"), l);
        }
        for (JsonElement e : seed.getAsJsonArray("ads")) ads.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("partners")) partners.put(e.getAsJsonObject().get("bpId").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("bpId").getAsLong(), u);
            nextBp = Math.max(nextBp, u.get("bpId").getAsLong() + 1);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("state").entrySet()) {
            State st = state(e.getKey());
            JsonObject s = e.getValue().getAsJsonObject();
            s.getAsJsonArray("saved").forEach(x -> st.saved.put(x.getAsLong(), new Saved()));
            s.getAsJsonArray("hidden").forEach(x -> st.hidden.add(x.getAsLong()));
            s.getAsJsonArray("observers").forEach(x -> addObserver(st, x.getAsJsonObject().deepCopy()));
            for (JsonElement n : s.getAsJsonArray("notifications")) {
                JsonObject o = n.getAsJsonObject().deepCopy();
                o.addProperty("id", seq++);
                o.getAsJsonObject("content").add("pushId", o.get("id"));
                o.addProperty("seen_at", false);
                st.notifications.add(o);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("threads")) {
            JsonObject t = e.getAsJsonObject();
            Room r = new Room();
            r.id = t.get("threadId").getAsInt();
            r.adId = t.get("adId").getAsLong();
            t.getAsJsonArray("members").forEach(m -> r.members.put(m.getAsLong(), new Member()));
            for (JsonElement m : t.getAsJsonArray("messages")) {
                JsonArray a = m.getAsJsonArray();
                addMessage(r, a.get(0).getAsLong(), "seed-" + nextMessage, a.get(1).getAsString(), a.get(2).getAsLong());
            }
            r.members.values().forEach(m -> m.lastRead = r.last);
            rooms.put(r.id, r);
            nextRoom = Math.max(nextRoom, r.id + 1);
        }
    }

    /** Name of the newest version of a static config file, e.g. search_config-1.json. */
    String latest(String prefix) {
        String best = null;
        for (String n : seed.getAsJsonObject("static").keySet())
            if (n.startsWith(prefix + "-") && (best == null || version(n) > version(best))) best = n;
        return best;
    }

    private static int version(String name) {
        return Integer.parseInt(name.replaceAll("^.*-(\\d+)\\.json$", "$1"));
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** A number field; a text such as roomCount "2" counts by its leading digits. */
    static double num(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null) return 0;
        s = s.replaceAll("^\\s*(-?[0-9.]*).*$", "$1");
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static boolean bool(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static String norm(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", " ").trim();
    }

    State state(String key) {
        return states.computeIfAbsent(key, k -> new State());
    }

    long nextId() {
        return seq++;
    }

    // ---- ads

    /** An ad that exists (a deleted one is gone). */
    JsonObject ad(long id) {
        JsonObject a = ads.get(id);
        return a == null || bool(a, "deleted") ? null : a;
    }

    boolean active(JsonObject ad) {
        return !bool(ad, "deleted") && !bool(ad, "inactive");
    }

    List<String> chain(JsonObject adOrLocation) {
        List<String> c = new ArrayList<>();
        for (String id = str(adOrLocation, "loc"); id != null; id = str(locations.get(id), "parent")) c.add(id);
        return c;
    }

    String city(JsonObject ad) {
        for (String id : chain(ad)) if ("city".equals(str(locations.get(id), "category"))) return str(locations.get(id), "displayName");
        return null;
    }

    List<JsonObject> cluster(JsonObject ad) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject a : ads.values())
            if (active(a) && num(a, "lat") == num(ad, "lat") && num(a, "lon") == num(ad, "lon")) c.add(a);
        return c;
    }

    static String price(JsonObject ad) {
        long p = (long) num(ad, "priceHuf");
        if (ad.get("listingTypeId").getAsInt() == 2) return String.format(HU, "%,d E Ft/hó", p / 1000);
        return String.format(HU, "%.1f M Ft", p / 1e6).replace(",0 ", " ");
    }

    /** An ad in the shape of data/adData/AdModel, with the flags of the user who reads it. */
    JsonObject adJson(JsonObject ad, State st) {
        long id = ad.get("id").getAsLong();
        int lt = ad.get("listingTypeId").getAsInt(), pt = ad.get("propertyTypeId").getAsInt();
        String ltKey = search.key("listing_type", lt), ptKey = search.key("property_type", pt);
        String ltLabel = search.values("listing_type").get(ltKey), ptLabel = search.values("property_type").get(ptKey).toLowerCase(HU);
        boolean inactive = !active(ad), saved = st != null && st.saved.containsKey(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("statusId", inactive ? 2 : 1);
        o.addProperty("addressTitle", str(ad, "addressTitle"));
        o.addProperty("price", price(ad));
        o.addProperty("listingType", ltKey);
        o.addProperty("listingTypeFormatted", ltLabel);
        o.addProperty("priceHuf", (long) num(ad, "priceHuf"));
        o.addProperty("areaSizeSqm", (int) num(ad, "areaSizeSqm"));
        o.addProperty("propertyTypeId", pt);
        o.addProperty("propertyTypeFormatted", ptLabel);
        o.addProperty("city", city(ad));
        o.addProperty("listingTypeId", lt);
        o.addProperty("listingAndPropertyType", ltLabel + " " + ptLabel);
        o.addProperty("areaSize", String.valueOf((int) num(ad, "areaSizeSqm")));
        o.addProperty("roomCount", str(ad, "roomCount"));
        o.addProperty("description", str(ad, "description"));
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", num(ad, "lat"));
        loc.addProperty("lon", num(ad, "lon"));
        loc.addProperty("maxLat", 0);
        loc.addProperty("maxLon", 0);
        loc.addProperty("address", str(ad, "addressTitle"));
        loc.addProperty("addressAccuracy", "street");
        o.add("location", loc);
        JsonArray props = new JsonArray();
        props.add(property("Szobák száma", str(ad, "roomCount")));
        props.add(property("Ingatlan állapota", search.values("condition").get(str(ad, "condition"))));
        if (ad.has("floor")) props.add(property("Emelet", str(ad, "floor")));
        o.add("properties", props);
        JsonArray energy = new JsonArray();
        energy.add(property("Energetikai besorolás", str(ad, "energy")));
        o.add("energyProperties", energy);
        long bp = ad.get("bp").getAsLong();
        o.add("contactData", contact(bp));
        JsonArray photos = new JsonArray(), medium = new JsonArray();
        for (int i = 1; i <= num(ad, "photos"); i++) {
            photos.add(base + "/img/ad-" + id + "-" + i + ".jpg");
            medium.add(base + "/img/ad-" + id + "-" + i + "-m.jpg");
        }
        o.add("photos", photos);
        o.add("mediumLargePhotos", medium);
        o.addProperty("newBuild", bool(ad, "newBuild"));
        o.addProperty("enabledPriceObserver", saved);
        o.addProperty("sentDate", (long) num(ad, "sentDate"));
        o.addProperty("saved", saved);
        o.addProperty("hidden", st != null && st.hidden.contains(id));
        o.addProperty("seen", st != null && st.seen.contains(id));
        int c = cluster(ad).size();
        o.addProperty("clusterCount", c > 1 ? c : 0);
        o.addProperty("inactive", inactive);
        o.addProperty("isFactoring", false);
        o.addProperty("agenciesNotAccepted", false);
        o.addProperty("agenciesAccepted", false);
        o.addProperty("referenceNumber", "HI-" + id);
        o.addProperty("isOutdated", false);
        if (saved) o.addProperty("comment", st.saved.get(id).comment);
        o.addProperty("hasCredit", bool(ad, "hasCredit"));
        o.addProperty("isPropertyEnergySaving", String.valueOf(str(ad, "energy")).startsWith("A"));
        o.addProperty("projectId", str(ad, "projectId"));
        o.addProperty("listingOwnerType", partners.containsKey(bp) ? "OFFICE" : "PRIVATE");
        return o;
    }

    static JsonObject property(String name, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("value", value);
        return p;
    }

    JsonObject contact(long bp) {
        JsonObject p = partners.get(bp), u = users.get(bp), c = new JsonObject();
        c.addProperty("bpId", String.valueOf(bp));
        c.addProperty("bpName", displayName(bp));
        c.addProperty("hasVirtualPhone", false);
        if (p != null) {
            c.addProperty("reaId", str(p, "reaId"));
            c.addProperty("bpImg", base + "/img/bp-" + bp + ".jpg");
            c.addProperty("reaName", str(p, "agency"));
            c.addProperty("reaImg", base + "/img/rea-" + str(p, "reaId") + ".png");
            c.add("phoneNumbers", p.get("phoneNumbers"));
            c.addProperty("businessPartnerVerificationStatusId", str(p, "status"));
            c.addProperty("premiumPartnerStatusVisible", "PREMIUM".equals(str(p, "status")));
            c.addProperty("officeWebPage", str(p, "agencyUrl"));
        } else {
            JsonArray phones = new JsonArray();
            if (u != null) u.getAsJsonArray("phones").forEach(x -> phones.add(str(x.getAsJsonObject(), "number")));
            c.add("phoneNumbers", phones);
            c.addProperty("businessPartnerVerificationStatusId", "NORMAL");
            c.addProperty("premiumPartnerStatusVisible", false);
        }
        return c;
    }

    // ---- users

    String displayName(long bp) {
        JsonObject p = partners.get(bp), u = users.get(bp);
        if (u != null) return (str(u, "lastName") + " " + str(u, "firstName")).trim();
        return p != null ? str(p, "name") : null;
    }

    JsonObject userByName(String name) {
        for (JsonObject u : users.values()) if (name.equalsIgnoreCase(str(u, "username")) && !bool(u, "deleted")) return u;
        for (JsonObject p : partners.values())
            if (name.equalsIgnoreCase(str(p, "username")) && !users.containsKey(p.get("bpId").getAsLong())) {
                String[] n = str(p, "name").split(" ", 2);
                JsonObject u = newUser(p.get("bpId").getAsLong(), str(p, "username"), str(p, "email"), n[0], n.length > 1 ? n[1] : "", "OFFICE");
                p.getAsJsonArray("phoneNumbers").forEach(x -> u.getAsJsonArray("phones").add(phone(x.getAsString())));
                return u;
            }
        return null;
    }

    JsonObject userBySub(String sub) {
        for (JsonObject u : users.values()) if (sub.equals(str(u, "sub")) && !bool(u, "deleted")) return u;
        return null;
    }

    JsonObject register(String username, String email, String lastName, String firstName) {
        return newUser(nextBp++, username, email != null && !email.isEmpty() ? email : username.contains("@") ? username : username + "@mail.example",
                lastName == null ? "" : lastName, firstName == null || firstName.isEmpty() ? username : firstName, "MAGAN");
    }

    private JsonObject newUser(long bp, String username, String email, String lastName, String firstName, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("bpId", bp);
        u.addProperty("sub", UUID.nameUUIDFromBytes(("sub:" + bp + ":" + username).getBytes(StandardCharsets.UTF_8)).toString());
        u.addProperty("username", username);
        u.addProperty("email", email);
        u.addProperty("lastName", lastName);
        u.addProperty("firstName", firstName);
        u.addProperty("userType", type);
        u.add("phones", new JsonArray());
        users.put(bp, u);
        return u;
    }

    static JsonObject phone(String number) {
        JsonObject p = new JsonObject();
        p.addProperty("number", number);
        JsonArray l = new JsonArray();
        l.add("hu");
        p.add("languages", l);
        return p;
    }

    /** account/JwtUserData: phone_numbers is a JSON text. */
    JsonObject jwtUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("business_partner_id", str(u, "bpId"));
        o.addProperty("sub", str(u, "sub"));
        o.addProperty("email", str(u, "email"));
        String name = (str(u, "lastName") + " " + str(u, "firstName")).trim();
        if (!name.isEmpty()) o.addProperty("name", name);
        o.addProperty("family_name", str(u, "lastName"));
        o.addProperty("given_name", str(u, "firstName"));
        o.addProperty("user_type", str(u, "userType"));
        o.addProperty("phone_numbers", GSON.toJson(u.get("phones")));
        return o;
    }

    /** network/request/UserInfoRequestModel, the "user" of UserResponse. */
    JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "sub"));
        o.addProperty("businessPartnerId", u.get("bpId").getAsLong());
        o.addProperty("email", str(u, "email"));
        o.addProperty("lastName", str(u, "lastName"));
        o.addProperty("firstName", str(u, "firstName"));
        JsonArray phones = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("phones")) {
            JsonObject p = new JsonObject();
            p.add("phoneNumber", e.getAsJsonObject().get("number"));
            p.add("languages", e.getAsJsonObject().get("languages"));
            phones.add(p);
        }
        o.add("phoneNumbers", phones);
        o.addProperty("newsLetter", bool(u, "newsLetter"));
        return o;
    }

    void deleteUser(JsonObject u) {
        long bp = u.get("bpId").getAsLong();
        u.addProperty("deleted", true);
        states.remove(String.valueOf(bp));
        for (JsonObject a : ads.values()) if (a.get("bp").getAsLong() == bp) a.addProperty("deleted", true);
        for (Room r : rooms.values()) if (r.members.containsKey(bp)) r.members.get(bp).status = "DELETED";
    }

    // ---- lists

    /** network/response/PagingListResponse: {"status":"success","data":{"list","totalFound","pages"}}; f makes the page's items. */
    static <T> JsonObject page(List<T> all, int page, int ipp, int totalFound, Function<T, JsonElement> f) {
        ipp = ipp > 0 ? ipp : 20;
        page = Math.max(page, 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * ipp; i < Math.min(all.size(), page * ipp); i++) list.add(f.apply(all.get(i)));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("totalFound", totalFound);
        d.addProperty("pages", (all.size() + ipp - 1) / ipp);
        JsonObject r = Api.ok();
        r.add("data", d);
        return r;
    }

    void addObserver(State st, JsonObject o) {
        o.addProperty("id", seq++);
        st.observers.add(o);
    }

    /** features/adObservers/data/AdObserver, with what and where it looks for worked out from its url. */
    JsonObject observerJson(JsonObject o) {
        JsonObject j = o.deepCopy();
        String[] d = search.describe(search.parse(str(o, "url")));
        j.addProperty("description", d[0]);
        j.addProperty("location", d[1]);
        return j;
    }

    /** features/autosuggest/service/model/Suggest entries whose name has a word starting with each word of the keyword. */
    JsonArray suggest(String keyword, Set<String> categories, Set<String> exclude, Set<String> within) {
        String[] words = norm(keyword).split(" ");
        JsonArray out = new JsonArray();
        if (norm(keyword).isEmpty()) return out;
        for (JsonObject l : locations.values()) {
            String name = " " + norm(str(l, "displayName")) + " " + norm(str(l, "urlPart"));
            boolean hit = true;
            for (String w : words) hit &= name.contains(" " + w);
            List<String> c = new ArrayList<>();
            for (String id = str(l, "id"); id != null; id = str(locations.get(id), "parent")) c.add(id);
            if (!hit || exclude.contains(str(l, "id")) || (!categories.isEmpty() && !categories.contains(str(l, "category")))
                    || (!within.isEmpty() && c.stream().noneMatch(within::contains))) continue;
            JsonObject s = new JsonObject();
            for (String k : new String[] {"id", "displayName", "urlPart", "appendix", "coordinate", "category"}) s.add(k, l.get(k));
            out.add(s);
        }
        return out;
    }

    // ---- partners

    JsonObject partnerItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "status", "bpId", "fieldsOfActivity", "locationIds", "commissionMin", "commissionMax", "yearsSinceRegistration"})
            o.add(k, p.get(k));
        o.addProperty("photo", base + "/img/bp-" + str(p, "bpId") + ".jpg");
        return o;
    }

    List<JsonObject> assignments(long bp) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : ads.values()) if (active(a) && a.get("bp").getAsLong() == bp) l.add(a);
        return l;
    }

    JsonObject partnerDetail(JsonObject p) {
        JsonObject o = partnerItem(p);
        long bp = p.get("bpId").getAsLong();
        for (String k : new String[] {"qualifications", "information", "fieldsOfSupport", "phoneNumbers"}) o.add(k, p.get(k));
        o.addProperty("realEstateAgencyLogo", base + "/img/rea-" + str(p, "reaId") + ".png");
        o.addProperty("realEstateAgencyName", str(p, "agency"));
        o.addProperty("realEstateAgencyURL", str(p, "agencyUrl"));
        JsonArray props = new JsonArray();
        props.add(property("Beszélt nyelvek", str(p, "languages")));
        props.add(property("E-mail", str(p, "email")));
        o.add("properties", props);
        o.addProperty("urlPart", norm(str(p, "name")).replace(' ', '-') + "-" + bp);
        JsonArray lts = new JsonArray(), pts = new JsonArray();
        Set<Integer> lt = new java.util.TreeSet<>(), pt = new java.util.TreeSet<>();
        for (JsonObject a : assignments(bp)) {
            lt.add(a.get("listingTypeId").getAsInt());
            pt.add(a.get("propertyTypeId").getAsInt());
        }
        for (int i : lt) lts.add(typeEntry(i, search.values("listing_type").get(search.key("listing_type", i))));
        for (int i : pt) pts.add(typeEntry(i, search.values("property_type").get(search.key("property_type", i))));
        o.add("listingTypes", lts);
        o.add("propertyTypes", pts);
        return o;
    }

    private static JsonObject typeEntry(int id, String label) {
        JsonObject o = new JsonObject();
        o.addProperty(String.valueOf(id), label);
        return o;
    }

    // ---- chat

    JsonObject addMessage(Room r, long sender, String uuid, String text, long at) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", nextMessage++);
        m.addProperty("messageUuid", uuid);
        m.addProperty("senderUserId", sender);
        m.addProperty("message", text);
        m.addProperty("createdAt", Instant.ofEpochMilli(at).toString());
        m.addProperty("createdAtTimestamp", at);
        m.addProperty("threadId", r.id);
        m.addProperty("status", "SENT");
        r.messages.add(m);
        r.last = at;
        return m;
    }

    /** features/chat/service/model/ChatRoom as the member viewer sees it. */
    JsonObject roomJson(Room r, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("threadId", r.id);
        o.addProperty("adId", r.adId);
        o.addProperty("lastMessageTimestamp", r.last);
        JsonObject ad = ads.get(r.adId);
        if (ad != null) {
            JsonObject p = new JsonObject();
            p.addProperty("ownerId", ad.get("bp").getAsLong());
            p.addProperty("photoUrl", num(ad, "photos") > 0 ? base + "/img/ad-" + r.adId + "-1.jpg" : null);
            p.addProperty("address", str(ad, "addressTitle"));
            p.addProperty("price", (long) num(ad, "priceHuf"));
            p.addProperty("listingType", ad.get("listingTypeId").getAsInt());
            p.addProperty("status", active(ad) ? 0 : 1);
            o.add("propertyData", p);
        }
        JsonArray us = new JsonArray();
        for (Map.Entry<Long, Member> e : r.members.entrySet()) {
            long bp = e.getKey();
            JsonObject u = users.get(bp), d = new JsonObject();
            d.addProperty("id", bp);
            d.addProperty("name", displayName(bp));
            d.addProperty("email", u != null ? str(u, "email") : str(partners.get(bp), "email"));
            JsonArray phones = contact(bp).getAsJsonArray("phoneNumbers");
            if (e.getValue().phonePublic && phones.size() > 0) d.add("phoneNumber", phones.get(0));
            if (partners.containsKey(bp)) d.addProperty("photoUrl", base + "/img/bp-" + bp + ".jpg");
            d.addProperty("role", partners.containsKey(bp) ? "AGENT" : "PRIVATE");
            d.addProperty("status", u != null && bool(u, "deleted") ? "DELETED" : "ACTIVE");
            d.addProperty("isNamePublic", true);
            d.addProperty("lastReadTimestamp", e.getValue().lastRead);
            d.addProperty("threadStatus", e.getValue().status);
            us.add(d);
        }
        o.add("users", us);
        Member me = r.members.get(viewer);
        JsonObject lastMsg = r.messages.isEmpty() ? null : r.messages.get(r.messages.size() - 1);
        o.addProperty("isUnread", me != null && lastMsg != null && r.last > me.lastRead && lastMsg.get("senderUserId").getAsLong() != viewer);
        return o;
    }
}
