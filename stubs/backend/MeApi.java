package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.BALANCE_LOW;
import static backend.Backend.NOT_FOUND;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own data: profile update, languages and interests (catalog.json, marked for the
 * user), uploads (kept in memory and served back under FILES), saving uploads as media, the main
 * photo, deleting media, the like lists, the visitors (recorded when a profile is viewed) and
 * buying another user's private photo.
 */
final class MeApi implements Backend.Api {

    /** Where uploaded files are served from: FILES + userId + "/" + name. */
    static final String FILES = "/files/";

    private static final int FORBIDDEN = 403;
    private static final int MAX_LANGUAGES = 3;
    private static final int MAX_INTERESTS = 30;
    private static final int AVATAR = 1;
    private static final int PUBLIC_PHOTO = 2;
    private static final int PRIVATE_PHOTO = 3;
    private static final int VOICE = 4;
    private static final int VIDEO = 15;

    private final Backend b;
    /** Uploaded files by path (FILES...). */
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());
    /** Visitors of each user, by user id: visitor id -> nothing, the latest visit last. */
    private final Map<Long, LinkedHashMap<Long, Boolean>> visitors = new HashMap<>();
    private long nextFile = 1;

    MeApi(Backend b) {
        this.b = b;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        List<String> p;
        if ((p = Backend.match("GET /api/user/profile/tika/{userId}", call)) != null) {
            visit(r, p.get(0));
            return Backend.NEXT;
        } else if ((p = Backend.match("PUT /api/user/tika/{userId}", call)) != null) {
            return updateInfo(r, Backend.number(p.get(0)));
        } else if (call.equals("GET /api/user/languages")) {
            return languages(r);
        } else if (call.equals("GET /api/user/interests")) {
            return interests(r);
        } else if ((p = Backend.match("POST /api/storage/uploadMedia/{mediaType}", call)) != null) {
            return upload(r, (int) Backend.number(p.get(0)));
        } else if (call.equals("POST /api/storage/")) {
            return save(r);
        } else if ((p = Backend.match("POST /api/storage/setting/icon/{id}", call)) != null) {
            return setMain(r, Backend.number(p.get(0)));
        } else if ((p = Backend.match("DELETE /api/storage/{type}/{id}", call)) != null) {
            return delete(r, (int) Backend.number(p.get(0)), Backend.number(p.get(1)));
        } else if ((p = Backend.match("GET /api/tika/like/{userId}/{type}/", call)) != null) {
            return likeList(r, Backend.number(p.get(0)), (int) Backend.number(p.get(1)));
        } else if (call.equals("GET /api/user/lately/")) {
            return visitorList(r);
        } else if (call.equals("POST /api/trade/photo/buy")) {
            return buyPhoto(r);
        }
        return Backend.NEXT;
    }

    // ---- profile ----

    /** A profile viewed by another logged-in user makes that user its latest visitor. */
    private void visit(Backend.Request r, String userId) {
        Backend.Account viewer = b.user(r.token());
        Backend.Account owner = b.accounts.get(Backend.number(userId));
        if (viewer != null && owner != null && viewer != owner) {
            LinkedHashMap<Long, Boolean> seen = visitors.computeIfAbsent(owner.id, k -> new LinkedHashMap<>());
            seen.remove(viewer.id);
            seen.put(viewer.id, true);
        }
    }

    /**
     * UpdateInfoEntity {nickname, birthday "yyyy-MM-dd", sign, langTika "en,fr", interests "3,7"
     * (ids; left out to keep them)} for the session's own account. The age follows the birthday.
     */
    private Object updateInfo(Backend.Request r, long userId) {
        Backend.Account a = b.requireUser(r.token());
        if (a.id != userId) {
            throw new Backend.Failure(FORBIDDEN, "not your profile");
        }
        JsonObject in = b.json(r);
        String nickname = Backend.string(in, "nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new Backend.Failure(BAD_REQUEST, "the name is empty");
        }
        List<String> langs = split(Backend.string(in, "langTika"));
        if (langs.size() > MAX_LANGUAGES) {
            throw new Backend.Failure(BAD_REQUEST, "at most " + MAX_LANGUAGES + " languages");
        }
        for (String code : langs) {
            if (catalogItem("languages", "code", code) == null) {
                throw new Backend.Failure(BAD_REQUEST, "no such language: " + code);
            }
        }
        List<String> interests = null;
        if (in.has("interests")) {
            interests = new ArrayList<>();
            for (String id : split(Backend.string(in, "interests"))) {
                JsonObject item = catalogItem("interests", "id", id);
                if (item == null) {
                    throw new Backend.Failure(BAD_REQUEST, "no such interest: " + id);
                }
                interests.add(Backend.string(item, "name"));
            }
            if (interests.size() > MAX_INTERESTS) {
                throw new Backend.Failure(BAD_REQUEST, "at most " + MAX_INTERESTS + " interests");
            }
        }
        String birthday = Backend.string(in, "birthday");
        int age = a.age;
        if (birthday != null && !birthday.isEmpty()) {
            try {
                age = Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
            } catch (DateTimeParseException e) {
                throw new Backend.Failure(BAD_REQUEST, "bad birthday: " + birthday);
            }
            a.birthday = birthday;
            a.age = age;
        }
        if (nickname != null) {
            a.nickname = nickname.trim();
        }
        if (in.has("sign")) {
            a.sign = Backend.string(in, "sign");
        }
        if (in.has("langTika")) {
            a.langTika = langs;
        }
        if (interests != null) {
            a.interests = interests;
        }
        return null;
    }

    private static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String s : text.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private JsonObject catalogItem(String list, String field, String value) {
        for (JsonElement e : b.catalog.getAsJsonArray(list)) {
            if (value.equals(Backend.string(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** LanguagesEntity {code, englishName, selected} for each language; selected 1 if the user's. */
    private Object languages(Backend.Request r) {
        Backend.Account a = b.requireUser(r.token());
        JsonArray out = new JsonArray();
        for (JsonElement e : b.catalog.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("selected", a.langTika.contains(Backend.string(l, "code")) ? 1 : 0);
            out.add(l);
        }
        return out;
    }

    /** InterestsEntity {id, name, type (its group), typeName, selected} for each interest. */
    private Object interests(Backend.Request r) {
        Backend.Account a = b.requireUser(r.token());
        JsonArray out = new JsonArray();
        for (JsonElement e : b.catalog.getAsJsonArray("interests")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("selected", a.interests.contains(Backend.string(i, "name")) ? 1 : 0);
            out.add(i);
        }
        return out;
    }

    // ---- uploads and media ----

    /**
     * Multipart: "multipartFiles" (photos, repeated), "filePath" (a voice or a video),
     * "videoFirstPath" (a video's first frame) -> UpdateEntity {images, filePath, videoFirstPath}
     * with the paths the files are kept under.
     */
    private Object upload(Backend.Request r, int mediaType) {
        Backend.Account a = b.requireUser(r.token());
        if (mediaType != AVATAR && mediaType != PUBLIC_PHOTO && mediaType != PRIVATE_PHOTO
                && mediaType != VOICE && mediaType != VIDEO) {
            throw new Backend.Failure(BAD_REQUEST, "no such media type: " + mediaType);
        }
        JsonObject out = new JsonObject();
        JsonArray images = new JsonArray();
        for (Part part : Part.parse(r.raw())) {
            if (part.filename == null) {
                continue;
            }
            String path = FILES + a.id + "/" + (nextFile++) + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(path, part.content);
            if (part.name.equals("multipartFiles")) {
                images.add(path);
            } else if (part.name.equals("filePath") || part.name.equals("videoFirstPath")) {
                out.addProperty(part.name, path);
            }
        }
        if (images.size() == 0 && !out.has("filePath")) {
            throw new Backend.Failure(BAD_REQUEST, "no file");
        }
        out.add("images", images);
        return out;
    }

    /**
     * PhotoEntity {images, type 1|2|3} | {videoFirstPath, filePath, type 15} | {filePath, time,
     * type 4}: the user's uploads become media (ImageEntity fields, served as full URLs). A new
     * voice sign replaces the old one.
     */
    private Object save(Backend.Request r) {
        Backend.Account a = b.requireUser(r.token());
        JsonObject in = b.json(r);
        int type = Backend.integer(in, "type");
        if (type == AVATAR || type == PUBLIC_PHOTO || type == PRIVATE_PHOTO) {
            JsonArray images = in.has("images") && in.get("images").isJsonArray() ? in.getAsJsonArray("images") : new JsonArray();
            if (images.size() == 0) {
                throw new Backend.Failure(BAD_REQUEST, "no images");
            }
            for (JsonElement image : images) {
                JsonObject m = media(a, type);
                m.addProperty("images", own(a, image.getAsString()));
                a.media.add(m);
            }
        } else if (type == VOICE) {
            JsonObject m = media(a, type);
            m.addProperty("filePath", own(a, Backend.string(in, "filePath")));
            m.addProperty("time", Backend.integer(in, "time"));
            a.media.removeIf(old -> Backend.integer(old, "type") == VOICE);
            a.media.add(m);
        } else if (type == VIDEO) {
            JsonObject m = media(a, type);
            m.addProperty("filePath", own(a, Backend.string(in, "filePath")));
            String first = Backend.string(in, "videoFirstPath");
            if (first != null) {
                m.addProperty("videoFirstPath", own(a, first));
            }
            a.media.add(m);
        } else {
            throw new Backend.Failure(BAD_REQUEST, "no such media type: " + type);
        }
        return null;
    }

    private static JsonObject media(Backend.Account a, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.Account.nextMediaId++);
        m.addProperty("userId", a.id);
        m.addProperty("type", type);
        m.addProperty("auditStatus", 1);
        m.addProperty("master", 0);
        return m;
    }

    /** The full URL of a file the user uploaded (given as its path or URL); 400 for any other. */
    private String own(Backend.Account a, String path) {
        if (path != null && path.startsWith(b.url())) {
            path = path.substring(b.url().length());
        }
        if (path == null || !path.startsWith(FILES + a.id + "/") || !files.containsKey(path)) {
            throw new Backend.Failure(BAD_REQUEST, "not an upload of yours: " + path);
        }
        return b.url() + path;
    }

    private static JsonObject find(Backend.Account a, long id) {
        for (JsonObject m : a.media) {
            if (m.get("id").getAsLong() == id) {
                return m;
            }
        }
        return null;
    }

    /** One of the user's avatar photos (type 1) becomes the main one and the profile icon. */
    private Object setMain(Backend.Request r, long id) {
        Backend.Account a = b.requireUser(r.token());
        JsonObject main = find(a, id);
        if (main == null || Backend.integer(main, "type") != AVATAR) {
            throw new Backend.Failure(NOT_FOUND, "no such photo");
        }
        for (JsonObject m : a.media) {
            if (Backend.integer(m, "type") == AVATAR) {
                m.addProperty("master", m == main ? 1 : 0);
            }
        }
        a.icon = Backend.string(main, "images");
        return null;
    }

    /** Deletes one of the user's media of that type; a deleted main photo passes to the next. */
    private Object delete(Backend.Request r, int type, long id) {
        Backend.Account a = b.requireUser(r.token());
        JsonObject m = find(a, id);
        if (m == null || Backend.integer(m, "type") != type) {
            throw new Backend.Failure(NOT_FOUND, "no such media");
        }
        a.media.remove(m);
        if (type == AVATAR && Backend.integer(m, "master") == 1) {
            a.icon = null;
            for (JsonObject next : a.media) {
                if (Backend.integer(next, "type") == AVATAR) {
                    next.addProperty("master", 1);
                    a.icon = Backend.string(next, "images");
                    break;
                }
            }
        }
        return null;
    }

    /**
     * {id photo id as text, toUserId, source}: buys another user's private photo (type 3) for the
     * catalog's price, once; 500103 when the balance is short. Other photo ids (chat photos) are
     * left to the chat endpoints.
     */
    private Object buyPhoto(Backend.Request r) {
        JsonObject in = b.json(r);
        String photoId = Backend.string(in, "photoId");
        Backend.Account owner = in.has("toUserId") ? b.accounts.get(in.get("toUserId").getAsLong()) : null;
        if (photoId == null || !photoId.matches("\\d+") || owner == null) {
            return Backend.NEXT;
        }
        JsonObject photo = find(owner, Long.parseLong(photoId));
        if (photo == null || Backend.integer(photo, "type") != PRIVATE_PHOTO) {
            return Backend.NEXT;
        }
        Backend.Account me = b.requireUser(r.token());
        if (me == owner) {
            throw new Backend.Failure(BAD_REQUEST, "your own photo");
        }
        long id = photo.get("id").getAsLong();
        if (me.bought.contains(id)) {
            return null;
        }
        int price = b.catalog.getAsJsonObject("price").get("privates").getAsInt();
        if (me.balance < price) {
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds");
        }
        me.balance -= price;
        owner.balance += price;
        me.bought.add(id);
        return null;
    }

    // ---- lists ----

    /**
     * ?page&size, type 1 followers (who like the user), 2 following (whom the user likes), 3
     * friends (both) -> LikeListEntity rows, with ifFollow and likeType as the session's user
     * stands toward each.
     */
    private Object likeList(Backend.Request r, long userId, int type) {
        Backend.Account me = b.requireUser(r.token());
        Backend.Account user = b.accounts.get(userId);
        if (user == null) {
            throw new Backend.Failure(NOT_FOUND, "user does not exist");
        }
        if (type < 1 || type > 3) {
            throw new Backend.Failure(BAD_REQUEST, "no such list: " + type);
        }
        List<Backend.Account> rows = new ArrayList<>();
        for (Backend.Account other : b.accounts.values()) {
            boolean follows = likes(other, user);
            boolean followed = likes(user, other);
            if (other != user && (type == 1 ? follows : type == 2 ? followed : follows && followed)) {
                rows.add(other);
            }
        }
        return page(r, me, rows);
    }

    /** ?page&size -> the session user's visitors, the latest first. */
    private Object visitorList(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        List<Backend.Account> rows = new ArrayList<>();
        for (Long id : visitors.getOrDefault(me.id, new LinkedHashMap<>()).keySet()) {
            rows.add(0, b.accounts.get(id));
        }
        return page(r, me, rows);
    }

    private static boolean likes(Backend.Account who, Backend.Account whom) {
        return Integer.valueOf(1).equals(who.likes.get(whom.id));
    }

    private JsonArray page(Backend.Request r, Backend.Account me, List<Backend.Account> rows) {
        int page = (int) Backend.number(r.query().getOrDefault("page", "1"));
        int size = (int) Backend.number(r.query().getOrDefault("size", "20"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            Backend.Account other = rows.get(i);
            boolean liked = likes(me, other);
            JsonObject row = new JsonObject();
            row.addProperty("userId", other.id);
            row.addProperty("icon", other.icon);
            row.addProperty("nickname", other.nickname);
            row.addProperty("sex", other.sex);
            row.addProperty("age", other.age);
            row.addProperty("ifFollow", liked);
            row.addProperty("likeType", liked && likes(other, me) ? 3 : liked ? 1
                    : Integer.valueOf(2).equals(me.likes.get(other.id)) ? 2 : 0);
            out.add(row);
        }
        return out;
    }

    // ---- files ----

    /** GET FILES... -> the uploaded file's bytes; 404 when there is none. */
    void file(HttpExchange exchange) throws IOException {
        byte[] content = files.get(exchange.getRequestURI().getPath());
        if (content == null || !exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(NOT_FOUND, -1);
            exchange.close();
            return;
        }
        String name = exchange.getRequestURI().getPath().toLowerCase();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".amr") ? "audio/amr" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
