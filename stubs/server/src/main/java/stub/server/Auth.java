// Stand-in of the app's backend server: the sign-in service that AppAuth talks to (authorization for login
// and register, token, end-session) and the user-info endpoint. It accepts any user name it is given.
package stub.server;

import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Auth {
    static final class Session {
        final long bp;
        String refresh;
        String idToken;
        boolean revoked;

        Session(long bp) {
            this.bp = bp;
        }
    }

    static final class Access {
        final Session session;
        final long expires;

        Access(Session session, long expires) {
            this.session = session;
            this.expires = expires;
        }
    }

    private static final class Code {
        long bp;
        long expires;
        String redirect;
        String clientId;
        String challenge;
        String method;
        String nonce;
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /**
     * The HMAC key of the ID tokens is 32 random bytes drawn anew for each instance and never
     * handed out, so a client cannot check their signature here, unlike an OpenID Connect
     * provider, where an HS256 ID token is keyed with the client's secret.
     */
    private final byte[] key = new byte[32];
    private final long lifetime = Long.getLong("stub.server.tokenSeconds", 3600);
    private final Map<String, Access> access = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Session> byIdToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();

    Auth(Store store) {
        this.store = store;
        random.nextBytes(key);
    }

    /** The grant of an Authorization header ("token" or "Bearer token"); null for a token this server did not issue. */
    Access lookup(String header) {
        if (header == null) return null;
        return access.get(header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim());
    }

    boolean valid(Access a) {
        JsonObject u = store.users.get(a.session.bp);
        return !a.session.revoked && System.currentTimeMillis() < a.expires && u != null && !Store.bool(u, "deleted");
    }

    void revokeAll(long bp) {
        for (Session s : byRefresh.values()) if (s.bp == bp) s.revoked = true;
    }

    Api.Res handle(Api.Req r, String path) throws Exception {
        switch (path) {
            case "authorize": return authorize(r, false);
            case "register": return authorize(r, true);
            case "token":
                if (!r.method.equals("POST")) throw new Api.Fail(405, "Csak POST");
                return token(r);
            case "logout": return endSession(r);
            case "userinfo": {
                Access a = lookup(r.header("Authorization"));
                if (a == null || !valid(a)) return oauthError(401, "invalid_token", "Érvénytelen vagy lejárt hozzáférési token");
                return Api.json(200, store.jwtUser(store.users.get(a.session.bp)));
            }
            default: throw new Api.Fail(404, "Ismeretlen végpont: /auth/" + path);
        }
    }

    private Api.Res authorize(Api.Req r, boolean register) throws Exception {
        Map<String, String> p = r.params();
        String redirect = p.get("redirect_uri"), state = p.get("state");
        if (redirect == null || p.get("client_id") == null) return Api.html(400, "<p>Hiányzó client_id vagy redirect_uri.</p>");
        if (!"code".equals(p.get("response_type"))) return Api.redirect(withQuery(redirect, "error", "unsupported_response_type", state));
        String username = p.getOrDefault("username", "").trim();
        if (username.isEmpty()) return form(p, register, null);
        JsonObject u = store.userByName(username);
        if (register && u != null) return form(p, true, "Ez a felhasználónév már foglalt.");
        if (u == null) u = store.register(username, p.get("email"), p.get("family_name"), p.get("given_name"));
        Code c = new Code();
        c.bp = u.get("bpId").getAsLong();
        c.expires = System.currentTimeMillis() + 600_000;
        c.redirect = redirect;
        c.clientId = p.get("client_id");
        c.challenge = p.get("code_challenge");
        // Any code_challenge_method other than S256 is later compared as plain, whereas a PKCE
        // server answers an unsupported method at the authorization request with an
        // invalid_request error.
        c.method = p.getOrDefault("code_challenge_method", "plain");
        c.nonce = p.get("nonce");
        String code = newToken("code");
        codes.put(code, c);
        return Api.redirect(withQuery(redirect, "code", code, state));
    }

    private static String withQuery(String uri, String key, String value, String state) {
        return uri + (uri.contains("?") ? "&" : "?") + key + "=" + enc(value) + (state == null ? "" : "&state=" + enc(state));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The sign-in page: the request's parameters ride along as hidden fields. */
    private static Api.Res form(Map<String, String> p, boolean register, String error) {
        StringBuilder b = new StringBuilder("<h1>").append(register ? "Regisztráció" : "Bejelentkezés").append("</h1>");
        if (error != null) b.append("<p class=\"error\">").append(esc(error)).append("</p>");
        b.append("<form method=\"get\">");
        p.forEach((k, v) -> {
            if (!k.matches("username|email|family_name|given_name"))
                b.append("<input type=\"hidden\" name=\"").append(esc(k)).append("\" value=\"").append(esc(v)).append("\">");
        });
        b.append("<label>Felhasználónév <input name=\"username\"></label>");
        if (register)
            b.append("<label>Vezetéknév <input name=\"family_name\"></label><label>Keresztnév <input name=\"given_name\"></label>")
                    .append("<label>E-mail <input name=\"email\"></label>");
        b.append("<button type=\"submit\">").append(register ? "Regisztrálok" : "Belépek").append("</button></form>");
        return Api.html(200, b.toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Api.Res token(Api.Req r) throws Exception {
        Map<String, String> f = r.params();
        String clientId = f.get("client_id"), secret = f.get("client_secret"), basic = r.header("Authorization");
        if (basic != null && basic.startsWith("Basic ")) {
            String[] cs = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            clientId = java.net.URLDecoder.decode(cs[0], StandardCharsets.UTF_8);
            secret = cs.length > 1 ? java.net.URLDecoder.decode(cs[1], StandardCharsets.UTF_8) : null;
        }
        String expected = System.getProperty("stub.server.clientSecret");
        if (clientId == null || (expected != null && !expected.equals(secret))) return oauthError(401, "invalid_client", "Ismeretlen kliens");
        Session s;
        String nonce = null;
        switch (f.getOrDefault("grant_type", "")) {
            case "authorization_code": {
                Code c = codes.remove(f.getOrDefault("code", ""));
                if (c == null || c.expires < System.currentTimeMillis()) return oauthError(400, "invalid_grant", "Érvénytelen vagy lejárt kód");
                if (!c.redirect.equals(f.get("redirect_uri")) || !c.clientId.equals(clientId)) return oauthError(400, "invalid_grant", "A redirect_uri vagy a kliens nem egyezik");
                if (c.challenge != null) {
                    String v = f.get("code_verifier");
                    String got = v == null ? null : "S256".equals(c.method)
                            ? b64(MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.US_ASCII))) : v;
                    if (!c.challenge.equals(got)) return oauthError(400, "invalid_grant", "PKCE ellenőrzés sikertelen");
                }
                s = new Session(c.bp);
                nonce = c.nonce;
                break;
            }
            case "refresh_token":
                s = byRefresh.get(f.getOrDefault("refresh_token", ""));
                JsonObject u = s == null ? null : store.users.get(s.bp);
                if (s == null || s.revoked || u == null || Store.bool(u, "deleted")) return oauthError(400, "invalid_grant", "Érvénytelen frissítő token");
                break;
            default:
                return oauthError(400, "unsupported_grant_type", "Nem támogatott grant_type");
        }
        String at = newToken("at");
        access.put(at, new Access(s, System.currentTimeMillis() + lifetime * 1000));
        if (s.refresh == null) {
            s.refresh = newToken("rt");
            byRefresh.put(s.refresh, s);
        }
        s.idToken = idToken(s.bp, clientId, nonce);
        byIdToken.put(s.idToken, s);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", at);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", lifetime);
        o.addProperty("refresh_token", s.refresh);
        o.addProperty("id_token", s.idToken);
        o.addProperty("scope", "openid");
        return Api.json(200, o);
    }

    private String idToken(long bp, String clientId, String nonce) throws Exception {
        JsonObject u = store.users.get(bp), h = new JsonObject(), c = new JsonObject();
        h.addProperty("alg", "HS256");
        h.addProperty("typ", "JWT");
        long now = System.currentTimeMillis() / 1000;
        c.addProperty("iss", store.issuer);
        c.addProperty("sub", Store.str(u, "sub"));
        c.addProperty("aud", clientId);
        c.addProperty("exp", now + lifetime);
        c.addProperty("iat", now);
        if (nonce != null) c.addProperty("nonce", nonce);
        c.addProperty("business_partner_id", Store.str(u, "bpId"));
        c.addProperty("email", Store.str(u, "email"));
        String body = b64(h.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64(c.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return body + "." + b64(mac.doFinal(body.getBytes(StandardCharsets.US_ASCII)));
    }

    private Api.Res endSession(Api.Req r) {
        Map<String, String> p = r.params();
        Session s = byIdToken.get(p.getOrDefault("id_token_hint", ""));
        if (s != null) s.revoked = true;
        // Any post_logout_redirect_uri is followed here, even when id_token_hint matched no
        // session, whereas an OpenID Connect provider redirects only to a URI registered for the
        // client.
        String back = p.get("post_logout_redirect_uri");
        if (back == null) return Api.html(200, "<p>Kijelentkeztél.</p>");
        String state = p.get("state");
        return Api.redirect(state == null ? back : back + (back.contains("?") ? "&" : "?") + "state=" + enc(state));
    }

    private static Api.Res oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Api.json(status, o);
    }

    private String newToken(String prefix) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return prefix + "-" + b64(b);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
