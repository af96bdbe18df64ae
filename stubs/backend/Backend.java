package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server (not to be had): a JDK HttpServer on 127.0.0.1 that keeps its
 * state in memory (accounts, sessions by token, event log, push tokens) and computes every answer
 * from it, in the envelope {code, message, data}. Catalog data (products, prices) comes from
 * catalog.json beside this class. The user is the one whose session token is in the `token`
 * header. Every answer is HTTP 200; failures are told by the envelope code.
 */
public final class Backend {

    private static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_FOUND = 404;
    static final int UNKNOWN_USER = 400101;
    static final int VIP_NEEDED = 500105;
    static final int BALANCE_LOW = 500103;
    private static final int WRONG_PASSWORD = 400102;

    /** Id of the customer service account, which always exists. */
    private static final long CUSTOMER_SERVICE = 1;
    private static final long FIRST_USER_ID = 10001;
    private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Gson gson = new Gson();
    private final Random random = new Random();
    final JsonObject catalog;
    private final HttpServer server;

    /** The groups of endpoints beside the ones below; each lives in its own file. */
    private final List<Api> apis = new ArrayList<>();

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    final Map<Long, String> pushTokens = new HashMap<>();
    private long nextId = FIRST_USER_ID;

    /**
     * A group of endpoints: serve answers a call ("METHOD /path") with its data (null for an answer
     * without data) or throws a Failure, and returns NEXT for a call it does not serve.
     */
    interface Api {
        Object serve(Request r, String call);
    }

    static final Object NEXT = new Object();

    /** An account and its profile. */
    static final class Account {
        long id;
        String password;
        String thirdId;
        String nickname;
        String icon;
        int sex;
        int age;
        String constellation;
        String createTime;
        int balance;
        boolean vip;
        String sign;
        String city;
        String birthday;
        List<String> langTika = new ArrayList<>();
        List<String> interests = new ArrayList<>();
        /**
         * The account's media in the fields of the app's ImageEntity (id, userId, images, type,
         * auditStatus, master, videoFirstPath, filePath, time): type 1 avatar list, 2 public photo,
         * 3 private photo, 4 voice sign, 15 video; ids from nextMediaId.
         */
        final List<JsonObject> media = new ArrayList<>();
        static long nextMediaId = 1;
        /** Ids of other users' private photos this account bought. */
        final java.util.Set<Long> bought = new java.util.HashSet<>();
        /** Users this account liked (1) or disliked (2), by user id. */
        final Map<Long, Integer> likes = new HashMap<>();
        /** Users this account blocked. */
        final java.util.Set<Long> shielded = new java.util.HashSet<>();
        /** Where the account is, {lat, lng} in degrees (HomeApi.place; distances by HomeApi.distance). */
        final double[] place = HomeApi.place();
    }

    /** One entry of the event log; userId 0 when the sender was not logged in. */
    private record Event(long userId, String event, String extra, String time) {
    }

    /** What a handler needs from an HTTP request; raw holds the body as sent (multipart files). */
    record Request(String method, String path, Map<String, String> query, String token, String body, byte[] raw) {
    }

    /** A failed answer: the envelope's code and message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("catalog.json")) {
            catalog = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        Account service = newAccount(CUSTOMER_SERVICE);
        service.nickname = "Customer service";
        service.constellation = "1";
        // the other groups of endpoints, one line each:
        MeApi me = new MeApi(this); apis.add(me);
        apis.add(new ProfileApi(this));
        apis.add(new ChatApi(this));
        apis.add(new SettingsApi(this));
        apis.add(new HomeApi(this));
        apis.add(new MallApi(this, apis));
        apis.add(new CallApi(this, apis));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext(MeApi.FILES, me::file);
        server.start();
    }

    /** Starts a backend on 127.0.0.1 at port (0 = any free port). */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + backend.url());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Object data = dispatch(read(exchange));
            answer.addProperty("code", OK);
            answer.addProperty("message", "success");
            if (data != null) {
                answer.add("data", gson.toJsonTree(data));
            }
        } catch (Failure f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's data (null for NoDataEntity answers), or a Failure. */
    private Object dispatch(Request r) {
        String call = r.method() + " " + r.path();
        List<String> p;
        if (call.equals("POST /api/user/register")) {
            return register(r);
        } else if (call.equals("POST /api/user/login")) {
            return login(r);
        } else if (call.equals("POST /api/user/third/login/check")) {
            return thirdLoginCheck(r);
        } else if (call.equals("POST /api/user/third/login")) {
            return thirdLogin(r);
        } else if (call.equals("POST /api/user/event/log")) {
            return eventLog(r);
        } else if (call.equals("POST /api/message/push-token")) {
            return pushToken(r);
        } else if (call.equals("GET /api/trade/price")) {
            return catalog.get("price");
        } else if ((p = match("GET /api/trade/product/{type}", call)) != null) {
            return products(r, p.get(0));
        }
        for (Api api : apis) {
            Object data = api.serve(r, call);
            if (data != NEXT) {
                return data;
            }
        }
        throw new Failure(NOT_FOUND, "no such endpoint: " + call);
    }

    /**
     * The values of the {name} parts of pattern when call ("METHOD /path") matches it, else null.
     * A trailing slash counts.
     */
    static List<String> match(String pattern, String call) {
        String[] want = pattern.split("/", -1);
        String[] got = call.split("/", -1);
        if (want.length != got.length) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                values.add(got[i]);
            } else if (!want[i].equals(got[i])) {
                return null;
            }
        }
        return values;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query,
                token == null ? "" : token, new String(bytes, StandardCharsets.UTF_8), bytes);
    }

    JsonObject json(Request r) {
        JsonObject o = r.body().isBlank() ? null : gson.fromJson(r.body(), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    /** A number the app sent as text; 400 when it is not one. */
    static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Failure(BAD_REQUEST, "not a number: " + text);
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ---- sessions ----

    /** The user of the session token, null when the token is empty; 401 when it is unknown. */
    Account user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = sessions.get(token);
        if (id == null) {
            throw new Failure(NOT_LOGGED_IN, "not logged in");
        }
        return accounts.get(id);
    }

    /** The user of the session token; 401 when there is none. */
    Account requireUser(String token) {
        Account a = user(token);
        if (a == null) {
            throw new Failure(NOT_LOGGED_IN, "not logged in");
        }
        return a;
    }

    /** A new session for the account, answered as the app's UserEntity. */
    private JsonObject newSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.id);
        JsonObject u = userJson(a);
        u.addProperty("initPwd", a.password);
        u.addProperty("token", token);
        return u;
    }

    // ---- accounts ----

    Account newAccount(long id) {
        Account a = new Account();
        a.id = id;
        a.password = password();
        a.nickname = "User" + id;
        a.createTime = LocalDateTime.now().format(TIME);
        accounts.put(id, a);
        return a;
    }

    private String password() {
        StringBuilder sb = new StringBuilder();
        int length = 6 + random.nextInt(3);
        for (int i = 0; i < length; i++) {
            sb.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return sb.toString();
    }

    private Account byThirdId(String thirdId) {
        if (thirdId == null || thirdId.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (thirdId.equals(a.thirdId)) {
                return a;
            }
        }
        return null;
    }

    /** The account's public profile in the fields of the app's UserEntity. */
    JsonObject userJson(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("userId", a.id);
        u.addProperty("nickname", a.nickname);
        u.addProperty("icon", a.icon);
        JsonArray icons = new JsonArray();
        for (JsonObject m : a.media) {
            if (integer(m, "type") == 1) {
                icons.add(m);
            } else if (integer(m, "type") == 4) {
                u.add("voiceSign", m);
            }
        }
        u.add("iconList", icons);
        u.addProperty("sex", a.sex);
        u.addProperty("age", a.age);
        u.addProperty("vipStatus", a.vip);
        u.addProperty("constellation", a.constellation);
        u.addProperty("createTime", a.createTime);
        u.addProperty("sign", a.sign);
        u.addProperty("city", a.city);
        u.addProperty("birthday", a.birthday);
        u.add("langTika", gson.toJsonTree(a.langTika));
        u.add("interests", gson.toJsonTree(a.interests));
        return u;
    }

    // ---- endpoints ----

    /** RegisterRequestEntity {sex, age, constellation} -> UserEntity with initPwd and token. */
    private Object register(Request r) {
        JsonObject in = json(r);
        Account a = newAccount(nextId++);
        a.sex = integer(in, "sex");
        a.age = integer(in, "age");
        a.constellation = String.valueOf(integer(in, "constellation"));
        return newSession(a);
    }

    /** LoginRequsetEntity {userId, psw, afDeviceId} -> UserEntity with a new token. */
    private Object login(Request r) {
        JsonObject in = json(r);
        Account a = in.has("userId") ? accounts.get(in.get("userId").getAsLong()) : null;
        if (a == null) {
            throw new Failure(UNKNOWN_USER, "user does not exist");
        }
        if (!a.password.equals(string(in, "psw"))) {
            throw new Failure(WRONG_PASSWORD, "wrong password");
        }
        return newSession(a);
    }

    /** ThirdLoginEntity {thirdId} -> true when no account has it (the app must register). */
    private Object thirdLoginCheck(Request r) {
        return byThirdId(string(json(r), "thirdId")) == null;
    }

    /**
     * ThirdLoginEntity {sex, constellation, source, nickname, avatar, thirdId} -> UserEntity of the
     * account with that thirdId, created on first use.
     */
    private Object thirdLogin(Request r) {
        JsonObject in = json(r);
        String thirdId = string(in, "thirdId");
        Account a = byThirdId(thirdId);
        if (a == null) {
            a = newAccount(nextId++);
            a.thirdId = thirdId;
            a.sex = integer(in, "sex");
            a.constellation = String.valueOf(integer(in, "constellation"));
            String nickname = string(in, "nickname");
            if (nickname != null && !nickname.isEmpty()) {
                a.nickname = nickname;
            }
            a.icon = string(in, "avatar");
        }
        return newSession(a);
    }

    /** LogEntity {event, extra} -> kept in the event log. */
    private Object eventLog(Request r) {
        Account a = user(r.token());
        JsonObject in = json(r);
        events.add(new Event(a == null ? 0 : a.id, string(in, "event"), string(in, "extra"),
                LocalDateTime.now().format(TIME)));
        return null;
    }

    /** ?token=session&uid= with PushTokenReuqestEntity {token} -> kept for the session's user. */
    private Object pushToken(Request r) {
        Account a = requireUser(r.query().getOrDefault("token", r.token()));
        pushTokens.put(a.id, string(json(r), "token"));
        return null;
    }

    /** type 1 VIP, 2 diamonds -> {balance, productList}. */
    private Object products(Request r, String type) {
        Account a = requireUser(r.token());
        JsonObject out = new JsonObject();
        out.addProperty("balance", a.balance);
        JsonElement list = catalog.getAsJsonObject("products").get(type);
        out.add("productList", list == null ? new JsonArray() : list);
        return out;
    }
}
