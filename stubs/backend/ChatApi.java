package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.BALANCE_LOW;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.VIP_NEEDED;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Chat endpoints: sending a message (multipart; files are kept in a folder of this backend and
 * named by a file: URL), answering a QA card, buying a private photo sent in a chat; and the two
 * delivery channels the app's stand-ins read: the IM inbox of a session's user (the RongIMClient
 * stand-in) and the push queue of a device's push token (the Firebase Messaging stand-in). A
 * message goes to the recipient only, once into its inbox and once to the push token the
 * recipient's app registered, in the JSON the app's MessageHandler reads.
 */
final class ChatApi implements Backend.Api {

    private static final long CUSTOMER_SERVICE = 1;
    private static final int TEXT = 10;
    private static final int IMAGE = 11;
    private static final int VOICE = 12;
    private static final int PRIVATE_PHOTO = 13;
    private static final int QA = 16;

    private final Backend b;
    private final Path files;
    /** Every message sent, by its _id. */
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    /** The IM inbox of each user: the JSON of each message for it, in order. */
    private final Map<Long, List<String>> inboxes = new HashMap<>();
    /** The push queue of each device push token, in order. */
    private final Map<String, List<String>> pushes = new HashMap<>();
    /** The private chat photos each user bought, by url. */
    private final Map<Long, Set<String>> boughtPhotos = new HashMap<>();

    ChatApi(Backend b) {
        this.b = b;
        try {
            files = Files.createTempDirectory("tika-chat-files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        List<String> p;
        if (call.equals("POST /api/message/send")) {
            return send(r);
        } else if ((p = Backend.match("GET /api/black-hole/{gid}/qa/{type}/{answerIndex}", call)) != null) {
            return answerQa(r, Backend.number(p.get(0)), (int) Backend.number(p.get(2)));
        } else if (call.equals("POST /api/trade/photo/buy")) {
            return buyPhoto(r);
        } else if (call.equals("GET /im/pull")) {
            return pull(inboxes.get(b.requireUser(r.token()).id), r);
        } else if (call.equals("GET /push/pull")) {
            return pull(pushes.get(r.query().getOrDefault("token", "")), r);
        }
        return Backend.NEXT;
    }

    /**
     * Multipart msg | multipartFile, from, to, msgType, [duration], [extra], clientMsgId ->
     * {clientMsgId, url}. The sender is the session's user; only VIPs may write to anyone but
     * customer service.
     */
    private Object send(Backend.Request r) {
        Backend.Account from = b.requireUser(r.token());
        Map<String, Part> parts = Part.byName(r.raw());
        Backend.Account to = b.accounts.get(Backend.number(text(parts, "to")));
        if (to == null || to == from) {
            throw new Backend.Failure(NOT_FOUND, "no such recipient");
        }
        int type = (int) Backend.number(text(parts, "msgType"));
        if (type != TEXT && type != IMAGE && type != VOICE && type != PRIVATE_PHOTO && type != QA) {
            throw new Backend.Failure(BAD_REQUEST, "cannot send messages of type " + type);
        }
        if (!from.vip && to.id != CUSTOMER_SERVICE) {
            throw new Backend.Failure(VIP_NEEDED, "Become VIP to send messages");
        }
        String url = null;
        String msg;
        Part file = parts.get("multipartFile");
        if (type == TEXT || type == QA) {
            msg = text(parts, "msg");
        } else if (file != null && file.filename != null) {
            url = store(file);
            msg = url;
        } else {
            throw new Backend.Failure(BAD_REQUEST, "a file is needed for type " + type);
        }
        String extra = parts.containsKey("extra") ? parts.get("extra").text() : null;
        if (type == QA) {
            QaCard card = extra == null ? null : b.gson.fromJson(extra, QaCard.class);
            if (card == null || card.q == null || card.a == null || card.a.isEmpty()) {
                throw new Backend.Failure(BAD_REQUEST, "a QA card needs extra {q, a, type}");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("from", from.id);
        m.addProperty("to", to.id);
        m.addProperty("sex", from.sex);
        m.addProperty("nickname", from.nickname);
        m.addProperty("icon", from.icon);
        m.addProperty("msgType", type);
        m.addProperty("msg", msg);
        m.addProperty("extra", extra);
        if (parts.containsKey("duration")) {
            m.addProperty("duration", Backend.number(text(parts, "duration")));
        }
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        deliver(m);
        JsonObject out = new JsonObject();
        out.addProperty("clientMsgId", parts.containsKey("clientMsgId") ? text(parts, "clientMsgId") : null);
        out.addProperty("url", url);
        return out;
    }

    /**
     * Keeps the message and hands it to the recipient's inbox and push token; the other endpoints
     * that send messages (gifts, calls) call it too.
     */
    void deliver(JsonObject m) {
        String json = b.gson.toJson(m);
        long to = m.get("to").getAsLong();
        messages.put(m.get("_id").getAsString(), m);
        inboxes.computeIfAbsent(to, k -> new ArrayList<>()).add(json);
        String token = b.pushTokens.get(to);
        if (token != null && !token.isEmpty()) {
            pushes.computeIfAbsent(token, k -> new ArrayList<>()).add(json);
        }
    }

    private String store(Part file) {
        String name = UUID.randomUUID() + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Path path = files.resolve(name);
        try {
            Files.write(path, file.content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path.toUri().toString();
    }

    /** ?after=n -> {next, messages}: the queue's entries from index n on. */
    private static Object pull(List<String> queue, Backend.Request r) {
        int after = r.query().containsKey("after") ? (int) Backend.number(r.query().get("after")) : 0;
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        int size = queue == null ? 0 : queue.size();
        for (int i = Math.max(after, 0); i < size; i++) {
            list.add(queue.get(i));
        }
        out.addProperty("next", size);
        out.add("messages", list);
        return out;
    }

    /**
     * The answer (by index) to the last QA card gid sent to the session's user; it goes back to
     * gid as a text message of the user.
     */
    private Object answerQa(Backend.Request r, long gid, int answerIndex) {
        Backend.Account me = b.requireUser(r.token());
        JsonObject card = null;
        for (JsonObject m : messages.values()) {
            if (m.get("msgType").getAsInt() == QA && m.get("from").getAsLong() == gid && m.get("to").getAsLong() == me.id) {
                card = m;
            }
        }
        if (card == null || card.has("answer")) {
            throw new Backend.Failure(NOT_FOUND, "no question to answer");
        }
        QaCard qa = b.gson.fromJson(card.get("extra").getAsString(), QaCard.class);
        if (answerIndex < 0 || answerIndex >= qa.a.size()) {
            throw new Backend.Failure(BAD_REQUEST, "no answer " + answerIndex);
        }
        card.addProperty("answer", answerIndex);
        JsonObject m = new JsonObject();
        m.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("from", me.id);
        m.addProperty("to", gid);
        m.addProperty("sex", me.sex);
        m.addProperty("nickname", me.nickname);
        m.addProperty("icon", me.icon);
        m.addProperty("msgType", TEXT);
        m.addProperty("msg", qa.a.get(answerIndex));
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        deliver(m);
        return null;
    }

    /**
     * BuyPhotoEntity {photoId, toUserId, source} for a private photo toUserId sent the user in a
     * chat (photoId is its url): costs the catalog's private photo price once; other photo ids are
     * left to the profile endpoints.
     */
    private Object buyPhoto(Backend.Request r) {
        JsonObject in = b.json(r);
        String photo = Backend.string(in, "photoId");
        long seller = in.has("toUserId") ? in.get("toUserId").getAsLong() : 0;
        Backend.Account me = b.requireUser(r.token());
        boolean sent = false;
        for (JsonObject m : messages.values()) {
            sent |= m.get("msgType").getAsInt() == PRIVATE_PHOTO && m.get("from").getAsLong() == seller
                    && m.get("to").getAsLong() == me.id && m.get("msg").getAsString().equals(photo);
        }
        if (!sent) {
            return Backend.NEXT;
        }
        Set<String> bought = boughtPhotos.computeIfAbsent(me.id, k -> new HashSet<>());
        if (bought.contains(photo)) {
            return null;
        }
        int price = b.catalog.getAsJsonObject("price").get("privates").getAsInt();
        if (me.balance < price) {
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds");
        }
        me.balance -= price;
        b.accounts.get(seller).balance += price;
        bought.add(photo);
        return null;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        if (part == null) {
            throw new Backend.Failure(BAD_REQUEST, "missing part " + name);
        }
        return part.text();
    }

    /** The extra of a QA message. */
    static final class QaCard {
        String q;
        List<String> a;
        int type;
    }
}
