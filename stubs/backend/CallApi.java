package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.BALANCE_LOW;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.VIP_NEEDED;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Voice and video calls (/api/trade/telephone/...): placing a call (VIP only, with at least a
 * minute's worth of diamonds), answering (connect), the caller's keep-alive, hanging up and
 * refusing. A callee without VIP cannot take calls: instead of the call, the server rings its
 * paywall screen (msgType 63/53), and the caller waits until it gives up. The caller pays the
 * catalog's price per minute, in advance, with each keep-alive: its app sends one when the call is
 * answered and one a minute after; a minute the caller cannot pay ends the call with 500103. Each
 * side hears of the other through messages in the chat delivery: the callee of the call (msgType
 * 60/50), the caller of the answer (61/51), the other side of the end (62/52), each with extra
 * {telId, channelId}.
 */
final class CallApi implements Backend.Api {

    private static final int VIDEO = 1;
    private static final int VOICE = 2;
    /** Message types of a video call; a voice call's are 10 less. */
    private static final int CALL = 60;
    private static final int CONNECT = 61;
    private static final int HANGUP = 62;
    private static final int RING = 63;

    private final Backend b;
    private final List<Backend.Api> apis;
    /** Every call, by telId. */
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private int nextTelId = 1;

    /** One call and how far it got. */
    private static final class Call {
        int telId;
        String channelId;
        long caller;
        long callee;
        int type;
        State state = State.RINGING;
        /** Minutes paid so far. */
        int minutes;
    }

    private enum State { RINGING, CONNECTED, ENDED }

    /** apis: the backend's groups of endpoints, among them the chat one that delivers messages. */
    CallApi(Backend b, List<Backend.Api> apis) {
        this.b = b;
        this.apis = apis;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        switch (call) {
            case "GET /api/trade/telephone/call":
                return call(r);
            case "GET /api/trade/telephone/connect":
                return connect(r);
            case "GET /api/trade/telephone/keep":
                return keep(r);
            case "GET /api/trade/telephone/hangup":
                return hangup(r);
            case "GET /api/trade/telephone/refuse":
                return refuse(r);
            default:
                return Backend.NEXT;
        }
    }

    /** ?to&type(1 video, 2 voice)&source -> CallEntity {channelId, telId, isKeep}. */
    private Object call(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        Backend.Account to = b.accounts.get(number(r, "to"));
        int type = (int) number(r, "type");
        if (type != VIDEO && type != VOICE) {
            throw new Backend.Failure(BAD_REQUEST, "no call type " + type);
        }
        if (to == null || to == me) {
            throw new Backend.Failure(NOT_FOUND, "no such user");
        }
        if (!me.vip) {
            throw new Backend.Failure(VIP_NEEDED, "Become VIP to make calls");
        }
        if (me.balance < price(type)) {
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds for a minute of the call");
        }
        Call c = new Call();
        c.telId = nextTelId++;
        c.channelId = "tika-" + c.telId + "-" + UUID.randomUUID().toString().substring(0, 8);
        c.caller = me.id;
        c.callee = to.id;
        c.type = type;
        calls.put(c.telId, c);
        signal(c, me, to, to.vip ? CALL : RING, type == VIDEO ? "Video call" : "Voice call");
        JsonObject out = new JsonObject();
        out.addProperty("channelId", c.channelId);
        out.addProperty("telId", c.telId);
        // the caller pays, so the caller's app sends the keep-alive
        out.addProperty("isKeep", true);
        return out;
    }

    /** ?telId -> ConnectEntity {telId, isKeep}: the callee answers a caller who can pay a minute. */
    private Object connect(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        Call c = find(r);
        if (c.callee != me.id) {
            throw new Backend.Failure(NOT_FOUND, "no such call");
        }
        if (c.state != State.RINGING) {
            throw new Backend.Failure(BAD_REQUEST, "the call is over");
        }
        Backend.Account caller = b.accounts.get(c.caller);
        if (caller.balance < price(c.type)) {
            end(c, me);
            throw new Backend.Failure(BALANCE_LOW, "The caller has not enough diamonds for the call");
        }
        c.state = State.CONNECTED;
        signal(c, me, caller, CONNECT, c.type == VIDEO ? "Video call connected" : "Voice call connected");
        JsonObject out = new JsonObject();
        out.addProperty("telId", c.telId);
        out.addProperty("isKeep", false);
        return out;
    }

    /**
     * ?telId -> KeepResponse {balance}: the caller's keep-alive pays the next minute; when it
     * cannot, the call ends for both sides.
     */
    private Object keep(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        Call c = find(r);
        if (c.caller != me.id) {
            throw new Backend.Failure(NOT_FOUND, "no such call");
        }
        if (c.state != State.CONNECTED) {
            throw new Backend.Failure(BAD_REQUEST, "the call is over");
        }
        if (!pay(c, me)) {
            Backend.Account callee = b.accounts.get(c.callee);
            end(c, me);
            // the caller's side is told too: its own app may not be the one that sent this
            signal(c, callee, me, HANGUP, hangupText(c));
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds: the call has ended");
        }
        JsonObject out = new JsonObject();
        out.addProperty("balance", me.balance);
        return out;
    }

    /** ?telId: either side ends the call; the other side is told. Ending an ended call does nothing. */
    private Object hangup(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        Call c = find(r);
        if (c.caller != me.id && c.callee != me.id) {
            throw new Backend.Failure(NOT_FOUND, "no such call");
        }
        if (c.state != State.ENDED) {
            end(c, me);
        }
        return null;
    }

    /** ?toUid&type: ends the unanswered call of that type between the user and toUid, either way. */
    private Object refuse(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        long other = number(r, "toUid");
        int type = (int) number(r, "type");
        Call found = null;
        for (Call c : calls.values()) {
            boolean between = (c.caller == me.id && c.callee == other) || (c.callee == me.id && c.caller == other);
            if (between && c.type == type && c.state == State.RINGING) {
                found = c;
            }
        }
        if (found == null) {
            throw new Backend.Failure(NOT_FOUND, "no such call");
        }
        end(found, me);
        return null;
    }

    private Call find(Backend.Request r) {
        Call c = calls.get((int) number(r, "telId"));
        if (c == null) {
            throw new Backend.Failure(NOT_FOUND, "no such call");
        }
        return c;
    }

    /** Takes a minute's price from the caller; false when the balance is short. */
    private boolean pay(Call c, Backend.Account caller) {
        int price = price(c.type);
        if (caller.balance < price) {
            return false;
        }
        caller.balance -= price;
        c.minutes++;
        return true;
    }

    /** Ends the call by one side and tells the other. */
    private void end(Call c, Backend.Account by) {
        c.state = State.ENDED;
        Backend.Account other = b.accounts.get(by.id == c.caller ? c.callee : c.caller);
        signal(c, by, other, HANGUP, hangupText(c));
    }

    private static String hangupText(Call c) {
        return c.type == VIDEO ? "Video call ended" : "Voice call ended";
    }

    private int price(int type) {
        return b.catalog.getAsJsonObject("price").get(type == VIDEO ? "video" : "voice").getAsInt();
    }

    /** A call message (video type; 10 less for voice) from one side to the other. */
    private void signal(Call c, Backend.Account from, Backend.Account to, int videoType, String text) {
        JsonObject extra = new JsonObject();
        extra.addProperty("telId", c.telId);
        extra.addProperty("channelId", c.channelId);
        JsonObject m = new JsonObject();
        m.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("from", from.id);
        m.addProperty("to", to.id);
        m.addProperty("sex", from.sex);
        m.addProperty("nickname", from.nickname);
        m.addProperty("icon", from.icon);
        m.addProperty("msgType", c.type == VIDEO ? videoType : videoType - 10);
        m.addProperty("msg", text);
        m.addProperty("extra", b.gson.toJson(extra));
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        deliver(m);
    }

    /** Hands a message to its recipient through the chat endpoints' delivery. */
    private void deliver(JsonObject m) {
        for (Backend.Api api : apis) {
            if (api instanceof ChatApi) {
                ((ChatApi) api).deliver(m);
                return;
            }
        }
        throw new IllegalStateException("no chat delivery");
    }

    private static long number(Backend.Request r, String name) {
        String text = r.query().get(name);
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Backend.Failure(BAD_REQUEST, "not a number: " + name + "=" + text);
        }
    }
}
