// Stand-in of the app's backend server: starts the REST/static/sign-in listeners (HTTP on the port,
// HTTPS on port+1) and the Socket.IO chat (port+2), all on 127.0.0.1, over the data of seed.json.
package stub.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Main {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpServer http;
    private static HttpsServer https;
    private static Chat chat;
    private static ExecutorService pool;
    private static Store store;

    private Main() {}

    /** Starts the stand-in: HTTP on port, HTTPS on port+1, Socket.IO on port+2 (or the stub.server.* settings). */
    public static synchronized void start(int port) throws Exception {
        if (http != null) return;
        if (System.getProperty("slf4j.internal.verbosity") == null) System.setProperty("slf4j.internal.verbosity", "ERROR");
        int httpsPort = Integer.getInteger("stub.server.httpsPort", port + 1);
        int chatPort = Integer.getInteger("stub.server.chatPort", port + 2);
        store = new Store(Paths.get(System.getProperty("stub.server.seed", "stubs/server/seed.json")), port, httpsPort);
        Auth auth = new Auth(store);
        Api api = new Api(store, auth);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        pool = Executors.newFixedThreadPool(8);
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.createContext("/", api);
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", api);
        https.setExecutor(pool);
        chat = new Chat(store, auth, chatPort);
        http.start();
        https.start();
        chat.start();
    }

    public static synchronized void stop() {
        if (http == null) return;
        chat.stop();
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        http = null;
        https = null;
        chat = null;
        store = null;
    }

    /**
     * What the server keeps for a user, as JSON, for tests to read back: saved, hidden, seen, observers,
     * notifications, events, reports, feedback, contactRequests, recommendations, pushTokens; for a bpId also user
     * (the profile) and threads (the user's chat threads). user is a bpId, or "device:<deviceId header>" for
     * logged-out requests.
     */
    public static String userState(String user) {
        synchronized (store) {
            com.google.gson.JsonObject o = Store.GSON.toJsonTree(store.state(user)).getAsJsonObject();
            if (user.matches("\\d+")) {
                long bp = Long.parseLong(user);
                if (store.users.containsKey(bp)) o.add("user", store.userJson(store.users.get(bp)));
                com.google.gson.JsonArray threads = new com.google.gson.JsonArray();
                for (Store.Room r : store.rooms.values()) {
                    if (!r.members.containsKey(bp)) continue;
                    com.google.gson.JsonObject t = new com.google.gson.JsonObject();
                    t.addProperty("threadId", r.id);
                    t.addProperty("adId", r.adId);
                    t.addProperty("status", r.members.get(bp).status);
                    t.addProperty("phonePublic", r.members.get(bp).phonePublic);
                    t.addProperty("lastRead", r.members.get(bp).lastRead);
                    com.google.gson.JsonArray ms = new com.google.gson.JsonArray();
                    r.messages.forEach(ms::add);
                    t.add("messages", ms);
                    threads.add(t);
                }
                o.add("threads", threads);
            }
            return Store.GSON.toJson(o);
        }
    }

    /** The folder of the server's key store and of the trust store that the app's JVM is given. */
    public static Path dir() {
        return Paths.get(System.getProperty("stub.server.dir", "target/stub-server")).toAbsolutePath();
    }

    /** PKCS12 trust store (password "changeit") holding the certificate of the HTTPS listener. */
    public static Path trustStore() {
        return dir().resolve("truststore.p12");
    }

    /** Makes the self-signed certificate of 127.0.0.1 with the JDK's keytool once, and the trust store beside it. */
    private static SSLContext sslContext() throws Exception {
        Path ks = dir().resolve("server.p12");
        if (!Files.exists(ks) || !Files.exists(trustStore())) {
            Files.createDirectories(dir());
            Files.deleteIfExists(ks);
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", load(ks).getCertificate("stub"));
            try (OutputStream o = Files.newOutputStream(trustStore())) {
                trust.store(o, PASSWORD);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(ks), PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(trustStore()));
        // the first TLS provider: the JDK's, or Conscrypt where Robolectric has put it first
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return c;
    }

    private static KeyStore load(Path file) throws Exception {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            k.load(in, PASSWORD);
        }
        return k;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 8089);
        start(port);
        int s = Integer.getInteger("stub.server.httpsPort", port + 1);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " (baseUrl, userInfoUrl http://127.0.0.1:" + port + "/auth/),"
                + " sign-in https://127.0.0.1:" + s + "/auth/{authorize,register,token,logout},"
                + " chat http://127.0.0.1:" + Integer.getInteger("stub.server.chatPort", port + 2)
                + ", trust store " + trustStore());
        new CountDownLatch(1).await();
    }
}
