// Stand-in of the app's backend server: the HTTP routes ({base}/v1/, /v2/, /static/, /auth/, images, the
// money-check pages, the ad-serving and the app-upgrade stand-ins) answered from the Store.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Api implements HttpHandler {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE = Pattern.compile("^([+0])(?:[0-9] ?){6,14}[0-9]$");
    private static final Set<String> THREAD_STATUS = Set.of("HIDDEN", "IMPORTANT", "SPAM", "NORMAL", "DELETED");
    private static final Set<String> EVENTS = Set.of("VIEW", "REC_CLICK", "ADD_TO_FAVORITES", "PHONE_CLICK", "GALLERY_CLICK");

    /** A refused request: answered with the status and the network/error/ErrorMessageModel body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final String body;
        final Map<String, List<String>> query = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery(), query);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String k) {
            return query.getOrDefault(k, List.of());
        }

        int qInt(String k, int def) {
            try {
                return q(k) == null ? def : Integer.parseInt(q(k).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Hibás szám: " + k);
            }
        }

        JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "Hibás JSON törzs");
            }
        }

        /** Query and form-body parameters, first value each. */
        Map<String, String> params() {
            Map<String, List<String>> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, all);
            Map<String, String> m = new LinkedHashMap<>();
            all.forEach((k, v) -> m.put(k, v.get(v.size() - 1)));
            return m;
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Who a request is for: a user (bpId), or a logged-out device. */
    private static final class Who {
        String key;
        Long bp;
    }

    private final Store store;
    private final Auth auth;
    private final Map<String, byte[]> images = new HashMap<>();
    private int recommendation = 1;

    Api(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** A path part: percent escapes decoded, '+' kept (the search URLs join their parts with it). */
    private static String pathPart(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject ok(String key, JsonElement data) {
        JsonObject o = ok();
        o.add(key, data);
        return o;
    }

    static Res json(int status, JsonElement body) {
        return new Res(status, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Res html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + body + "</body></html>";
        return new Res(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Res redirect(String location) {
        Res r = new Res(302, "text/plain; charset=utf-8", new byte[0]);
        r.headers.put("Location", location);
        return r;
    }

    private static Res error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return json(status, o);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                res = route(r);
            }
        } catch (Fail f) {
            res = error(f.status, f.getMessage());
        } catch (Exception e) {
            res = error(500, "Belső hiba: " + e);
        }
        byte[] body = res.body;
        if (res.type.startsWith("application/json") || res.type.startsWith("text/html"))
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", store.base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private Res route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/v1/")) return v1(r, p.substring(4));
        if (p.startsWith("/v2/")) return v2(r, p.substring(4));
        if (p.startsWith("/auth/")) return auth.handle(r, p.substring(6));
        if (p.startsWith("/static/") && r.method.equals("GET")) {
            JsonElement f = store.seed.getAsJsonObject("static").get(pathPart(p.substring(8)));
            if (f == null) throw new Fail(404, "Nincs ilyen fájl: " + p.substring(8));
            return json(200, f);
        }
        if (p.startsWith("/img/")) return image(p.substring(5));
        if (p.equals("/ia") && r.method.equals("POST")) {
            JsonObject a = store.seed.getAsJsonObject("adverts").getAsJsonObject(Store.str(r.json(), "zoneid"));
            if (a == null) throw new Fail(404, "Nincs hirdetés ebben a zónában");
            return json(200, a);
        }
        if (p.equals("/iaur")) {
            String device = r.header("deviceId");
            String id = device == null ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
            return new Res(200, "text/plain; charset=utf-8", id.getBytes(StandardCharsets.UTF_8));
        }
        if (p.equals("/todos")) return error(426, "Frissítsd az alkalmazást");
        if (p.startsWith("/moneycheck")) return moneyCheckPage(r, p.endsWith("/leadform"));
        throw new Fail(404, "Ismeretlen végpont: " + r.method + " " + p);
    }

    private static String[] match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail(404, "Nem található: " + s);
        }
    }

    /** Splits off the users/{id}/ part that UserIdInterceptor writes for a logged-in user. */
    private Who who(Req r, String pathUser) {
        Auth.Access a = auth.lookup(r.header("Authorization"));
        if (a != null && !auth.valid(a)) throw new Fail(403, "Lejárt vagy érvénytelen munkamenet");
        Who w = new Who();
        if (pathUser != null && !pathUser.isEmpty()) {
            JsonObject u = pathUser.matches("\\d+") ? store.users.get(Long.parseLong(pathUser)) : store.userBySub(pathUser);
            if (a != null && (u == null || a.session.bp != u.get("bpId").getAsLong())) throw new Fail(403, "Nincs jogosultság ehhez a felhasználóhoz");
            w.bp = u != null ? Long.valueOf(u.get("bpId").getAsLong()) : pathUser.matches("\\d+") ? Long.valueOf(pathUser) : null;
            if (w.bp == null) throw new Fail(404, "Ismeretlen felhasználó");
        } else if (a != null) {
            w.bp = a.session.bp;
        }
        String device = r.header("deviceId");
        w.key = w.bp != null ? String.valueOf(w.bp) : "device:" + (device == null ? "anon" : device);
        return w;
    }

    private static <T> Res paged(Req r, List<T> all, int ipp, Function<T, JsonElement> f) {
        return json(200, Store.page(all, r.qInt("page", 1), r.qInt("ipp", ipp), all.size(), f));
    }

    private Res v1(Req r, String rest) {
        String user = null;
        if (rest.startsWith("users/")) {
            int i = rest.indexOf('/', 6);
            if (i < 0) throw new Fail(404, "Ismeretlen végpont");
            user = rest.substring(6, i);
            rest = rest.substring(i + 1);
        }
        Who w = who(r, user);
        Store.State st = store.state(w.key);
        String k = r.method + " " + rest;
        String[] g;
        if ((g = match(k, "GET ads/search/(.*)")) != null) return search(r, st, pathPart(g[0]), false);
        if ((g = match(k, "GET adsCount/(.*)")) != null) return search(r, st, pathPart(g[0]), true);
        if ((g = match(k, "GET process/(.*)")) != null) return json(200, ok("data", store.search.process(store.search.parse(pathPart(g[0])))));
        if (k.equals("GET ads")) {
            JsonArray a = new JsonArray();
            for (String s : r.qs("adIds[]")) {
                JsonObject ad = s.matches("\\d+") ? store.ad(Long.parseLong(s)) : null;
                if (ad != null) a.add(store.adJson(ad, st));
            }
            return json(200, ok("data", a));
        }
        if (k.equals("GET ads/saved")) return savedList(r, st);
        if (k.equals("GET ads/saved/share")) {
            JsonObject d = new JsonObject();
            JsonArray links = new JsonArray();
            st.saved.keySet().forEach(id -> { if (store.ad(id) != null) links.add("https://listings.example/" + id); });
            d.addProperty("subject", "Mentett hirdetéseim");
            d.addProperty("title", links.size() + " mentett hirdetés");
            d.add("ads", links);
            return json(200, ok("data", d));
        }
        if (k.equals("PUT ads/saved/")) {
            JsonArray items = r.json().has("items") ? r.json().getAsJsonArray("items") : new JsonArray();
            if (items.size() == 0) throw new Fail(400, "Nincs mentendő hirdetés");
            for (JsonElement e : items) need(store.ad(e.getAsJsonObject().get("listingId").getAsLong()));
            for (JsonElement e : items) {
                Store.Saved s = st.saved.computeIfAbsent(e.getAsJsonObject().get("listingId").getAsLong(), x -> new Store.Saved());
                if (Store.str(e.getAsJsonObject(), "status") != null) s.status = Store.str(e.getAsJsonObject(), "status");
            }
            return json(200, ok());
        }
        if (k.equals("GET ads/hidden")) {
            List<JsonObject> l = new ArrayList<>();
            for (long id : st.hidden) if (store.ad(id) != null) l.add(store.ad(id));
            Collections.reverse(l);
            return paged(r, l, 20, a -> store.adJson(a, st));
        }
        if ((g = match(k, "(PUT|DELETE) ads/(seen|saved|hidden)/([^/]+)")) != null) return adFlag(r, st, g[0], g[1], need(store.ad(id(g[2]))));
        if ((g = match(k, "GET ads/([^/]+)")) != null) return json(200, ok("data", store.adJson(need(store.ad(id(g[0]))), st)));
        if ((g = match(k, "PUT ads/([^/]+)/status")) != null) return ownAdStatus(r, w, need(store.ad(id(g[0]))));
        if (k.equals("GET ownAds")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : store.ads.values()) if (w.bp != null && !Store.bool(a, "deleted") && a.get("bp").getAsLong() == w.bp) l.add(a);
            l.sort(Search.order("legujabb"));
            return paged(r, l, 20, a -> store.adJson(a, st));
        }
        if ((g = match(k, "GET clusterAds/([^/]+)")) != null) return paged(r, store.cluster(need(store.ad(id(g[0])))), 20, a -> store.adJson(a, st));
        if (k.equals("GET adRecommendation")) return recommend(w, st, null);
        if (k.equals("POST adRecommendation/event")) return recommendationEvent(r, st);
        if ((g = match(k, "GET adRecommendation/([^/]+)")) != null) return recommend(w, st, need(store.ad(id(g[0]))));
        if ((g = match(k, "GET adReportForm/([^/]+)")) != null) {
            need(store.ad(id(g[0])));
            JsonArray a = new JsonArray();
            store.seed.getAsJsonObject("reportTypes").entrySet().forEach(e -> {
                JsonObject o = new JsonObject();
                o.add(e.getKey(), e.getValue());
                a.add(o);
            });
            return json(200, ok("data", a));
        }
        if (k.equals("POST adReports")) return report(r, st);
        if (k.equals("GET loanOptions/v3")) return loanOptions(r, w);
        if (k.equals("GET adObservers/check")) {
            String url = String.valueOf(r.q("url")).replace(' ', '+');
            boolean allowed = st.observers.stream().noneMatch(o -> url.equals(Store.str(o, "url")));
            JsonObject d = new JsonObject();
            d.addProperty("allowed", allowed);
            return json(200, ok("data", d));
        }
        if (rest.startsWith("adObservers")) return observers(r, st, k);
        if (k.equals("GET pushNotifications")) {
            List<JsonObject> l = new ArrayList<>(st.notifications);
            l.sort(Comparator.comparingDouble(n -> -Store.num(n, "created_at")));
            return paged(r, l, 20, n -> {
                JsonObject o = n.deepCopy();
                o.addProperty("content", Store.GSON.toJson(n.get("content")));
                return o;
            });
        }
        if ((g = match(k, "PUT pushNotifications/([^/]+)")) != null) {
            long id = id(g[0]);
            JsonObject n = need(st.notifications.stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null));
            n.addProperty("seen_at", true);
            return json(200, ok());
        }
        if (k.equals("PUT pushTokens")) {
            JsonObject b = r.json();
            String device = Store.str(b, "deviceId"), token = Store.str(b, "pushTokenId");
            if (device == null || device.isEmpty() || token == null || token.isEmpty()) throw new Fail(400, "Hiányzó deviceId vagy pushTokenId");
            store.states.values().forEach(s -> s.pushTokens.remove(device));
            st.pushTokens.put(device, token);
            return json(200, ok());
        }
        if (k.equals("POST feedback")) {
            JsonObject b = r.json();
            if (!EMAIL.matcher(String.valueOf(Store.str(b, "email")).trim()).matches()) throw new Fail(400, "Érvénytelen e-mail cím");
            if (Store.str(b, "message") == null || Store.str(b, "message").isBlank()) throw new Fail(400, "Az üzenet nem lehet üres");
            st.feedback.add(b);
            return json(200, ok());
        }
        if (k.equals("POST partnerContactMessage")) {
            JsonObject b = r.json();
            if (Store.str(b, "senderName") == null || Store.str(b, "senderName").isBlank()) throw new Fail(400, "A név megadása kötelező");
            if (!EMAIL.matcher(String.valueOf(Store.str(b, "senderEmail")).trim()).matches()) throw new Fail(400, "Érvénytelen e-mail cím");
            String msg = Store.str(b, "message");
            if (msg == null || msg.isBlank() || msg.length() > 1500) throw new Fail(400, "Az üzenet 1-1500 karakter lehet");
            need(b.has("recipientBusinessPartnerId") ? store.partners.get(b.get("recipientBusinessPartnerId").getAsLong()) : null);
            st.contactRequests.add(b);
            return json(200, ok());
        }
        if ((g = match(k, "PUT threads/([^/]+)")) != null) {
            Store.Room room = store.rooms.get((int) id(g[0]));
            Store.Member m = room == null || w.bp == null ? null : room.members.get(w.bp);
            String status = Store.str(r.json(), "threadStatus");
            if (m == null) throw new Fail(404, "A beszélgetés nem található");
            if (!THREAD_STATUS.contains(status)) throw new Fail(400, "Ismeretlen állapot: " + status);
            m.status = status;
            return json(200, ok());
        }
        if (k.equals("GET knowledgebase")) {
            JsonObject d = new JsonObject();
            d.add("news", store.seed.get("news"));
            return json(200, ok("data", d));
        }
        if (rest.startsWith("partners")) return partners(r, k);
        throw new Fail(404, "Ismeretlen végpont: " + k);
    }

    private static <T> T need(T o) {
        if (o == null) throw new Fail(404, "Nem található");
        return o;
    }

    private Res search(Req r, Store.State st, String url, boolean countOnly) {
        Search.Query q = store.search.parse(url);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : store.ads.values())
            if (store.active(a) && !st.hidden.contains(a.get("id").getAsLong()) && store.search.matches(q, a)) hits.add(a);
        hits.sort(Search.order(q.sort));
        LinkedHashMap<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject a : hits) groups.computeIfAbsent(Store.num(a, "lat") + "," + Store.num(a, "lon"), x -> new ArrayList<>()).add(a);
        List<List<JsonObject>> list = new ArrayList<>(groups.values());
        if (countOnly) list = List.of();
        return json(200, Store.page(list, r.qInt("page", 1), r.qInt("ipp", 20), hits.size(), c -> {
            JsonObject o = store.adJson(c.get(0), st);
            o.addProperty("clusterCount", c.size() > 1 ? c.size() : 0);
            return o;
        }));
    }

    private Res savedList(Req r, Store.State st) {
        List<String> statuses = r.qs("status[]");
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<Long, Store.Saved> e : st.saved.entrySet()) {
            JsonObject a = store.ad(e.getKey());
            if (a != null && (statuses.isEmpty() || statuses.contains(store.active(a) ? e.getValue().status : "INACTIVE"))) l.add(a);
        }
        Collections.reverse(l);
        return paged(r, l, 20, a -> store.adJson(a, st));
    }

    private Res adFlag(Req r, Store.State st, String method, String what, JsonObject ad) {
        long id = ad.get("id").getAsLong();
        boolean put = method.equals("PUT");
        if (what.equals("seen")) {
            if (!put) throw new Fail(405, "Nem támogatott");
            st.seen.add(id);
        } else if (what.equals("hidden")) {
            st.hidden.remove(id);
            if (put) st.hidden.add(id);
        } else if (!put) {
            st.saved.remove(id);
        } else {
            JsonObject b = r.json();
            Store.Saved s = st.saved.computeIfAbsent(id, x -> new Store.Saved());
            if (b.has("comment")) {
                String c = Store.str(b, "comment");
                if (c != null && c.length() > 120) throw new Fail(400, "A megjegyzés legfeljebb 120 karakter lehet");
                s.comment = c == null || c.isBlank() ? null : c;
            }
        }
        return json(200, ok());
    }

    private Res ownAdStatus(Req r, Who w, JsonObject ad) {
        if (w.bp == null || ad.get("bp").getAsLong() != w.bp) throw new Fail(404, "A hirdetés nem a tiéd");
        String action = String.valueOf(Store.str(r.json(), "action"));
        switch (action) {
            case "activate": ad.addProperty("inactive", false); break;
            case "inactivate": ad.addProperty("inactive", true); break;
            case "delete": ad.addProperty("deleted", true); break;
            default: throw new Fail(400, "Ismeretlen művelet: " + action);
        }
        return json(200, ok());
    }

    /** Offered ads (liked places and types first, then newest) or ads like the given one (same place first, nearest price). */
    private Res recommend(Who w, Store.State st, JsonObject like) {
        Set<String> liked = new HashSet<>();
        for (long id : st.saved.keySet()) if (store.ad(id) != null) liked.add(taste(store.ad(id)));
        for (long id : st.seen) if (store.ad(id) != null) liked.add(taste(store.ad(id)));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : store.ads.values()) {
            long id = a.get("id").getAsLong();
            if (!store.active(a) || st.hidden.contains(id) || (w.bp != null && a.get("bp").getAsLong() == w.bp)) continue;
            if (like == null ? !st.saved.containsKey(id) : id != like.get("id").getAsLong()
                    && a.get("listingTypeId").equals(like.get("listingTypeId")) && a.get("propertyTypeId").equals(like.get("propertyTypeId"))) l.add(a);
        }
        if (like == null) {
            l.sort(Search.order("legujabb"));
            l.sort(Comparator.comparing(a -> liked.contains(taste(a)) ? 0 : 1));
        } else {
            double p = Store.num(like, "priceHuf");
            l.sort(Comparator.comparingDouble(a -> Math.abs(Store.num(a, "priceHuf") - p)));
            l.sort(Comparator.comparing(a -> String.valueOf(store.city(a)).equals(store.city(like)) ? 0 : 1));
        }
        l = l.subList(0, Math.min(l.size(), like == null ? 10 : 6));
        String rid = "rec-" + recommendation++;
        List<Long> ids = new ArrayList<>();
        JsonArray ads = new JsonArray();
        for (JsonObject a : l) {
            ids.add(a.get("id").getAsLong());
            ads.add(store.adJson(a, st));
        }
        st.recommendations.put(rid, ids);
        JsonObject o = new JsonObject();
        o.addProperty("recommendationId", rid);
        o.add("ads", ads);
        return json(200, o);
    }

    private String taste(JsonObject a) {
        return store.city(a) + "|" + a.get("listingTypeId") + "|" + a.get("propertyTypeId");
    }

    private Res recommendationEvent(Req r, Store.State st) {
        JsonObject b = r.json();
        if (!EVENTS.contains(Store.str(b, "eventType"))) throw new Fail(400, "Ismeretlen eseménytípus");
        String listing = String.valueOf(Store.str(b, "listingId"));
        need(listing.matches("\\d+") ? store.ad(Long.parseLong(listing)) : null);
        String rid = Store.str(b, "recommendationId");
        if (rid != null && !st.recommendations.containsKey(rid)) throw new Fail(400, "Ismeretlen ajánlás: " + rid);
        st.events.add(b);
        return json(200, ok());
    }

    private Res report(Req r, Store.State st) {
        JsonObject b = r.json();
        need(b.has("ad_id") ? store.ad(b.get("ad_id").getAsLong()) : null);
        JsonArray types = b.has("report_type") ? b.getAsJsonArray("report_type") : new JsonArray();
        if (types.size() == 0) throw new Fail(400, "Legalább egy problémát jelölj meg");
        for (JsonElement t : types)
            if (!store.seed.getAsJsonObject("reportTypes").has(t.getAsString())) throw new Fail(400, "Ismeretlen bejelentés típus: " + t.getAsString());
        if (String.valueOf(Store.str(b, "reporter_name")).trim().length() < 2 || Store.str(b, "reporter_name") == null)
            throw new Fail(400, "A név legalább 2 karakter legyen");
        if (!EMAIL.matcher(String.valueOf(Store.str(b, "email")).trim()).matches()) throw new Fail(400, "Érvénytelen e-mail cím");
        if (Store.str(b, "other_text") != null && Store.str(b, "other_text").length() > 1500) throw new Fail(400, "Az üzenet legfeljebb 1500 karakter lehet");
        st.reports.add(b);
        return json(200, ok());
    }

    /** features/moneycheck LoanOptionsResponseModel from the user's own funds and subsidy and the banks' rates (20 years). */
    private Res loanOptions(Req r, Who w) {
        JsonObject d = new JsonObject(), u = w.bp == null ? null : store.users.get(w.bp);
        String price = String.valueOf(r.q("realEstatePrice")).replaceAll("[^0-9]", "");
        if (price.isEmpty()) throw new Fail(400, "Hiányzó vagy hibás ár");
        long p = Long.parseLong(price);
        d.addProperty("realEstatePrice", p);
        if (w.bp == null) {
            d.addProperty("statusCode", "notLoggedIn");
        } else if (u != null && String.valueOf(Store.str(u, "userType")).startsWith("OFFICE")) {
            d.addProperty("statusCode", "officeUserLoggedIn");
        } else if (u == null || !u.has("ownFunds")) {
            d.addProperty("statusCode", "emptyMoneycheck");
        } else {
            long own = (long) Store.num(u, "ownFunds"), subsidy = (long) Store.num(u, "subsidy"), loan = Math.max(0, p - own - subsidy);
            String with = subsidy > 0 ? "AndSubsidy" : "";
            d.addProperty("statusCode", loan == 0 ? "buyWithDownPayment" + with
                    : loan > p * 0.8 ? (subsidy > 0 ? "insufficientMoneyWithSubsidy" : "insufficientMoneyMissingSubsidy")
                    : subsidy > 0 ? "buyWithLoanAndSubsidy" : "buyWithLoanWithoutSubsidy");
            d.addProperty("downPayment", Math.min(own, p));
            d.addProperty("subsidy", subsidy);
            d.addProperty("loanAmountPlan", loan);
            JsonArray result = new JsonArray();
            if (loan > 0 && loan <= p * 0.8) {
                for (JsonElement e : store.seed.getAsJsonArray("banks")) {
                    JsonObject bank = e.getAsJsonObject(), o = new JsonObject(), amounts = new JsonObject();
                    double i = Store.num(bank, "rate") / 1200;
                    o.addProperty("loanAmount", loan);
                    o.addProperty("installment", Math.round(loan * i / (1 - Math.pow(1 + i, -240))));
                    o.addProperty("interestPeriod", 60);
                    o.addProperty("maturity", 240);
                    amounts.addProperty("PLoanAmount", loan);
                    amounts.addProperty("KLoanAmount", 0);
                    amounts.addProperty("BLoanAmount", 0);
                    amounts.addProperty("summary", loan);
                    o.add("loanAmounts", amounts);
                    o.addProperty("promotion", Store.bool(bank, "promotion"));
                    o.addProperty("bankLogo", Store.str(bank, "logo"));
                    result.add(o);
                }
            }
            d.add("result", result);
        }
        return json(200, ok("data", d));
    }

    private Res observers(Req r, Store.State st, String k) {
        String[] g;
        if (k.equals("GET adObservers")) return paged(r, st.observers, 20, store::observerJson);
        if (k.equals("POST adObservers")) {
            JsonObject b = r.json(), o = new JsonObject();
            String name = String.valueOf(Store.str(b, "name")).trim(), url = Store.str(b, "url");
            if (Store.str(b, "name") == null || name.isEmpty() || name.length() > 100) throw new Fail(400, "A név 1-100 karakter lehet");
            if (url == null || url.isBlank()) throw new Fail(400, "Hiányzó keresési feltételek");
            store.search.parse(url);
            if (st.observers.stream().anyMatch(x -> url.equals(Store.str(x, "url")))) throw new Fail(409, "Ez a keresés már el van mentve");
            boolean push = b.has("status_id") && b.get("status_id").getAsInt() == 1;
            if (push) pushLimit(st);
            o.addProperty("name", name);
            o.addProperty("url", url);
            o.addProperty("push", push);
            store.addObserver(st, o);
            return json(200, ok());
        }
        if ((g = match(k, "(PUT|DELETE) adObservers/([^/]+)")) != null) {
            long id = id(g[1]);
            JsonObject o = need(st.observers.stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null));
            if (g[0].equals("DELETE")) {
                st.observers.remove(o);
                return json(200, ok());
            }
            JsonObject b = r.json();
            if (!b.has("status_id") && !b.has("name")) throw new Fail(400, "Nincs mit módosítani");
            if (b.has("name")) {
                String name = Store.str(b, "name") == null ? "" : Store.str(b, "name").trim();
                if (name.isEmpty() || name.length() > 100) throw new Fail(400, "A név 1-100 karakter lehet");
                o.addProperty("name", name);
            }
            if (b.has("status_id")) {
                boolean push = b.get("status_id").getAsInt() == 1;
                if (push && !Store.bool(o, "push")) pushLimit(st);
                o.addProperty("push", push);
            }
            return json(200, ok());
        }
        throw new Fail(404, "Ismeretlen végpont: " + k);
    }

    private static void pushLimit(Store.State st) {
        if (st.observers.stream().filter(x -> Store.bool(x, "push")).count() >= 5) throw new Fail(400, "Legfeljebb 5 hirdetésfigyelőd lehet");
    }

    private Res partners(Req r, String k) {
        String[] g;
        if (k.equals("GET partners")) {
            Set<String> places = new HashSet<>();
            for (String id : r.qs("locationIds[]"))
                for (String x = id; x != null; x = Store.str(store.locations.get(x), "parent")) places.add(x);
            String name = Store.norm(r.q("name")), status = r.q("status"), commission = String.valueOf(r.q("commissionMax")).replaceAll("^\\D*(\\d+).*$", "$1");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : store.partners.values()) {
                boolean in = places.isEmpty();
                for (JsonElement x : p.getAsJsonArray("locationIds")) in |= places.contains(x.getAsString());
                if (in && Store.norm(Store.str(p, "name")).contains(name) && (status == null || status.isEmpty() || status.equals(Store.str(p, "status")))
                        && (!commission.matches("\\d+") || Store.num(p, "commissionMin") <= Long.parseLong(commission))) l.add(p);
            }
            String sort = String.valueOf(r.q("sort"));
            Comparator<JsonObject> c = sort.equals("name") ? Comparator.comparing(p -> Store.norm(Store.str(p, "name")))
                    : sort.equals("yearsSinceRegistration") ? Comparator.comparingDouble(p -> Store.num(p, "yearsSinceRegistration"))
                    : Comparator.comparing(p -> List.of("PREMIUM", "VERIFIED", "NORMAL").indexOf(Store.str(p, "status")));
            l.sort("desc".equals(r.q("order")) ? c.reversed() : c);
            return paged(r, l, 20, store::partnerItem);
        }
        if ((g = match(k, "GET partners/([^/]+)(/reviews|/assignments)?")) == null) throw new Fail(404, "Ismeretlen végpont: " + k);
        JsonObject p = need(store.partners.get(id(g[0])));
        if (g[1] == null) return json(200, ok("data", store.partnerDetail(p)));
        if (g[1].equals("/reviews")) {
            List<JsonElement> l = new ArrayList<>();
            p.getAsJsonArray("reviews").forEach(l::add);
            return paged(r, l, 20, x -> x);
        }
        int lt = r.qInt("listingType", 0), pt = r.qInt("propertyType", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : store.assignments(p.get("bpId").getAsLong()))
            if ((lt == 0 || a.get("listingTypeId").getAsInt() == lt) && (pt == 0 || a.get("propertyTypeId").getAsInt() == pt)) l.add(a);
        l.sort(Search.order("legujabb"));
        return paged(r, l, 20, a -> store.adJson(a, null));
    }

    private Res v2(Req r, String rest) {
        String user = null;
        if (rest.startsWith("users/")) {
            int i = rest.indexOf('/', 6);
            user = i < 0 ? rest.substring(6) : rest.substring(6, i);
            rest = i < 0 ? "" : rest.substring(i + 1);
        }
        Who w = who(r, user);
        String k = r.method + " " + rest;
        if (k.equals("GET autosuggest")) {
            return json(200, store.suggest(String.valueOf(r.q("keyword") == null ? "" : r.q("keyword")), new HashSet<>(r.qs("categories[]")),
                    new HashSet<>(r.qs("excludeIds[]")), new HashSet<>(r.qs("locationIds[]"))));
        }
        if (k.equals("GET config")) {
            JsonObject d = new JsonObject();
            String[][] names = {{"searchConfig", "search_config"}, {"filterTracking", "filter_tracking"}, {"popularSearches", "popular_searches"},
                    {"searcherLocations", "searcher_locations"}};
            for (String[] n : names) {
                JsonObject v = new JsonObject();
                v.add("version", store.seed.getAsJsonObject("static").getAsJsonObject(store.latest(n[1])).get("version"));
                d.add(n[0], v);
            }
            return json(200, ok("data", d));
        }
        if (k.equals("PATCH ") || k.equals("DELETE ")) {
            JsonObject u = w.bp == null ? null : store.users.get(w.bp);
            if (u == null || Store.bool(u, "deleted")) throw new Fail(401, "Bejelentkezés szükséges");
            if (r.method.equals("DELETE")) {
                store.deleteUser(u);
                auth.revokeAll(w.bp);
                return json(200, ok());
            }
            updateUser(u, r.json());
            return json(200, ok("user", store.userJson(u)));
        }
        throw new Fail(404, "Ismeretlen végpont: " + k);
    }

    private static void updateUser(JsonObject u, JsonObject b) {
        for (String[] f : new String[][] {{"lastName", "A vezetéknév"}, {"firstName", "A keresztnév"}}) {
            if (!b.has(f[0])) continue;
            String v = Store.str(b, f[0]) == null ? "" : Store.str(b, f[0]).trim();
            if (v.length() < 2 || v.length() > 45) throw new Fail(400, f[1] + " 2-45 karakter lehet");
        }
        JsonArray phones = new JsonArray();
        if (b.has("phoneNumbers")) {
            if (b.getAsJsonArray("phoneNumbers").size() > 3) throw new Fail(400, "Legfeljebb 3 telefonszám adható meg");
            for (JsonElement e : b.getAsJsonArray("phoneNumbers")) {
                JsonObject p = e.getAsJsonObject();
                String n = Store.str(p, "phoneNumber") != null ? Store.str(p, "phoneNumber") : Store.str(p, "number");
                if (n == null || !PHONE.matcher(n.trim()).matches()) throw new Fail(400, "Érvénytelen telefonszám: " + n);
                JsonObject ph = Store.phone(n.trim());
                if (p.has("languages") && p.get("languages").isJsonArray()) ph.add("languages", p.get("languages"));
                phones.add(ph);
            }
        }
        if (b.has("lastName")) u.addProperty("lastName", Store.str(b, "lastName").trim());
        if (b.has("firstName")) u.addProperty("firstName", Store.str(b, "firstName").trim());
        if (b.has("phoneNumbers")) u.add("phones", phones);
        if (b.has("newsLetter")) u.add("newsLetter", b.get("newsLetter"));
    }

    /** The money-check web app's two pages; a link with mobileAction=close ends it. */
    private Res moneyCheckPage(Req r, boolean leadForm) {
        Auth.Access a = auth.lookup(r.header("AccessToken"));
        JsonObject u = a != null && auth.valid(a) ? store.users.get(a.session.bp) : null;
        StringBuilder b = new StringBuilder("<h1>").append(leadForm ? "Hitelajánlat kérése" : "Pénzügyi felmérés").append("</h1>");
        b.append("<p>").append(u == null ? "Nem vagy bejelentkezve." : Auth.esc(store.displayName(u.get("bpId").getAsLong()))).append("</p>");
        if (r.q("realEstateId") != null) b.append("<p>Hirdetés: ").append(Auth.esc(r.q("realEstateId"))).append("</p>");
        if (r.q("lastLocation") != null) b.append("<p>Helyszín: ").append(Auth.esc(r.q("lastLocation"))).append("</p>");
        b.append("<a href=\"?mobileAction=close\">Bezárás</a>");
        return html(200, b.toString());
    }

    /** Pictures of the ads, agents, offices, banks, news and banners: a plain colour per name. */
    private Res image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            boolean png = name.endsWith(".png");
            if (!png && !name.endsWith(".jpg")) throw new Fail(404, "Nincs ilyen kép");
            boolean large = name.endsWith("-m.jpg");
            BufferedImage img = new BufferedImage(large ? 800 : 320, large ? 600 : 240, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.replace("-m.jpg", "").hashCode() & 0xfff) / 4096f, 0.35f, 0.85f)));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            b = out.toByteArray();
            images.put(name, b);
        }
        return new Res(200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }
}
