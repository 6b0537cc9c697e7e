// Stand-in of the app's backend server: the Socket.IO chat service (the CLIENT:* / SERVER:* events of
// features/chat/service/eventservice/EventDataSource), served by netty-socketio. Each connection joins
// the room of its user ("bp:<bpId>"); thread events go to the rooms of the thread's members.
package stub.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Chat {
    private static final class ChatError extends RuntimeException {
        ChatError(String code) {
            super(code);
        }
    }

    private interface Handler {
        void run(SocketIOClient c, long bp, String eventId, JsonObject data, AckRequest ack);
    }

    private final Store store;
    private final Auth auth;
    private final SocketIOServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<UUID, Long> users = new ConcurrentHashMap<>();
    private final Map<UUID, Auth.Access> grants = new ConcurrentHashMap<>();

    Chat(Store store, Auth auth, int port) {
        this.store = store;
        this.auth = auth;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setBossThreads(1);
        c.setWorkerThreads(2);
        c.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(c);
        server.addConnectListener(this::connect);
        server.addDisconnectListener(cl -> {
            users.remove(cl.getSessionId());
            grants.remove(cl.getSessionId());
        });
        on("CLIENT:GET_THREAD_LIST", (cl, bp, id, d, ack) -> {
            List<String> statuses = new ArrayList<>(List.of("NORMAL", "IMPORTANT"));
            JsonObject f = d.has("filters") && d.get("filters").isJsonObject() ? d.getAsJsonObject("filters") : null;
            if (f != null && f.has("threadMemberThreadStatus")) {
                statuses.clear();
                f.getAsJsonArray("threadMemberThreadStatus").forEach(x -> statuses.add(x.getAsString()));
            }
            send(cl, "SERVER:THREAD_LIST", id, list(bp, statuses, d));
        });
        on("CLIENT:GET_HIDDEN_AND_SPAM_LIST", (cl, bp, id, d, ack) -> send(cl, "SERVER:HIDDEN_AND_SPAM_LIST", id, list(bp, List.of("HIDDEN", "SPAM"), d)));
        on("CLIENT:GET_THREAD", (cl, bp, id, d, ack) -> send(cl, "SERVER:THREAD", id, store.roomJson(room(d, bp), bp)));
        on("CLIENT:GET_CREATE_THREAD", (cl, bp, id, d, ack) -> {
            JsonObject ad = store.ad(d.get("adId").getAsLong());
            if (ad == null) throw new ChatError("AdNotFound");
            long owner = ad.get("bp").getAsLong();
            if (owner == bp) throw new ChatError("SelfMessagingError");
            Store.Room r = store.rooms.values().stream().filter(x -> x.adId == Store.num(ad, "id") && x.members.containsKey(bp) && x.members.containsKey(owner))
                    .findFirst().orElse(null);
            if (r == null) {
                r = new Store.Room();
                r.id = store.nextRoom++;
                r.adId = ad.get("id").getAsLong();
                r.members.put(bp, new Store.Member());
                r.members.put(owner, new Store.Member());
                store.rooms.put(r.id, r);
            } else if (r.members.get(bp).status.equals("DELETED")) {
                r.members.get(bp).status = "NORMAL";
            }
            send(cl, "SERVER:THREAD", id, store.roomJson(r, bp));
        });
        on("CLIENT:GET_MESSAGE_LIST", (cl, bp, id, d, ack) -> {
            Store.Room r = room(d, bp);
            long oldest = (long) Store.num(d, "oldestMessageDate");
            int ipp = d.has("ipp") ? d.get("ipp").getAsInt() : 20;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : r.messages) if (oldest <= 0 || Store.num(m, "createdAtTimestamp") < oldest) l.add(m);
            JsonArray a = new JsonArray();
            l.subList(Math.max(0, l.size() - ipp), l.size()).forEach(a::add);
            send(cl, "SERVER:MESSAGE_LIST", id, a);
        });
        on("CLIENT:SEND_MESSAGE", (cl, bp, id, d, ack) -> {
            Store.Room r = room(d, bp);
            String text = Store.str(d, "message"), uuid = Store.str(d, "messageUuid");
            if (text == null || text.isBlank() || text.length() > 1500 || uuid == null) throw new ChatError("InvalidEvent");
            if (r.messages.stream().anyMatch(m -> uuid.equals(Store.str(m, "messageUuid")))) throw new ChatError("MessageAlreadyExists");
            JsonObject m = store.addMessage(r, bp, uuid, text, Math.max(System.currentTimeMillis(), r.last + 1));
            r.members.get(bp).lastRead = r.last;
            r.members.values().forEach(x -> { if (x.status.equals("DELETED")) x.status = "NORMAL"; });
            for (long to : r.members.keySet()) toUser(to, "SERVER:MESSAGE", UUID.randomUUID().toString(), m);
            if (ack.isAckRequested()) ack.sendAckData(node(m));
        });
        on("CLIENT:MARK_THREAD_READ", (cl, bp, id, d, ack) -> {
            Store.Room r = room(d, bp);
            r.members.get(bp).lastRead = Math.max(r.last, System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("threadId", r.id);
            o.addProperty("businessPartnerId", bp);
            o.addProperty("lastReadTimeStamp", r.members.get(bp).lastRead);
            others(r, bp, "SERVER:THREAD_READ_BY_BUSINESSPARTNER", o);
        });
        on("CLIENT:IS_TYPING", (cl, bp, id, d, ack) -> {
            Store.Room r = room(d, bp);
            JsonObject o = new JsonObject();
            o.addProperty("threadId", r.id);
            o.addProperty("isTyping", Store.bool(d, "isTyping"));
            o.addProperty("businessPartnerId", bp);
            others(r, bp, "SERVER:IS_TYPING", o);
        });
        on("CLIENT:CHANGE_SETTINGS", (cl, bp, id, d, ack) -> {
            if (!"isPhoneNumberPublic".equals(Store.str(d, "key"))) throw new ChatError("SettingNotExists");
            JsonElement v = d.get("value");
            if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isBoolean()) throw new ChatError("InvalidSettings");
            if (!d.has("conditions") || !d.get("conditions").isJsonObject()) throw new ChatError("InvalidSettings");
            room(d.getAsJsonObject("conditions"), bp).members.get(bp).phonePublic = v.getAsBoolean();
            send(cl, "SERVER:SETTINGS", id, d);
        });
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    /** The user of a connection: the holder of the access token in its handshake, else its businessPartnerId query. */
    private void connect(SocketIOClient c) {
        HandshakeData h = c.getHandshakeData();
        Auth.Access a;
        Long bp = null;
        synchronized (store) {
            a = auth.lookup(h.getHttpHeaders().get("Authorization"));
            String q = h.getSingleUrlParam("businessPartnerId");
            if (a != null) bp = a.session.bp;
            else if (q != null && q.matches("\\d+") && (store.users.containsKey(Long.valueOf(q)) || store.partners.containsKey(Long.valueOf(q)))) bp = Long.valueOf(q);
        }
        if (bp == null) return;
        users.put(c.getSessionId(), bp);
        if (a != null) grants.put(c.getSessionId(), a);
        c.joinRoom("bp:" + bp);
    }

    private void on(String event, Handler h) {
        server.addEventListener(event, Object.class, (client, raw, ack) -> {
            JsonElement in = Store.GSON.toJsonTree(raw);
            JsonObject msg = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
            String eventId = Store.str(msg, "eventId");
            JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
            synchronized (store) {
                try {
                    Long bp = users.get(client.getSessionId());
                    Auth.Access a = grants.get(client.getSessionId());
                    if (bp == null) throw new ChatError("NotAuthenticated");
                    if (Store.bool(store.users.get(bp), "deleted")) throw new ChatError("UserDeleted");
                    if (a != null && a.session.revoked) throw new ChatError("JsonWebTokenError");
                    if (a != null && !auth.valid(a)) throw new ChatError("TokenExpiredError");
                    h.run(client, bp, eventId, data, ack);
                } catch (ChatError e) {
                    error(client, event, eventId, data, e.getMessage());
                } catch (RuntimeException e) {
                    error(client, event, eventId, data, "InvalidEvent");
                }
            }
        });
    }

    private void error(SocketIOClient c, String event, String eventId, JsonObject data, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("clientEvent", event);
        o.add("clientData", data);
        send(c, "SERVER:ERROR", eventId, o);
    }

    private Store.Room room(JsonObject d, long bp) {
        Store.Room r = store.rooms.get(d.get("threadId").getAsInt());
        if (r == null || !r.members.containsKey(bp)) throw new ChatError("NotMemberOfThread");
        return r;
    }

    private JsonArray list(long bp, List<String> statuses, JsonObject d) {
        long oldest = (long) Store.num(d, "oldestReadTimestamp");
        int ipp = d.has("ipp") ? d.get("ipp").getAsInt() : 20;
        JsonArray a = new JsonArray();
        store.rooms.values().stream()
                .filter(r -> r.members.containsKey(bp) && statuses.contains(r.members.get(bp).status) && !r.messages.isEmpty() && (oldest <= 0 || r.last < oldest))
                .sorted(Comparator.comparingLong(r -> -r.last)).limit(ipp).forEach(r -> a.add(store.roomJson(r, bp)));
        return a;
    }

    private JsonNode node(JsonElement e) {
        try {
            return mapper.readTree(Store.GSON.toJson(e));
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    private JsonNode payload(String eventId, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("eventId", eventId);
        o.add("data", data);
        return node(o);
    }

    private void send(SocketIOClient c, String event, String eventId, JsonElement data) {
        c.sendEvent(event, payload(eventId == null ? UUID.randomUUID().toString() : eventId, data));
    }

    private void toUser(long bp, String event, String eventId, JsonElement data) {
        server.getRoomOperations("bp:" + bp).sendEvent(event, payload(eventId, data));
    }

    private void others(Store.Room r, long bp, String event, JsonObject data) {
        String id = UUID.randomUUID().toString();
        for (long to : r.members.keySet()) if (to != bp) toUser(to, event, id, data);
    }
}
